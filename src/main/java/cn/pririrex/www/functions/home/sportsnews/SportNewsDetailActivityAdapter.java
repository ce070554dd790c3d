/*
 * Binds a sport news detail list made of a HomeCategory header row of type -7 and article rows of
 * types -11 to -14, with the articles bound through HomeItemBinder. The sport type given at
 * construction only chooses the header's background. getLastId supplies the paging cursor for the
 * next page.
 */
package cn.pririrex.www.functions.home.sportsnews;

import android.widget.ImageView;

import cn.pririrex.www.entities.home.HomeCategory;
import cn.pririrex.www.entities.home.HomeArticleItem;
import cn.pririrex.www.functions.home.HomeItemBinder;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.LinkClickListener;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SportNewsDetailActivityAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Values for sportType: SPORT_FOOTBALL picks the football header background, and any other
     * value, SPORT_BASKETBALL included, picks the basketball one.
     */
    public static final int SPORT_FOOTBALL = 1;
    public static final int SPORT_BASKETBALL = 2;
    private int sportType;

    public SportNewsDetailActivityAdapter(final List<MultiItemEntity> items, final int type) {
        super(items);
        addItemType(-7, R.layout.main_sportnews_detail_item_header);
        addItemType(-11, R.layout.main_news_list_item_layout);
        addItemType(-12, R.layout.item_main_news_big_pic);
        addItemType(-13, R.layout.item_main_news_two_pic);
        addItemType(-14, R.layout.item_main_news_big_pic_video);
        sportType = type;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        // Chooses by the item's own type, and items of any other type are left unbound. Items of
        // type -7 must be HomeCategory and items of types -11 to -14 must be HomeArticleItem, or
        // the cast throws.
        switch (item.getItemType()) {
            case -7:
                bindHeader(holder, (HomeCategory) item);
                break;
            case -11:
                HomeItemBinder.bindThumbnailNews(holder, (HomeArticleItem) item);
                break;
            case -12:
            case -13:
            case -14:
                HomeItemBinder.bindImageNews(holder, (HomeArticleItem) item);
                break;
        }
    }

    private void bindHeader(final BaseViewHolder holder, final HomeCategory item) {
        final ImageView ivAvatar = holder.getView(R.id.ivNewsImage);
        // Loads the category icon through AppUtils.getImageUrl, shows a placeholder until it
        // arrives, and crops it to fill the image view.
        Glide.with(holder.itemView.getContext()).load(AppUtils.getImageUrl(item.getIcon())).placeholder(R.drawable.news_image_place_holder).centerCrop().into(ivAvatar);
        if (sportType == SPORT_FOOTBALL) {
            holder.itemView.setBackgroundResource(R.drawable.live_football_bg);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.entrance_basketball_bg);
        }
        holder.setText(R.id.tvTitle, item.getName());
        holder.setText(R.id.tvContent, item.getDesc());
        // Tapping the description hands the category's app value to LinkClickListener.
        holder.getView(R.id.tvContent).setOnClickListener(new LinkClickListener(item.getApp(), holder.itemView.getContext()));
    }

    /**
     * Walks backwards, skipping the HomeCategory header and other non-HomeArticleItem entries. Returns
     * "" if no news item is present.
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
