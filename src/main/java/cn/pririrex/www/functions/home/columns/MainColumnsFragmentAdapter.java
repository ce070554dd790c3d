/*
 * Binds the rows of the columns home list: news rows of types -11 to -14, title rows of type 6,
 * and dividers of type 8. Each row is bound according to its view type, and a listener is then
 * told whether the bound row is past the first few positions. getLastNewsId provides the load-more
 * cursor for MainColumnsFragment.
 */
package cn.pririrex.www.functions.home.columns;

import android.content.Context;

import cn.pririrex.www.entities.home.HomeArticleItem;
import cn.pririrex.www.entities.HomeMenuItem;
import cn.pririrex.www.functions.home.HomeItemBinder;
import cn.pririrex.www.listener.OnPrimaryActionListener;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MainColumnsFragmentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Set by MainColumnsFragment to toggle its back-to-top button. While it is null, no visibility
     * calls are made.
     */
    private OnPrimaryActionListener visibilityListener;

    public MainColumnsFragmentAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        addItemType(-11, R.layout.main_news_list_item_layout);
        addItemType(-12, R.layout.item_main_news_big_pic);
        addItemType(-13, R.layout.item_main_news_two_pic);
        addItemType(-14, R.layout.item_main_news_big_pic_video);
        // Type 6 rows must be HomeMenuItem, since they are cast for bindDarenEntry. Type 8
        // dividers are not bound.
        addItemType(6, R.layout.item_title_tab);
        addItemType(8, R.layout.view_divider_horizontal_10dp);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Dispatch uses the holder's view type rather than the entity's type.
        switch (helper.getItemViewType()) {
            case -11:
                HomeItemBinder.bindThumbnailNews(helper, (HomeArticleItem) item);
                break;

            case -12:
            case -13:
            case -14:
                HomeItemBinder.bindImageNews(helper, (HomeArticleItem) item);
                break;
            case 6:
                HomeItemBinder.bindDarenEntry(helper, (HomeMenuItem) item);
                break;
        }
        // Past the first rows the back-to-top button shows; back among them it hides.
        if (visibilityListener != null) {
            // The layout position counts the tab header too. For example, binding position 5 calls
            // onPrimary, and binding position 3 calls onSecondary, so the last bound row decides.
            if (helper.getLayoutPosition() > 4) {
                visibilityListener.onPrimary();
            } else {
                visibilityListener.onSecondary();
            }
        }
    }

    /**
     * Replaces any earlier listener. Pass null to stop the callbacks.
     */
    public void setVisibilityListener(OnPrimaryActionListener listener) {
        this.visibilityListener = listener;
    }

    /**
     * Walks backwards to the most recent HomeArticleItem, skipping title and divider entries. An empty
     * list, or one with no news, yields "".
     */
    public String getLastNewsId() {
        String id = "";
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (mData.get(i) instanceof HomeArticleItem) {
                id = ((HomeArticleItem) mData.get(i)).get_id();
                break;
            }
        }
        return id;
    }
}
