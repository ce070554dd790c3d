package cn.pririrex.www.functions.liveroom.bet;

import app.api.ApiManager;

import cn.pririrex.www.entities.LiveBetInfo;

import retrofit2.Call;

/**
 * Same screen as LiveBetFragment, loaded through getBetsDigitByDate. type and matchId again default
 * to empty strings.
 */
public class LiveBetLotteryFragment extends LiveBetFragment {

    @Override
    public Call<LiveBetInfo> createRefreshCall() {
        String type = "";
        String matchId = "";
        if (getArguments() != null) {
            type = getArguments().getString("type", "");
            matchId = getArguments().getString("matchId", "");
        }
        return ApiManager
                .getInstance()
                .getGrounderService()
                .getBetsDigitByDate(type, matchId);
    }

}
