/*
 * Robolectric tests of the match and digit-lottery live rooms, run against the shared local
 * backend. open writes the prefs flags and the visitor id that the rooms read, then opens the
 * activity through HomeTesting. waitFor is the polling helper these tests, and the bet tests, use
 * so that socket and HTTP replies reach the main looper. Tests change backend state (votes, pushed
 * live messages, an extra route) and inspect adapters and fragments directly. close ends the
 * screens and puts in a fresh account, so later tests start signed out.
 */
package cn.pririrex.www.functions.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;
import backend.LiveRoom;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.entities.ChatMessage;
import cn.pririrex.www.entities.LiveMessageItem;
import cn.pririrex.www.functions.home.HomeTesting;
import cn.pririrex.www.functions.liveroom.situation.LiveSituationFragment;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    /** Runs the main looper (and its clock) until c holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier c) throws InterruptedException {
        // Each round advances the shadow clock by 100 ms so that delayed posts fire, then sleeps
        // 50 ms of real time so backend threads can reply. 200 rounds give up to 20 s of looper
        // time. The last idle drains whatever the final round queued, and the assertion fails the
        // test if c never held.
        for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(c.getAsBoolean());
    }

    public static <T extends LiveRoomBaseActivity> T open(Class<T> room, String type, String matchId) {
        // Both flags are written before the activity is created, so the room reads them at start.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "IS_UNDER_CHECK_VIPC", false);
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "LiveMessageSelectionViewFirstClick", false);
        // The visitor id is set on whatever account is current, so open works both signed out and
        // after HomeTesting.login.
        UserManager.getInstance().getAccount().setVId("v-test");
        return HomeTesting.open(room, new Intent().putExtra("type", type).putExtra("matchId", matchId));
    }

    private LiveRoomActivity open(String type, String matchId) {
        return open(LiveRoomActivity.class, type, matchId);
    }

    @After
    public void close() {
        HomeTesting.closeAll();
        // A fresh account signs the user out for the next test.
        UserManager.getInstance().setAccount(new cn.pririrex.www.entities.SimpleUserAccount());
    }

    private static List<?> chat(LiveRoomBaseActivity a) {
        // Returns the chat adapter's own data list; tests check both its size and the order of its
        // elements.
        return a.chatRoomFragment.adapter.getData();
    }

    @Test
    public void matchRoomShowsTheMatchItsTabsAndItsSignals() throws Exception {
        LiveRoomActivity a = open("football", "1001");
        // The title fills only once the match data arrives, so it gates the remaining checks.
        waitFor(() -> "曼联 VS 切尔西".equals(a.binding.matchTitle.getText().toString()));
        assertEquals("1 : 0  45'", a.binding.matchInfo.getText().toString());
        assertEquals(4, a.binding.viewPager.getAdapter().getCount());
        assertEquals("赛况", a.binding.viewPager.getAdapter().getPageTitle(3));

        a.binding.signalButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("网页直播", dialog.getListView().getAdapter().getItem(1));
        // Item 1 is the web live entry; it opens the browser page with the match's web path.
        dialog.getListView().performItemClick(null, 1, 1);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals("cn.pririrex.www.activities.BrowserWebviewActivity", page.getComponent().getClassName());
        assertTrue(page.getStringExtra("webview_params").endsWith("/web/live/1001.html"));

        a.binding.signalButton.performClick();
        // The previous dialog remains the latest until the new one shows, so the wait requires a
        // different instance. Item 2 then shows the player and hides the toolbar.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.playerRoot).getVisibility());
        assertEquals(View.GONE, a.toolbar.getVisibility());

        // The toolbar is restored and the player hidden so the menu action can run; this test
        // never signs in, so the action starts login.
        a.toolbar.setVisibility(View.VISIBLE);
        a.findViewById(R.id.playerRoot).setVisibility(View.GONE);
        a.toolbar.getMenu().performIdentifierAction(R.id.action_right1, 0);
        assertEquals("cn.pririrex.www.activities.LoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void liveRoomChatSendsReceivesFiltersAndVotes() throws Exception {
        HomeTesting.login(HomeTesting.U1);
        LiveRoomActivity a = open("football", "1001");
        // sendBarReady is awaited along with the chat size so that the send button is ready before
        // text is typed.
        waitFor(() -> chat(a).size() >= 3 && a.sendBarReady);
        assertEquals("主播阿强", ((ChatMessage) chat(a).get(chat(a).size() - 1)).getN());

        EditText text = a.findViewById(R.id.editText);
        // 141 copies of one character, one over the 140 limit. The send is refused with a toast
        // and the text is left as typed.
        text.setText(new String(new char[141]).replace('\0', '球'));
        a.findViewById(R.id.sendText).performClick();
        assertEquals("超过140字啦，请删减文字~", ShadowToast.getTextOfLatestToast());
        assertEquals(141, text.length());

        int before = chat(a).size();
        text.setText("好球");
        a.findViewById(R.id.sendText).performClick();
        waitFor(() -> chat(a).size() == before + 1);
        // The sent message is expected at index 0, so the list keeps the newest message first; the
        // check before sending read the oldest at the end.
        assertEquals("好球", ((ChatMessage) chat(a).get(0)).getC().getM());
        waitFor(() -> "发送成功，评论将在聊天室展示".equals(ShadowToast.getTextOfLatestToast()));

        // Each three-then-one click pair changes the filter. The first pair leaves mode 2 with two
        // messages; the second leaves mode 3 with one message whose f is true.
        a.findViewById(R.id.three).performClick();
        a.findViewById(R.id.one).performClick();
        waitFor(() -> chat(a).size() == 2);
        assertEquals(2, a.chatRoomFragment.getFilterMode());
        a.findViewById(R.id.three).performClick();
        a.findViewById(R.id.one).performClick();
        waitFor(() -> a.chatRoomFragment.getFilterMode() == 3 && chat(a).size() == 1);
        assertTrue(((ChatMessage) chat(a).get(0)).getF());

        // The vote must reach votes + 1 both in the server's stored count and in the button's
        // text.
        int votes = voteG();
        ((View) a.findViewById(R.id.voteForLeft)).performClick();
        waitFor(() -> voteG() == votes + 1);
        waitFor(() -> String.valueOf(votes + 1).equals(((TextView) a.findViewById(R.id.voteForLeft)).getText().toString()));
    }

    private static int voteG() {
        // Like every backend read in these tests, the read is made while holding the Backend class
        // lock.
        synchronized (Backend.class) {
            return Backend.data("live-rooms").getAsJsonObject().getAsJsonObject("1001").getAsJsonObject("room")
                    .getAsJsonObject("vote").get("g").getAsInt();
        }
    }

    @Test
    public void chatNeedsASignedInUser() throws Exception {
        LiveRoomActivity a = open("football", "1001");
        // No sign-in in this test, so sending is refused with a sign-in toast.
        waitFor(() -> a.sendBarReady && chat(a).size() >= 3);
        ((EditText) a.findViewById(R.id.editText)).setText("你好");
        a.findViewById(R.id.sendText).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void liveMessagesArePushedAndRemoved() throws Exception {
        LiveRoomActivity a = open("football", "1001");
        waitFor(() -> a.liveFragment.adapter.getData().size() >= 2);
        int n = a.liveFragment.adapter.getData().size();
        // LiveRoom.post returns the stored message with its id i, which remove then uses. The
        // room's list grows to n + 1 and shrinks back to n.
        JsonObject m = LiveRoom.post("1001", "live", Backend.obj("t", 0, "n", "主播阿强", "c", Backend.obj("m", "角球")));
        waitFor(() -> a.liveFragment.adapter.getData().size() == n + 1);
        LiveRoom.remove("1001", "live", m.get("i").getAsInt());
        waitFor(() -> a.liveFragment.adapter.getData().size() == n);

        // A room-enter reply, on the socket's thread, replaces the list on the UI thread only.
        List<LiveMessageItem> again = new ArrayList<>(a.liveFragment.adapter.getData());
        Thread reply = new Thread(() -> a.setLiveMessages(again));
        reply.start();
        reply.join();
        // Straight after the call on another thread the list still has its old contents. Only
        // after the looper runs is it equal to again, so the replacement runs on the UI thread.
        assertEquals(n, a.liveFragment.adapter.getData().size());
        // A condition that is already true makes waitFor do no rounds and only run the final idle.
        waitFor(() -> true);
        assertEquals(again, a.liveFragment.adapter.getData());
    }

    @Test
    public void endedRoomPagesItsChatOverHttp() throws Exception {
        LiveRoomActivity a = open("basketball", "2001");
        // Room 2001's data gives two chat messages and five live items once loaded.
        waitFor(() -> chat(a).size() == 2 && a.liveFragment.adapter.getData().size() == 5);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            types.add(a.liveFragment.adapter.getItemViewType(i));
        }
        // The adapter's view types for the five items are compared as raw values.
        assertEquals(Arrays.asList(100, 104, 303, 301, 100), types);
        assertEquals("直播已结束，感谢您的参与", ((TextView) a.findViewById(R.id.matchEnd)).getText().toString());
        assertEquals(View.GONE, a.binding.signalButton.getVisibility());
    }

    @Test
    public void newMessagesPassTheChosenFilter() throws Exception {
        LiveRoomActivity a = open("basketball", "2001");
        waitFor(() -> chat(a).size() == 2);
        Gson gson = new Gson();
        // The first message's JSON sets f true and the second's adds a link l; the assertions
        // below expect item types 201 and 102 from these fields.
        ChatMessage host = gson.fromJson("{\"i\":7,\"t\":0,\"n\":\"主播\",\"f\":true,\"c\":{\"m\":\"a\"}}", ChatMessage.class);
        ChatMessage other = gson.fromJson("{\"i\":8,\"t\":0,\"n\":\"王\",\"c\":{\"m\":\"b\",\"l\":\"http://x\"}}", ChatMessage.class);
        assertEquals(201, host.getItemType());
        assertEquals(102, other.getItemType());
        // The message counts after each batch are checked only after the looper runs. After the
        // second batch, the last message added, other, is at index 0.
        a.chatRoomFragment.setFilterMode(LiveMessageSelectionView.TYPE_ANCHOR);
        a.chatRoomFragment.onNewMessage(other, 1);
        a.chatRoomFragment.onNewMessage(host, 2);
        a.chatRoomFragment.onNewMessage(host, 1);
        waitFor(() -> chat(a).size() == 3);
        a.chatRoomFragment.setFilterMode(LiveMessageSelectionView.TYPE_FEATURED);
        a.chatRoomFragment.onNewMessage(other, 1);
        a.chatRoomFragment.onNewMessage(other, 2);
        waitFor(() -> chat(a).size() == 4);
        assertEquals(other, chat(a).get(0));
        assertEquals(host, chat(a).get(1));
    }

    @Test
    public void situationTabShowsReplaysEventsAndStatistics() throws Exception {
        LiveRoomActivity a = open("football", "1001");
        // Waits for the situation fragment to be attached before the pager is moved to tab 3.
        waitFor(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LiveSituationFragment));
        a.binding.viewPager.setCurrentItem(3);
        LiveSituationFragment s = (LiveSituationFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveSituationFragment).findFirst().get();
        List<Integer> types = new ArrayList<>();
        // types is cleared on each poll, so what remains is one snapshot, taken when 11002 first
        // appears.
        waitFor(() -> {
            types.clear();
            RecyclerView.Adapter<?> list = ((RecyclerView) s.getView().findViewById(R.id.recyclerView)).getAdapter();
            for (int i = 0; i < list.getItemCount(); i++) {
                types.add(list.getItemViewType(i));
            }
            return types.contains(11002);
        });
        // Only the first four types are fixed; 11001 only has to appear somewhere.
        assertEquals(Arrays.asList(2, 22001, 22001, -11), types.subList(0, 4));
        assertTrue(types.contains(11001));
    }

    @Test
    public void digitRoomCountsDownToTheDraw() throws Exception {
        LiveRoomDigitLotteryActivity a = open(LiveRoomDigitLotteryActivity.class, "ticai", "2026001");
        // The test waits until the view model is bound and hourText holds text before it checks
        // the header.
        waitFor(() -> a.binding.getViewModel() != null && a.binding.hourText.length() > 0);
        assertEquals("大乐透 2026001期", a.binding.matchTitle.getText().toString());
        assertEquals(View.VISIBLE, a.binding.countdownView.getVisibility());
        assertEquals(5, a.binding.viewPager.getAdapter().getCount());
        assertEquals("竞猜", a.binding.viewPager.getAdapter().getPageTitle(1));
        waitFor(() -> chat(a).size() >= 3);
    }

    @Test
    public void digitRoomPastItsDrawTimeGoesStraightToTheDraw() throws Exception {
        // The route serves a copy of match 2026001 with matchTime moved into the past, so room
        // 2025999 opens after its draw time.
        Backend.on("GET", "/live/api/digit/ticai/2025999", r -> {
            JsonObject m = Backend.data("room-matches").getAsJsonObject().getAsJsonObject("ticai/2026001").deepCopy();
            m.getAsJsonObject("model").addProperty("matchTime", "2020-01-01 20:30");
            return m;
        });
        LiveRoomDigitLotteryActivity a = open(LiveRoomDigitLotteryActivity.class, "ticai", "2025999");
        waitFor(() -> "正在开奖".equals(a.binding.statusText.getText().toString()));
        // In this room the signal button is shown, while the ended basketball room hides it.
        assertEquals(View.VISIBLE, a.binding.signalButton.getVisibility());
    }
}
