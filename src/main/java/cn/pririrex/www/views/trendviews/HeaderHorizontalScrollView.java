/*
 * Passes each change in horizontal scroll to the listener as the new x offset, so the other chart
 * parts can follow.
 */
package cn.pririrex.www.views.trendviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The number header's horizontal scroller; reports its scrolls like LeftNumberSynchScrollView.
 */
public class HeaderHorizontalScrollView extends HorizontalScrollView {
    private TrendScrollListener listener;

    public HeaderHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(TrendScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Vertical changes are ignored. A scroll to the same x sends nothing, which stops
        // followers from echoing back.
        if (listener != null && l != oldl) {
            listener.onScrollX(l);
        }
    }
}
