/*
 * Base for list screens that fill a BaseMultiItemQuickAdapter inside a SwipeRefreshLayout from
 * Retrofit calls supplied by the subclass. initData builds the views and adapter, then posts a
 * first refresh. Pull-to-refresh and the adapter's load more both enqueue their call on one shared
 * callback, and isRefresh tells that callback which kind of request it is answering. A success
 * goes through handleResponse to onDataLoaded and sets the footer state. A failure shows a
 * tap-to-retry hint in the empty view.
 */
package cn.pririrex.www.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.manager.ListLoadMoreView;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public abstract class SwipeRefreshFragment<T, K extends BaseMultiItemQuickAdapter> extends BaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener {
    protected K adapter;
    /**
     * Read by the shared callback when an answer arrives. True means the list is reset and load
     * more is re-enabled; false means a page is being appended.
     */
    protected boolean isRefresh = true;

    protected RecyclerView recyclerView;
    protected TextView emptyHint;
    /**
     * Every path dismisses any dialog set through setProgressDialog. The isAdded checks guard
     * getString, which needs the fragment to be attached to an activity.
     */
    private ResponseCallback<T> callback = new ResponseCallback<T>() {
        @Override
        public void onFailure(Call<T> call, Throwable t) {
            super.onFailure(call, t);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            adapter.loadMoreFail();
            finishRefreshing();
            if (isAdded()) {
                showLoadFailed(isRefresh);
            }
        }

        @Override
        protected void onError(Response<T> response) {
            super.onError(response);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            adapter.loadMoreFail();
            finishRefreshing();
            if (isAdded()) {
                showLoadFailed(isRefresh);
            }
        }

        @Override
        protected void onSuccess(Response<T> response) {
            super.onSuccess(response);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Exceptions from handleResponse, including those from the subclass's onDataLoaded,
            // are printed rather than propagated.
            try {
                handleResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    protected SwipeRefreshLayout swipeLayout;
    protected ProgressDialog progressDialog;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setContentLayout(getLayoutResId());
        initRefreshViews();
        initAdapter();
        if (shouldAutoRefresh()) {
            // Deferred until after the current layout work. It is skipped if the fragment was
            // detached in the meantime.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        refreshData();
                    }
                }
            });
        }
    }

    protected boolean shouldAutoRefresh() {
        return true;
    }

    protected int getLayoutResId() {
        return R.layout.swipe_refresh_layout_recyclerview;
    }

    protected void initRefreshViews() {
        swipeLayout = (SwipeRefreshLayout) findView(R.id.swipeLayout);
        swipeLayout.setEnabled(true);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(createLayoutManager());
    }

    /**
     * Must follow initRefreshViews, because it binds to recyclerView. It also reads emptyHint from
     * the newly set empty view.
     */
    protected void initAdapter() {
        adapter = createAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new ListLoadMoreView());
        adapter.setEmptyView(R.layout.swipe_refresh_fragment_empty_view);
        emptyHint = (TextView) adapter.getEmptyView().findViewById(R.id.EmptyHint);
    }

    public void refreshData() {
        swipeLayout.measure(0, 0);
        swipeLayout.setRefreshing(true);
        // Load more stays off until finishRefreshing turns it back on, so no page request overlaps
        // the refresh.
        adapter.setEnableLoadMore(false);
        isRefresh = true;
        emptyHint.setText(getString(R.string.loading));
        createRefreshCall().enqueue(callback);
    }

    public void addItemDivider(int height) {
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getResources().getColor(R.color.newDivider6))
                .size(height)
                .build());
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        swipeLayout.setEnabled(false);
        if (createLoadMoreCall() != null) {
            createLoadMoreCall().enqueue(callback);
            isRefresh = false;
        } else {
            adapter.loadMoreEnd(isLastPage());
            finishRefreshing();
        }
    }

    /**
     * finishRefreshing runs first, using this request's isRefresh value. On a refresh the rows are
     * cleared unless hasCachedData is true, and after 1000 ms the hint turns from the loading text
     * to the empty text, which is visible only if no rows arrived. checkResponse then picks the
     * footer state: false ends load more with isLastPage(); true after a page marks it complete;
     * true after a refresh leaves it enabled.
     */
    private void handleResponse(Response<T> response) throws Exception {
        finishRefreshing();
        if (isRefresh) {
            if (!hasCachedData()) {
                adapter.setNewData(new ArrayList());
            }
            emptyHint.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        emptyHint.setText(getString(R.string.load_empty));
                    }
                }
            }, 1000);
            if (checkResponse(response)) {
                adapter.setOnLoadMoreListener(this, recyclerView);
            }
        }
        onDataLoaded(response, isRefresh);

        if (!checkResponse(response)) {
            adapter.loadMoreEnd(isLastPage());
        } else if (!isRefresh) {
            adapter.loadMoreComplete();
        }
    }

    /**
     * Passed to loadMoreEnd. Subclasses override it to report that paging has reached its end.
     */
    protected boolean isLastPage() {
        return false;
    }

    /**
     * Runs on every outcome. It re-enables pull-to-refresh and stops the spinner.
     * setEnableLoadMore(true) runs only after a refresh, pairing with setEnableLoadMore(false) in
     * refreshData.
     */
    private void finishRefreshing() {
        swipeLayout.setEnabled(true);
        swipeLayout.setRefreshing(false);
        if (isRefresh) {
            adapter.setEnableLoadMore(true);
        }
    }

    /**
     * When true, a refresh keeps the current rows instead of emptying the list before
     * onDataLoaded.
     */
    protected boolean hasCachedData() {
        return false;
    }

    public abstract void onDataLoaded(Response<T> response, boolean isRefresh);

    public abstract boolean checkResponse(Response<T> response);

    public abstract K createAdapter();

    public abstract Call<T> createRefreshCall();

    public abstract Call<T> createLoadMoreCall();

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * Turns the hint into a tap target that starts a new refresh.
     */
    public void showLoadFailed(boolean isRefresh) {
        emptyHint.setText(getString(R.string.load_failed));
        emptyHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Dismissed so the dialog does not outlive this fragment's views.
        super.onDestroyView();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
