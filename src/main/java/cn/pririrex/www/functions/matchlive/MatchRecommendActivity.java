/*
 * Shows one recommended-match page, or two, picked by a radio group, plus a row of date tabs
 * filled from the server's schedule dates. The pages are added once with commitNow, and showPage
 * then hides every page but one. Events link the parts: date tabs post NameHolder, the pages post
 * IndexHolder to switch the radio, and the filter menu posts LeagueFilterEvent. The activity stays
 * registered with EventBus from onCreate until onDestroy.
 */
package cn.pririrex.www.functions.matchlive;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.api.ApiManager;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.fragments.BasketballRecommendFragment;
import cn.pririrex.www.fragments.BasketballRecommendStartFragment;
import cn.pririrex.www.fragments.SoccerRecommendFragment;
import cn.pririrex.www.model.IndexHolder;
import cn.pririrex.www.model.LeagueFilterEvent;
import cn.pririrex.www.model.NameHolder;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

/**
 * A day's recommended matches: football for extra defaultLive 0, else basketball with its not yet
 * started and started lists. The day tabs come from the schedule's dates; choosing one posts a
 * NameHolder with the date, which the lists load. An empty recommendation list (IndexHolder(1))
 * turns to the started list. Basketball's 筛选 menu posts a LeagueFilterEvent, which the started list
 * opens its league filter with.
 */
public class MatchRecommendActivity extends BaseActivity {
    private final List<Fragment> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_recommend);
        // A missing extra reads as 0, so the football page is the default.
        boolean soccer = getIntent().getIntExtra("defaultLive", 0) == 0;
        // The filter handler is always passed, but football passes menu 0, so only basketball has
        // a 筛选 item to fire it.
        setupToolbar(soccer ? "足球推荐" : "篮球推荐", item -> {
            EventBus.getDefault().post(new LeagueFilterEvent());
            return true;
        }, soccer ? 0 : R.menu.menu_filter, true, R.id.root);
        if (soccer) {
            pages.add(new SoccerRecommendFragment());
        } else {
            pages.add(new BasketballRecommendFragment());
            pages.add(new BasketballRecommendStartFragment());
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment page : pages) {
            transaction.add(R.id.content, page);
        }
        // commitNow adds the pages right away, so the showPage call that follows can hide them.
        transaction.commitNow();
        showPage(0);
        RadioGroup stateGroup = (RadioGroup) findViewById(R.id.radioGroup);
        // Only basketball has two pages, so the state switch is hidden for football.
        stateGroup.setVisibility(soccer ? View.GONE : View.VISIBLE);
        stateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // R.id.two selects the started list (page 1); any other id selects page 0.
                showPage(checkedId == R.id.two ? 1 : 0);
            }
        });
        EventBus.getDefault().register(this);
        final TabLayout dateTabs = (TabLayout) findViewById(R.id.dateTabs);
        dateTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                EventBus.getDefault().post(new NameHolder(tab.getText().toString()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        ApiManager.getInstance().getDataService().getScheduleDates(soccer ? "football" : "basketball").enqueue(new ResponseCallback<String[]>() {
            @Override
            protected void onSuccess(Response<String[]> response) {
                // An empty date list or a finished activity adds no tabs.
                if (isFinishing() || response.body().length == 0) {
                    return;
                }
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                int selected = 0;
                for (String date : response.body()) {
                    // The index of today is the tab count just before today is added: for example
                    // [a, today, c] gives 1. If today is missing, selected stays 0 and the first
                    // date is chosen.
                    selected = date.equals(today) ? dateTabs.getTabCount() : selected;
                    // Tabs are added unselected, so no NameHolder is posted while the row is being
                    // built.
                    dateTabs.addTab(dateTabs.newTab().setText(date), false);
                }
                // Selecting the chosen tab posts its date, which starts the pages' first load.
                dateTabs.getTabAt(selected).select();
            }
        });
    }

    /**
     * Commits with state loss allowed, so a switch after the state has been saved does not throw.
     */
    private void showPage(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.size(); i++) {
            if (i == index) {
                transaction.show(pages.get(i));
            } else {
                transaction.hide(pages.get(i));
            }
        }
        transaction.commitAllowingStateLoss();
    }

    public void onEventMainThread(IndexHolder holder) {
        // Indices past the last page are ignored, so football, with one page, accepts only 0.
        // Checking the button fires the radio listener, which switches the page.
        if (holder.getIndex() < pages.size()) {
            ((RadioButton) findViewById(holder.getIndex() == 0 ? R.id.one : R.id.two)).setChecked(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
