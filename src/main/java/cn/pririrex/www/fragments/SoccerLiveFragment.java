/*
 * Soccer live list: getRequestUrl gives the endpoint, parseList decodes the JSON array through
 * parseMatches, and createAdapter wraps the result. parseMatches applies the league filter and
 * keeps states 0 to 4 first, then states -14 and -11, and drops all others. A non-empty result
 * posts a LiveRefreshEvent and, 600 ms later, sets the floating action view's animation to repeat
 * zero times. Empty results become null, and createAdapter returns null for null or empty lists.
 */
package cn.pririrex.www.fragments;

import android.view.animation.Animation;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.adapters.SoccerLiveRecyclerViewAdapter;
import cn.pririrex.www.entities.SoccerLiveInfo;
import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.model.LiveRefreshEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SoccerLiveFragment extends MatchLiveFragment {

    @Override
    public RecyclerViewBaseAdapter createAdapter(Object object) {
        // Unchecked cast of whatever parseList returned, which is a list or null.
        return createAdapter((List<SoccerLiveInfo>) object);
    }

    @Override
    public Object parseList(String response, int type) {
        return parseMatches(response, type);
    }

    public RecyclerViewBaseAdapter createAdapter(List<SoccerLiveInfo> matches) {
        // A null or empty list gives no adapter.
        return matches == null || matches.isEmpty() ? null : new SoccerLiveRecyclerViewAdapter(matches);
    }

    @Override
    public String getRequestUrl() {
        return ArticleUrlConstants.BET_ODDS_MAIN + "now/football/";
    }

    public List<SoccerLiveInfo> parseMatches(String response, int type) {
        List<SoccerLiveInfo> matches = new Gson().fromJson(response, new TypeToken<List<SoccerLiveInfo>>() {
        }.getType());
        if (matches == null) {
            matches = new ArrayList<>();
        }
        List<SoccerLiveInfo> actualMatches = new ArrayList<>();

        List<SoccerLiveInfo> futureMatches = new ArrayList<>();
        for (SoccerLiveInfo match : matches) {
            // With a filter map present, only leagues mapped to TRUE pass; a null map keeps every
            // league.
            if (leagueFilters != null && !Boolean.TRUE.equals(leagueFilters.get(match.getLeague()))) {
                continue;
            }
            // States not listed in this switch are dropped.
            switch (match.getMatchState()) {
                case -14:
                case -11:
                    futureMatches.add(match);
                    break;
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    actualMatches.add(match);
                    break;
            }
        }
        // Listed states come first and the others follow; for example [F1(-11), L1(1), F2(-14),
        // L2(0)] becomes [L1, L2, F1, F2].
        actualMatches.addAll(futureMatches);
        if (actualMatches.size() <= 0) {
            actualMatches = null;
        } else {
            // Posted after every non-empty parse, which also reloads SoccerLiveEndFragment.
            EventBus.getDefault().post(new LiveRefreshEvent());
            // After 600 ms, sets the repeat count to zero on whatever animation the floating view
            // has; if it has none, nothing changes.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animation = recyclerView.getCustomFloatingActionView().getAnimation();
                    if (animation != null) animation.setRepeatCount(0);
                }
            }, 600);
        }
        return actualMatches;
    }

    @Override
    public String getMatchType() {
        return "soccer_live";
    }

}
