/*
 * A variant of the basketball schedule screen that drops states -5, -2 and 0 and keeps every other
 * state. parseRecommendInfos puts -4 and -3 after the rest and then reverses the combined list, so
 * those two states end up first. Unlike its parent it posts no IndexHolder, and it opens the
 * filter on a LeagueFilterEvent.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;
import cn.pririrex.www.model.LeagueFilterEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class BasketballRecommendStartFragment extends BasketballRecommendFragment {
    @Override
    public Object parseList(String text, int index) {
        return parseRecommendInfos(text, index);
    }

    @Override
    public List<BasketballRecommendInfo> parseRecommendInfos(String result, int index) {
        List<BasketballRecommendInfo> matches = new Gson().fromJson(result, new TypeToken<List<BasketballRecommendInfo>>() {
        }.getType());
        if (matches == null) matches = new ArrayList<>();
        List<BasketballRecommendInfo> live = new ArrayList<>();
        List<BasketballRecommendInfo> delay = new ArrayList<>();
        for (BasketballRecommendInfo match : matches) {
            if (leagueFilters != null && !Boolean.TRUE.equals(leagueFilters.get(match.getLeague()))) continue;
            // -1, 1 to 4, 50 and any unlisted state go to the main list; for example, [1, -3, -1,
            // 0] splits into [1, -1] and [-3], is joined to [1, -1, -3] and is then reversed to
            // [-3, -1, 1].
            switch (match.getMatchState()) {
                case -5:
                case -2:
                case 0:
                    break;
                case -4:
                case -3:
                    delay.add(match);
                    break;
                case -1:
                case 1:
                case 2:
                case 3:
                case 4:
                case 50:
                default:
                    live.add(match);
                    break;
            }
        }
        live.addAll(delay);
        // An empty result becomes null, so no adapter is built.
        if (live.size() <= 0) {
            live = null;
        } else {
            Collections.reverse(live);
        }
        return live;
    }

    public void onEventMainThread(LeagueFilterEvent event) {
        openFilter();
    }
}
