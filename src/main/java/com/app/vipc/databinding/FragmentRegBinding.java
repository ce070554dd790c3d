/*
 * Binds a form with phone number, password and verification code fields plus one btn_red include
 * used as its button. The constructor maps 5 slots, links the include and calls invalidateAll().
 * That call sets 0x2, so the first executeBindings() sets the include's background, text color and
 * label. A change reported by the include under field id 0 sets 0x1, which only reruns the
 * include's bindings. Each later read and write of the flags happens under the instance lock.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.app.vipc.R;

/**
 * Binding for fragment_reg with 5 slots: 0 is the root RelativeLayout, 1 the btn_red include, and 2
 * to 4 the three EditTexts. Bit 0x1 marks a change from the include, and 0x2 is set by
 * invalidateAll().
 */
public class FragmentRegBinding extends ViewDataBinding {

    /**
     * Declares the btn_red include under slot 0, the root, placed in slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the three EditText ids to slots 2, 3 and 4.
     */
    private static final SparseIntArray sViewsWithIds;
    public final BtnRedBinding includeBtnRed;
    public final EditText passwordEdit;
    private final RelativeLayout rootLayout;
    public final EditText phoneNumEdit;
    public final EditText verificationCodeEdit;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"btn_red"}, new int[] {1}, new int[] {R.layout.btn_red});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phoneNumEdit, 2);
        sViewsWithIds.put(R.id.passwordEdit, 3);
        sViewsWithIds.put(R.id.verificationCodeEdit, 4);
    }

    public FragmentRegBinding(DataBindingComponent bindingComponent, View root) {
        // 1 equals the single local field id, 0, dispatched in onFieldChange(int, Object, int).
        super(bindingComponent, root, 1);
        // Fills 5 slots; the casts below throw if a slot holds another type.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.includeBtnRed = (BtnRedBinding) bindings[1];
        // Links the include to this binding as its parent.
        setContainedBinding(this.includeBtnRed);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Slot 0 is the root, so clearing its tag makes a later bind() on this view throw.
        this.rootLayout.setTag(null);
        this.passwordEdit = (EditText) bindings[3];
        this.phoneNumEdit = (EditText) bindings[2];
        this.verificationCodeEdit = (EditText) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment, so a pending 0x1 is dropped; the include is invalidated next
                // anyway.
                this.mDirtyFlags = 0x2L;
        }
        this.includeBtnRed.invalidateAll();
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
        if (this.includeBtnRed.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist; every call returns false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the include, and an object of another type throws
        // ClassCastException.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludedBtnRed((BtnRedBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludedBtnRed(BtnRedBinding IncludedBtnRed, int fieldId) {
        // Only field id 0 sets 0x1 and returns true; other ids change nothing.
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
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Reads and clears in one locked step, so a bit set during the pass is kept for the
            // next one.
            this.mDirtyFlags = 0;
        }
        // Example: after invalidateAll() the flags are 0x2, so the include is styled. After only
        // an include change they are 0x1, and 0x1 & 0x2 = 0, so this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            // Resources are resolved through the root view, and the include gets selector_button,
            // White text and a fixed label string.
            this.includeBtnRed.setBackground(getDrawableFromResource(getRoot(), R.drawable.selector_button));
            this.includeBtnRed.setTextColor(getColorFromResource(getRoot(), R.color.White));
            this.includeBtnRed.setText("注册");
        }
        // Runs after the setters so the include's own pass applies the values just given.
        executeBindingsOn(this.includeBtnRed);
    }

    public static FragmentRegBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRegBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root and returns the binding it builds for this layout.
        return (FragmentRegBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_reg, root, attachToRoot, bindingComponent);
    }
    public static FragmentRegBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRegBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then runs the tag check in bind().
        return bind(inflater.inflate(R.layout.fragment_reg, null, false), bindingComponent);
    }
    public static FragmentRegBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRegBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws RuntimeException with that tag in the message.
        if (!"layout/fragment_reg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRegBinding(bindingComponent, view);
    }
}
