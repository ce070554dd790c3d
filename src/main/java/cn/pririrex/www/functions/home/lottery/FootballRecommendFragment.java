/*
 * Football version of the shared competition list. The base class also tests for this exact class
 * to choose the "football" category, set isSoccer for the filter screen and pass defaultLive 0.
 */
package cn.pririrex.www.functions.home.lottery;

import app.api.ApiManager;

import cn.pririrex.www.entities.home.MatchScheduleModel;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;

import retrofit2.Call;

public class FootballRecommendFragment extends MainCompetitionLotteryFragment<SoccerRecommendInfo> {


    @Override
    protected String getStorageKey() {
        // This is the preference key that saveLeagues writes and openFilter reads for football
        // league names.
        return "soccer_recommend2";
    }

    @Override
    protected String getFilterTag() {
        return "FootballRecommendFragment";
    }

    @Override
    public Call<MatchScheduleModel<SoccerRecommendInfo>> createRefreshCall() {
        return ApiManager.getInstance().getHomeService().getFootballRecommend();
    }
}
