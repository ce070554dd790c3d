/*
 * Recycler adapter for the number-lottery list: rows of view type -11 are bound as RecommendItem
 * through HomeItemBinder, and other types get no binding. While binding, it notifies a registered
 * OnPrimaryActionListener when two set positions are reached. It also supplies the id of the last
 * recommend item, which the fragment uses as a paging cursor.
 */
package cn.pririrex.www.functions.home.szclottery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.entities.RecommendItem;
import cn.pririrex.www.functions.home.HomeItemBinder;
import cn.pririrex.www.listener.OnPrimaryActionListener;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MainNumberLotteryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private OnPrimaryActionListener listener;

    public MainNumberLotteryAdapter(List<MultiItemEntity> data, Context mContext,
                             RecyclerView mRecyclerView) {
        super(data);
        // Type -11 is the only registered type, so every row this adapter binds uses this layout.
        addItemType(-11, R.layout.item_reccommend_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case -11:
                HomeItemBinder.bindNewsItem(holder, (RecommendItem) item);
                break;
            default:
                break;
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int layoutResId) {
        View view = null;
        switch (layoutResId) {
            case -11:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(
                        R.layout.item_reccommend_layout, viewGroup, false);
                break;
            default:
                break;
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Binding position 20 calls onPrimary and binding position 6 calls onSecondary. If no
        // listener has been set, binding goes on without either call.
        if (position == 20 && listener != null) {
            listener.onPrimary();
        }
        if (position == 6 && listener != null) {
            listener.onSecondary();
        }
    }

    public String findLastItemId() {
        try {
            // Walks mData from the end, so for items [a, b] it checks b first, and the first -11
            // item found supplies the id. Each element is cast to RecommendItem, so an element of
            // another class throws and is caught below.
            for (int i = mData.size(); i > 0; i--) {
                final RecommendItem recommendItem = (RecommendItem) mData.get(i - 1);
                if (-11 == recommendItem.getItemType()) {
                    return recommendItem.get_id();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Empty string when the list is empty, when it holds no -11 item, or when the scan threw.
        return "";
    }

    public void setListener(OnPrimaryActionListener l) {
        listener = l;
    }
}
