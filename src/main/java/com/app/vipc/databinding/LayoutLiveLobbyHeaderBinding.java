/*
 * Looks up the icon and title of a live lobby date header and registers itself on the root. With
 * no variables and no dirty flags, it has no binding state to track.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vipc.R;

/**
 * Binding for layout_live_lobby_header, a date header of the live lobby: slot 0 the root, 1 the
 * icon, 2 the title. It has no variables; the adapter sets the views.
 */
public class LayoutLiveLobbyHeaderBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    public final ImageView iconView;
    public final TextView titleView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconView, 1);
        sViewsWithIds.put(R.id.titleView, 2);
    }

    public LayoutLiveLobbyHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.titleView = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // There are no flags to reset, so this only asks for a pass, and that pass has nothing to
        // do.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because no variables exist; even a freshly built binding never reports
        // pending work.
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

    /**
     * Empty: the icon and title keep whatever the caller last set on them.
     */
    @Override
    protected void executeBindings() {
    }

    public static LayoutLiveLobbyHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must match the layout's marker exactly. A view from another layout throws, and
        // so does a view already bound here, since the constructor cleared its marker.
        if (!"layout/layout_live_lobby_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutLiveLobbyHeaderBinding(bindingComponent, view);
    }
}
