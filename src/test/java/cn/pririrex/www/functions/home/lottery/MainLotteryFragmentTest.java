package cn.pririrex.www.functions.home.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import backend.Backend;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.activities.MatchFilterActivity;
import cn.pririrex.www.entities.HintInfo;
import cn.pririrex.www.entities.matchlive.MatchLiveInfo;
import cn.pririrex.www.functions.matchlive.MatchRecommendActivity;
import cn.pririrex.www.greendao.dao.KeyValueDao;
import cn.pririrex.www.model.ParamsHolder;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainLotteryFragmentTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static BaseActivity host(MainLotteryFragment tab) {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return activity;
    }

    private static List<MultiItemEntity> rows(MainLotteryFragment tab, String tag) {
        RecyclerView list = (RecyclerView) tab.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerView);
        return ((MainCompetitionFragmentAdapter) list.getAdapter()).getData();
    }

    /** The matches' ids in list order. */
    private static List<String> matches(List<MultiItemEntity> rows) {
        List<String> ids = new ArrayList<>();
        for (MultiItemEntity row : rows) {
            if (row instanceof MatchLiveInfo) {
                ids.add(((MatchLiveInfo) row).getMatchId());
            }
        }
        return ids;
    }

    @Test
    public void theLastTabOpenedIsRemembered() throws Exception {
        MainLotteryFragment tab = new MainLotteryFragment();
        BaseActivity activity = host(tab);
        assertTrue(tab.getChildFragmentManager().findFragmentByTag("one").isVisible());
        activity.findViewById(R.id.two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab.getChildFragmentManager().findFragmentByTag("two").isVisible());
        assertEquals("sz", KeyValueDao.get(MainLotteryFragment.LAST_OPEN_KEY).getValue());

        MainLotteryFragment again = new MainLotteryFragment();
        BaseActivity second = host(again);
        assertTrue(((RadioButton) second.findViewById(R.id.two)).isChecked());
        assertTrue(again.getChildFragmentManager().findFragmentByTag("two").isVisible());
    }

    @Test
    public void recommendationsAreOrderedByStateFilteredByLeagueAndOpenTheirScreens() throws Exception {
        final MainLotteryFragment tab = new MainLotteryFragment();
        BaseActivity activity = host(tab);
        waitFor(() -> !matches(rows(tab, "one")).isEmpty() && !matches(rows(tab, "three")).isEmpty());
        List<MultiItemEntity> football = rows(tab, "one");
        assertEquals(6, football.get(0).getItemType());
        assertEquals(3, football.get(1).getItemType());
        assertEquals(1, football.get(2).getItemType());
        assertEquals("单场推荐", ((HintInfo) football.get(3)).getName());
        assertEquals("[f1, f2, f5, f3]", matches(football).toString());
        assertEquals("[b1, b5, b2]", matches(rows(tab, "three")).toString());
        assertEquals(8, rows(tab, "three").get(1).getItemType());
        assertEquals("英超,;日职乙,;日职,;西甲,;意甲", PrefsUtils.getString(activity, "soccer_recommend2"));

        RecyclerView list = (RecyclerView) tab.getChildFragmentManager().findFragmentByTag("one").getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(3).findViewById(R.id.filterIv).performClick();
        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchFilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals("FootballRecommendFragment", filter.getStringExtra("actionFrom"));
        assertEquals(5, ((HashMap<?, ?>) filter.getSerializableExtra("matchList")).size());
        list.getChildAt(3).findViewById(R.id.itemPnl).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchRecommendActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(0, more.getIntExtra("defaultLive", -1));

        HashMap<String, Boolean> flags = new HashMap<>();
        flags.put("日职", true);
        flags.put("英超", false);
        EventBus.getDefault().post(new ParamsHolder("FootballRecommendFragment", flags));
        waitFor(() -> matches(rows(tab, "one")).toString().equals("[f3]"));
        assertEquals("[b1, b5, b2]", matches(rows(tab, "three")).toString());
        ((FootballRecommendFragment) tab.getChildFragmentManager().findFragmentByTag("one")).onRefresh();
        waitFor(() -> matches(rows(tab, "one")).size() == 4);
    }
}
