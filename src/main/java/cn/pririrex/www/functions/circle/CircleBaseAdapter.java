/*
 * Binds community post rows in a multi-type list, choosing a layout from each item's type: plain
 * posts, posts with one, two or three images, advertisements, and an unsupported fallback. convert
 * sends post types through convertItem, which binds the shared fields, thumbnails and like counts;
 * ads get only the shared fields, and the fallback gets nothing. The shared fields wire clicks to
 * the author's profile, the post detail and an optional link. Thumbnails open an image browser at
 * the tapped image, and the like button calls the like service and updates the counts on success.
 * The items field mirrors the adapter's data so getLastItemId can read the last row.
 */
package cn.pririrex.www.functions.circle;

import app.api.ApiManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.activities.CircleMySheetActivity;
import cn.pririrex.www.activities.CircleOtherSheetActivity;
import cn.pririrex.www.activities.CirclePostItemDetailActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.PostInfo;
import cn.pririrex.www.functions.image_browser.ImageBrowserActivity;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.LinkClickListener;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.List;

import retrofit2.Response;

public abstract class CircleBaseAdapter<T extends CircleBasePostItemInfo> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    /**
     * View types matched against each item's type; the constructor registers a layout for each of
     * them.
     */
    public static final int TYPE_NO_IMAGE = 1;
    public static final int TYPE_ONE_IMAGE = 2;
    public static final int TYPE_TWO_IMAGES = 3;
    public static final int TYPE_THREE_IMAGES = 4;
    public static final int TYPE_AD = 5;
    public static final int TYPE_NOT_SUPPORT = 1000;
    /**
     * Points at the list the adapter displays: first the constructor's list, then whatever
     * setNewData installs.
     */
    protected List<T> items;

    @Override
    protected void convert(BaseViewHolder holder, T info) {
        // TYPE_NOT_SUPPORT and any unlisted type bind nothing, so the row keeps its layout as
        // inflated.
        switch (holder.getItemViewType()) {
            case TYPE_NO_IMAGE:
            case TYPE_ONE_IMAGE:
            case TYPE_TWO_IMAGES:
            case TYPE_THREE_IMAGES:
                // Each row binds inside its own try, so a post whose fields throw is logged and
                // left partly bound instead of breaking the list.
                try {
                    convertItem(holder, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_AD:
                try {
                    bindCommonInfo(holder, info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Binds a post row; subclasses add their own fields after calling this.
     */
    protected void convertItem(BaseViewHolder holder, T info) {
        bindCommonInfo(holder, info);
        bindImages(holder, info);
        bindLikeInfo(holder, info);
    }

    protected void bindCommonInfo(BaseViewHolder holder, T info) {
        Glide.with(holder.itemView.getContext()).load(info.getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.new_avatar_place_holder)
                .centerCrop().error(R.drawable.new_avatar_place_holder)
                .into((CircleImageView) holder.getView(R.id.avatar));
        holder.setText(R.id.nickName, info.getNickname());
        holder.setText(R.id.postTime, info.getPostTime());
        // A non-empty topic is put before the content and coloured grey over its own length; e.g.
        // topic "#A#" and content "hi" give "#A# hi", with the span covering characters 0 to 3.
        if (info.getTopic() != null && info.getTopic().length() > 0) {
            SpannableString spannableString = new SpannableString(info.getTopic() + " " + info.getContent());
            ForegroundColorSpan topicSpan = new ForegroundColorSpan(holder.itemView.getContext().getResources().getColor(R.color.textGrey));
            spannableString.setSpan(topicSpan, 0, info.getTopic().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.content, spannableString);
        } else {
            holder.setText(R.id.content, info.getContent());
        }
        // The admin label wins when a user is both admin and expert; a null title throws here, and
        // convert catches and logs it.
        if (info.getUserTitle().isAdmin()) {
            holder.setText(R.id.expert, "管理员");
        } else if (info.getUserTitle().isExpert()) {
            holder.setText(R.id.expert, "特约专家");
        } else {
            holder.setText(R.id.expert, "");
        }
        if (info.isTop()) {
            holder.setVisible(R.id.tag, true);
        } else {
            holder.setVisible(R.id.tag, false);
        }
        holder.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other-user sheet is the default; the user's own sheet opens only when logged
                // in and the post's uid equals the current uid.
                Intent intent = new Intent(holder.itemView.getContext(), CircleOtherSheetActivity.class);
                if (UserManager.getInstance().isLoggedIn()) {
                    if (info.getUid().equals(ActivityUtils.getUid())) {
                        intent = new Intent(holder.itemView.getContext(), CircleMySheetActivity.class);
                    }
                }
                intent.putExtra("uid", info.getUid());
                intent.putExtra("nickName", info.getNickname());
                holder.itemView.getContext().startActivity(intent);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", info);
                v.getContext().startActivity(new Intent(v.getContext(), CirclePostItemDetailActivity.class).putExtras(bundle));
            }
        });
        // The link row is hidden when the post has no page; otherwise it shows the page title, and
        // a tap opens the page through LinkClickListener.
        if (info.getPage() != null) {
            holder.setVisible(R.id.link, true);
        } else {
            holder.setVisible(R.id.link, false);
        }
        if (info.getPage() != null) {
            holder.setText(R.id.link, info.getPage().getTitle());
            holder.setOnClickListener(R.id.link, new LinkClickListener(info.getPage().getApp(), info.getPage().getLink(), holder.itemView.getContext()));
        }
    }

    protected void bindLikeInfo(BaseViewHolder holder, T info) {
        holder.setText(R.id.like, "" + info.getWonderful());
        holder.setText(R.id.commentCount, "" + info.getCommentCount());
        holder.getView(R.id.likeRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likePost(holder, info);
            }
        });
        // The like button is clickable only while getMyWonder() is 0, and the icon shows liked for
        // 1 or more, so a row offers the like only once.
        holder.getView(R.id.likeRoot).setClickable(!(0 != info.getMyWonder()));
        if (info.getMyWonder() < 1) {
            holder.getView(R.id.likeImage).setBackgroundResource(R.drawable.like);
        } else {
            holder.getView(R.id.likeImage).setBackgroundResource(R.drawable.like_already);
        }
    }

    private void bindImages(BaseViewHolder holder, T info) {
        int index;
        // Thumbnails fill the first three image views in order, each loaded from its key with a
        // quality suffix; images past the third are not shown but are passed to the browser.
        if (info.getImages() != null && info.getImages().size() > 0) {
            index = 0;
            // At most three thumbnails are shown
            for (CircleBasePostItemInfo.Images image : info.getImages()) {
                if (index > 2) {
                    break;
                }
                ImageView imageView = holder.getView(getImageViewId(index));
                // The listener uses this copy of the index to open the browser on the full image
                // list at this position; e.g. tapping the second thumbnail passes index 1.
                int position = index;
                Glide.with(holder.itemView.getContext())
                        .load(image.getKey() + "?imageView2/0/q/20").asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().placeholder(
                        R.color.newDivider6).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("imageUrls", (Serializable) info.getImages());
                        bundle.putInt("index", position);
                        v.getContext().startActivity(new Intent(v.getContext(), ImageBrowserActivity.class).putExtras(bundle));
                    }
                });
                index++;
            }
        } else {
            return;
        }
        // The count label appears only on the three-image layout with more than three images, e.g.
        // five images show "5图"; exactly three images hide it.
        if (holder.getItemViewType() == TYPE_THREE_IMAGES && info.getImages().size() > 3) {
            holder.getView(R.id.imageCount).setVisibility(View.VISIBLE);
            holder.setText(R.id.imageCount, info.getImages().size() + "图");
        } else if (info.getImages().size() == 3) {
            holder.getView(R.id.imageCount).setVisibility(View.GONE);
        }
    }

    /**
     * Logged-out users go to the login screen and nothing is sent. Otherwise the like is sent with
     * wonderful set to 1, and on success the local item records the like and one more count before
     * its row is redrawn.
     */
    public void likePost(BaseViewHolder holder, T info) {
        if (!UserManager.getInstance().isLoggedIn()) {
            holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), LoginActivity.class));
        } else {
            PostInfo postInfo = new PostInfo();
            postInfo.setWonderful(1);
            ApiManager.getInstance().getChatService().setWonderful(info.get_id(), postInfo).enqueue(new ResponseCallback<PostInfo>() {
                @Override
                protected void onSuccess(Response<PostInfo> response) {
                    super.onSuccess(response);
                    info.setMyWonder(1);
                    info.setWonderful(info.getWonderful() + 1);
                    // The post's row is rebound where the post is now; the holder may show
                    // another post by the time the response arrives.
                    int position = getData().indexOf(info);
                    // getHeaderLayoutCount is added because adapter positions count the header
                    // views before the data rows.
                    if (position >= 0) notifyItemChanged(position + getHeaderLayoutCount());
                }
            });
        }
    }

    public CircleBaseAdapter(List<T> items) {
        super(items);
        this.items = items;
        addItemType(TYPE_NOT_SUPPORT, R.layout.circle_item_not_support);
        addItemType(TYPE_NO_IMAGE, R.layout.circle_item_wihout_images);
        addItemType(TYPE_ONE_IMAGE, R.layout.cirlce_item_one_image);
        addItemType(TYPE_TWO_IMAGES, R.layout.cirlce_item_two_images);
        addItemType(TYPE_THREE_IMAGES, R.layout.cirlce_item_three_images);
        addItemType(TYPE_AD, R.layout.circle_item_advertisement);
    }


    /**
     * items follows the adapter's list, so that it stays the one getLastItemId reads.
     */
    @Override
    public void setNewData(List<T> data) {
        super.setNewData(data);
        items = getData();
    }

    /**
     * Returns the id of the last item, or an empty string when there are no items.
     */
    public String getLastItemId() {
        return items != null && !items.isEmpty() ? items.get(items.size() - 1).get_id() : "";
    }

    /**
     * Maps thumbnail slots 0 to 2 to their image views; bindImages stops before index 3, so the 0
     * fallback is never reached from there.
     */
    private int getImageViewId(int index) {
        int viewId = 0;
        switch (index) {
            case 0:
                viewId = R.id.imageOne;
                break;
            case 1:
                viewId = R.id.imageTwo;
                break;
            case 2:
                viewId = R.id.imageThree;
                break;
        }
        return viewId;
    }
}
