/*
 * Shows basketball matches currently in play on a MatchLiveFragment screen, using the "now"
 * endpoint and a 10-second refresh interval. createAdapter expects the list that parseList
 * returns, and both treat an empty result as null. parseLiveInfos applies the shared leagueFilters
 * map and puts in-play states ahead of delayed ones. On a non-empty result it also posts a
 * LiveRefreshEvent and stops the floating button's animation from repeating.
 */
package cn.pririrex.www.fragments;

import android.view.animation.Animation;

import cn.pririrex.www.adapters.BasketballLiveRecyclerViewAdapter;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.entities.BasketballLiveInfo;
import cn.pririrex.www.model.LiveRefreshEvent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BasketBallLiveFragment extends MatchLiveFragment {
    @Override
    public RecyclerViewBaseAdapter createAdapter(Object param) {
        // The cast is unchecked; param must be the List<BasketballLiveInfo> produced by parseList,
        // or null.
        return createLiveAdapter((List<BasketballLiveInfo>) param);
    }

    @Override
    public Object parseList(String text, int index) {
        return parseLiveInfos(text, index);
    }

    public RecyclerViewBaseAdapter createLiveAdapter(List<BasketballLiveInfo> datas) {
        // Null or empty data gives no adapter, which matches parseLiveInfos returning null when no
        // match survives.
        if (datas != null && !datas.isEmpty()) {
            return new BasketballLiveRecyclerViewAdapter(datas);
        }
        return null;
    }

    @Override
    public String getRequestUrl() {
        return ArticleUrlConstants.BET_ODDS_MAIN + "now/basketball/";
    }

    public List<BasketballLiveInfo> parseLiveInfos(String text, int index) {
        List<BasketballLiveInfo> result = new Gson().fromJson(text, new TypeToken<List<BasketballLiveInfo>>() {
        }.getType());
        // Gson returns null for empty input, so this guard keeps the loop from failing.
        if (result == null) result = new ArrayList<>();
        List<BasketballLiveInfo> live = new ArrayList<>();
        List<BasketballLiveInfo> delay = new ArrayList<>();
        for (BasketballLiveInfo match : result) {
            // With a filter map, a match is kept only if its league maps to TRUE, so a league
            // missing from the map is dropped; a null map keeps everything.
            if (leagueFilters != null && !Boolean.TRUE.equals(leagueFilters.get(match.getLeague()))) {
                continue;
            }
            // States -5 and -2 go to the delayed list, -4, -3 and -1 are dropped, and every other
            // state, listed or not, counts as live; for example, states [1, -2, -1, 3] give [1, 3,
            // -2].
            switch (match.getMatchState()) {
                case -5:
                case -2:
                    delay.add(match);
                    break;
                case -4:
                case -3:
                case -1:
                    break;
                case 0:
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
        // Delayed matches go after live ones, and server order is kept within each group.
        live.addAll(delay);
        // An empty result becomes null so that createLiveAdapter builds no adapter.
        if (live.size() <= 0) {
            live = null;
        } else {
            EventBus.getDefault().post(new LiveRefreshEvent());
            // After 600 ms the floating button's current animation, if it has one, is set to stop
            // repeating.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation anim = recyclerView.getCustomFloatingActionView().getAnimation();
                    if (anim != null) anim.setRepeatCount(0);
                }
            }, 600);
        }
        return live;
    }


    @Override
    public String getMatchType() {
        return "basketball_live";
    }

    @Override
    public int getRefreshInterval() {
        // Refresh period in milliseconds, that is 10 seconds.
        return 10000;
    }
}
