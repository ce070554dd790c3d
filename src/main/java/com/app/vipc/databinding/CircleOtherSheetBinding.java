/*
 * Fills a user page header from a UserInfo. setUser stores the user and marks bit 0x1. When bit
 * 0x1 or the invalidate bit 0x2 is set and a user is present, executeBindings loads the avatar
 * through Glide and writes the nickname and the follow and fan counts after fixed prefixes. The
 * collapsing toolbar and the view pager are exposed as fields for the screen to drive; this
 * binding never writes to them.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.entities.UserInfo;

import com.app.vipc.R;
import com.bumptech.glide.Glide;

/**
 * Binding for activity_circle_new_home_page, a user's sheet (the class keeps the name the code
 * gives it): slot 0 is the root, 1 the collapsing header, 2 the avatar, 3 the nickname, 4 the
 * follows count (focus), 5 the fans count (fans), 6 the pages. Bit 0x1 marks a new user, 0x2 is
 * set by invalidateAll().
 */
public class CircleOtherSheetBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ImageView avatar;
    public final TextView nickname;
    public final TextView focus;
    public final TextView fans;
    public final ViewPager viewPager;
    private UserInfo user;
    /**
     * The -1 start value is replaced by 0x2 in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsingToolbar, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.nickname, 3);
        sViewsWithIds.put(R.id.focus, 4);
        sViewsWithIds.put(R.id.fans, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
    }

    public CircleOtherSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[1];
        this.avatar = (ImageView) bindings[2];
        this.nickname = (TextView) bindings[3];
        this.focus = (TextView) bindings[4];
        this.fans = (TextView) bindings[5];
        this.viewPager = (ViewPager) bindings[6];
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

    public void setUser(UserInfo user) {
        this.user = user;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    /**
     * Returns the last value given to setUser, whether or not it has been bound yet.
     */
    public UserInfo getUser() {
        return user;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        UserInfo user = this.user;
        // The flags are already cleared at this point. With no user, the pass ends and the views
        // keep their inflated content; a later setUser sets 0x1 and binds them.
        if ((dirtyFlags & 0x3L) == 0 || user == null) {
            return;
        }
        // Glide.with on the avatar's context ties the load to that context. The placeholder
        // drawable shows until the image arrives.
        Glide.with(avatar.getContext()).load(user.getAvatar()).placeholder(R.drawable.new_avatar_place_holder).into(avatar);
        nickname.setText(user.getNickname());
        // Each count follows a fixed prefix and a space. For example, an interest count of 12 is
        // shown as the prefix, a space, then 12.
        focus.setText("关注 " + user.getInterestCount());
        fans.setText("粉丝 " + user.getFansCount());
    }

    public static CircleOtherSheetBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root view of activity_circle_new_home_page passes this check; any other view
        // throws.
        if (!"layout/activity_circle_new_home_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CircleOtherSheetBinding(bindingComponent, view);
    }
}
