/*
 * Stand-in for ultimaterecyclerview (not served by any registry here): a FrameLayout holding a pull-to-refresh
 * RecyclerView (mRecyclerView), an empty view shown while the adapter has no rows, and a floating action view.
 * Scrolling to the last row asks the load-more listener for more while load-more is enabled.
 */
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.ui.VerticalSwipeRefreshLayout;

public class UltimateRecyclerView extends FrameLayout {
    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }

    public RecyclerView mRecyclerView;
    public VerticalSwipeRefreshLayout mSwipeRefreshLayout;
    private final FrameLayout emptyContainer;
    private final View floatingActionView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled;
    private boolean isLoadingMore;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            dataChanged();
        }
    };

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs and defStyle reach only FrameLayout, so this stub reads none of the styled attributes
     * that the real UltimateRecyclerView takes from its layout.
     */
    public UltimateRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSwipeRefreshLayout = new VerticalSwipeRefreshLayout(context);
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyContainer = new FrameLayout(context);
        emptyContainer.setVisibility(GONE);
        addView(emptyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int size = (int) (48 * getResources().getDisplayMetrics().density);
        TextView fab = new TextView(context);
        fab.setText("\u21bb");
        fab.setTextSize(22);
        fab.setTextColor(0xffffffff);
        fab.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0xcc3f7fe0);
        fab.setBackground(circle);
        fab.setVisibility(GONE);
        LayoutParams fabParams = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        fabParams.setMargins(size / 3, size / 3, size / 3, size / 3);
        addView(fab, fabParams);
        floatingActionView = fab;

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        // Only a LinearLayoutManager, or a GridLayoutManager since it extends that class, ever
        // leads to a load-more call here. A StaggeredGridLayoutManager never does, whereas the
        // real library also finds the last visible row of a staggered grid.
        if (!loadMoreEnabled || isLoadingMore || onLoadMoreListener == null || adapter == null
                || !(manager instanceof LinearLayoutManager)) {
            return;
        }
        int count = adapter.getItemCount();
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (count > 0 && last >= count - 1) {
            isLoadingMore = true;
            onLoadMoreListener.loadMore(count, last);
        }
    }

    private void dataChanged() {
        isLoadingMore = false;
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (emptyContainer.getChildCount() > 0) {
            emptyContainer.setVisibility(adapter != null && adapter.getItemCount() == 0 ? VISIBLE : GONE);
        }
    }

    /**
     * This takes any RecyclerView.Adapter, unlike the real library, whose setAdapter takes its own
     * UltimateViewAdapter.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = mRecyclerView.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        mRecyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        dataChanged();
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    // ---- empty view ----

    /** The view inflated from layoutResId shows instead of the list while the adapter has no rows. */
    public void setEmptyView(int layoutResId) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(layoutResId, emptyContainer, false));
    }

    public void setEmptyView(View emptyView) {
        emptyContainer.removeAllViews();
        emptyContainer.addView(emptyView);
        dataChanged();
    }

    public View getEmptyView() {
        return emptyContainer.getChildCount() > 0 ? emptyContainer.getChildAt(0) : null;
    }

    public void showEmptyView() {
        emptyContainer.setVisibility(VISIBLE);
    }

    // ---- refresh and load more ----

    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void enableLoadmore() {
        loadMoreEnabled = true;
        isLoadingMore = false;
    }

    public void disableLoadmore() {
        loadMoreEnabled = false;
        isLoadingMore = false;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    // ---- floating action view ----

    public View getCustomFloatingActionView() {
        return floatingActionView;
    }

    public void displayCustomFloatingActionView(boolean show) {
        floatingActionView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setFloatingButtonViewClickListener(View.OnClickListener listener) {
        floatingActionView.setOnClickListener(listener);
    }
}
