package cn.pririrex.www.views;

import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when a downward scroll reaches the end of the list.
 */
public abstract class OnRecyclerLoadMoreListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
