/*
 * Lists circle posts, with an optional header row at position 0. Every position lookup
 * (getItemCount, getItemViewType, getPost) shifts by one while hasHeader is true. Post rows are
 * inflated from circle_post_item and handed to MyCircleChatItemBindHandler. Subclasses change the
 * header by overriding hasHeader, createHeaderView and bindHeader.
 */
package cn.pririrex.www.fragments;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.LinkClickListener;

import com.app.vipc.R;
import com.app.vipc.databinding.CirclePostItemBinding;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The circle posts of a list, bound by MyCircleChatItemBindHandler: posts with more than three
 * images get a holder with all three image rows. A header row (the advert, once set) may come
 * first. Clicks go to the screen's onClick through the rows' android:onClick.
 */
public class MyCirclePlanRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Derived by offset from VIEW_TYPE_CHAT, so the three types stay distinct from one another.
     */
    protected static final int VIEW_TYPE_MORE_IMAGES = MyCircleChatItemBindHandler.VIEW_TYPE_CHAT + 1;
    protected static final int VIEW_TYPE_HEADER = MyCircleChatItemBindHandler.VIEW_TYPE_CHAT + 2;
    /**
     * Never null. A list passed in is used as is, so addItems also grows the caller's list.
     */
    protected final List<CircleBasePostItemInfo> planList;
    protected final MyCircleChatItemBindHandler bindHandler = new MyCircleChatItemBindHandler();
    /**
     * null until setAdvertInfo. The header exists only when both this and its image are non-null.
     */
    private AdvertInfo advertInfo;

    public MyCirclePlanRecyclerViewAdapter(List<CircleBasePostItemInfo> planList) {
        this.planList = planList == null ? new ArrayList<CircleBasePostItemInfo>() : planList;
    }

    /**
     * The followed users' posts show the circle each comes from.
     */
    public void setFocusMode(boolean focusMode) {
        bindHandler.setShowFromLabel(focusMode);
    }

    /**
     * The last post's id, the cursor of the next page; "" when there is none.
     */
    public String getLastId() {
        return planList.isEmpty() ? "" : planList.get(planList.size() - 1).get_id();
    }

    public void addItems(List<CircleBasePostItemInfo> items) {
        // null or empty input is ignored, so no empty range is notified.
        if (items != null && !items.isEmpty()) {
            // Taken before appending and including any header row. With a header and 5 posts,
            // start is 6, and new posts take positions 6 onward, matching post i at position i+1.
            int start = getItemCount();
            planList.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    public void setAdvertInfo(AdvertInfo advertInfo) {
        this.advertInfo = advertInfo;
        // A full refresh, because the header may appear or vanish and shift every position.
        notifyDataSetChanged();
    }

    protected boolean hasHeader() {
        return advertInfo != null && advertInfo.getImage() != null;
    }

    protected View createHeaderView(ViewGroup parent) {
        ImageView image = new ImageView(parent.getContext());
        // Fixed height of 90 dp, full width, with the image cropped to fill it.
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(parent.getContext(), 90)));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    protected void bindHeader(View header) {
        Glide.with(header.getContext()).load(advertInfo.getImage()).into((ImageView) header);
        // A click follows the advert's app and link through LinkClickListener.
        header.setOnClickListener(new LinkClickListener(advertInfo.getApp(), advertInfo.getLink(), header.getContext()));
    }

    @Override
    public int getItemCount() {
        return planList.size() + (hasHeader() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        List<CircleBasePostItemInfo.Images> images = getPost(position).getImages();
        // More than three images picks the holder with all image rows. For example, 4 images give
        // VIEW_TYPE_MORE_IMAGES, while 3, none or null give VIEW_TYPE_CHAT.
        return images != null && images.size() > 3 ? VIEW_TYPE_MORE_IMAGES : MyCircleChatItemBindHandler.VIEW_TYPE_CHAT;
    }

    private CircleBasePostItemInfo getPost(int position) {
        // Subtracts the header row when present, so position 1 maps to planList index 0 under a
        // header.
        return planList.get(position - (hasHeader() ? 1 : 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new ViewHolder(createHeaderView(parent));
        }
        CirclePostItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.circle_post_item, parent, false);
        return bindHandler.createViewHolder(binding, viewType == VIEW_TYPE_MORE_IMAGES);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chooses by holder class, not view type. Header rows use the plain ViewHolder.
        if (holder instanceof MyCircleChatItemBindHandler.ViewHolder) {
            // Passes this adapter to the bind handler.
            bindHandler.bindViewHolder((MyCircleChatItemBindHandler.ViewHolder) holder, getPost(position), position, this);
        } else {
            bindHeader(holder.itemView);
        }
    }

    /**
     * A row that is not a post.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
