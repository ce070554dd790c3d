package cn.pririrex.www.views.trendviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The issue column's vertical scroller; reports its scrolls. Following another part's scroll
 * reports the same position again, which the others already hold, so it goes no further.
 */
public class LeftNumberSynchScrollView extends ScrollView {
    private TrendScrollListener listener;

    public LeftNumberSynchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(TrendScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && t != oldt) {
            listener.onScrollY(t);
        }
    }
}
