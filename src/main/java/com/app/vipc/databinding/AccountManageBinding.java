/*
 * Binding for the account screen, which owns six included row bindings and a progress bar. The
 * constructor registers each included binding with setContainedBinding, then calls invalidateAll.
 * invalidateAll marks this binding's own bit and invalidates the four text rows. executeBindings
 * writes the fixed row titles and then runs each text row's own executeBindings, so the titles
 * reach the views in the same pass. Pending work is reported while this binding's bit or any text
 * row's flags are set.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.app.vipc.R;

/**
 * Binding for fragment_account_manage with 9 slots: 0 is the root RelativeLayout, 1 the inner
 * LinearLayout holding the includes 2 to 7 (avatar, nickname, mobile, password, third-party and
 * logout rows), and 8 the upload progress. Bit 0x1 is set by invalidateAll() and titles the rows.
 */
public class AccountManageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final AccountAvatarItemBinding avatarItem;
    public final AccountLogoutBinding logoutLayout;
    public final AccountItemBinding mobileItem;
    public final AccountItemBinding nicknameItem;
    public final AccountItemBinding passwordItem;
    public final ProgressBar progress;
    public final RelativeLayout rootLayout;
    private final LinearLayout rowsLayout;
    public final AccountItemBinding thirdPartyItem;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // setIncludes places the six includes under slot 1, the inner LinearLayout, at slots 2 to
        // 7 in layout order. That order is why the casts below read bindings[2] to bindings[7],
        // with the progress bar at 8.
        sIncludes.setIncludes(1, new String[] {"view_account_avatar_item", "view_account_item", "view_account_item",
                        "view_account_item", "view_account_item", "view_account_logout"}, new int[] {2, 3, 4, 5, 6, 7},
                new int[] {R.layout.view_account_avatar_item, R.layout.view_account_item, R.layout.view_account_item,
                        R.layout.view_account_item, R.layout.view_account_item, R.layout.view_account_logout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 8);
    }

    public AccountManageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.avatarItem = (AccountAvatarItemBinding) bindings[2];
        // Registering each included binding makes its rebind requests go through this binding.
        setContainedBinding(this.avatarItem);
        this.nicknameItem = (AccountItemBinding) bindings[3];
        setContainedBinding(this.nicknameItem);
        this.mobileItem = (AccountItemBinding) bindings[4];
        setContainedBinding(this.mobileItem);
        this.passwordItem = (AccountItemBinding) bindings[5];
        setContainedBinding(this.passwordItem);
        this.thirdPartyItem = (AccountItemBinding) bindings[6];
        setContainedBinding(this.thirdPartyItem);
        this.logoutLayout = (AccountLogoutBinding) bindings[7];
        setContainedBinding(this.logoutLayout);
        this.progress = (ProgressBar) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rowsLayout = (LinearLayout) bindings[1];
        this.rowsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.mDirtyFlags = 0x1L;
        }
        // Each text row's invalidateAll sets that row's full-invalidate bit, so its title and
        // value are both rewritten when it is run. The avatar and logout rows have nothing to bind
        // and are not invalidated.
        this.nicknameItem.invalidateAll();
        this.mobileItem.invalidateAll();
        this.passwordItem.invalidateAll();
        this.thirdPartyItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's lock is released; each row's own lock guards that row's
        // flags.
        return this.nicknameItem.hasPendingBindings() || this.mobileItem.hasPendingBindings()
                || this.passwordItem.hasPendingBindings() || this.thirdPartyItem.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is handled, so this always returns false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The titles are written only after a full invalidate. Each setTitle marks that row's bit
        // 0x1, which the executeBindingsOn calls below apply in this same pass.
        if ((dirtyFlags & 0x1L) != 0) {
            this.nicknameItem.setTitle("昵称");
            this.mobileItem.setTitle("手机号码");
            this.passwordItem.setTitle("修改密码");
            this.thirdPartyItem.setTitle("第三方账号");
        }
        // These run after the titles are set, so a new title reaches its TextView without a second
        // frame.
        executeBindingsOn(this.nicknameItem);
        executeBindingsOn(this.mobileItem);
        executeBindingsOn(this.passwordItem);
        executeBindingsOn(this.thirdPartyItem);
    }

    public static AccountManageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root view of fragment_account_manage carries this tag; any other view throws.
        if (!"layout/fragment_account_manage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AccountManageBinding(bindingComponent, view);
    }
}
