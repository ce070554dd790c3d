/*
 * Binds a recommended expert into a list row. setInfo stores the info, sets bit 0x1 and requests a
 * rebind. executeBindings reads and clears the flags under the lock, then loads the avatar with
 * Glide, sets the nickname and a combined intro line, and tags the avatar and follow button with
 * the info for click handlers.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.entities.CircleRecommendFocusInfo;

import com.app.vipc.R;
import com.bumptech.glide.Glide;

/**
 * Binding for item_recommend_attention, one expert recommended to follow: slot 0 is the root, 1 the
 * avatar (HeadPortrait, the expert under R.string.tag), 2 the nickname, 3 the intro and fans count,
 * 4 the follow button (my_attention_button, the expert as tag). Bit 0x1 marks a new info, 0x2 is
 * set by invalidateAll().
 */
public class ItemRecommendAttentionBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to a slot. Slots 1 to 4 must match the constructor's casts and the count
     * of 5 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView headPortrait;
    public final TextView nickname;
    public final TextView intro;
    public final TextView myAttentionButton;
    private CircleRecommendFocusInfo info;
    /**
     * Starts at -1 so a pass is pending from the start. Every change happens under this object's
     * lock, so a bit set during a pass survives to the next one.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.HeadPortrait, 1);
        sViewsWithIds.put(R.id.nickname, 2);
        sViewsWithIds.put(R.id.intro, 3);
        sViewsWithIds.put(R.id.my_attention_button, 4);
    }

    public ItemRecommendAttentionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.headPortrait = (ImageView) bindings[1];
        this.nickname = (TextView) bindings[2];
        this.intro = (TextView) bindings[3];
        this.myAttentionButton = (TextView) bindings[4];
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

    public void setInfo(CircleRecommendFocusInfo info) {
        this.info = info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // A local copy keeps the whole pass on one info object.
        CircleRecommendFocusInfo info = this.info;
        // 0x3 covers both bits. With no info the flags are cleared anyway, and the row keeps its
        // old content.
        if ((dirtyFlags & 0x3L) == 0 || info == null) {
            return;
        }
        headPortrait.setTag(R.string.tag, info);
        Glide.with(headPortrait.getContext()).load(info.getAvatar()).placeholder(R.drawable.new_avatar_place_holder).into(headPortrait);
        nickname.setText(info.getNickname());
        // Example: content Analyst with 120 fans gives Analyst, two spaces, then 粉丝 120.
        intro.setText(info.getContent() + "  粉丝 " + info.getFansCount());
        // The follow button carries the info as its plain tag, while the avatar keeps it under a
        // key.
        myAttentionButton.setTag(info);
    }

    public static ItemRecommendAttentionBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_recommend_attention_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRecommendAttentionBinding(bindingComponent, view);
    }
}
