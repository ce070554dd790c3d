/*
 * Lists one game's draw results for one day. onCreate fills the toolbar and date, builds a
 * BaseQuickAdapter whose convert fills each row from a LotteryResultItem, and then requests
 * getLotteryByDateV2 for the game and date. While the request runs, the empty view shows the
 * loading text. The callback then either switches that text through showEmpty or hands the
 * returned list to the adapter. Subclasses change only the row layout (getItemLayoutId) and how
 * the numbers are drawn (bindNumbers); both are called by the adapter built here.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.api.ApiManager;

import cn.pririrex.www.entities.LotteryDateInfo;
import cn.pririrex.www.entities.LotteryResultItem;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.views.RedBallView;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One game's draws on one day: extras game, real_name (the title) and date ("yyyy-MM-dd").
 */
public class HighFrequencyListActivity extends BaseActivity {
    /**
     * Created in onCreate and read later by the network callback and showEmpty, so it must exist
     * before the request is sent.
     */
    protected BaseQuickAdapter<LotteryResultItem, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_frequency_list);
        String date = getIntent().getStringExtra("date");
        setupToolbar(getIntent().getStringExtra("real_name"), null, 0, true, R.id.root);
        aq.id(R.id.date).text(date);
        // getItemLayoutId is read once, here, so an override takes effect for every row.
        adapter = new BaseQuickAdapter<LotteryResultItem, BaseViewHolder>(getItemLayoutId(), new ArrayList<LotteryResultItem>()) {
            @Override
            protected void convert(BaseViewHolder holder, LotteryResultItem item) {
                holder.setText(R.id.tvGamesName, item.getName());
                // The issue text is followed by the R.string.cycle suffix.
                holder.setText(R.id.tvIssue, item.getIssue() + getString(R.string.cycle));
                holder.setText(R.id.tvCycle, item.getTime());
                bindNumbers(holder, item);
            }
        };
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(recyclerView);
        // The hint is looked up inside the empty view, so the empty view must be set before the
        // next line.
        adapter.setEmptyView(R.layout.swipe_refresh_fragment_empty_view);
        aq.id(adapter.getEmptyView().findViewById(R.id.EmptyHint)).text(R.string.loading);
        ApiManager.getInstance().getDataService().getLotteryByDateV2(getIntent().getStringExtra("game"), date)
                .enqueue(new ResponseCallback<LotteryDateInfo>() {
                    @Override
                    public void onFailure(Call<LotteryDateInfo> call, Throwable t) {
                        showEmpty(R.string.load_failed);
                    }

                    @Override
                    protected void onError(Response<LotteryDateInfo> response) {
                        showEmpty(R.string.load_failed);
                    }

                    @Override
                    protected void onSuccess(Response<LotteryDateInfo> response) {
                        // The text is set first so it is ready if the list stays empty; once the
                        // adapter holds rows, the empty view is not shown.
                        showEmpty(R.string.load_empty);
                        // A null list leaves the adapter's initial empty list and the "empty" hint
                        // in place.
                        if (response.body().getList() != null) {
                            adapter.setNewData(response.body().getList());
                        }
                    }
                });
    }

    private void showEmpty(int text) {
        // The answer can arrive after the screen is closing; the hint is then left alone.
        if (!isFinishing()) {
            aq.id(adapter.getEmptyView().findViewById(R.id.EmptyHint)).text(text);
        }
    }

    protected int getItemLayoutId() {
        return R.layout.item_lobby_numbers_result;
    }

    /**
     * Default row binding: all of the draw's numbers go to the RedBallView for the item's game.
     */
    protected void bindNumbers(BaseViewHolder holder, LotteryResultItem item) {
        ((RedBallView) holder.getView(R.id.rvRedballView)).setNumbers(Arrays.asList(item.getNumbers()), item.getGame(), true);
    }
}
