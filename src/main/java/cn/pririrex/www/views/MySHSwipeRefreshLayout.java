/*
 * Adds a load-more gesture to the support refresh layout. On each touch it records where the
 * finger went down. On release it asks for more when the finger moved up past the touch slop and
 * the list cannot scroll further. The loadingMore flag holds back repeat requests until
 * stopLoadMore clears it, and requests are also held back while a refresh runs or load-more is
 * off.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh layout that also asks for more rows when its list, already at its end, is
 * dragged further up. Each request stays open until stopRefresh or stopLoadMore.
 */
public class MySHSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnRefreshListener {
        void onRefreshRequested();

        void onLoadMoreRequested();
    }

    private OnRefreshListener listener;
    private boolean loadmoreEnable = true;
    private boolean loadingMore;
    private float downY;
    private final int touchSlop;

    public MySHSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The smallest drag, in pixels, that counts as a deliberate swipe and not a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnRefreshListener(() -> {
            if (listener != null) listener.onRefreshRequested();
        });
    }

    public void setListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // For example, down at y=800 and up at y=700 gives 100, which passes a 24px slop:
                // an upward drag at the list's end.
                if (downY - ev.getY() > touchSlop && !isContentScrollableDown()) requestLoadMore();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The list is the last child: SwipeRefreshLayout adds its spinner first. */
    private boolean isContentScrollableDown() {
        View content = getChildAt(getChildCount() - 1);
        return content != null && content.canScrollVertically(1);
    }

    private void requestLoadMore() {
        // Holds back a second load while one is open or while a pull refresh runs, so the two
        // never overlap.
        if (loadmoreEnable && !loadingMore && !isRefreshing() && listener != null) {
            loadingMore = true;
            listener.onLoadMoreRequested();
        }
    }

    public void stopRefresh() {
        setRefreshing(false);
    }

    public void stopLoadMore() {
        // Must be called after every load-more request, or no later request will fire.
        loadingMore = false;
    }

    public void setRefreshEnable(boolean enable) {
        // Only turns the pull gesture on or off; the load-more check in dispatchTouchEvent still
        // runs.
        setEnabled(enable);
    }

    public void setLoadmoreEnable(boolean enable) {
        loadmoreEnable = enable;
    }
}
