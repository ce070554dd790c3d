/*
 * Gives typed access to a screen's RadioGroup, its five RadioButtons and a WebView. It has no
 * variables, and the binding pass sets nothing. The constructor maps 8 slots by id, clears the
 * root tag and calls invalidateAll(), which sets 0x1 and requests a rebind; executeBindings() only
 * takes and clears that bit. Callers drive the views themselves through the public fields. bind()
 * and the inflate methods check the root tag and then construct the binding.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.vipc.R;

/**
 * Binding for fragment_radio_group with no includes and 8 slots: 0 is the root LinearLayout, 1 the
 * RadioGroup, 2 to 6 the five RadioButtons, and 7 the WebView. It declares no variables, so 0x1
 * from invalidateAll() is the only bit used.
 */
public class FragmentRadioGroupBinding extends ViewDataBinding {

    /**
     * Null because the layout has no includes.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps rgs to slot 1, rb0 to rb4 to slots 2 to 6, and webView to slot 7; the field names below
     * differ from these ids.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RadioButton radioButton0;
    public final RadioButton radioButton1;
    public final RadioButton radioButton2;
    public final RadioButton radioButton3;
    public final RadioButton radioButton4;
    public final RadioGroup radioGroup;
    public final LinearLayout rootLayout;
    public final WebView webView;
    /**
     * All bits set until the constructor's invalidateAll() replaces them with 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rgs, 1);
        sViewsWithIds.put(R.id.rb0, 2);
        sViewsWithIds.put(R.id.rb1, 3);
        sViewsWithIds.put(R.id.rb2, 4);
        sViewsWithIds.put(R.id.rb3, 5);
        sViewsWithIds.put(R.id.rb4, 6);
        sViewsWithIds.put(R.id.webView, 7);
    }

    public FragmentRadioGroupBinding(DataBindingComponent bindingComponent, View root) {
        // 0 local field ids, matching onFieldChange(int, Object, int), which always returns false.
        super(bindingComponent, root, 0);
        // Fills 8 slots from the id table; a slot holding another view type makes the cast below
        // throw.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.radioButton0 = (RadioButton) bindings[2];
        this.radioButton1 = (RadioButton) bindings[3];
        this.radioButton2 = (RadioButton) bindings[4];
        this.radioButton3 = (RadioButton) bindings[5];
        this.radioButton4 = (RadioButton) bindings[6];
        this.radioGroup = (RadioGroup) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Slot 0 is the root, so clearing its tag makes a later bind() on this view throw.
        this.rootLayout.setTag(null);
        this.webView = (WebView) bindings[7];
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no includes there is nothing else to invalidate, so only this bit and the
                // rebind request remain.
                this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are the only pending state, so this is true from construction until the
            // first pass clears them.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist; every call returns false and the value is ignored.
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
            // Reads and clears in one locked step; nothing else runs after this.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentRadioGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRadioGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root and returns the binding it builds for this layout.
        return (FragmentRadioGroupBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_radio_group, root, attachToRoot, bindingComponent);
    }
    public static FragmentRadioGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRadioGroupBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then runs the tag check in bind().
        return bind(inflater.inflate(R.layout.fragment_radio_group, null, false), bindingComponent);
    }
    public static FragmentRadioGroupBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentRadioGroupBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag throws RuntimeException with that tag in the message.
        if (!"layout/fragment_radio_group_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRadioGroupBinding(bindingComponent, view);
    }
}
