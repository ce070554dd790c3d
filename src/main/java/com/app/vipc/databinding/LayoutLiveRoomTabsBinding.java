/*
 * Wraps the live rooms' included tab row, whose root view is itself the SlidingTabLayout. It has
 * no variables and nothing to bind. The enclosing LiveRoomDigitBinding forwards its invalidate,
 * pending-check and execute calls here, and each of them does nothing beyond scheduling an empty
 * rebind.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.pririrex.www.views.SlidingTabLayout;

/**
 * Binding for layout_live_room_tabs, included by the live rooms: slot 0, its root, is the tab row.
 */
public class LayoutLiveRoomTabsBinding extends ViewDataBinding {
    public final SlidingTabLayout slidingTabs;

    public LayoutLiveRoomTabsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Only one slot is mapped and no includes or ids are given, so slot 0 is the root view,
        // cast straight to the tab layout.
        this.slidingTabs = (SlidingTabLayout) mapBindings(bindingComponent, root, 1, null, null)[0];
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
}
