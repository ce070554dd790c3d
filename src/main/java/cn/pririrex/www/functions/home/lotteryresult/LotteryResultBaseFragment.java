/*
 * Fetches the results lobby over OkHttp and fills fixed result rows with it, for subclasses that
 * choose the layout and which JSON key goes to which row. initView adds one row per tab and extra
 * index, then posts a first load. refreshResults starts the request off the main thread, and
 * deliver hands the body back through a main-looper handler. handleData then binds tab rows first
 * and extra rows after them. Subclasses supply the layout and four parallel arrays, where each key
 * array is read alongside its index array.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.api.ApiManager;

import cn.pririrex.www.activities.HighFrequencyListActivity;
import cn.pririrex.www.entities.LotteryResultItem;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.RedBallView;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * A tab of the results lobby: the lobby's latest results (lottery/hall4, one JSON object keyed by
 * game), each tab key's result in the row at its tab index of R.id.resultList, refreshed by a pull.
 */
public abstract class LotteryResultBaseFragment extends BaseFragment {
    /**
     * OkHttp calls back on its own threads, so the body is posted through this main-looper handler
     * before any view is touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout must be set before setupViews, because setupViews looks up R.id.resultList in
        // it.
        setContentLayout(getLayoutId());
        setupViews(savedInstanceState);
        // Posted to the content view so the first load task runs after the rows exist and the view
        // is attached.
        getContentView().post(LotteryResultRefreshTask.create(this, false));
    }

    /**
     * Adds a result row for each tab and extra index to the layout's R.id.resultList, if it has one.
     */
    protected void setupViews(Bundle savedInstanceState) {
        ViewGroup list = (ViewGroup) findView(R.id.resultList);
        // The list null check sits in the loop condition, so a layout without resultList adds
        // nothing. The row count is the sum of both index arrays: for example 3 tab and 2 extra
        // indices give 5 rows.
        for (int i = 0; list != null && i < getTabIndices().length + getExtraIndices().length; i++) {
            list.addView(inflater.inflate(R.layout.item_lobby_numbers_result, list, false));
        }
    }

    @Override
    public void onRefresh() {
        // A pull has already turned the spinner on, so true skips turning it on again.
        refreshResults(true);
    }

    /**
     * Loads the lobby; refresh tells a pull (its spinner already turning) from a load by the app.
     */
    public void refreshResults(boolean refresh) {
        // For a load not started by a pull, the spinner is turned on by hand, when this layout has
        // one.
        if (!refresh && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        Request request = new Request.Builder().url(ServerUrls.DC + "/api/lottery/hall4").build();
        ApiManager.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx answer is delivered as null, just like a network failure. The body is
                // read before close, since the response must stay open until string() has consumed
                // it.
                deliver(response.isSuccessful() ? response.body().string() : null);
                response.close();
            }
        });
    }

    private void deliver(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached while the request ran, so results arriving
                // after that are dropped.
                if (!isAdded() || getContentView() == null) {
                    return;
                }
                try {
                    // A null or malformed body makes the JSONObject constructor throw. The catch
                    // then stops the spinner and shows the load-failed toast, so failures and bad
                    // data end the same way.
                    handleData(new JSONObject(text));
                } catch (Exception e) {
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtils.show(getAppContext(), getString(R.string.load_failed));
                }
            }
        });
    }

    /**
     * Shows each key's result in its row; a row whose key has none is hidden.
     */
    public void handleData(JSONObject jObj) {
        // Tab rows start at child 0. Extra rows are offset by the tab count, so with 3 tab indices
        // an extra index of 0 maps to child 3.
        bindRows(0, getTabIndices(), getTabKeys(), jObj);
        bindRows(getTabIndices().length, getExtraIndices(), getExtraKeys(), jObj);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Loops over keys, pairing keys[i] with indices[i], so indices needs at least as many entries
     * as keys. Each row is shown only when jObj holds an object under its key; otherwise it is
     * hidden.
     */
    private void bindRows(int offset, int[] indices, String[] keys, JSONObject jObj) {
        ViewGroup list = (ViewGroup) findView(R.id.resultList);
        for (int i = 0; i < keys.length; i++) {
            View row = list.getChildAt(offset + indices[i]);
            JSONObject result = jObj.optJSONObject(keys[i]);
            row.setVisibility(result == null ? View.GONE : View.VISIBLE);
            if (result != null) {
                // The row's JSON object is turned back into a string so Gson can map it onto
                // LotteryResultItem.
                bindRow(row, new Gson().fromJson(result.toString(), LotteryResultItem.class));
            }
        }
    }

    private void bindRow(View row, final LotteryResultItem item) {
        AQuery query = new AQuery(row);
        query.id(R.id.tvGamesName).text(item.getName());
        // The issue is shown with the cycle string appended to it.
        query.id(R.id.tvIssue).text(item.getIssue() + getString(R.string.cycle));
        query.id(R.id.tvCycle).text(item.getCycle());
        ((RedBallView) query.id(R.id.rvRedballView).getView()).setNumbers(Arrays.asList(item.getNumbers()), item.getGame(), true);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the game's list with the game, its name and the first ten characters of
                // the result time, so the time must be at least ten characters long.
                startActivity(new Intent(getAppContext(), HighFrequencyListActivity.class).putExtra("game", item.getGame())
                        .putExtra("real_name", item.getName()).putExtra("date", item.getTime().substring(0, 10)));
            }
        });
    }

    protected abstract int getLayoutId();

    protected abstract int[] getTabIndices();

    protected abstract String[] getTabKeys();

    protected abstract int[] getExtraIndices();

    protected abstract String[] getExtraKeys();
}
