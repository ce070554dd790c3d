/*
 * Shows one row per third-party platform, each with a fixed title and a bound or not-bound value
 * taken from the user's third-party info. setUser stores the account and sets bit 0x1, while
 * invalidateAll sets 0x2 and invalidates the three rows. executeBindings writes titles only on 0x2
 * and values on either bit, then runs each row's own pass.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.UserAccount;

import com.app.vipc.R;

/**
 * Binding for fragment_third_party_login with 4 slots: 0 is the root LinearLayout, 1 to 3 the
 * view_account_item rows of WeChat, QQ and Weibo, each showing whether the user has bound that
 * platform. Bit 0x1 marks a new user, 0x2 is set by invalidateAll().
 */
public class ThirdPartyLoginRequest extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    public final AccountItemBinding qqButton;
    private final LinearLayout rootLayout;
    public final AccountItemBinding sinaButton;
    public final AccountItemBinding wechatButton;
    private UserAccount user;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The three includes share one layout, so their slot numbers alone decide which row is
        // WeChat (1), QQ (2) and Weibo (3). The constructor casts them in that order.
        sIncludes.setIncludes(0, new String[] {"view_account_item", "view_account_item", "view_account_item"}, new int[] {1, 2, 3},
                new int[] {R.layout.view_account_item, R.layout.view_account_item, R.layout.view_account_item});
    }

    public ThirdPartyLoginRequest(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, null);
        this.wechatButton = (AccountItemBinding) bindings[1];
        setContainedBinding(this.wechatButton);
        this.qqButton = (AccountItemBinding) bindings[2];
        setContainedBinding(this.qqButton);
        this.sinaButton = (AccountItemBinding) bindings[3];
        setContainedBinding(this.sinaButton);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops a pending 0x1, but the values are still rewritten because they
                // are refreshed on 0x2 as well.
                this.mDirtyFlags = 0x2L;
        }
        this.wechatButton.invalidateAll();
        this.qqButton.invalidateAll();
        this.sinaButton.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.wechatButton.hasPendingBindings() || this.qqButton.hasPendingBindings() || this.sinaButton.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The empty switch refuses every variable id, so the user can only be set through setUser.
        switch(variableId) {
        }
        return false;
    }

    public void setUser(UserAccount user) {
        this.user = user;
        synchronized(this) {
                this.mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public UserAccount getUser() {
        return this.user;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setUser during the pass raises
            // a new bit and causes a further pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.wechatButton.setTitle("微信");
            this.qqButton.setTitle("QQ");
            this.sinaButton.setTitle("微博");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null user, or null third-party info, makes all three rows show not bound.
            AuthInfo.ThirdPartyInfo third = user == null ? null : user.getThird();
            this.wechatButton.setValue(third != null && third.isWeixin() ? "已绑定" : "未绑定");
            this.qqButton.setValue(third != null && third.isQq() ? "已绑定" : "未绑定");
            // Each platform is checked on its own: with only isQq true, the QQ row reads bound
            // while the WeChat and Weibo rows read not bound.
            this.sinaButton.setValue(third != null && third.isWeibo() ? "已绑定" : "未绑定");
        }
        // The rows' passes run after their setters, so the new title and value reach their views
        // within this same pass.
        executeBindingsOn(this.wechatButton);
        executeBindingsOn(this.qqButton);
        executeBindingsOn(this.sinaButton);
    }

    public static ThirdPartyLoginRequest bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged as fragment_third_party_login's root is accepted; any other view
        // throws.
        if (!"layout/fragment_third_party_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ThirdPartyLoginRequest(bindingComponent, view);
    }
}
