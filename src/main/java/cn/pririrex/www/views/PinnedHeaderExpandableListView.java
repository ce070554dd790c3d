/*
 * Draws a header view that is not a child on top of the list, for the first visible group. On
 * every layout and scroll, refreshHeader asks the listener to fill the header for that group and
 * moves it up when the next group's row reaches it. Touches inside the header's band are consumed,
 * and on release they expand or collapse that group unless the group click listener handles the
 * tap. With no adapter or no groups, the group index is -1 and the header is neither drawn nor
 * positioned.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * An expandable list that keeps the header of its first visible group pinned at the top; the next
 * group's header pushes it up. The listener makes the header view and fills it for a group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    public interface OnHeaderUpdateListener {
        View createHeaderView();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    private OnHeaderUpdateListener headerUpdateListener;
    private OnGroupClickListener groupClickListener;
    private View header;
    private int headerTop;
    private boolean headerClickable;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list keeps only one scroll listener, so setting another one elsewhere stops the
        // header from following scrolls.
        setOnScrollListener(this);
    }

    /**
     * headerClickable makes a tap on the pinned header a click on its group.
     */
    public void setOnGroupClickListener(OnGroupClickListener listener, boolean headerClickable) {
        // The listener is also kept here so that taps on the pinned header can be offered to it.
        super.setOnGroupClickListener(listener);
        this.groupClickListener = listener;
        this.headerClickable = headerClickable;
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // The header is made once per listener; the layout request gets it measured and placed.
        header = listener == null ? null : listener.createHeaderView();
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            // The header is not a child, so the list would not measure it on its own.
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        refreshHeader();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (header != null && getFirstVisibleGroup() >= 0) {
            // Drawn after the rows so that it covers them.
            drawChild(canvas, header, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int group = getFirstVisibleGroup();
        // headerTop is 0 or negative, so the band runs from the top of the list down to the
        // header's bottom edge.
        if (headerClickable && header != null && group >= 0 && ev.getY() < headerTop + header.getMeasuredHeight()) {
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (groupClickListener == null || !groupClickListener.onGroupClick(this, header, group, group))) {
                if (isGroupExpanded(group)) {
                    collapseGroup(group);
                } else {
                    expandGroup(group);
                }
            }
            // Every event in the band is consumed, including down and move, so the rows beneath
            // never see it.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private int getFirstVisibleGroup() {
        return getExpandableListAdapter() == null || getExpandableListAdapter().getGroupCount() == 0 ? -1
                : getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
    }

    private void refreshHeader() {
        int group = getFirstVisibleGroup();
        if (header == null || group < 0) {
            return;
        }
        // A non-null header means a non-null listener was set, so this call cannot hit a null
        // listener.
        headerUpdateListener.updatePinnedHeader(header, group);
        int height = header.getMeasuredHeight();
        // The row of the next group, or null when there is no next group or its row is off screen.
        View next = group + 1 >= getExpandableListAdapter().getGroupCount() ? null
                : getChildAt(getFlatListPosition(getPackedPositionForGroup(group + 1)) - getFirstVisiblePosition());
        // For example, with a 60px header and the next row's top at 40, headerTop is -20 and the
        // header slides up 20px; a top at 60 or more gives 0.
        headerTop = next != null && next.getTop() < height ? next.getTop() - height : 0;
        header.layout(0, headerTop, header.getMeasuredWidth(), headerTop + height);
        // Redraws the list so dispatchDraw paints the header in its new place.
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        refreshHeader();
    }
}
