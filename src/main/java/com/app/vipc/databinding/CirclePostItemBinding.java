/*
 * Binds one circle post into its list row. setInfo stores the post, sets bit 0x1 and requests a
 * rebind. executeBindings copies and clears the flags under the lock, then fills the avatar,
 * nickname, time, like and unLike counts and comment count from the post. The post is also put on
 * several views as a tag, so click handlers can get it back. The from label, page link and chat
 * stub are only looked up here, never filled, and getPostId reads the stored post without waiting
 * for a rebind.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.ViewStubProxy;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

import com.app.vipc.R;
import com.bumptech.glide.Glide;

/**
 * Binding for circle_post_item, one post of a circle list: slot 0 is the root (circle_post_layout),
 * then the author's avatar (HeadPortrait), nickname and time, the from label, the chat stub (text
 * and images, bound by MyCircleChatItemBindHandler), the page link, like, unLike and the comment
 * count. The root, like and unLike carry the post as tag, the avatar under R.string.tag, for the
 * screen's onClick. Bit 0x1 marks a new info, 0x2 is set by invalidateAll().
 */
public class CirclePostItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array mapBindings returns. The constructor's casts rely
     * on these slot numbers, so a new view needs an id here and a larger count than 10.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout circlePostLayout;
    public final ImageView headPortrait;
    public final TextView nickname;
    public final TextView postTime;
    public final TextView from;
    public final ViewStubProxy chatStub;
    public final TextView pageLink;
    public final TextView like;
    public final TextView unLike;
    public final TextView commentCount;
    private CircleBasePostItemInfo info;
    /**
     * Starts at -1 so a pass is pending before invalidateAll narrows it to 0x2; every read and
     * write of it happens under this object's lock.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.HeadPortrait, 1);
        sViewsWithIds.put(R.id.nickname, 2);
        sViewsWithIds.put(R.id.postTime, 3);
        sViewsWithIds.put(R.id.from, 4);
        sViewsWithIds.put(R.id.chatStub, 5);
        sViewsWithIds.put(R.id.pageLink, 6);
        sViewsWithIds.put(R.id.like, 7);
        sViewsWithIds.put(R.id.unLike, 8);
        sViewsWithIds.put(R.id.commentCount, 9);
    }

    public CirclePostItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.circlePostLayout = (LinearLayout) bindings[0];
        this.circlePostLayout.setTag(null);
        this.headPortrait = (ImageView) bindings[1];
        this.nickname = (TextView) bindings[2];
        this.postTime = (TextView) bindings[3];
        this.from = (TextView) bindings[4];
        // The stub is wrapped rather than cast because it is replaced by its layout once inflated;
        // linking the proxy to this binding lets the inflated layout be bound under it.
        this.chatStub = new ViewStubProxy((ViewStub) bindings[5]);
        this.chatStub.setContainingBinding(this);
        this.pageLink = (TextView) bindings[6];
        this.like = (TextView) bindings[7];
        this.unLike = (TextView) bindings[8];
        this.commentCount = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setInfo(CircleBasePostItemInfo info) {
        this.info = info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    /**
     * The id of the post bound, or null before one is set.
     */
    public String getPostId() {
        return info == null ? null : info.get_id();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read into a local once so the whole pass uses one post, even if setInfo runs on another
        // thread meanwhile.
        CircleBasePostItemInfo info = this.info;
        // 0x3 covers both bits in use, and the initial -1 passes it too. With no post the flags
        // are already cleared, so the row keeps its old content.
        if ((dirtyFlags & 0x3L) == 0 || info == null) {
            return;
        }
        circlePostLayout.setTag(info);
        headPortrait.setTag(R.string.tag, info);
        Glide.with(headPortrait.getContext()).load(info.getAvatar()).placeholder(R.drawable.new_avatar_place_holder).into(headPortrait);
        nickname.setText(info.getNickname());
        postTime.setText(info.getPostTime());
        like.setTag(info);
        like.setText(String.valueOf(info.getWonderful()));
        // getMyWonder picks the icons: 1 fills like, -1 fills unLike, and any other value, such as
        // 0, leaves both plain.
        like.setCompoundDrawablesWithIntrinsicBounds(info.getMyWonder() == 1 ? R.drawable.like_already : R.drawable.like, 0, 0, 0);
        unLike.setTag(info);
        unLike.setText(String.valueOf(info.getUnWonderful()));
        unLike.setCompoundDrawablesWithIntrinsicBounds(info.getMyWonder() == -1 ? R.drawable.dislike_already : R.drawable.dislike, 0, 0, 0);
        commentCount.setText(String.valueOf(info.getCommentCount()));
    }

    public static CirclePostItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/circle_post_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CirclePostItemBinding(bindingComponent, view);
    }
}
