/*
 * Lists basketball schedule entries for the date held in filterKey, keeping only state 0 and the
 * delayed states -5 and -2. parseRecommendInfos applies the league filter and puts state-0 matches
 * before delayed ones. It then posts an IndexHolder whose value is 1 when nothing is left and 0
 * otherwise. createAdapter expects the list that parseList produces; an empty list turns into null
 * and gives no adapter.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.adapters.BasketballRecommendRecyclerViewAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;
import cn.pririrex.www.model.IndexHolder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BasketballRecommendFragment extends MatchRecommendFragment{
    @Override
    public RecyclerViewBaseAdapter createAdapter(Object param) {
        // The cast is unchecked; param must be the list from parseRecommendInfos, or null.
        return createRecommendAdapter((List<BasketballRecommendInfo>) param);
    }

    @Override
    public Object parseList(String text, int index) {
        return parseRecommendInfos(text,index);
    }

    public RecyclerViewBaseAdapter createRecommendAdapter(List<BasketballRecommendInfo> datas) {
        if (datas != null && !datas.isEmpty()) {
            return new BasketballRecommendRecyclerViewAdapter(datas);
        }
        return null;
    }

    @Override
    public String getRequestUrl() {
        // filterKey is appended unchanged as the last path segment, so it must already be in the
        // form the endpoint expects.
        return ArticleUrlConstants.BET_ODDS_MAIN + "basketball/schedule/date/" + filterKey;
    }

    public List<BasketballRecommendInfo> parseRecommendInfos(String result, int index) {
        List<BasketballRecommendInfo> matches = new Gson().fromJson(result, new TypeToken<List<BasketballRecommendInfo>>() {
        }.getType());
        if (matches == null) matches = new ArrayList<>();
        List<BasketballRecommendInfo> live = new ArrayList<>();
        List<BasketballRecommendInfo> delay = new ArrayList<>();
        for (BasketballRecommendInfo match : matches) {
            if (leagueFilters != null && !Boolean.TRUE.equals(leagueFilters.get(match.getLeague()))) continue;
            // Only 0, -5 and -2 are kept, since there is no default branch; for example, [0, -2,
            // 1, 0] gives [0, 0, -2].
            switch (match.getMatchState()) {
                case 0:
                    live.add(match);
                    break;
                case -5:
                case -2:
                    delay.add(match);
                    break;
            }
        }
        live.addAll(delay);
        if (live.size() <= 0) {
            // IndexHolder(1) is posted on an empty result and IndexHolder(0) otherwise, in both
            // cases before the list is returned.
            EventBus.getDefault().post(new IndexHolder(1));
            live = null;
        } else {
            EventBus.getDefault().post(new IndexHolder(0));
        }
        return live;
    }

    @Override
    public String getMatchType() {
        return "basketball_recommend";
    }
}
