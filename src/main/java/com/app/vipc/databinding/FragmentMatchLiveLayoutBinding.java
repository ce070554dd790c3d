/*
 * Binds a screen whose root is an UltimateRecyclerView and whose only data, an AdvertInfo, is
 * passed on to an included lottery_sportery_entrance layout. setAdvertInfo() or setVariable(24,
 * ...) stores the value and sets 0x1, and invalidateAll() sets 0x2 and also invalidates the
 * include. executeBindings() then takes the flags, forwards the current advertInfo to the include
 * when either bit is set, and runs the include's pending bindings. The recycler view is the only
 * public view field.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.entities.AdvertInfo;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

/**
 * Binding for fragment_match_live_layout: slot 0 is the root UltimateRecyclerView and slot 1 the
 * included lottery_sportery_entrance. Bit 0x1 marks a new advertInfo, and 0x2 is set by
 * invalidateAll().
 */
public class FragmentMatchLiveLayoutBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final UltimateRecyclerView recyclerView;
    /**
     * Private, so callers reach the include only through setAdvertInfo().
     */
    private final LotterySporteryEntranceBinding lotteryEntranceInclude;
    /**
     * Null until a value is set, and forwarded to the include as it is.
     */
    private AdvertInfo advertInfo;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[] {"lottery_sportery_entrance"}, new int[] {1}, new int[] {R.layout.lottery_sportery_entrance});
        // No view is looked up by id. Slot 0 is the root found by its tag, and slot 1 comes from
        // the include table.
        sViewsWithIds = null;
    }

    public FragmentMatchLiveLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // 0 local field ids, so onFieldChange(int, Object, int) always returns false and changes
        // reported by the include never set a bit here.
        super(bindingComponent, root, 0);
        // Fills 2 slots; the casts below throw if the layout holds other types there.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.recyclerView = (UltimateRecyclerView) bindings[0];
        // Slot 0 is the root view, so clearing its tag makes a later bind() on this view throw.
        this.recyclerView.setTag(null);
        this.lotteryEntranceInclude = (LotterySporteryEntranceBinding) bindings[1];
        setContainedBinding(this.lotteryEntranceInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Drops any pending 0x1, but 0x2 alone still forwards advertInfo because
                // executeBindings() tests the mask 0x3.
                this.mDirtyFlags = 0x2L;
        }
        this.lotteryEntranceInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags first, then the include; either one with pending work gives true.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.lotteryEntranceInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Variable id 24 is the same id passed to notifyPropertyChanged(24) in setAdvertInfo. A
            // value of another type throws ClassCastException.
            case 24 :
                setAdvertInfo((cn.pririrex.www.entities.AdvertInfo) variable);
                return true;
        }
        return false;
    }

    /**
     * Null is accepted and reaches the include on the next pass. The field is written before the
     * bit is set, so the pass that follows reads the new value.
     */
    public void setAdvertInfo(AdvertInfo advertInfo) {
        this.advertInfo = advertInfo;
        synchronized(this) {
                this.mDirtyFlags |= 0x1L;
        }
        // Reports property 24 to observers of this binding before the rebind is requested.
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    /**
     * Returns the last value given, or null if none was set.
     */
    public AdvertInfo getAdvertInfo() {
        return this.advertInfo;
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
            // Reads and clears in one locked step, so a bit set during the pass is left for the
            // next one.
            this.mDirtyFlags = 0;
        }
        // Read after the flags are cleared, so a setAdvertInfo() call made before this point is
        // included in this pass.
        cn.pririrex.www.entities.AdvertInfo advertInfo = this.advertInfo;
        // The 0x3 mask covers both bits. Example: after invalidateAll() the flags are 0x2, and 0x2
        // & 0x3 = 0x2, so the current advertInfo goes to the include. If it was never set, that
        // value is null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.lotteryEntranceInclude.setAdvertInfo(advertInfo);
        }
        // Runs whether or not advertInfo was forwarded, so pending work inside the include is
        // still applied.
        executeBindingsOn(this.lotteryEntranceInclude);
    }

    public static FragmentMatchLiveLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMatchLiveLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root and returns the binding it builds for this layout.
        return (FragmentMatchLiveLayoutBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_match_live_layout, root, attachToRoot, bindingComponent);
    }
    public static FragmentMatchLiveLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMatchLiveLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through the tag check in bind().
        return bind(inflater.inflate(R.layout.fragment_match_live_layout, null, false), bindingComponent);
    }
    public static FragmentMatchLiveLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMatchLiveLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws RuntimeException with that tag in the message.
        if (!"layout/fragment_match_live_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMatchLiveLayoutBinding(bindingComponent, view);
    }
}
