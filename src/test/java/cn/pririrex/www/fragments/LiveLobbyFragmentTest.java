/*
 * Checks the live lobby tab of MainActivity against the backend's "lobby" data. The static helpers
 * open the lobby and find the current child tab through the pager adapter. They wait for a tab's
 * adapter and turn its items into a list of header dates and match ids, so tests compare whole
 * lists. Other test classes can reuse these package-level helpers. The tests share backend data
 * and booking maps, the preferences and the UserManager singleton. Each test either restores what
 * it changes or relies on close() to reset the user.
 */
package cn.pririrex.www.fragments;

import static cn.pririrex.www.functions.liveroom.LiveRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.adapters.LiveLobbyTabAdapter;
import cn.pririrex.www.entities.ListItem;
import cn.pririrex.www.entities.SignalTabInfo;
import cn.pririrex.www.entities.SimpleUserAccount;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.functions.home.HomeTesting;
import cn.pririrex.www.functions.liveroom.LiveRoomActivity;
import cn.pririrex.www.functions.liveroom.LiveRoomDigitLotteryActivity;
import cn.pririrex.www.holders.RecyclerViewHolder;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.ItemLiveLobbyMatchBinding;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveLobbyFragmentTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @After
    public void close() {
        HomeTesting.closeAll();
        // Signs out by putting an empty account in place, so a login made in one test does not
        // leak into the next.
        UserManager.getInstance().setAccount(new SimpleUserAccount());
    }

    /** The lobby as MainActivity shows it when its live tab is chosen (avatar hint seen before). */
    static LiveLobbyFragment lobby() throws Exception {
        // Set before MainActivity opens, so the first-click avatar flow is skipped.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "firstClickAvatar", false);
        MainActivity main = HomeTesting.open(MainActivity.class, null);
        main.findViewById(R.id.tab_rb_b).performClick();
        LiveLobbyFragment f = (LiveLobbyFragment) main.getSupportFragmentManager().findFragmentById(R.id.liveLobbyFragment);
        waitFor(() -> pager(f).getAdapter() != null);
        return f;
    }

    static ViewPager pager(LiveLobbyFragment f) {
        return (ViewPager) f.getView().findViewById(R.id.viewPager);
    }

    static LiveLobbyChildTabFragment tab(LiveLobbyFragment f) {
        ViewPager p = pager(f);
        // Returns the fragment at the pager's current item, so the result changes after
        // setCurrentItem.
        return (LiveLobbyChildTabFragment) ((LiveLobbyFragment.LiveLobbyPagerAdapter) p.getAdapter()).getItemAt(p.getCurrentItem());
    }

    static LiveLobbyTabAdapter loaded(LiveLobbyChildTabFragment t) throws Exception {
        // A tab gets its adapter only after its first load. A refresh installs a new adapter
        // rather than refilling the old one.
        waitFor(() -> t.getRecyclerView().getAdapter() != null);
        return (LiveLobbyTabAdapter) t.getRecyclerView().getAdapter();
    }

    static String date(int day) {
        // Shifts today's date by day days in the default calendar and formats it as yyyy-MM-dd,
        // matching the header names. For example, date(-2) is the day before yesterday.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, day);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Headers as their date, matches as their id. */
    static List<String> rows(LiveLobbyTabAdapter a) {
        List<String> out = new ArrayList<>();
        for (ListItem<SignalTabInfo> i : a.getItems()) {
            // Type 1 is a match row. Every other item uses its sticky head name, which includes
            // the end-of-list footer text.
            out.add(i.getItemType() == 1 ? i.getData().getModel().getMatchId() : i.getStickyHeadName());
        }
        return out;
    }

    static int row(LiveLobbyTabAdapter a, String matchId) {
        // Returns -1 when the match is not listed.
        return rows(a).indexOf(matchId);
    }

    static ItemLiveLobbyMatchBinding bound(LiveLobbyChildTabFragment t, String matchId) throws Exception {
        RecyclerView rv = t.getRecyclerView();
        int p = row((LiveLobbyTabAdapter) rv.getAdapter(), matchId);
        // Scrolls first because a view holder exists only for rows that have been laid out.
        rv.scrollToPosition(p);
        waitFor(() -> rv.findViewHolderForAdapterPosition(p) != null);
        return (ItemLiveLobbyMatchBinding) ((RecyclerViewHolder) rv.findViewHolderForAdapterPosition(p)).binding;
    }

    static JsonElement lobbyMatch(String matchId) {
        // Scans the backend's live lobby array and returns the element itself, not a copy, so that
        // changing it changes what the backend serves. Returns null when no model has that
        // matchId.
        for (JsonElement e : Backend.data("lobby").getAsJsonArray()) {
            if (matchId.equals(e.getAsJsonObject().getAsJsonObject("model").get("matchId").getAsString())) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void lobbyShowsSixTabsLoadsTabsWhenChosenAndRefreshesScores() throws Exception {
        LiveLobbyFragment f = lobby();
        ViewPager p = pager(f);
        // The first tab and the sixth, the bookmark tab, are checked by title.
        assertEquals(6, p.getAdapter().getCount());
        assertEquals("热门", p.getAdapter().getPageTitle(0));
        assertEquals("预约", p.getAdapter().getPageTitle(5));
        LiveLobbyTabAdapter hot = loaded(tab(f));
        // The hot tab opens with today's header, two matches, tomorrow's header and one more
        // match.
        assertEquals(List.of(date(0), "1001", "2026001", date(1), "1003"), rows(hot));

        p.setCurrentItem(2);
        LiveLobbyTabAdapter basketball = loaded(tab(f));
        // Basketball has a single day and ends with the footer row, because nothing more can load.
        assertEquals(List.of(date(2), "2002", "已经全部加载完毕"), rows(basketball));

        p.setCurrentItem(0);
        lobbyMatch("1001").getAsJsonObject().getAsJsonObject("model").addProperty("homeScore", 2);
        try {
            // Advances the main looper by five seconds so the periodic refresh timer fires and
            // picks up the changed score. The finally restores the score to 1 for later tests.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            waitFor(() -> hot.getItems().get(1).getData().getModel().getHomeScore() == 2);
        } finally {
            lobbyMatch("1001").getAsJsonObject().getAsJsonObject("model").addProperty("homeScore", 1);
        }
        assertEquals("2", bound(tab(f), "1001").leftScore.getText().toString());
        // The timer runs on the main thread, whose priority it leaves alone.
        assertEquals(0, android.os.Process.getThreadPriority(android.os.Process.myTid()));

        Toolbar toolbar = (Toolbar) f.getView().findViewById(R.id.toolbar);
        // Runs the toolbar's refresh action, which reloads the current tab.
        toolbar.getMenu().performIdentifierAction(R.id.refresh, 0);
        waitFor(() -> tab(f).getRecyclerView().getAdapter() != hot);
        // A new adapter confirms that the tab was rebuilt, not just refreshed in place.
        assertNotSame(hot, loaded(tab(f)));
    }

    @Test
    public void tabListPagesByDayWithStickyHeadersAndGoesBackToToday() throws Exception {
        LiveLobbyChildTabFragment t = tab(lobby());
        LiveLobbyTabAdapter a = loaded(t);
        // Today's position is the first match under today's header, which is index 1 in [today,
        // 1001, 2026001, tomorrow, 1003].
        assertEquals(row(a, "1001"), a.getTodayPosition());
        t.updateStickyHeader(0);
        // A header at position 0 shows today's date with a suffix after it.
        assertEquals(date(0) + " 今天", t.floatBinding.headerText.getText().toString());

        // Pull-to-refresh prepends the two earlier days, taking the list from 5 items to 9.
        // prevCursor becomes null, so no earlier page remains.
        t.onRefresh();
        waitFor(() -> a.getItems().size() == 9);
        assertEquals(List.of(date(-2), "1004", date(-1), "2001", date(0)), rows(a).subList(0, 5));
        assertNull(t.prevCursor);
        // The today position is recomputed after the prepend: 1001 is now at index 5.
        assertEquals(row(a, "1001"), a.getTodayPosition());

        // Load-more appends the next day and the footer, taking the list from 9 to 12. nextCursor
        // becomes null and load-more switches off.
        t.loadMore(true);
        waitFor(() -> a.getItems().size() == 12);
        assertEquals(List.of(date(2), "2002", "已经全部加载完毕"), rows(a).subList(9, 12));
        assertNull(t.nextCursor);
        assertFalse(t.isLoadMoreEnabled());

        // The back-to-today view is forced visible, then clicked, and it hides itself again.
        t.floatBinding.backText.setVisibility(View.VISIBLE);
        t.floatBinding.backText.performClick();
        assertEquals(View.INVISIBLE, t.floatBinding.backText.getVisibility());
    }

    @Test
    public void bookingNeedsLoginIsKeptByTheServerAndShowsInTheBookmarkTab() throws Exception {
        LiveLobbyFragment f = lobby();
        LiveLobbyChildTabFragment hot = tab(f);
        loaded(hot);
        // Booking while signed out starts LoginActivity instead.
        bound(hot, "1003").bookButton.performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("cn.pririrex.www.activities.LoginActivity", login.getComponent().getClassName());

        HomeTesting.login(HomeTesting.U1);
        bound(hot, "1003").bookButton.performClick();
        String imei = PrefsUtils.getString(RuntimeEnvironment.getApplication(), "imei");
        // Once signed in, a booking stores the matchId under a preference key made of the matchId
        // and the type.
        waitFor(() -> "1003".equals(PrefsUtils.getString(RuntimeEnvironment.getApplication(), "1003football")));
        // The backend keeps bookings per device IMEI as "type/matchId".
        assertTrue(backend.Lobby.bookings.get(imei).contains("football/1003"));
        assertTrue(bound(hot, "1003").getData().getModel().isMark());

        // Tab 5 is the bookmark tab, which should now list the booked match.
        pager(f).setCurrentItem(5);
        LiveLobbyChildTabFragment bookmark = tab(f);
        waitFor(() -> bookmark.getRecyclerView().getAdapter() != null && rows((LiveLobbyTabAdapter) bookmark.getRecyclerView().getAdapter()).contains("1003"));
        ItemLiveLobbyMatchBinding row = bound(bookmark, "1003");
        assertTrue(row.getData().getModel().isMark());

        // Tapping the status view cancels the booking. The backend entry, the bookmark row and the
        // preference all go, and the hot tab's row is unmarked.
        row.statusView.performClick();
        waitFor(() -> !backend.Lobby.bookings.get(imei).contains("football/1003"));
        waitFor(() -> !rows((LiveLobbyTabAdapter) bookmark.getRecyclerView().getAdapter()).contains("1003"));
        assertNull(PrefsUtils.getString(RuntimeEnvironment.getApplication(), "1003football"));
        assertFalse(bound(hot, "1003").getData().getModel().isMark());
    }

    @Test
    public void aTimeViewHiddenForADrawnLotteryShowsAgainForTheNextRow() throws Exception {
        TextView time = new TextView(RuntimeEnvironment.getApplication());
        // One TextView is bound twice, as a recycled row would be. A drawn lottery (matchState -1)
        // hides it, and an in-play football row must make it visible again with its time.
        LiveLobbyTabAdapter.bindLiveTime(time, new Gson().fromJson("{\"type\":\"ticai\",\"model\":{\"matchState\":-1}}", SignalTabInfo.class));
        assertEquals(View.GONE, time.getVisibility());
        LiveLobbyTabAdapter.bindLiveTime(time, new Gson().fromJson("{\"type\":\"football\",\"model\":{\"matchState\":1,\"time\":\"45'\"}}", SignalTabInfo.class));
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals("45'", time.getText().toString());
    }

    @Test
    public void aRowOpensItsMatchRoom() throws Exception {
        LiveLobbyChildTabFragment hot = tab(lobby());
        loaded(hot);
        bound(hot, "1001").getRoot().performClick();
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("1001", room.getStringExtra("matchId"));
        assertEquals("football", room.getStringExtra("type"));
        // getBooleanExtra defaults to true here, so false proves that the extra was put with the
        // value false.
        assertFalse(room.getBooleanExtra("mark", true));

        // A lottery row opens the digit-lottery room, not the match room.
        bound(hot, "2026001").getRoot().performClick();
        room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveRoomDigitLotteryActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("ticai", room.getStringExtra("type"));
    }
}
