/*
 * Shows a generic list of live match items whose view and refresh wiring is built in onCreateView.
 * With a positive interval it also adds a scroll listener that shows the floating button once the
 * first row leaves the screen, and a tap on that button spins it and reloads. The fragment is on
 * the EventBus from onCreate to onDestroy; a ParamsHolder event stores its flags in leagueFilters
 * and reloads. openFilter hands either those flags or leagues read from the cached list to
 * MatchFilterActivity. The view-bound timer is cancelled in onDestroyView, while the bus
 * registration outlives view recreation.
 */
package cn.pririrex.www.fragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.pririrex.www.activities.MatchFilterActivity;
import cn.pririrex.www.entities.BasketballLiveInfo;
import cn.pririrex.www.entities.MatchLiveBaseInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;
import cn.pririrex.www.model.ParamsHolder;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentMatchLiveLayoutBinding;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

/**
 * Base for live match lists. With a positive getRefreshInterval it loads once and then reloads on
 * that interval until onDestroyView. League filters arrive as ParamsHolder events.
 */
abstract public class MatchLiveFragment<T extends MatchLiveBaseInfo> extends Fragment implements RecyclerViewLoadingManager.LoadingCallback<List<T>> {

    protected UltimateRecyclerView recyclerView;
    protected RecyclerViewLoadingManager loadingManager;
    /**
     * Stays null until the first ParamsHolder event; openFilter treats null as "no filter chosen
     * yet".
     */
    protected HashMap<String, Boolean> leagueFilters;


    /**
     * Set only when getRefreshInterval is positive; onDestroyView relies on that.
     */
    private Handler refreshHandler;
    private Runnable refreshRunnable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMatchLiveLayoutBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout
                .fragment_match_live_layout, container, false);
        View view = dataBinding.getRoot();

        recyclerView = (UltimateRecyclerView) view.findViewById(R.id.RecyclerView);

        loadingManager = new RecyclerViewLoadingManager(this, recyclerView, getActivity());


        // The button starts hidden; the scroll listener below is the only code here that shows it
        // again.
        recyclerView.displayCustomFloatingActionView(false);

        if (getRefreshInterval() > 0) {
            // This class calls load only in this branch.
            loadingManager.load(RecyclerViewLoadingManager.RequestType.GET);
            refreshHandler = new Handler();
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    reloadData();
                    // Reposting from inside run keeps the cycle going, and removeCallbacks in
                    // onDestroyView is the only stop. With the default, a reload happens every 30 *
                    // 1000 = 30000 ms.
                    refreshHandler.postDelayed(this, getRefreshInterval());
                    Log.i("dzj", "refresh");
                }
            };
            refreshHandler.postDelayed(refreshRunnable, getRefreshInterval());

            RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The cast assumes a LinearLayoutManager. Example: first visible position 3
                    // shows the button; 0, or -1 for an empty list, hides it.
                    int first = ((LinearLayoutManager) MatchLiveFragment.this.recyclerView.mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (first > 0) {
                        MatchLiveFragment.this.recyclerView.displayCustomFloatingActionView(true);
                    } else {
                        MatchLiveFragment.this.recyclerView.displayCustomFloatingActionView(false);
                    }
                }
            };
            recyclerView.mRecyclerView.addOnScrollListener(onScrollListener);

            recyclerView.setFloatingButtonViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap starts a rotation set to repeat without limit, then reloads.
                    Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh);
                    rotate.setRepeatMode(Animation.RESTART);
                    rotate.setRepeatCount(Animation.INFINITE);
                    recyclerView.getCustomFloatingActionView().startAnimation(rotate);
                    reloadData();
                }
            });
        }
        // Posting defers the spinner until the view is attached, so it appears on the first frame
        // whatever the interval.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
            }
        });


        return view;
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public String getEmptyText(String message) {
        return null;
    }

    @Override
    public String getErrorText(int errorCode, int position) {
        return null;
    }

    @Override
    public void reloadData() {
        loadingManager.refresh(RecyclerViewLoadingManager.RequestType.GET);
    }

    @Override
    public boolean isAutoRefresh() {
        return true;
    }

    protected void openFilter() {
        // Stays empty when the cached JSON list has no entries.
        HashMap<String, Boolean> hashMap = new HashMap<>();
        // Before any filter has been chosen, every league in the cached list under getMatchType()
        // is marked as selected; with no list cached yet there are none.
        if (leagueFilters == null) {
            String cached = PrefsUtils.getString(getActivity().getApplicationContext(), getMatchType(), "[]");
            List<BasketballLiveInfo> list = new Gson().fromJson(cached, new TypeToken<List<BasketballLiveInfo>>() {
            }.getType());
            for (BasketballLiveInfo match : list) {
                // A league seen twice is overwritten, so each appears once with value true.
                hashMap.put(match.getLeague(), true);
            }
        } else {
            // Passes the same map object that later events replace, not a copy.
            hashMap = leagueFilters;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("matchList", hashMap);
        // The filter screen is told it is soccer only for these two subclasses.
        bundle.putBoolean("isSoccer", this instanceof SoccerLiveEndFragment || this instanceof SoccerRecommendFragment);
        Intent intent = new Intent(getActivity(), MatchFilterActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so views can be touched
     * here.
     */
    public void onEventMainThread(ParamsHolder paramsHolder) {
        leagueFilters = paramsHolder.getFlags();
        reloadData();
    }

    @Override
    public void onDestroyView() {
        // The timer is made with the view, so it stops with it. Both are null when the interval
        // is non-positive, because the timer is never created then.
        if (refreshHandler != null && refreshRunnable != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Milliseconds. Subclasses override it; a value of zero or below skips the timer, the button
     * wiring and the load call above.
     */
    public int getRefreshInterval() {
        return 30 * 1000;
    }

    public void scrollToTop() {
        // Does nothing until onCreateView has created the list and a layout manager is set.
        if (recyclerView != null && recyclerView.mRecyclerView != null && recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

}
