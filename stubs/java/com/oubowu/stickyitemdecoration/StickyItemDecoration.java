/*
 * Stand-in for oubowu stickyitemdecoration (not served by any registry here): keeps a StickyHeadContainer showing the
 * last row of the sticky view type at or above the list's first visible row, pushed up by the next such row.
 */
package com.oubowu.stickyitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StickyItemDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeadContainer container;
    private final int stickyHeadType;
    private RecyclerView recyclerView;
    private int stickyHeadPosition = -1;

    public StickyItemDecoration(StickyHeadContainer container, int stickyHeadType) {
        this.container = container;
        this.stickyHeadType = stickyHeadType;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (recyclerView != parent) {
            recyclerView = parent;
            parent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    update(rv);
                }
            });
        }
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        update(parent);
    }

    private void update(RecyclerView parent) {
        if (parent.getAdapter() == null || parent.getChildCount() == 0) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int first = manager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) manager).findFirstVisibleItemPosition()
                : parent.getChildAdapterPosition(parent.getChildAt(0));
        int position = findStickyHeadPosition(first);
        if (position < 0) {
            stickyHeadPosition = -1;
            container.reset();
            return;
        }
        if (position != stickyHeadPosition) {
            stickyHeadPosition = position;
            container.onDataChange(position);
        }
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            if (childPosition > position && isStickyHead(parent, childPosition)) {
                offset = Math.min(0, child.getTop() - container.getChildHeight());
                break;
            }
        }
        container.scrollChild(offset);
    }

    /** The nearest adapter position at or before fromPosition whose row is of the sticky type, or -1. */
    public int findStickyHeadPosition(int fromPosition) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return -1;
        }
        int count = recyclerView.getAdapter().getItemCount();
        for (int i = Math.min(fromPosition, count - 1); i >= 0; i--) {
            if (isStickyHead(recyclerView, i)) {
                return i;
            }
        }
        return -1;
    }

    private boolean isStickyHead(RecyclerView parent, int position) {
        return position >= 0 && parent.getAdapter().getItemViewType(position) == stickyHeadType;
    }
}
