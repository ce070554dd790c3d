/*
 * Binds a settings row's title and value strings to its TextViews. setTitle and setValue store the
 * string, set their dirty bit and request a rebind. executeBindings later copies only the fields
 * whose bits are set. The flags are read and cleared under the object's lock, so a bit set by a
 * concurrent setter stays for the next pass.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.vipc.R;

/**
 * Binding for view_account_item, a settings row with 4 slots: 0 is the root RelativeLayout, 1 the
 * title, 2 the value and 3 the arrow. The title (bit 0x1) and the value (bit 0x2) are variables.
 */
public class AccountItemBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    public final ImageView arrow;
    private final RelativeLayout rootLayout;
    public final TextView titleText;
    public final TextView valueText;
    private String title;
    private String value;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x4.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_title, 1);
        sViewsWithIds.put(R.id.item_value, 2);
        sViewsWithIds.put(R.id.arrow, 3);
    }

    public AccountItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.arrow = (ImageView) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.valueText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit for a full invalidate. Both masks in executeBindings include it,
                // so title and value are both rewritten.
                this.mDirtyFlags = 0x4L;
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
        // No variable id is handled, so this always returns false. Values arrive only through
        // setTitle and setValue.
        switch(variableId) {
        }
        return false;
    }

    public void setTitle(String title) {
        this.title = title;
        synchronized(this) {
                // Setting the bit under the lock pairs with the read-and-clear in executeBindings,
                // so no mark is lost between them.
                this.mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public void setValue(String value) {
        this.value = value;
        synchronized(this) {
                this.mDirtyFlags |= 0x2L;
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
            // The flags are copied and cleared in one locked step. Setters that run later mark the
            // next pass instead of this one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // 0x5 is the title bit 0x1 or the invalidate bit 0x4. For example, after only setValue the
        // flags are 0x2, so only the value is written.
        if ((dirtyFlags & 0x5L) != 0) {
            this.titleText.setText(title);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.valueText.setText(value);
        }
    }

    public static AccountItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views from any other layout, or untagged views, throw here.
        if (!"layout/view_account_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AccountItemBinding(bindingComponent, view);
    }
}
