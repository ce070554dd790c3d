/*
 * Builds one tab per adapter page, each either inflated from a given layout or a plain TextView,
 * and titled by the page title. A tab click sets the pager's page, and a page change listener
 * calls select, which marks the matching tab and scrolls it to the centre. setTabView must come
 * before setViewPager, and the pager needs an adapter by then.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs, one per page of a ViewPager, titled by the pager's page titles; a tab tap turns to its
 * page, and the current page's tab is selected (its text enlarged unless shut down) and scrolled into view.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout tabStrip;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean shutDownLarge;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the scroller's width when the tabs fit, so the weighted tabs
        // share it.
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        // A HorizontalScrollView takes one child, so the tabs go into this strip.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Each tab is inflated from layoutResId, its title in the TextView textViewId. */
    public void setTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setShutDownLarge(boolean shutDownLarge) {
        this.shutDownLarge = shutDownLarge;
    }

    public LinearLayout getTabStrip() {
        return tabStrip;
    }

    public void setViewPager(final ViewPager viewPager) {
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A layout id of 0 means no tab layout was set, so each tab is a bare TextView.
            View tab = tabViewLayoutId != 0 ? LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false)
                    : new TextView(getContext());
            ((TextView) (tabViewLayoutId != 0 ? tab.findViewById(tabViewTextViewId) : tab)).setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // Zero width with weight 1 splits the strip evenly among the tabs.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the pager's current page at once, without waiting for a page change.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            // The selected tab is drawn 15% larger unless setShutDownLarge(true) was called.
            float scale = i == position && !shutDownLarge ? 1.15f : 1f;
            tab.setScaleX(scale);
            tab.setScaleY(scale);
        }
        // null when position has no tab, for example when the adapter has no pages.
        View current = tabStrip.getChildAt(position);
        if (current != null) {
            // Centres the tab: left 500, width 100 in a 400px view scrolls to 350; the scroller
            // clamps targets outside its range.
            smoothScrollTo(current.getLeft() - (getWidth() - current.getWidth()) / 2, 0);
        }
    }
}
