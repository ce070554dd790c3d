/*
 * Binds the login screen's two red buttons, both included from the btn_red layout, and restyles
 * the second as a register button. invalidateAll sets bit 0x1 and invalidates both includes.
 * executeBindings then applies text, background and colour to the includes and runs their own
 * passes. No variable or field change ever sets a bit.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.app.vipc.R;

/**
 * Binding for fragment_login with 3 slots: 0 is the root LinearLayout, 1 and 2 the btn_red
 * includes, the login and the register button. Bit 0x1 is set by invalidateAll().
 */
public class LoginBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    public final BtnRedBinding landLayout;
    public final BtnRedBinding regLayout;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Both includes use the same layout, so only their positions, slots 1 and 2, tell the
        // login button apart from the register button.
        sIncludes.setIncludes(0, new String[] {"btn_red", "btn_red"}, new int[] {1, 2}, new int[] {R.layout.btn_red, R.layout.btn_red});
    }

    public LoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, null);
        this.landLayout = (BtnRedBinding) bindings[1];
        setContainedBinding(this.landLayout);
        this.regLayout = (BtnRedBinding) bindings[2];
        setContainedBinding(this.regLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.mDirtyFlags = 0x1L;
        }
        this.landLayout.invalidateAll();
        this.regLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.landLayout.hasPendingBindings() || this.regLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
        if ((dirtyFlags & 0x1L) != 0) {
            // Only the register button gets the white selector and black text; the login button
            // receives nothing but its label.
            this.landLayout.setText("登录");
            this.regLayout.setBackground(getDrawableFromResource(getRoot(), R.drawable.selector_button_white));
            this.regLayout.setTextColor(getColorFromResource(getRoot(), R.color.textBlack));
            this.regLayout.setText("注册");
        }
        // The includes' passes run after their setters, so the values set above reach their views
        // within this same pass.
        executeBindingsOn(this.landLayout);
        executeBindingsOn(this.regLayout);
    }

    public static LoginBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged as fragment_login's root is accepted; any other view, or one with no
        // tag, throws instead of being mapped.
        if (!"layout/fragment_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginBinding(bindingComponent, view);
    }
}
