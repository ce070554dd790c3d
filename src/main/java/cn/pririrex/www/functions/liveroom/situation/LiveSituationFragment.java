/*
 * Shows the live situation list for one match. Arguments supply matchId and type, and a single
 * refresh call loads replay items. For football, a second request adds match detail items before
 * the adapter is filled. Paging is off (no load-more call, isLastPage true) and auto refresh is
 * disabled, so the content comes only from the refresh call.
 */
package cn.pririrex.www.functions.liveroom.situation;

import app.api.ApiManager;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.entities.home.LiveReplayModel;
import cn.pririrex.www.entities.home.MatchLiveDetail;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.utils.ResponseCallback;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LiveSituationFragment extends SwipeRefreshFragment {

    /**
     * Both fields default to empty strings, so the API calls get "" rather than null when
     * arguments or keys are missing.
     */
    private String matchId = "";
    private String type = "";

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createSituationAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            matchId = getArguments().getString("matchId", "");
            type = getArguments().getString("type", "");
        }
    }

    public LiveSituationFragmentAdapter createSituationAdapter() {
        return new LiveSituationFragmentAdapter(null);
    }

    @Override
    public Call<LiveReplayModel> createRefreshCall() {
        // Uses type and matchId read in onCreate, so it must run after onCreate.
        return ApiManager.getInstance().getLiveService().getSituationV2(type, matchId);
    }

    @Override
    public Call<LiveReplayModel> createLoadMoreCall() {
        // Returns no load-more request; isLastPage returning true keeps paging off.
        return null;
    }

    @Override
    public void onDataLoaded(Response rsp, boolean isAutoRefresh) {
        // For football the list is replaced through setNewData in the callbacks below; for other
        // types the replay items are appended with addData.
        final LiveReplayModel replayModel = (LiveReplayModel) rsp.body();
        if ("football".equalsIgnoreCase(type)) {
            // football matches append the match detail items after the replay items
            ApiManager.getInstance().getLiveService().getLiveSituation(type, matchId).enqueue(new ResponseCallback<MatchLiveDetail>() {
                @Override
                protected void onError(Response<MatchLiveDetail> response) {
                    // An error response here, like onFailure below, falls back to showing only the
                    // replay items.
                    super.onError(response);
                    ((LiveSituationFragmentAdapter) adapter).setNewData(replayModel.getItemList());
                }

                @Override
                protected void onSuccess(Response<MatchLiveDetail> response) {
                    super.onSuccess(response);
                    // Replay items come first, then detail items; a null or empty detail list
                    // leaves just the replay items.
                    List data = new ArrayList();
                    List<MultiItemEntity> situation = response.body().getItemList();
                    data.addAll(replayModel.getItemList());
                    if (situation != null && situation.size() > 0) {
                        data.addAll(situation);
                    }
                    ((LiveSituationFragmentAdapter) adapter).setNewData(data);
                }

                @Override
                public void onFailure(Call<MatchLiveDetail> call, Throwable t) {
                    super.onFailure(call, t);
                    ((LiveSituationFragmentAdapter) adapter).setNewData(replayModel.getItemList());
                }
            });
        } else {
            ((LiveSituationFragmentAdapter) adapter).addData(replayModel.getItemList());
        }
    }

    @Override
    public boolean checkResponse(Response rsp) {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected boolean isLastPage() {
        return true;
    }

    @Override
    protected boolean shouldAutoRefresh() {
        return false;
    }
}
