/*
 * Holds the root view of the post detail screen, which has no data to bind. The constructor maps
 * one slot, clears the root's layout tag and registers the binding on it; the other methods only
 * manage the dirty flag.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Binding for activity_circle_post_item_detail (the class keeps the name the code gives it): only
 * the root, slot 0; it declares no variables.
 */
public class CirclePostItemDetailBinding extends ViewDataBinding {

    private long mDirtyFlags = -1L;

    public CirclePostItemDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ((View) mapBindings(bindingComponent, root, 1, null, null)[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 0x1L;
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

    @Override
    protected void executeBindings() {
        // There is nothing to set, so a pass only clears the flag, and hasPendingBindings then
        // returns false.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    public static CirclePostItemDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_circle_post_item_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CirclePostItemDetailBinding(bindingComponent, view);
    }
}
