/*
 * A multi-type list adapter with one registered type, -11, which HomeItemBinder binds as a
 * recommend item. It also gives the paging cursor for the next request and fires visibility
 * callbacks when fixed positions are bound.
 */
package cn.pririrex.www.functions.home.lottery;

import cn.pririrex.www.entities.RecommendItem;
import cn.pririrex.www.functions.home.HomeItemBinder;
import cn.pririrex.www.listener.OnPrimaryActionListener;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NumberLotteryListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private OnPrimaryActionListener visibilityListener;

    public NumberLotteryListAdapter(List data) {
        super(data);
        // Only type -11 has a layout, and convert binds only that type; items of any other type
        // are left unbound.
        addItemType(-11, R.layout.item_reccommend_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case -11:
                HomeItemBinder.bindNewsItem(helper, (RecommendItem) item);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Binding position 20 calls onPrimary and binding position 6 calls onSecondary. Scrolling
        // down to item 20 and then back up to item 6 fires each callback once.
        if (position == 20 && visibilityListener != null) {
            visibilityListener.onPrimary();
        }
        if (position == 6 && visibilityListener != null) {
            visibilityListener.onSecondary();
        }
    }

    // id of the last recommend item, used as the paging cursor
    public String getLastId() {
        try {
            // The loop walks from the end and returns the first type -11 id it finds. With three
            // such items, that is the id of the third. An empty list returns "", and a
            // non-RecommendItem entry throws ClassCastException, which is caught and also gives
            // "".
            for (int i = mData.size(); i > 0; i--) {
                RecommendItem item = (RecommendItem) mData.get(i - 1);
                if (-11 == item.getItemType()) {
                    return item.get_id();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setVisibilityListener(OnPrimaryActionListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }
}
