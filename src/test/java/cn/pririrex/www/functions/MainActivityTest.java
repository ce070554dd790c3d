/*
 * Each test starts MainActivity through start, which keeps the controller in mains so that
 * chainsDone can destroy every activity still alive. Before each test the account is reset to a
 * visitor and the avatar's first-use flag is cleared. answered waits out the start-up thread and
 * every OkHttp call, and then runs their answers on the main looper. settle drives the drawer's
 * animation frame by frame, and started drains the queue of started screens. The tests read the
 * accounts, devices and bookings the Backend server holds.
 */
package cn.pririrex.www.functions;

import static cn.pririrex.www.functions.home.HomeTesting.channel;
import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.api.ApiManager;

import backend.Account;
import backend.Backend;
import backend.Start;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.activities.AboutActivity;
import cn.pririrex.www.activities.AccountManageActivity;
import cn.pririrex.www.activities.CircleMySheetActivity;
import cn.pririrex.www.activities.CircleNewMyFansActivity;
import cn.pririrex.www.activities.CircleNewMyFocusActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.SimpleUserAccount;
import cn.pririrex.www.fragments.LandFragment;
import cn.pririrex.www.functions.check.UnderCheckManager;
import cn.pririrex.www.functions.left_side_menu.SettingActivity;
import cn.pririrex.www.functions.message_center.MessageCenterActivity;
import cn.pririrex.www.functions.recharge.RechargeActivity;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.service.GeTuiIntentService;
import cn.pririrex.www.utils.AccountStore;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.PrefsUtils;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The app's start: MainActivity with its tabs and drawer, the start-up chain, review mode, the drawer's entries, push. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    /** A visitor, who has tapped the avatar before (its first-use pulse repeats until then). */
    @Before
    public void visitor() {
        // An empty SimpleUserAccount signs out whoever the previous test logged in, so each test
        // starts as a visitor.
        UserManager.getInstance().setAccount(new SimpleUserAccount());
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "firstClickAvatar", false);
    }

    /** Each start's chain (its thread, then the answers) ends within its test. */
    @After
    public void chainsDone() throws Exception {
        // Answers are drained before the activities are destroyed, so none of them lands in the
        // next test; controllers a test already destroyed itself are skipped.
        answered();
        for (ActivityController<MainActivity> main : mains) {
            if (!main.get().isDestroyed()) {
                main.pause().stop().destroy();
            }
        }
    }

    /** Waits out the start-up chain's thread and every call in flight, then runs their answers. */
    static void answered() throws Exception {
        // The start-up thread is recognised by an anonymous class's run method of MainActivity on
        // its stack, and each such thread is joined for at most 10 seconds.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (Arrays.toString(t.getStackTrace()).contains("MainActivity$1.run")) {
                t.join(10000);
            }
        }
        // An answer is read and handed on after its call ends: no call for 5 rounds in a row.
        Dispatcher calls = ApiManager.getInstance().getHttpClient().dispatcher();
        // Every 20 ms the main looper runs; quiet counts rounds in a row with no running or queued
        // call, so the loop ends after 5 quiet rounds (about 100 ms) or after 500 rounds (about 10
        // seconds).
        for (int i = 0, quiet = 0; i < 500 && quiet < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet + 1 : 0;
        }
    }

    /** The drawer slides in draw passes, which Robolectric doesn't make: these stand for its frames. */
    static void settle(DrawerLayout drawer) {
        // Thirty steps of 20 ms move the clock 600 ms in all, and computeScroll after each step
        // advances the drawer's scroller; the last idle runs whatever the final step posted.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shown(MainActivity a, int id) {
        // The id must name a fragment in the activity's layout, because a null result fails on the
        // isVisible call.
        Fragment f = a.getSupportFragmentManager().findFragmentById(id);
        return f.isVisible();
    }

    @Test
    public void launcherStartsTheTabsAndTheDrawer() throws Exception {
        // The launcher intent comes from the package manager for the app's package, as a home
        // screen would build it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.app.vipc");
        MainActivity a = start(launch);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a, R.id.mainFragment));
        assertFalse(shown(a, R.id.liveLobbyFragment));
        a.findViewById(R.id.tab_rb_b).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a, R.id.liveLobbyFragment));
        assertFalse(shown(a, R.id.mainFragment));
        a.findViewById(R.id.tab_rb_e).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a, R.id.circleHotFragment));
        a.findViewById(R.id.tab_rb_g).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(a, R.id.discoveryFragment));
        a.findViewById(R.id.tab_rb_a).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.getSupportFragmentManager().findFragmentById(R.id.mainFragment).getView().findViewById(R.id.toolbarAvatar).performClick();
        DrawerLayout drawer = a.findViewById(R.id.root);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The first back press closes the open drawer, the second only shows the exit toast, and
        // the third finishes the activity.
        a.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        a.onBackPressed();
        assertEquals(a.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /**
     * JUnit makes a new test instance for every test, so this list only holds the activities of
     * the current test.
     */
    final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    MainActivity start(Intent intent) {
        // setup runs the activity through create, start and resume; the controller is kept so the
        // teardown can destroy the activity.
        mains.add(Robolectric.buildActivity(MainActivity.class, intent).setup());
        return mains.get(mains.size() - 1).get();
    }

    /** The classes of the screens started since the last call. */
    static List<String> started() {
        List<String> names = new ArrayList<>();
        // The loop drains the queue until it returns null; explicit intents give the simple class
        // name with everything up to the last dot removed, such as "AboutActivity", and implicit
        // intents give their action.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent() == null ? i.getAction() : i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        return names;
    }

    static Intent click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        // The result is null when the click started no screen.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void startUpChainLogsInFromTheStoredCredentialsAndRegistersTheDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stored credentials together with autoLogin set to true make the start-up chain sign in
        // by itself.
        AccountStore.save(app, "13800000001", "abc123");
        PrefsUtils.putBoolean(app, "autoLogin", true);
        MainActivity a = start(null);
        String imei = AppUtils.getImei(a);
        // All five checks must hold in the same poll: signed in, the device registered under its
        // IMEI with statistics, a stored vid, and push switched on.
        until(() -> UserManager.getInstance().isLoggedIn() && Start.devices.containsKey(imei) && Start.devices.get(imei).has("statistics")
                && StringUtils.isNotEmpty(PrefsUtils.getString(app, "vid")) && UserManager.getInstance().getAccount().isPushSwitch());
        assertEquals("u1001", UserManager.getInstance().getUserAccount().get_id());
        assertEquals("android", Start.devices.get(imei).get("platform").getAsString());
        assertEquals("绿茵老张", ((TextView) a.findViewById(R.id.personal_user_name)).getText().toString());
        String avatar = UserManager.getInstance().getUserAccount().getAvatar();
        // The avatar URL is fetched with a plain OkHttpClient to check that the server answers
        // with a PNG image.
        assertEquals("image/png", new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute().header("Content-Type"));

        // Auto login turned off: the stored key stays, the password is dropped and nobody is signed in.
        UserManager.getInstance().setAccount(new SimpleUserAccount());
        PrefsUtils.putBoolean(app, "autoLogin", false);
        start(null);
        // Index 1 of the stored auth info is the password and index 0 is the mobile number.
        until(() -> "".equals(AccountStore.getAuthInfo(app)[1]));
        assertEquals("13800000001", AccountStore.getAuthInfo(app)[0]);
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void reviewModeIsDecidedByTheServersAppSettings() throws Exception {
        MainActivity first = start(null);
        // Under review until the server's app settings say otherwise: their check version (53000) is not this one (53100).
        assertEquals(View.GONE, first.findViewById(R.id.tab_rb_g).getVisibility());
        // The money entry becomes visible once the app settings have arrived and the app has left
        // review mode.
        until(() -> first.findViewById(R.id.moneyTv).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, first.findViewById(R.id.guessingPnl).getVisibility());

        // The second start, made after the channel is set to "review", shows the discovery tab at
        // once and hides the money entry once the settings arrive.
        channel("review");
        MainActivity second = start(null);
        assertEquals(View.VISIBLE, second.findViewById(R.id.tab_rb_g).getVisibility());
        until(() -> second.findViewById(R.id.moneyTv).getVisibility() == View.INVISIBLE);
        assertTrue(UnderCheckManager.getInstance().isUnderCheck(second));
    }

    @Test
    public void drawerEntriesOpenTheirScreens() throws Exception {
        MainActivity a = start(null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.logoutPnl).getVisibility());
        // As a visitor, each of these account-bound entries leads to LoginActivity instead of its
        // own screen.
        for (int id : new int[]{R.id.loginTv, R.id.messageRoot, R.id.moneyTv, R.id.publishTv, R.id.personalHeadPnl}) {
            assertEquals(LoginActivity.class.getName(), click(a, id).getComponent().getClassName());
        }
        assertEquals(SettingActivity.class.getName(), click(a, R.id.settingRoot).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), click(a, R.id.aboutTv).getComponent().getClassName());
        assertEquals(ArticleUrlConstants.VIPCBETGAME, click(a, R.id.guessingPnl).getStringExtra("webview_params"));
        assertEquals(View.GONE, a.findViewById(R.id.guessingPromptTv).getVisibility());
        assertEquals(ArticleUrlConstants.MAIN_JCMALL, click(a, R.id.beansExchangeTv).getStringExtra("webview_params"));

        // Logging in through the server's login endpoint and handing the answer to
        // LandFragment.saveAuthInfo signs in without the login screen; the server.url property
        // must be set.
        String json = new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("server.url") + "/auth/api/auth/login").post(
                RequestBody.create(MediaType.parse("application/json"), "{\"mobile\":\"13800000001\",\"password\":\"abc123\"}")).build()).execute().body().string();
        LandFragment.saveAuthInfo(new Gson().fromJson(json, AuthInfo.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("绿茵老张", ((TextView) a.findViewById(R.id.personal_user_name)).getText().toString());
        TextView money = a.findViewById(R.id.moneyTv);
        // The money text is cleared so the wait below only passes on a value loaded after the
        // drawer opens.
        money.setText("");
        a.getSupportFragmentManager().findFragmentById(R.id.mainFragment).getView().findViewById(R.id.toolbarAvatar).performClick();
        settle(a.findViewById(R.id.root));
        JsonObject account = Account.byId("u1001");
        // The balance is compared as String.valueOf of a float, so an amount of 12.5 reads "12.5"
        // and a whole amount such as 3 reads "3.0".
        until(() -> String.valueOf(account.get("money").getAsFloat()).equals(money.getText().toString()));
        assertEquals(String.valueOf(account.get("integration").getAsInt()), ((TextView) a.findViewById(R.id.beanTv)).getText().toString());
        // u2001 follows u1001: a new fan.
        until(() -> a.findViewById(R.id.fansRedPoint).getVisibility() == View.VISIBLE);
        assertEquals(AccountManageActivity.class.getName(), click(a, R.id.personalHeadPnl).getComponent().getClassName());
        assertEquals(MessageCenterActivity.class.getName(), click(a, R.id.messageRoot).getComponent().getClassName());
        assertEquals(CircleNewMyFocusActivity.class.getName(), click(a, R.id.focusRoot).getComponent().getClassName());
        assertEquals(CircleNewMyFansActivity.class.getName(), click(a, R.id.fansTv).getComponent().getClassName());
        Intent recharge = click(a, R.id.beanTv);
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // Recharge is opened with payType 1 from the beans entry and with payType 0 from the money
        // entry.
        assertEquals(1, recharge.getIntExtra("payType", -1));
        assertEquals(0, click(a, R.id.moneyTv).getIntExtra("payType", -1));
        Intent sheet = click(a, R.id.publishTv);
        assertEquals(CircleMySheetActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals("u1001", sheet.getStringExtra("uid"));
        assertEquals("绿茵老张", sheet.getStringExtra("nickName"));
        // After pending answers are drained, signing out resets the money text to "0.0".
        answered();
        UserManager.getInstance().setAccount(new SimpleUserAccount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.0", money.getText().toString());

        // Once the screen is closed, its drawer no longer takes the counts.
        TextView focus = a.findViewById(R.id.focusTv);
        // The focus count is cleared, the first activity destroyed, and the user signed in again;
        // the text still being empty after all answers shows the closed drawer took no update.
        focus.setText("");
        mains.get(0).pause().stop().destroy();
        LandFragment.saveAuthInfo(new Gson().fromJson(json, AuthInfo.class));
        MessageCenterManager.getInstance().refreshUnread();
        answered();
        assertEquals("", focus.getText().toString());
    }

    @Test
    public void pushMessageOpensItsScreenWhetherTheAppRunsOrNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String payload = "{\"data\":{\"type\":\"article\",\"arguments\":{\"item0\":\"a1001\"}}}";
        start(null);
        ActivityController<MainActivity> running = mains.get(0);
        answered();
        // Starts made during start-up are drained so that later checks see only the screens opened
        // by the push.
        started();
        // The payload is handed to the push service as a GeTui transmit message with task "t1" and
        // message "m1".
        new GeTuiIntentService().onReceiveMessageData(app, new GTTransmitMessage("t1", "m1", payload.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
        View avatarDot = running.get().getSupportFragmentManager().findFragmentById(R.id.mainFragment).getView().findViewById(R.id.redPoint);
        // A message that arrives while the app runs also lights the red dot on the toolbar avatar.
        assertEquals(View.VISIBLE, avatarDot.getVisibility());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification is kept because its click is sent again after the activity is
        // gone.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ArticleWebviewActivity"), started());
        String column = "{\"data\":{\"type\":\"column\",\"arguments\":{\"item0\":\"c1\"}}}";
        new GeTuiIntentService().onReceiveMessageData(app, new GTTransmitMessage("t2", "m2", column.getBytes(StandardCharsets.UTF_8)));
        // Notifications are looked up by the hash code of their message id, here "m2".
        shadowOf(manager).getNotification("m2".hashCode()).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ColumnsDetailActivity"), started());

        // Not running: the click starts MainActivity with the message, which opens it once started.
        running.pause().stop().destroy();
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The next started screen is MainActivity carrying the message, and start(main) launches
        // it with that intent.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        start(main);
        List<String> opened = new ArrayList<>();
        // started drains the queue on every poll, so opened gathers the names across polls until
        // the article screen shows up among them.
        until(() -> {
            opened.addAll(started());
            return opened.contains("ArticleWebviewActivity");
        });
    }
}
