/*
 * Base for the football and basketball list screens. Each subclass supplies the request, the
 * preference key and the filter tag. A refresh response has its league names saved to preferences,
 * then becomes rows built by getItemList for the sport and added to the adapter. The league filter
 * runs in a loop: openFilter starts MatchFilterActivity with the current or saved leagues. The
 * chosen flags come back as a ParamsHolder event, are stored in selectedMatches and drive one
 * refresh. The fragment listens for events on EventBus from onCreate to onDestroy.
 */
package cn.pririrex.www.functions.home.lottery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.activities.MatchFilterActivity;
import cn.pririrex.www.entities.HintInfo;
import cn.pririrex.www.entities.home.MatchScheduleModel;
import cn.pririrex.www.entities.home.MatchDayModel;
import cn.pririrex.www.entities.matchlive.MatchLiveInfo;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.functions.matchlive.MatchRecommendActivity;
import cn.pririrex.www.model.ParamsHolder;
import cn.pririrex.www.utils.PrefsUtils;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oubowu.stickyitemdecoration.StickyHeadContainer;
import com.oubowu.stickyitemdecoration.StickyItemDecoration;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * T is the per-match type the server returns; saveLeagues reads only its league name.
 */
public abstract class MainCompetitionLotteryFragment<T extends MatchLiveInfo> extends SwipeRefreshFragment {


    /**
     * Maps league name to flag as chosen in the filter screen. It is passed to getItemList when
     * rows are built, and null means no filter is applied.
     */
    protected HashMap<String, Boolean> selectedMatches;

    private static final String PAGE_NAME = "MainCompetitionLotteryFragment";

    /**
     * Only a filter result sets this. The next onRefresh then keeps selectedMatches and clears the
     * flag, so any later refresh drops the selection.
     */
    private boolean filterChanged = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recycler_view_lottery_jc_forecast;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy lets onEventMainThread receive filter
        // results for the whole life of the fragment.
        EventBus.getDefault().register(this);

    }

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return buildAdapter();
    }



    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The sticky container is a pinned copy of the header row, so it needs its own title text
        // and its own click handlers.
        StickyHeadContainer shc = (StickyHeadContainer) aq.id(R.id.shc).getView();
        final TextView tv = (TextView) shc.findViewById(R.id.tv_header);

        // As the list scrolls, the callback gets the position of the header now pinned. Only a
        // HintInfo item updates the title, and failures such as a bad position are printed.
        shc.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int position) {
                try {
                    if (adapter.getItem(position) instanceof HintInfo) {
                        HintInfo title = (HintInfo) adapter.getItem(position);
                        tv.setText(title.getName());
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });


        shc.findViewById(R.id.itemPnl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context ctx = v.getContext();
                MobclickAgent.onEvent(ctx, "SptTab_Icon1");
                // The choice of 0 for the football subclass and 1 otherwise matches the choice the
                // in-list header makes from the category "football".
                ctx.startActivity(new Intent(ctx, MatchRecommendActivity.class)
                        .putExtra("defaultLive", MainCompetitionLotteryFragment.this instanceof FootballRecommendFragment ? 0 : 1));
            }
        });
        shc.findViewById(R.id.filterIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilter();
            }
        });
        // Type 7 is the header type the adapter registers, so those rows are the ones that stick
        // to the top.
        StickyItemDecoration sid = new StickyItemDecoration(shc, 7);
        recyclerView.addItemDecoration(sid);

        ((MainCompetitionFragmentAdapter) adapter).setFilterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilter();
            }
        });

    }


    //region 基类方法

    public MainCompetitionFragmentAdapter buildAdapter() {

        // The adapter starts empty; onDataLoaded adds the rows after each response.
        ArrayList<MultiItemEntity> list = new ArrayList<>();

        return new MainCompetitionFragmentAdapter(list);
    }

    @Override
    public Call<MatchScheduleModel<T>> createRefreshCall() {
        // Each sport subclass overrides this with its real request.
        return null;
    }

    @Override
    public Call<MatchScheduleModel<T>> createLoadMoreCall() {
        // There is no load-more request, and isLastPage below always reports the last page, so the
        // list holds a single response.
        return null;
    }

    @Override
    public void onDataLoaded(Response response, boolean isRefresh) {
        // Leagues are saved before rows are built. The cast assumes the body is the
        // MatchScheduleModel returned by createRefreshCall.
        saveLeagues(((MatchScheduleModel<T>) response.body()).getSchedule(), isRefresh);

        // The category comes from the subclass. selectedMatches, null when no filter is active, is
        // handed to getItemList to pick the rows.
        String category = this instanceof FootballRecommendFragment ? "football" : "basketball";
        adapter.addData(((MatchScheduleModel<T>) response.body()).getItemList(category, selectedMatches));
    }
    @Override
    protected boolean isLastPage() {
        return true;
    }

    @Override
    public boolean checkResponse(Response res) {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    //endregion


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void onRefresh() {
        // Example: a pull-to-refresh with filterChanged false sets selectedMatches to null and
        // reloads everything. A filter event sets filterChanged to true, so this refresh keeps its
        // flags and resets the flag for the next pull.
        if (!filterChanged) {
            selectedMatches = null;
        }
        filterChanged = false;
        super.onRefresh();
    }


    //筛选完成
    public void onEventMainThread(ParamsHolder pm) {
        // Both sport fragments receive every ParamsHolder. Only the one whose tag equals the
        // holder's name applies it, because openFilter sends that same tag as actionFrom.
        if (getFilterTag().equals(pm.getName())) {
            selectedMatches = pm.getFlags();
            filterChanged = true;
            onRefresh();
        }
    }

    protected abstract String getFilterTag();


    public boolean hasData() {
        // MainLotteryFragment uses this to refresh a tab on switch only when its list is still
        // empty; a null adapter or null data counts as empty.
        return adapter != null && adapter.getData() != null && adapter.getData().size() > 0;
    }


    protected void openFilter() {
        // With no active selection, the checked set comes from the saved string, split on the
        // two-character sequence ",;". Example: "A,;B,;A" gives A and B, both true, and the
        // repeated A and any empty pieces are skipped.
        HashMap<String, Boolean> matches = new HashMap<>();
        if (selectedMatches == null) {
            String savedLeagues = PrefsUtils.getString(getActivity(), getStorageKey());
            if (StringUtils.isNotEmpty(savedLeagues)) {
                String[] leagues = savedLeagues.split(",;");
                if (leagues != null && leagues.length > 0) {
                    for (String league : leagues) {
                        if (StringUtils.isNotEmpty(league) && !matches.containsKey(league)) {
                            matches.put(league, true);
                        }
                    }
                }
            }
        } else {
            // Copying into a new map means the map in the Bundle is a separate instance from
            // selectedMatches.
            matches.clear();
            matches.putAll(selectedMatches);
        }
        Bundle bundle = new Bundle();
        // The screen receives the league map, whether the sport is soccer, and the tag that
        // onEventMainThread later compares.
        bundle.putSerializable("matchList", matches);
        bundle.putBoolean("isSoccer", this instanceof FootballRecommendFragment);
        bundle.putString("actionFrom", getFilterTag());
        startActivity(new Intent(getActivity(), MatchFilterActivity.class).putExtras(bundle));
    }

    protected abstract String getStorageKey();

    /**
     * Runs only for a first page. It builds the unique league names joined by ",;" and writes them
     * only when they differ from the saved value. Example: leagues A, B, A build ",;A" then
     * ",;A,;B". The second A is skipped because ",;A,;B,;" contains ",;A,;". The leading two
     * characters are cut, giving "A,;B". An empty schedule yields "", which replaces any non-empty
     * saved value.
     */
    protected void saveLeagues(List<MatchDayModel<T>> list, boolean isFirstPage) {
        if (isFirstPage) {
            try {
                String savedLeagues = PrefsUtils.getString(getActivity(), getStorageKey());
                String leagues = "";
                if (list != null && list.size() > 0) {

                    for (MatchDayModel<T> day : list) {
                        if (day != null && day.getList() != null && day.getList().size() > 0) {
                            for (MatchLiveInfo match : day.getList()) {
                                if (StringUtils.isNotEmpty(match.getLeague()) && !(leagues + ",;").contains(",;" + match.getLeague() + ",;")) {
                                    leagues += ",;" + match.getLeague();
                                }
                            }
                        }
                    }
                }
                if (StringUtils.isNotEmpty(leagues) && leagues.length() > 2) {
                    leagues = leagues.substring(2);
                }
                if (!leagues.equals(savedLeagues)) {
                    PrefsUtils.putString(getActivity(), getStorageKey(), leagues);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
