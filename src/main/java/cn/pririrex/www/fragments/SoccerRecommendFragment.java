/*
 * Recommendation list for one schedule date, marked deprecated. The request URL ends in filterKey.
 * parseRecommendations applies the league filter and keeps state 0 first, then states -14 and -11,
 * and drops all others. A non-blank response posts IndexHolder(1) and returns null when nothing
 * remains, and posts IndexHolder(0) otherwise. A null or blank response returns an empty list and
 * posts no event.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.adapters.SoccerRecommendRecyclerViewAdapter;
import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;
import cn.pririrex.www.model.IndexHolder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SoccerRecommendFragment extends MatchRecommendFragment {

    @Override
    public RecyclerViewBaseAdapter createAdapter(Object object) {
        // Unchecked cast of whatever parseList returned.
        return createAdapter((List<SoccerRecommendInfo>) object);
    }

    @Override
    public Object parseList(String response, int type) {
        return parseRecommendations(response, type);
    }

    public RecyclerViewBaseAdapter createAdapter(List<SoccerRecommendInfo> matches) {
        // A null or empty list gives no adapter.
        return matches == null || matches.isEmpty() ? null : new SoccerRecommendRecyclerViewAdapter(matches);
    }

    @Override
    public String getRequestUrl() {
        // filterKey comes from the parent class and is appended as it is.
        return ArticleUrlConstants.BET_ODDS_MAIN + "football/schedule/date/" + filterKey;
    }

    public List<SoccerRecommendInfo> parseRecommendations(String response, int type) {
        List<SoccerRecommendInfo> recommends;
        List<SoccerRecommendInfo> actualRecommends;
        // Blank input returns an empty list rather than null, and no IndexHolder is posted.
        if (response == null || response.trim().length() == 0) {
            recommends = new ArrayList<>();
            actualRecommends = recommends;
        } else {
            recommends = new Gson().fromJson(response, new TypeToken<List<SoccerRecommendInfo>>() {
            }.getType());
            if (recommends == null) {
                recommends = new ArrayList<>();
            }
            actualRecommends = new ArrayList<>();
            List<SoccerRecommendInfo> futureRecommends = new ArrayList<>();
            for (SoccerRecommendInfo info : recommends) {
                if (leagueFilters != null) {
                    // A null league is treated as "", so such items pass only if the filter maps
                    // "" to TRUE.
                    String leagueName = info.getLeague() == null ? "" : info.getLeague();
                    boolean filtered = leagueFilters.containsKey(leagueName) && Boolean.TRUE.equals(leagueFilters.get(leagueName));
                    if (!filtered) continue;
                }
                // States other than 0, -14 and -11 are dropped.
                switch (info.getMatchState()) {
                    case -14:
                    case -11:
                        futureRecommends.add(info);
                        break;
                    case 0:
                        actualRecommends.add(info);
                        break;
                }
            }
            // State 0 comes first and the other kept states follow; for example [F(-11), A(0)]
            // becomes [A, F].
            actualRecommends.addAll(futureRecommends);
            if (actualRecommends.size() <= 0) {
                // IndexHolder(1) signals an empty result and IndexHolder(0) a non-empty one.
                EventBus.getDefault().post(new IndexHolder(1));
                actualRecommends = null;
            } else {
                EventBus.getDefault().post(new IndexHolder(0));
            }
        }
        return actualRecommends;
    }

    @Override
    public String getMatchType() {
        return "soccer_recommend";
    }
}
