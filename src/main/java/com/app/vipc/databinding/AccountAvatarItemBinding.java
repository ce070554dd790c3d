/*
 * Maps the avatar row's inflated views to an ImageView field. bind() checks the layout tag before
 * wrapping a view. There are no variables, so every rebinding hook does nothing.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.app.vipc.R;

/**
 * Binding for view_account_avatar_item, the avatar row, with 2 slots: 0 is the root and 1 the
 * avatar. It declares no variables.
 */
public class AccountAvatarItemBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    public final ImageView avatar;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the avatar needs an id entry, because the root is always slot 0.
        sViewsWithIds.put(R.id.avatar, 1);
    }

    public AccountAvatarItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slot count of 2 must cover the root plus the single id entry.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.avatar = (ImageView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    public static AccountAvatarItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from view_account_avatar_item carries this tag. Any other view,
        // including an untagged one, makes this throw.
        if (!"layout/view_account_avatar_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AccountAvatarItemBinding(bindingComponent, view);
    }
}
