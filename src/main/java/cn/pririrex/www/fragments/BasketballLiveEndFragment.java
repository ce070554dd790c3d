/*
 * Reuses the live basketball screen and its request URL but keeps only match states -4, -3 and -1,
 * in reverse server order. Overriding parseLiveInfos is enough for the inherited parse path, and
 * unlike the parent it posts no event and leaves the floating button alone. A LiveRefreshEvent
 * posted by the live list, or a call to reloadData, shows the loading view, and a
 * LeagueFilterEvent opens the filter.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.entities.BasketballLiveInfo;
import cn.pririrex.www.model.LeagueFilterEvent;
import cn.pririrex.www.model.LiveRefreshEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BasketballLiveEndFragment extends BasketBallLiveFragment{
    @Override
    public Object parseList(String text, int index) {
        return parseLiveInfos(text, index);
    }

    @Override
    public List<BasketballLiveInfo> parseLiveInfos(String text, int index) {
        List<BasketballLiveInfo> result = new Gson().fromJson(text, new TypeToken<List<BasketballLiveInfo>>() {}.getType());
        if (result == null) result = new ArrayList<>();
        List<BasketballLiveInfo> live = new ArrayList<>();
        for (BasketballLiveInfo match : result) {
            // Same league rule as the parent: when a filter map exists, only leagues mapped to
            // TRUE survive.
            if (leagueFilters != null && !Boolean.TRUE.equals(leagueFilters.get(match.getLeague()))) continue;
            // There is no default branch, so every state other than -4, -3 and -1 is dropped.
            switch (match.getMatchState()) {
                case -4:
                case -3:
                case -1:
                    live.add(match);
                    break;
            }
        }
        if (live.size() <= 0) {
            live = null;
        } else {
            // Reverses the server order, so [a, b, c] becomes [c, b, a].
            Collections.reverse(live);
        }
        return live;
    }

    public void onEventMainThread(LiveRefreshEvent event){
        // Each refresh of the live list puts this list into its loading state as well.
        loadingManager.showLoading();
    }

    public void onEventMainThread(LeagueFilterEvent event) {
        openFilter();
    }

    @Override
    public void reloadData() {
        loadingManager.showLoading();
    }
}
