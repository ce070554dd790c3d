/*
 * Shows one number in the trend chart's header. setNumber stores the text and calls invalidateAll,
 * and executeBindings copies it into the centre view. The side lines are only looked up and
 * exposed, for the caller to style.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.app.vipc.R;

/**
 * Binding for item_trend_top_numbers, a number of the trend chart's header: slot 0 the root, 1 to 3
 * the left line, the number and the right line; number sets the text.
 */
public class ItemTrendTopNumbersBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    public final TextView centerView;
    public final View leftLine;
    public final View rightLine;
    /**
     * Held until the next executeBindings; a caller that needs the text shown at once can run
     * executePendingBindings.
     */
    private String mNumber;
    private long mDirtyFlags = -1L;

    static {
        // Slots 1 to 3 follow the row's left-to-right order and match the constructor's casts;
        // slot 0, which is not mapped here, is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftLine, 1);
        sViewsWithIds.put(R.id.centerView, 2);
        sViewsWithIds.put(R.id.rightLine, 3);
    }

    public ItemTrendTopNumbersBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.leftLine = (View) bindings[1];
        this.centerView = (TextView) bindings[2];
        this.rightLine = (View) bindings[3];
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

    public void setNumber(String number) {
        this.mNumber = number;
        // Resets the flags to 0x1, which hasPendingBindings reports until a pass clears them.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
        this.centerView.setText(this.mNumber);
    }

    public static ItemTrendTopNumbersBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_trend_top_numbers_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTrendTopNumbersBinding(bindingComponent, view);
    }
}
