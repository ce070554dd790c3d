/*
 * Checks the lottery page of the home pager (position 4): its remembered sub-tab and its football
 * and basketball recommendation lists. `homePage` sets the prefs so `MainActivity` starts out of
 * review and without the avatar pulse, moves the pager to the page and returns the page's
 * fragment. The sub-tabs are child fragments tagged "one", "two" and "three". `rows` reads a
 * sub-tab's adapter data, and `matches` extracts the match ids from it. The tests wait on those
 * ids, click bound rows and check the started intents, then change the league filter and refresh.
 */
package cn.pririrex.www.functions.home.lottery;

import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.Backend;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.MatchFilterActivity;
import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.entities.HintInfo;
import cn.pririrex.www.entities.matchlive.MatchLiveInfo;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.functions.home.HomeTesting;
import cn.pririrex.www.functions.home.MainFragment;
import cn.pririrex.www.functions.matchlive.MatchRecommendActivity;
import cn.pririrex.www.greendao.dao.KeyValueDao;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainLotteryFragmentTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @After
    public void close() {
        // Ends every `MainActivity` that `homePage` opened, including the second one in the
        // remembering test.
        HomeTesting.closeAll();
    }

    /** A page of the home pager as MainActivity shows it (out of review: 4 荐彩, 5 开奖); the host ends in closeAll. */
    public static Fragment homePage(int position) {
        // With the review flag already false, the pager has its six pages from the start, so
        // positions 4 and 5 exist.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "IS_UNDER_CHECK_VIPC", false);
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "firstClickAvatar", false);
        MainFragment home = (MainFragment) HomeTesting.open(MainActivity.class, null).getSupportFragmentManager().findFragmentById(R.id.mainFragment);
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.ViewPager);
        pager.setCurrentItem(position);
        // Idling lets the pager create the page, so `getItem` returns a fragment with a view.
        shadowOf(Looper.getMainLooper()).idle();
        return ((MainFragment.MainViewPagerAdapter) pager.getAdapter()).getItem(position);
    }

    static MainLotteryFragment lotteryTab() {
        return (MainLotteryFragment) homePage(4);
    }

    private static List<MultiItemEntity> rows(MainLotteryFragment tab, String tag) {
        // Throws if the tag's child fragment has not been added or has no view yet.
        RecyclerView list = (RecyclerView) tab.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerView);
        return ((MainCompetitionFragmentAdapter) list.getAdapter()).getData();
    }

    /** The matches' ids in list order. */
    private static List<String> matches(List<MultiItemEntity> rows) {
        List<String> ids = new ArrayList<>();
        // Headers, hints and banners are skipped; only `MatchLiveInfo` rows contribute their ids.
        for (MultiItemEntity row : rows) {
            if (row instanceof MatchLiveInfo) {
                ids.add(((MatchLiveInfo) row).getMatchId());
            }
        }
        return ids;
    }

    @Test
    public void theLastTabOpenedIsRemembered() throws Exception {
        MainLotteryFragment tab = lotteryTab();
        assertTrue(tab.getChildFragmentManager().findFragmentByTag("one").isVisible());
        tab.getView().findViewById(R.id.two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.getChildFragmentManager().findFragmentByTag("two").isVisible());
        // Choosing the second tab stores "sz" under `LAST_OPEN_KEY`, which a later start reads
        // back.
        assertEquals("sz", KeyValueDao.get(MainLotteryFragment.LAST_OPEN_KEY).getValue());

        // A fresh `MainActivity` reopens the lottery page with the second tab already checked.
        MainLotteryFragment again = lotteryTab();
        assertTrue(((RadioButton) again.getView().findViewById(R.id.two)).isChecked());
        assertTrue(again.getChildFragmentManager().findFragmentByTag("two").isVisible());
    }

    @Test
    public void recommendationsAreOrderedByStateFilteredByLeagueAndOpenTheirScreens() throws Exception {
        final MainLotteryFragment tab = lotteryTab();
        MainActivity activity = (MainActivity) tab.getActivity();
        // Both lists load separately, so the wait covers football ("one") and basketball
        // ("three").
        until(() -> !matches(rows(tab, "one")).isEmpty() && !matches(rows(tab, "three")).isEmpty());
        List<MultiItemEntity> football = rows(tab, "one");
        // The first four football rows have item types 6, 3 and 1, then a hint titled 单场推荐, before
        // any match.
        assertEquals(6, football.get(0).getItemType());
        assertEquals(3, football.get(1).getItemType());
        assertEquals(1, football.get(2).getItemType());
        assertEquals("单场推荐", ((HintInfo) football.get(3)).getName());
        // The matches come in the order f1, f2, f5, f3, not in id order.
        assertEquals("[f1, f2, f5, f3]", matches(football).toString());
        assertEquals("[b1, b5, b2]", matches(rows(tab, "three")).toString());
        assertEquals(8, rows(tab, "three").get(1).getItemType());
        // The league names of the loaded matches are saved under `soccer_recommend2`.
        assertEquals("英超,;日职乙,;日职,;西甲,;意甲", PrefsUtils.getString(activity, "soccer_recommend2"));

        RecyclerView list = (RecyclerView) tab.getChildFragmentManager().findFragmentByTag("one").getView().findViewById(R.id.recyclerView);
        // Laying the list out 4000 pixels tall binds enough rows from the top that child index i
        // is adapter position i.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("60%", ((TextView) list.getChildAt(4).findViewById(R.id.hc_percent)).getText().toString());
        RecyclerView basketball = (RecyclerView) tab.getChildFragmentManager().findFragmentByTag("three").getView().findViewById(R.id.recyclerView);
        basketball.measure(0, 0);
        basketball.layout(0, 0, 1080, 4000);
        assertEquals(45, ((ProgressBar) basketball.getChildAt(3).findViewById(R.id.progressBar)).getProgress());
        // `infoTv1` opens the tools page and `infoTv2` opens the buy page, both in the web view.
        list.getChildAt(1).findViewById(R.id.infoTv1).performClick();
        assertEquals(ArticleUrlConstants.JC_TOOLS, shadowOf(activity).getNextStartedActivity().getStringExtra("webview_params"));
        list.getChildAt(1).findViewById(R.id.infoTv2).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserWebviewActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(ArticleUrlConstants.JC_BUY, buy.getStringExtra("webview_params"));
        list.getChildAt(2).findViewById(R.id.bannerIv).performClick();
        assertEquals(System.getProperty("server.url") + "/web/activity", shadowOf(activity).getNextStartedActivity().getStringExtra("webview_params"));
        ((RecyclerView) list.getChildAt(0).findViewById(R.id.tabRecyclerView)).getChildAt(0).performClick();
        Intent part = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserWebviewActivity.class.getName(), part.getComponent().getClassName());
        assertEquals(ArticleUrlConstants.EXPERT_NEWS_SPORTTERY, part.getStringExtra("webview_params"));
        list.getChildAt(3).findViewById(R.id.filterIv).performClick();
        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchFilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals("FootballRecommendFragment", filter.getStringExtra("actionFrom"));
        // The filter screen receives five entries in `matchList`, with the football fragment named
        // as the source.
        assertEquals(5, ((HashMap<?, ?>) filter.getSerializableExtra("matchList")).size());
        list.getChildAt(3).findViewById(R.id.itemPnl).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchRecommendActivity.class.getName(), more.getComponent().getClassName());
        // The row's `itemPnl` opens the recommendation screen with `defaultLive` 0.
        assertEquals(0, more.getIntExtra("defaultLive", -1));

        // The filter screen is built from the very intent that the football list started.
        MatchFilterActivity picker = Robolectric.buildActivity(MatchFilterActivity.class, filter).setup().get();
        picker.findViewById(R.id.selectInverse).performClick();
        ViewGroup leagues = (ViewGroup) picker.findViewById(R.id.leagueList);
        for (int i = 0; i < leagues.getChildCount(); i++) {
            // After inverting the selection, 日职 is toggled once more by clicking its checkbox.
            if ("日职".contentEquals(((CheckBox) leagues.getChildAt(i)).getText())) {
                leagues.getChildAt(i).performClick();
            }
        }
        picker.findViewById(R.id.confirm).performClick();
        // The confirmed filter leaves only f3 in the football list, while basketball is untouched.
        until(() -> matches(rows(tab, "one")).toString().equals("[f3]"));
        assertEquals("[b1, b5, b2]", matches(rows(tab, "three")).toString());
        ((FootballRecommendFragment) tab.getChildFragmentManager().findFragmentByTag("one")).onRefresh();
        until(() -> matches(rows(tab, "one")).size() == 4);
    }
}
