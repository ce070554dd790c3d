/*
 * Applies a button's text, background drawable and text colour from setter calls. Each setter
 * stores its value, sets its own dirty bit and requests a rebind. executeBindings applies only the
 * properties whose bits are set. invalidateAll sets only 0x8, which none of the three masks test,
 * so the button keeps its inflated look until a setter runs.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import com.app.vipc.R;

/**
 * Binding for btn_red, the forms' wide button: slot 0 is the root Button. Its text, background and
 * text colour are variables (bits 0x1, 0x2, 0x4), each applied once it has been set.
 */
public class BtnRedBinding extends ViewDataBinding {

    public final Button button;
    private String text;
    private Drawable background;
    private int textColor;
    /**
     * The -1 start value is replaced by 0x8 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public BtnRedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.button = (Button) bindings[0];
        this.button.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 keeps hasPendingBindings true until the next pass, but executeBindings
                // writes nothing for it.
                this.mDirtyFlags = 0x8L;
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
        switch(variableId) {
        }
        return false;
    }

    public void setText(String text) {
        this.text = text;
        synchronized(this) {
                this.mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setBackground(Drawable background) {
        this.background = background;
        synchronized(this) {
                this.mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    /**
     * Takes a packed colour int, as Button.setTextColor expects, not a resource id.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        synchronized(this) {
                this.mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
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
            this.mDirtyFlags = 0;
        }
        // Each property has its own bit. For example, after setText and setTextColor the flags are
        // 0x5, so the background is left as it was.
        if ((dirtyFlags & 0x1L) != 0) {
            this.button.setText(text);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Passing a null drawable through setBackground removes the button's background.
            this.button.setBackground(background);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.button.setTextColor(textColor);
        }
    }

    public static BtnRedBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from btn_red passes this check; any other view throws.
        if (!"layout/btn_red_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BtnRedBinding(bindingComponent, view);
    }
}
