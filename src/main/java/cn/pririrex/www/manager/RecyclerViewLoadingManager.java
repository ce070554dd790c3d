package cn.pririrex.www.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.api.ApiManager;

import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fills an UltimateRecyclerView from a JSON list at the callback's URL: its empty view shows the
 * loading spinner, then the callback's adapter takes its place, or the empty or error text (a tap
 * on it reloads). Each answer is kept in the preferences under the callback's getMatchType(). With
 * paging, reaching the end asks for the next page (URL parameter page) while the adapter wants
 * more.
 */
public class RecyclerViewLoadingManager {

    public enum RequestType {
        GET
    }

    public interface LoadingCallback<T> {
        String getRequestUrl();

        /**
         * page is 0 for the first page. Returning null means no rows (or no more pages).
         */
        T parseList(String text, int page);

        /**
         * Returns null when there is nothing to show.
         */
        RecyclerView.Adapter createAdapter(T data);

        /**
         * The preferences key under which the last answer is kept.
         */
        String getMatchType();

        boolean isPagingEnabled();

        /**
         * Null shows the default text.
         */
        String getEmptyText(String message);

        /**
         * errorCode is the HTTP status, or -1 when no answer came; position is the page. Null shows
         * the default text.
         */
        String getErrorText(int errorCode, int position);

        void reloadData();

        /**
         * True lets a pull on the list call reloadData.
         */
        boolean isAutoRefresh();
    }

    /**
     * An adapter that takes new data in place, so a refresh keeps the list where it is.
     */
    public interface LoadingAdapter {
        boolean isLoadMoreEnabled();

        void updateData(Object data);
    }

    private final LoadingCallback callback;
    private final UltimateRecyclerView recyclerView;
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RequestType requestType = RequestType.GET;
    private RecyclerView.Adapter adapter;
    private int page;
    private boolean loading;

    public RecyclerViewLoadingManager(final LoadingCallback callback, UltimateRecyclerView recyclerView, Activity activity) {
        this.callback = callback;
        this.recyclerView = recyclerView;
        this.activity = activity;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setEmptyView(R.layout.view_loading_status);
        recyclerView.getEmptyView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading) {
                    callback.reloadData();
                }
            }
        });
        if (callback.isAutoRefresh()) {
            recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    callback.reloadData();
                }
            });
        }
        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                request(page + 1);
            }
        });
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    public void load(RequestType requestType) {
        setRequestType(requestType);
        showLoading();
    }

    /**
     * Shows the loading view in place of the list and loads the first page.
     */
    public void showLoading() {
        setAdapter(null);
        showStatus(null);
        request(0);
    }

    public void refresh(RequestType requestType) {
        setRequestType(requestType);
        refresh();
    }

    /**
     * Loads the first page again, keeping the list on screen meanwhile.
     */
    public void refresh() {
        request(0);
    }

    private void request(final int page) {
        loading = true;
        String url = callback.getRequestUrl();
        if (page > 0) {
            url += (url.contains("?") ? "&" : "?") + "page=" + page;
        }
        Request request = new Request.Builder().url(url).method(requestType.name(), null).build();
        ApiManager.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(page, -1, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                deliver(page, response.code(), response.isSuccessful() ? response.body().string() : null);
                response.close();
            }
        });
    }

    private void deliver(final int page, final int code, final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    onLoaded(page, code, text);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void onLoaded(int page, int code, String text) {
        loading = false;
        recyclerView.setRefreshing(false);
        if (text == null) {
            // Rows already shown stay.
            if (adapter == null) {
                String error = callback.getErrorText(code, page);
                showStatus(error != null ? error : activity.getString(R.string.load_failed));
            }
            return;
        }
        PrefsUtils.putString(activity, callback.getMatchType(), text);
        Object data = callback.parseList(text, page);
        if (data != null && adapter instanceof LoadingAdapter) {
            // A refresh, or a next page, of a list that takes new data in place.
            this.page = page;
            ((LoadingAdapter) adapter).updateData(data);
            adapter.notifyDataSetChanged();
        } else if (page == 0) {
            this.page = 0;
            setAdapter(callback.createAdapter(data));
            if (adapter == null) {
                String empty = callback.getEmptyText(text);
                showStatus(empty != null ? empty : activity.getString(R.string.load_empty));
            }
        } else {
            recyclerView.disableLoadmore();
            return;
        }
        if (callback.isPagingEnabled() && adapter instanceof LoadingAdapter && ((LoadingAdapter) adapter).isLoadMoreEnabled()) {
            recyclerView.enableLoadmore();
        } else {
            recyclerView.disableLoadmore();
        }
    }

    private void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }

    /**
     * The loading spinner when text is null, else the text, which reloads on a tap.
     */
    private void showStatus(String text) {
        View view = recyclerView.getEmptyView();
        view.findViewById(R.id.loadingProgress).setVisibility(text == null ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.loadingText)).setText(text == null ? activity.getString(R.string.loading) : text);
        recyclerView.showEmptyView();
    }
}
