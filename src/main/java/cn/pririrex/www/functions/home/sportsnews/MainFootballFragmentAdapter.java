package cn.pririrex.www.functions.home.sportsnews;

import android.content.Context;

import cn.pririrex.www.entities.home.HomeArticleItem;
import cn.pririrex.www.functions.home.HomeItemBinder;
import cn.pririrex.www.listener.OnPrimaryActionListener;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * News adapter whose view types -11 to -14 map to the four layouts registered in the constructor.
 */
public class MainFootballFragmentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private OnPrimaryActionListener listener;

    public MainFootballFragmentAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        // -11 uses the thumbnail binder; -12, -13 and -14 share the image binder in convert.
        addItemType(-11, R.layout.main_news_list_item_layout);
        addItemType(-12, R.layout.item_main_news_big_pic);
        addItemType(-13, R.layout.item_main_news_two_pic);
        addItemType(-14, R.layout.item_main_news_big_pic_video);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        // Items of types -11 to -14 must be HomeArticleItem, or the cast throws. Any other type is left
        // unbound.
        switch (helper.getItemViewType()) {
            case -11:
                HomeItemBinder.bindThumbnailNews(helper, (HomeArticleItem) item);
                break;
            case -14:
            case -13:
            case -12:
                HomeItemBinder.bindImageNews(helper, (HomeArticleItem) item);
                break;
            default:
                break;
        }

        // Past the first rows the back-to-top button shows; back among them it hides.
        if (listener != null) {
            if (helper.getLayoutPosition() > 4) {
                listener.onPrimary();
            } else {
                listener.onSecondary();
            }
        }
    }

    public void setListener(OnPrimaryActionListener listener) {
        this.listener = listener;
    }

    /**
     * Walks backwards past trailing non-HomeArticleItem entries. For example, [a, b, header] returns b's
     * id, and an empty list returns "".
     */
    public String getLastId() {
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
