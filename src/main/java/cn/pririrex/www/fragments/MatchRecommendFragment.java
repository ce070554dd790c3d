/*
 * A deprecated subclass of the live match list that adds a 6 dp divider between rows and returns
 * -1 as its interval, so the base never builds the timer or the floating-button wiring. A
 * NameHolder event stores its name as filterKey, clears the league filters and loads again.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.entities.MatchLiveBaseInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;
import cn.pririrex.www.model.NameHolder;
import cn.pririrex.www.utils.AppUtils;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

@Deprecated
public abstract class MatchRecommendFragment<T extends MatchLiveBaseInfo> extends MatchLiveFragment<T> {

    protected String filterKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .color(getContext().getResources().getColor(R.color.MainBg))
                .size(AppUtils.dpToPx(getContext(), 6.0))
                .build();
        recyclerView.addItemDecoration(decoration);

        return view;
    }

    @Override
    public int getRefreshInterval() {
        // Non-positive, so the base class starts no periodic reload.
        return -1;
    }


    public void onEventMainThread(NameHolder nameHolder) {
        filterKey = nameHolder.getName();
        // Clearing this makes the next openFilter rebuild its map from the cached list.
        leagueFilters = null;
        loadingManager.load(RecyclerViewLoadingManager.RequestType.GET);
    }
}
