/*
 * Binds the rows of one column's detail list. The list holds an AvatarItem header row (type -17)
 * and news rows of types -11 to -14. Header rows are drawn here, and news rows are handed to
 * HomeItemBinder. getLastNewsId provides the cursor that ColumnsDetailActivity sends with its
 * next-page request.
 */
package cn.pririrex.www.functions.home.columns;

import android.content.Context;

import cn.pririrex.www.entities.home.AvatarItem;
import cn.pririrex.www.entities.home.HomeArticleItem;
import cn.pririrex.www.functions.home.HomeItemBinder;
import cn.pririrex.www.utils.AppUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ColumnsDetailActivityAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ColumnsDetailActivityAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        // These type ids must match getItemType() of the entities. -17 items must be AvatarItem,
        // and -11 to -14 items must be HomeArticleItem, as convert casts them.
        addItemType(-17, R.layout.main_columnsnews_detail_item_header);
        addItemType(-11, R.layout.main_news_list_item_layout);
        addItemType(-12, R.layout.item_main_news_big_pic);
        addItemType(-13, R.layout.item_main_news_two_pic);
        addItemType(-14, R.layout.item_main_news_big_pic_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Dispatch uses the entity's own type id. A type not listed below leaves its row unbound.
        switch (item.getItemType()) {
            case -17:
                convertHeader(helper, ((AvatarItem) item));
                break;

            case -11:
                // Type -11 uses the thumbnail binder. Types -12 to -14 share the image binder,
                // though each inflates its own layout.
                HomeItemBinder.bindThumbnailNews(helper, (HomeArticleItem) item);
                break;

            case -12:
            case -13:
            case -14:
                HomeItemBinder.bindImageNews(helper, (HomeArticleItem) item);
                break;

        }
    }

    private void convertHeader(BaseViewHolder helper, AvatarItem item) {
        // In the header layout, ivNewsImage must be a CircleImageView for this typed lookup.
        CircleImageView imageView = helper.getView(R.id.ivNewsImage);
        // The avatar path goes through AppUtils.getImageUrl. The placeholder shows until Glide
        // finishes loading.
        Glide.with(helper.itemView.getContext())
                .load(AppUtils.getImageUrl(item.getAvatar()))
                .placeholder(R.drawable.news_image_place_holder)
                .centerCrop()
                .into(imageView);
        helper.setText(R.id.tvTitle, item.getName());
        helper.setText(R.id.tvContent, item.getDesc());
    }

    /**
     * Walks backwards so the most recent HomeArticleItem wins and non-news entries such as the header
     * are skipped. A list holding only the header yields "".
     */
    public String getLastNewsId() {
        String id = "";
        // The scan stops at the first HomeArticleItem found from the end.
        for (int i = mData.size() - 1; i >= 0; i--) {
            if (mData.get(i) instanceof HomeArticleItem) {
                id = ((HomeArticleItem) mData.get(i)).get_id();
                break;
            }
        }
        return id;
    }
}
