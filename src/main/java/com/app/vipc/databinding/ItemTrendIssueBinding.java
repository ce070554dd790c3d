/*
 * Draws one cell of the trend chart's issue column from five plain fields. Each setter stores its
 * value and calls invalidateAll, and executeBindings reads all five fresh on every pass, so the
 * order of setter calls does not change the result. Background and text colours come from
 * TrendBaseFragment's static helpers, based on position and list size; the issue text and bottom
 * line are set here.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.fragments.TrendBaseFragment;

import com.app.vipc.R;

/**
 * Binding for items_trend_issue, a row of the trend chart's issue column: slot 0 the root, 1 to 3
 * the top line, the issue text and the bottom line. Any variable change rebinds the whole row: the
 * row and text colours from position and listSize, red text for the last issue, a dark bottom line
 * for a group line.
 */
public class ItemTrendIssueBinding extends ViewDataBinding {

    private static final SparseIntArray sViewsWithIds;
    public final View bottomLine;
    public final TextView centerView;
    /**
     * Private, unlike the line views, because only executeBindings colours the root.
     */
    private final LinearLayout rootLayout;
    public final View topLine;
    private int mPosition;
    private int mListSize;
    private boolean mLastIssue;
    private boolean mShowGroupLine;
    private String mIssue;
    /**
     * Only hasPendingBindings checks it; -1 keeps a pass pending until the first bind.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLine, 1);
        sViewsWithIds.put(R.id.centerView, 2);
        sViewsWithIds.put(R.id.bottomLine, 3);
    }

    public ItemTrendIssueBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topLine = (View) bindings[1];
        this.centerView = (TextView) bindings[2];
        this.bottomLine = (View) bindings[3];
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

    public void setPosition(int position) {
        this.mPosition = position;
        // Each setter resets the flags to 0x1 and requests a rebind, so setting all five asks for
        // a rebind five times.
        invalidateAll();
    }

    public void setListSize(int listSize) {
        this.mListSize = listSize;
        invalidateAll();
    }

    public void setLastIssue(boolean lastIssue) {
        this.mLastIssue = lastIssue;
        invalidateAll();
    }

    public void setShowGroupLine(boolean showGroupLine) {
        this.mShowGroupLine = showGroupLine;
        invalidateAll();
    }

    public void setIssue(String issue) {
        this.mIssue = issue;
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
        // The last-issue red below is applied after bindTextColor, so red is the colour the text
        // ends with, whatever that helper set.
        TrendBaseFragment.bindBackgroundColor(this.rootLayout, this.mPosition, this.mListSize);
        TrendBaseFragment.bindTextColor(this.centerView, this.mPosition, this.mListSize);
        if (this.mLastIssue) {
            this.centerView.setTextColor(getColorFromResource(this.centerView, R.color.textNewRed));
        }
        // A group line gets textGrey6 and any other row gets newDivider2; the top line is never
        // changed here.
        this.bottomLine.setBackgroundColor(getColorFromResource(this.bottomLine, this.mShowGroupLine ? R.color.textGrey6 : R.color.newDivider2));
        this.centerView.setText(this.mIssue);
    }

    public static ItemTrendIssueBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/items_trend_issue_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTrendIssueBinding(bindingComponent, view);
    }
}
