/*
 * Basketball version of the shared competition list. It supplies the preference key for stored
 * league names and the tag that matches filter results to this fragment. It also makes the request
 * that loads basketball recommendations.
 */
package cn.pririrex.www.functions.home.lottery;

import app.api.ApiManager;

import cn.pririrex.www.entities.home.MatchScheduleModel;
import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;

import retrofit2.Call;

public class BasketballRecommendFragment extends MainCompetitionLotteryFragment<BasketballRecommendInfo> {

    @Override
    protected String getStorageKey() {
        // The key differs from the football one, so each sport keeps its own saved league list in
        // preferences.
        return "basketball_recommend2";
    }

    @Override
    protected String getFilterTag() {
        return "BasketballRecommendFragment";
    }

    @Override
    public Call<MatchScheduleModel<BasketballRecommendInfo>> createRefreshCall() {
        return ApiManager.getInstance().getHomeService().getBasketballRecommend();
    }
}
