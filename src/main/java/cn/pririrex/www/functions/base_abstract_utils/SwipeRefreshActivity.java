/*
 * Hosts a swipe-to-refresh list whose pages come from Retrofit calls that subclasses supply. A
 * refresh (a swipe, startRefresh, or the automatic one in onCreate) enqueues createRequest, and a
 * load-more enqueues createMoreRequest. Both go to one shared callback, and the isRefresh flag
 * tells it which kind of request is in flight. On success, handleResponse resets the swipe and
 * load-more state, clears the list on a refresh and passes the body to the subclass's onResponse;
 * on failure, load-more is marked failed and a tap-to-retry hint appears. Swipe refresh and
 * load-more are each switched off while the other runs, and updateRefreshState switches them back
 * on.
 */
package cn.pririrex.www.functions.base_abstract_utils;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.manager.ListLoadMoreView;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public abstract class SwipeRefreshActivity<T, K extends BaseMultiItemQuickAdapter> extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected K adapter;
    protected ProgressDialog progressDialog;
    /**
     * True while the pending request is a refresh and false while it is a load-more;
     * handleResponse, updateRefreshState and the callback's exception handling all branch on it.
     */
    protected boolean isRefresh = true;
    /**
     * Set only by disableRefresh; once true, updateRefreshState no longer re-enables the swipe
     * gesture.
     */
    protected boolean refreshDisabled = false;
    protected TextView emptyHintView;


    /**
     * Subclasses return false to skip the refresh that onCreate starts; the list then stays empty
     * until startRefresh or a swipe runs.
     */
    protected boolean shouldAutoRefresh() {
        return true;
    }

    protected int getLayoutId() {
        return R.layout.swipe_refresh_layout_recyclerview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initSwipeRefresh finds recyclerView, initAdapter binds the adapter to it,
        // and both need the content view set first.
        setContentView(getLayoutId());
        initSwipeRefresh();
        initAdapter();
        if (shouldAutoRefresh()) {
            // Posted so the refresh runs once the view is attached; the spinner is turned on by
            // hand here because startRefresh itself never shows it.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.measure(0, 0);
                    swipeRefreshLayout.setRefreshing(true);
                    startRefresh();
                }
            });
        }
    }

    protected void initSwipeRefresh() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A swipe does what startRefresh does except set the loading hint, since the layout
        // already shows its own spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setEnableLoadMore(false);
                isRefresh = true;
                createRequest().enqueue(callback);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(createLayoutManager());
    }

    protected void initAdapter() {
        adapter = createAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new ListLoadMoreView());
        adapter.setEmptyView(R.layout.swipe_refresh_fragment_empty_view);
        // emptyHintView is the text that startRefresh, handleResponse and showLoadFailed update
        // inside the adapter's empty view.
        emptyHintView = (TextView) adapter.getEmptyView().findViewById(R.id.EmptyHint);
    }

    public void startRefresh() {
        // Load-more is turned off so it cannot start during the refresh; updateRefreshState turns
        // it back on when the response or failure arrives.
        adapter.setEnableLoadMore(false);
        isRefresh = true;
        emptyHintView.setText(getString(R.string.loading));
        createRequest().enqueue(callback);
    }

    public abstract void onResponse(Response<T> response, boolean isRefresh);

    public abstract boolean isSuccess(Response<T> response);

    public abstract Call<T> createRequest();

    public abstract Call<T> createMoreRequest();

    public abstract RecyclerView.LayoutManager createLayoutManager();

    public abstract K createAdapter();

    public void addDivider(int height) {
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getApplicationContext())
                .color(getResources().getColor(R.color.newDivider6))
                .size(height)
                .build());
    }

    @Override
    public void onLoadMoreRequested() {
        // The swipe gesture stays off until the load-more answers, so a refresh cannot overlap it.
        swipeRefreshLayout.setEnabled(false);
        if (createMoreRequest() != null) {
            createMoreRequest().enqueue(callback);
            isRefresh = false;
        } else {
            // With no further request, load-more ends at once with the subclass's isEndOfData
            // value, and the swipe state is restored.
            adapter.loadMoreEnd(isEndOfData());
            updateRefreshState();
        }
    }

    /**
     * Shared by refresh and load-more requests; every outcome dismisses the optional dialog set
     * through setProgressDialog and restores the swipe state.
     */
    private ResponseCallback<T> callback = new ResponseCallback<T>() {
        @Override
        public void onFailure(Call<T> call, Throwable t) {
            super.onFailure(call, t);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            adapter.loadMoreFail();
            updateRefreshState();
            showLoadFailed();

        }

        @Override
        protected void onError(Response<T> response) {
            super.onError(response);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            adapter.loadMoreFail();
            updateRefreshState();
            showLoadFailed();
        }

        @Override
        protected void onSuccess(Response<T> data) {
            super.onSuccess(data);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Exceptions from handleResponse, including those from subclass onResponse, are
            // logged, and a load-more is marked failed. The refresh state has already been reset
            // at its first line.
            try {
                handleResponse(data);
            } catch (Exception e) {
                e.printStackTrace();
                if (!isRefresh) {
                    adapter.loadMoreFail();
                }
            }
        }
    };

    /**
     * Runs only from onSuccess. On a refresh, the old rows are dropped unless isEmptyDataAllowed,
     * so onResponse fills an empty list, and a successful response attaches the load-more listener
     * again, which undoes resetAdapter. After onResponse, a successful load-more is marked
     * complete, and any unsuccessful response ends load-more.
     */
    private void handleResponse(Response<T> response) throws Exception {
        updateRefreshState();
        if (isRefresh) {
            if (!isEmptyDataAllowed()) {
                adapter.setNewData(new ArrayList());
            }
            // One second later the hint changes from loading to empty, so a list that is still
            // empty then reads as empty rather than loading.
            emptyHintView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    emptyHintView.setText(getString(R.string.load_empty));
                }
            }, 1000);
            if (isSuccess(response)) {
                adapter.setOnLoadMoreListener(this, recyclerView);
            }
        }
        onResponse(response, isRefresh);
        if (isSuccess(response)) {
            if (!isRefresh) {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreEnd(isEndOfData());
        }
    }

    protected boolean isEndOfData() {
        return false;
    }

    /**
     * Stops the spinner, re-enables swipe unless disableRefresh was called, and re-enables
     * load-more only after a refresh; after a load-more, the adapter's state is left to
     * loadMoreComplete, loadMoreFail or loadMoreEnd.
     */
    private void updateRefreshState() {
        if (!refreshDisabled) {
            swipeRefreshLayout.setEnabled(true);
        }
        swipeRefreshLayout.setRefreshing(false);
        if (isRefresh) {
            adapter.setEnableLoadMore(true);
        }
    }


    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public void showLoadFailed() {
        emptyHintView.setText(getString(R.string.load_failed));
        // The listener stays on the hint, so any later tap on it starts another refresh.
        emptyHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startRefresh();
            }
        });
    }

    /**
     * Return true to keep the current rows during a refresh; onResponse then decides what replaces
     * them.
     */
    protected boolean isEmptyDataAllowed() {
        return false;
    }

    /**
     * Removes the swipe listener as well as disabling the gesture, and the flag stops
     * updateRefreshState from turning it back on.
     */
    protected void disableRefresh() {
        refreshDisabled = true;
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(null);
    }

    /**
     * Load-more stays detached until a successful refresh, whose handleResponse attaches the
     * listener again.
     */
    protected void resetAdapter() {
        adapter.setEnableLoadMore(false);
        adapter.setOnLoadMoreListener(null, recyclerView);
    }
}
