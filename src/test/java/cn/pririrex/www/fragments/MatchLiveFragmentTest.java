/*
 * Robolectric tests that host the football and basketball live and finished match lists against
 * the Backend server, read each list back as text rows, and check content, league filtering, the
 * timed refresh and the stop after closing. Backend.start runs once for the class, and
 * HomeTesting.closeAll after each test closes what the test hosted. The two basketball refresh
 * tests change the shared "lobby-now" data in place and put the old score back in a finally block,
 * so later tests still see the original values.
 */
package cn.pririrex.www.fragments;

import static cn.pririrex.www.functions.home.HomeTesting.host;
import static cn.pririrex.www.functions.liveroom.LiveRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.Backend;

import cn.pririrex.www.activities.MatchFilterActivity;
import cn.pririrex.www.functions.home.HomeTesting;
import cn.pririrex.www.model.LeagueFilterEvent;
import cn.pririrex.www.model.ParamsHolder;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MatchLiveFragmentTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @After
    public void close() {
        HomeTesting.closeAll();
    }

    /** Each shown row as "home score guest" (the left team first). */
    static List<String> rows(MatchLiveFragment<?> f) {
        RecyclerView rv = f.recyclerView.mRecyclerView;
        List<String> out = new ArrayList<>();
        // With no adapter the list has not been filled yet; returning an empty list lets waitFor
        // keep polling instead of failing on a null adapter.
        if (rv.getAdapter() == null) return out;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Each position is bound into a new holder of its own view type, so every item counts
            // even if Robolectric never laid out its row on screen.
            RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
            rv.getAdapter().bindViewHolder(h, i);
            // The three texts are joined with single spaces in the order hc_name, scoreTv,
            // vc_name, giving for example "曼联 1:0 切尔西"; a match not yet started shows "VS" in
            // place of a score.
            out.add(((TextView) h.itemView.findViewById(R.id.hc_name)).getText() + " " + ((TextView) h.itemView.findViewById(R.id.scoreTv)).getText()
                    + " " + ((TextView) h.itemView.findViewById(R.id.vc_name)).getText());
        }
        return out;
    }

    @Test
    public void footballListsShowLiveAndFinishedMatchesAndFilterByLeague() throws Exception {
        // Both fragments are hosted before the wait so their requests run at the same time;
        // waitFor then polls until the live list has 3 rows and the finished list has 2.
        SoccerLiveEndFragment end = host(new SoccerLiveEndFragment());
        SoccerLiveFragment live = host(new SoccerLiveFragment());
        waitFor(() -> rows(live).size() == 3 && rows(end).size() == 2);
        assertEquals(List.of("曼联 1:0 切尔西", "拜仁 VS 多特", "阿森纳 0:0 热刺"), rows(live));
        assertEquals(List.of("莱比锡 0:1 沃尔夫", "皇马 2:2 巴萨"), rows(end));

        // The filter event makes a hosted fragment start MatchFilterActivity, and the test reads
        // that start from the application's queue of started activities.
        EventBus.getDefault().post(new LeagueFilterEvent());
        Intent filter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MatchFilterActivity.class.getName(), filter.getComponent().getClassName());
        assertTrue(filter.getBooleanExtra("isSoccer", false));
        // The serialized map built from the loaded lists holds three entries here.
        assertEquals(3, ((HashMap<?, ?>) filter.getSerializableExtra("matchList")).size());

        // The flags map league names to true or false; after it is posted under "soccer", both
        // lists shrink to the one 德甲 match each, and the 英超 matches are dropped.
        HashMap<String, Boolean> flags = new HashMap<>();
        flags.put("英超", false);
        flags.put("德甲", true);
        EventBus.getDefault().post(new ParamsHolder("soccer", flags));
        waitFor(() -> rows(live).size() == 1 && rows(end).size() == 1);
        assertEquals("拜仁 VS 多特", rows(live).get(0));
        assertEquals("莱比锡 0:1 沃尔夫", rows(end).get(0));
    }

    @Test
    public void theFilterOpensBeforeAnyListHasArrived() throws Exception {
        // Only the finished list is hosted and nothing is awaited, so the filter is requested
        // before any answer; the extra is then an empty map rather than missing.
        host(new SoccerLiveEndFragment());
        EventBus.getDefault().post(new LeagueFilterEvent());
        Intent filter = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MatchFilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(0, ((HashMap<?, ?>) filter.getSerializableExtra("matchList")).size());
    }

    @Test
    public void basketballListsPutTheGuestFirstAndRefreshEveryTenSeconds() throws Exception {
        BasketballLiveEndFragment end = host(new BasketballLiveEndFragment());
        BasketBallLiveFragment live = host(new BasketBallLiveFragment());
        waitFor(() -> rows(live).size() == 2 && rows(end).size() == 2);
        assertEquals(List.of("尼克斯 77:80 凯尔特人", "上海 0:0 北京"), rows(live));
        assertEquals(List.of("辽宁 101:98 广东", "勇士 99:102 湖人"), rows(end));

        // The first basketball match of the server's "lobby-now" data is changed in place, so the
        // next poll of the server returns the new home score.
        JsonObject m = Backend.data("lobby-now").getAsJsonObject().getAsJsonArray("basketball").get(0).getAsJsonObject();
        m.addProperty("homeScore", 82);
        try {
            // Moving the main looper clock on by 10 seconds fires the scheduled refresh; the new
            // home score 82 then shows after the colon, as "77:82".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            waitFor(() -> rows(live).get(0).equals("尼克斯 77:82 凯尔特人"));
        } finally {
            // Putting 80 back in finally keeps the shared server data unchanged for later tests
            // even when the wait fails.
            m.addProperty("homeScore", 80);
        }
    }

    @Test
    public void aListWhoseViewWasRebuiltStopsRefreshingWhenItCloses() throws Exception {
        BasketBallLiveFragment live = host(new BasketBallLiveFragment());
        waitFor(() -> rows(live).size() == 2);
        // Detaching and re-attaching the same fragment rebuilds its view, so the list is set up a
        // second time before it is closed.
        live.getFragmentManager().beginTransaction().detach(live).commitNow();
        live.getFragmentManager().beginTransaction().attach(live).commitNow();
        waitFor(() -> rows(live).size() == 2);
        HomeTesting.closeAll();

        JsonObject m = Backend.data("lobby-now").getAsJsonObject().getAsJsonArray("basketball").get(0).getAsJsonObject();
        m.addProperty("homeScore", 82);
        try {
            // The clock reaches the time of the next refresh, then the looper runs 20 times with
            // 50 ms sleeps (about one second) to give any late answer time to arrive, since there
            // is no change to wait for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The score still reads 77:80, so no refresh reached the list after it was closed.
            assertEquals("尼克斯 77:80 凯尔特人", rows(live).get(0));
        } finally {
            m.addProperty("homeScore", 80);
        }
    }
}
