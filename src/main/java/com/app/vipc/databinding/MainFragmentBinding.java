/*
 * Binds the main fragment layout, exposing its root LinearLayout and the TabPageIndicator over the
 * home pager. A single dirty bit is kept only so that hasPendingBindings reports true from
 * invalidateAll until the next executeBindings, which just clears it.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.vipc.R;
import com.viewpagerindicator.TabPageIndicator;

/**
 * Binding for main_fragment with 2 slots: 0 is the root LinearLayout, 1 the tab strip over the
 * home pager. No variables and no includes.
 */
public class MainFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final TabPageIndicator tabStrip;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The tab strip's view id is mapped to slot 1, which the constructor casts to
        // TabPageIndicator.
        sViewsWithIds.put(R.id.tabStrip, 1);
    }

    public MainFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root still carries the layout tag that bind checks. It is cleared here, and
        // setRootTag then attaches this binding to the root.
        this.rootLayout.setTag(null);
        this.tabStrip = (TabPageIndicator) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit; it marks a pending pass that has nothing to write.
                this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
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
        synchronized(this) {
            // With no expressions to evaluate, a pass only resets the flag, after which
            // hasPendingBindings goes back to false.
            this.mDirtyFlags = 0;
        }
    }

    public static MainFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates main_fragment through DataBindingUtil with the default binding component and
        // casts the binding it returns to this class.
        return (MainFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.main_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static MainFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not main_fragment's root tag, so only that layout's root
        // can be bound.
        if (!"layout/main_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainFragmentBinding(bindingComponent, view);
    }
}
