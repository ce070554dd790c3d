/*
 * Wraps an inflated live lobby layout so callers get its ViewPager and the included tab
 * indicator's binding as fields. The static tables tell mapBindings where each view lands in the
 * slot array. The constructor reads those slots, links the include, then calls invalidateAll() to
 * schedule the first pass. Dirty bits are written under the instance lock by invalidateAll() and
 * the include callback, and executeBindings() takes and clears them before handing off to the
 * include. Every static inflate and bind method ends in the constructor, either through bind() or
 * through DataBindingUtil.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.app.vipc.R;

/**
 * Binding for fragment_live_lobby with three slots: 0 is the root LinearLayout, 1 the included
 * tab_indicator_layout, 2 the ViewPager. Dirty bit 0x1 marks a change reported by the include, and
 * 0x2 is set by invalidateAll().
 */
public class FragmentLiveLobbyBinding extends ViewDataBinding {

    /**
     * Declares one include under slot 0, the root, placed in slot 1 and inflated from
     * tab_indicator_layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps R.id.viewPager to slot 2 so mapBindings can find that view by its id.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TabIndicatorLayoutBinding tabIndicatorLayout;
    public final ViewPager viewPager;
    private final LinearLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll() replaces this with 0x2 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"tab_indicator_layout"}, new int[] {1}, new int[] {R.layout.tab_indicator_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 2);
    }

    public FragmentLiveLobbyBinding(DataBindingComponent bindingComponent, View root) {
        // The last argument, 1, equals the number of local field ids dispatched in
        // onFieldChange(int, Object, int), where only id 0, the include, is handled.
        super(bindingComponent, root, 1);
        // Fills a 3-element array by walking the view tree from root. The casts below depend on
        // the slot order in the static tables, and a slot holding another view type throws
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.tabIndicatorLayout = (TabIndicatorLayoutBinding) bindings[1];
        // Links the include to this binding as its parent.
        setContainedBinding(this.tabIndicatorLayout);
        this.rootLayout = (LinearLayout) bindings[0];
        // Slot 0 is the root view itself, so clearing its tag means a later bind() on the same
        // view fails the tag check and throws.
        this.rootLayout.setTag(null);
        this.viewPager = (ViewPager) bindings[2];
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so a pending 0x1 from the include is
                // dropped; the include is invalidated right after anyway.
                this.mDirtyFlags = 0x2L;
        }
        this.tabIndicatorLayout.invalidateAll();
        // Runs after the flags are set so the scheduled executeBindings() sees 0x2.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first; the include is asked only when they are
            // 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.tabIndicatorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the include, and the object must be a TabIndicatorLayoutBinding or
        // the cast throws. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTabIndicatorLayout((TabIndicatorLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTabIndicatorLayout(TabIndicatorLayoutBinding TabIndicatorLayout, int fieldId) {
        // Only field id 0 sets 0x1 and returns true, which lets the base class schedule a rebind;
        // other field ids change nothing.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears in one locked step, so a bit set while this pass runs stays for the
        // next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The pass only forwards to the include; no view of this layout is set here.
        executeBindingsOn(this.tabIndicatorLayout);
    }

    public static FragmentLiveLobbyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLiveLobbyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root and returns the binding it builds for it;
        // attachToRoot works as in LayoutInflater.
        return (FragmentLiveLobbyBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_live_lobby, root, attachToRoot, bindingComponent);
    }
    public static FragmentLiveLobbyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLiveLobbyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is not attached and gets no parent layout params,
        // then goes through the tag check in bind().
        return bind(inflater.inflate(R.layout.fragment_live_lobby, null, false), bindingComponent);
    }
    public static FragmentLiveLobbyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLiveLobbyBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag fails this check. For example, a view from another layout throws
        // with that layout's tag in the message.
        if (!"layout/fragment_live_lobby_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLiveLobbyBinding(bindingComponent, view);
    }
}
