/*
 * Scrolls its first child in both directions. Dragging moves it by the finger's distance, and
 * lifting the finger starts an OverScroller fling that computeScroll runs frame by frame. scrollTo
 * clamps every position to the child's bounds. Each change on an axis goes to the listener, so the
 * other chart parts follow.
 */
package cn.pririrex.www.views.trendviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * The trend grid's scroller: drags and flings its child both ways and reports its scrolls like
 * LeftNumberSynchScrollView.
 */
public class TrendScrollViewWidget extends FrameLayout {
    private final OverScroller scroller;
    private TrendScrollListener listener;
    private VelocityTracker tracker;
    private float lastX;
    private float lastY;

    public TrendScrollViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
    }

    public void setScrollViewListener(TrendScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        // The child is measured with no limit on either axis, so it takes its full size even when
        // that is larger than this view.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unspecified, unspecified);
    }

    private int getMaxX() {
        // The scroll range is the child's overflow, for example a 1200px child in a 400px view
        // gives 800; a smaller child gives 0.
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getMeasuredWidth() - getWidth());
    }

    private int getMaxY() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getMeasuredHeight() - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        // Drags and flings both pass through here, so the scroll never goes past 0 or the child's
        // far edge.
        super.scrollTo(Math.max(0, Math.min(x, getMaxX())), Math.max(0, Math.min(y, getMaxY())));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling still running.
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is the distance since the last event; a finger moving left gives a
                // positive x and scrolls the content right.
                scrollBy((int) (lastX - ev.getX()), (int) (lastY - ev.getY()));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second. It is negated below because the content scrolls
                // the opposite way to the finger.
                tracker.computeCurrentVelocity(1000);
                scroller.fling(getScrollX(), getScrollY(), -(int) tracker.getXVelocity(), -(int) tracker.getYVelocity(),
                        0, getMaxX(), 0, getMaxY());
                tracker.recycle();
                tracker = null;
                // Starts computeScroll, which keeps stepping the fling.
                postInvalidateOnAnimation();
                break;
        }
        // Updated after every event, down included, so the first move measures from where the
        // finger went down.
        lastX = ev.getX();
        lastY = ev.getY();
        return true;
    }

    @Override
    public void computeScroll() {
        // True while a fling runs; each frame applies its position and asks for the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each axis is reported on its own, and only when it changed.
        if (listener != null && l != oldl) {
            listener.onScrollX(l);
        }
        if (listener != null && t != oldt) {
            listener.onScrollY(t);
        }
    }
}
