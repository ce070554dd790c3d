/*
 * Variant of the soccer live list that sends its request as GET, returns -1 for its refresh
 * interval and reloads on request. Its parseMatches keeps only matches in states -13, -12, -10 or
 * -1 that pass the league filter, and returns them in reverse order, or null when none remain. A
 * LiveRefreshEvent, which SoccerLiveFragment posts after a non-empty parse, refreshes this list,
 * and a LeagueFilterEvent opens the filter.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.entities.SoccerLiveInfo;
import cn.pririrex.www.model.LeagueFilterEvent;
import cn.pririrex.www.model.LiveRefreshEvent;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SoccerLiveEndFragment extends SoccerLiveFragment {

    @Override
    public Object parseList(String response, int type) {
        return parseMatches(response, type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The request type is set after super.onCreateView returns, on the loadingManager the
        // parent provides.
        loadingManager.setRequestType(RecyclerViewLoadingManager.RequestType.GET);
        return view;
    }


    @Override
    public List<SoccerLiveInfo> parseMatches(String response, int type) {
        // Gson returns null for an empty response, which becomes an empty list below.
        List<SoccerLiveInfo> matches = new Gson().fromJson(response, new TypeToken<List<SoccerLiveInfo>>() {
        }.getType());
        if (matches == null) {
            matches = new ArrayList<>();
        }
        List<SoccerLiveInfo> actualMatches = new ArrayList<>();

        for (SoccerLiveInfo match : matches) {
            // With a filter map present, only leagues mapped to TRUE pass; a league that is
            // missing or mapped to FALSE is skipped. A null map keeps every league.
            if (leagueFilters != null && !Boolean.TRUE.equals(leagueFilters.get(match.getLeague()))) {
                continue;
            }
            switch (match.getMatchState()) {
                case -13:
                case -12:
                case -10:
                case -1:
                    actualMatches.add(match);
                    break;
                default:

            }
        }
        // An empty result becomes null, and the parent's createAdapter turns null into no adapter.
        if (actualMatches.size() <= 0) {
            actualMatches = null;
        } else {
            // Reverses the server order; for example [A, B, C] becomes [C, B, A].
            Collections.reverse(actualMatches);
        }
        return actualMatches;
    }

    public void onEventMainThread(LiveRefreshEvent event) {
        // Runs on each LiveRefreshEvent, so every non-empty live parse also reloads this list.
        loadingManager.refresh();
    }

    public void onEventMainThread(LeagueFilterEvent event) {
        openFilter();
    }

    @Override
    public int getRefreshInterval() {
        return -1;
    }

    @Override
    public void reloadData() {
        loadingManager.refresh();
    }
}
