/*
 * Shows one trend chart at a time under a row of twelve tabs. Selecting a tab picks the game's
 * endpoint and loads that game's latest trend data. When the reply arrives, it is kept only if the
 * same tab is still selected. The data is then handed over and the matching fragment replaces the
 * content area. Tabs are added after the listener is registered, so selecting the first tab as it
 * is added starts the first load.
 */
package cai88.entrance;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import app.api.ApiManager;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.entities.TrendBaseInfo;
import cn.pririrex.www.fragments.TrendBaseFragment;
import cn.pririrex.www.fragments.TrendDltBlueFragment;
import cn.pririrex.www.fragments.TrendDltRedFragment;
import cn.pririrex.www.fragments.TrendQlcRedFragment;
import cn.pririrex.www.fragments.TrendQxcRedFragment;
import cn.pririrex.www.fragments.TrendSsqBlueFragment;
import cn.pririrex.www.fragments.TrendSsqDltFragment;
import cn.pririrex.www.utils.BaseSubscriber;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The number lotteries' trend charts, a tab each: ssq red and blue, dlt front and back, qlc, and
 * the seven qxc positions. A chart's data (v2/lottery/{game}/trend/latest) reaches its fragment
 * through this screen's extra "bundle": "infos", and for qxc the position as KEY_TYPE.
 */
public class TrendCollectionActivity extends BaseActivity {
    /**
     * Has twelve entries, one per tab, against six in GAMES. Every tab from index 5 on is a qxc
     * position.
     */
    private static final String[] TITLES = {"双色球红球", "双色球蓝球", "大乐透前区", "大乐透后区", "七乐彩", "七星彩第1位",
            "七星彩第2位", "七星彩第3位", "七星彩第4位", "七星彩第5位", "七星彩第6位", "七星彩第7位"};
    /**
     * Indexed by tab position, with positions past 5 clamped to the last entry. The ssq and dlt
     * games appear twice because each has two tabs.
     */
    private static final String[] GAMES = {"ssq", "ssq", "dlt", "dlt", "qlc", "qxc"};
    private TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_collection);
        setupToolbar("走势图", null, 0, true, R.id.root);
        tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadChart(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        for (String title : TITLES) {
            tabs.addTab(tabs.newTab().setText(title));
        }
    }

    private void loadChart(final int index) {
        // Clamps the tab index into GAMES. For example, tab 9 gives min(9, 5) = 5, which is "qxc".
        String game = GAMES[Math.min(index, GAMES.length - 1)];
        // qxc has its own endpoint and result type; every other game goes through getTrendSsq. The
        // cast below makes both results a TrendBaseInfo, so one subscriber serves both.
        Observable<? extends TrendBaseInfo> call = "qxc".equals(game) ? ApiManager.getInstance().getDataService().getTrendQxc(game, "latest")
                : ApiManager.getInstance().getDataService().getTrendSsq(game, "latest");
        call.cast(TrendBaseInfo.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<TrendBaseInfo>() {
            @Override
            public void onNext(TrendBaseInfo info) {
                showChart(index, info);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Shows the failure as a toast. The content area keeps whatever chart it held
                // before.
                ToastUtils.show(getApplicationContext(), getString(R.string.load_failed));
            }
        });
    }

    private void showChart(int index, TrendBaseInfo info) {
        // Drops a stale reply. For example, the user picks tab 2 while tab 0 is still loading, and
        // tab 0's data then arrives; that data is ignored. It also drops a reply that arrives once
        // the screen is closing.
        if (isFinishing() || tabs.getSelectedTabPosition() != index) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("infos", info);
        // Turns the tab index into the qxc position counting from 0. For example, tab 8 ("第4位")
        // gives 8 − 5 = 3. For tabs 0 to 4, max clamps the value to 0.
        bundle.putInt(TrendQxcRedFragment.KEY_TYPE, Math.max(0, index - 5));
        // The bundle is written into the activity's intent before the fragment is created, so it
        // is already in place when the fragment looks for it.
        getIntent().putExtra("bundle", bundle);
        TrendBaseFragment fragment;
        switch (index) {
            case 0:
                fragment = new TrendSsqDltFragment();
                break;
            case 1:
                fragment = new TrendSsqBlueFragment();
                break;
            case 2:
                fragment = new TrendDltRedFragment();
                break;
            case 3:
                fragment = new TrendDltBlueFragment();
                break;
            case 4:
                fragment = new TrendQlcRedFragment();
                break;
            default:
                fragment = new TrendQxcRedFragment();
                fragment.setStartIssue(0);
        }
        // Allows state loss because a network reply can arrive after the activity has saved its
        // state. A plain commit would throw an IllegalStateException at that point.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }
}
