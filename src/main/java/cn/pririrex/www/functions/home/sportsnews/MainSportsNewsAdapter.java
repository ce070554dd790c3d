/*
 * Binds recommended sports articles of item type -11 and creates those rows itself in
 * onCreateDefViewHolder. It exposes the id of the last row as the paging cursor for the next page.
 */
package cn.pririrex.www.functions.home.sportsnews;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.entities.RecommendItem;
import cn.pririrex.www.functions.home.HomeItemBinder;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MainSportsNewsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * The list getLastId reads; the constructor and setNewData keep it equal to the adapter's own
     * data.
     */
    private List<MultiItemEntity> items;

    public MainSportsNewsAdapter(final List<MultiItemEntity> data, final Context context, final RecyclerView recyclerView) {
        super(data);
        items = data;
        addItemType(-11, R.layout.item_reccommend_layout);
    }

    /** Keeps items on the list the adapter shows. */
    @Override
    public void setNewData(List<MultiItemEntity> data) {
        super.setNewData(data);
        items = getData();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case -11:
                HomeItemBinder.bindNewsItem(helper, (RecommendItem) item);
                break;
        }

    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(final ViewGroup parent, final int viewType) {
        // Only view type -11 is inflated here, from the same layout the constructor registers for
        // it.
        View shell = null;
        switch (viewType) {
            case -11:
                shell = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_reccommend_layout, parent, false);
                break;
        }
        return new BaseViewHolder(shell);
    }


    /**
     * Looks only at the very last entry: it returns that entry's id when it is a RecommendItem and
     * "" otherwise. For an empty list, get(-1) throws, and the exception is caught and printed, so
     * the result is also "".
     */
    public String getLastId() {
        try {
            if (items.get(items.size() - 1) instanceof RecommendItem) {
                return ((RecommendItem) items.get(items.size() - 1)).get_id();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
