/*
 * Maps tab_indicator_layout's root and its SlidingTabLayout into a binding with no variables.
 * invalidateAll merely schedules an empty pass, and hasPendingBindings is always false.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.pririrex.www.views.SlidingTabLayout;

import com.app.vipc.R;

/**
 * Binding for tab_indicator_layout, the tab row over a pager: slot 0 the root, 1 the tab strip.
 * It has no variables.
 */
public class TabIndicatorLayoutBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    public final SlidingTabLayout tabStrip;

    static {
        sViewsWithIds = new SparseIntArray();
        // The strip is found by its view id and placed in slot 1 of the two slots that mapBindings
        // fills.
        sViewsWithIds.put(R.id.tabStrip, 1);
    }

    public TabIndicatorLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.tabStrip = (SlidingTabLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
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

    public static TabIndicatorLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view not tagged as tab_indicator_layout's root throws here rather than being mapped.
        if (!"layout/tab_indicator_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TabIndicatorLayoutBinding(bindingComponent, view);
    }
}
