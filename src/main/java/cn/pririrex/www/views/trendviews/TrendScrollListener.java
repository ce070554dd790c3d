package cn.pririrex.www.views.trendviews;

/**
 * Told of a trend chart part's scroll, so that the other parts follow.
 */
public interface TrendScrollListener {
    void onScrollX(int scrollX);

    void onScrollY(int scrollY);
}
