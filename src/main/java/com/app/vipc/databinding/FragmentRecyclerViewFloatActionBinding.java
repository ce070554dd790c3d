/*
 * Wraps a screen with a VerticalSwipeRefreshLayout root holding a RecyclerView, a
 * StickyHeadContainer, two images and two texts, all exposed as public fields. Besides the views
 * it keeps a title string, reachable through setVariable(60, ...) or setTitle(), but the binding
 * pass does not apply it. invalidateAll(), called from the constructor, sets 0x2 and requests a
 * rebind, and executeBindings() only takes and clears the flags. The inflate and bind paths end in
 * the constructor after the root tag check.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.ui.VerticalSwipeRefreshLayout;
import com.oubowu.stickyitemdecoration.StickyHeadContainer;

/**
 * Binding for fragment_recycler_view_float_action with 7 slots: 0 is the root
 * VerticalSwipeRefreshLayout and 1 to 6 are views looked up by id. There are no includes, so
 * invalidateAll() sets only 0x2 and hasPendingBindings() reads only this binding's flags.
 */
public class FragmentRecyclerViewFloatActionBinding extends ViewDataBinding {

    /**
     * Null because the layout has no includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps recyclerView to slot 1, shc to 2, left to 3, tv_header to 4, right to 5 and tv_back to
     * 6; most field names differ from these ids.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView leftImage;
    public final RecyclerView recyclerView;
    public final ImageView rightImage;
    public final StickyHeadContainer stickyHeadContainer;
    public final VerticalSwipeRefreshLayout swipeRefreshLayout;
    public final TextView backText;
    public final TextView headerText;
    /**
     * Null until setTitle() or setVariable(60, ...) gives a value.
     */
    private String title;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.shc, 2);
        sViewsWithIds.put(R.id.left, 3);
        sViewsWithIds.put(R.id.tv_header, 4);
        sViewsWithIds.put(R.id.right, 5);
        sViewsWithIds.put(R.id.tv_back, 6);
    }

    public FragmentRecyclerViewFloatActionBinding(DataBindingComponent bindingComponent, View root) {
        // 0 local field ids, matching onFieldChange(int, Object, int), which always returns false.
        super(bindingComponent, root, 0);
        // Fills 7 slots; the casts below throw if a slot holds another view type.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.leftImage = (ImageView) bindings[3];
        this.recyclerView = (RecyclerView) bindings[1];
        this.rightImage = (ImageView) bindings[5];
        this.stickyHeadContainer = (StickyHeadContainer) bindings[2];
        this.swipeRefreshLayout = (VerticalSwipeRefreshLayout) bindings[0];
        // Slot 0 is the root, so clearing its tag makes a later bind() on this view throw.
        this.swipeRefreshLayout.setTag(null);
        this.backText = (TextView) bindings[6];
        this.headerText = (TextView) bindings[4];
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is used; there is no include to invalidate.
                this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's flags count, true from construction until the first pass clears
            // them.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Variable id 60 takes a String or null, and any other type throws ClassCastException.
            // Unknown ids return false.
            case 60 :
                setTitle((java.lang.String) variable);
                return true;
        }
        return false;
    }

    /**
     * Only the field changes. No dirty bit is set and executeBindings() never reads title, so a new
     * value does not touch any view.
     */
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * Returns the last value given, or null.
     */
    public String getTitle() {
        return this.title;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears in one locked step; no view is updated afterwards.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentRecyclerViewFloatActionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRecyclerViewFloatActionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root and returns the binding it builds for this layout.
        return (FragmentRecyclerViewFloatActionBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_recycler_view_float_action, root, attachToRoot, bindingComponent);
    }
    public static FragmentRecyclerViewFloatActionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRecyclerViewFloatActionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then runs the tag check in bind().
        return bind(inflater.inflate(R.layout.fragment_recycler_view_float_action, null, false), bindingComponent);
    }
    public static FragmentRecyclerViewFloatActionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRecyclerViewFloatActionBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws RuntimeException with that tag in the message.
        if (!"layout/fragment_recycler_view_float_action_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRecyclerViewFloatActionBinding(bindingComponent, view);
    }
}
