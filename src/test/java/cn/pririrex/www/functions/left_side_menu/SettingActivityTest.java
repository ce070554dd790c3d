/*
 * Robolectric tests of the settings screen, run against a local backend that is started once for
 * the class. Each test starts from a fresh visitor account with push turned on, so the switch
 * begins checked. The push test toggles the switch twice. After each toggle it waits for the
 * account flag to change, then reads the flags the server stored for this device's IMEI. The
 * recommend test expects the row hidden at first, then writes the review flag false and builds a
 * new screen, whose row opens the recommend web page.
 */
package cn.pririrex.www.functions.left_side_menu;

import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import backend.Backend;
import backend.Start;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.activities.AboutActivity;
import cn.pririrex.www.activities.AppRecommendActivity;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.SimpleUserAccount;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Settings: the push switch sent to the server, the app-recommend row (hidden in review mode), and About. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @Before
    public void visitor() {
        // A new account before each test keeps the push flag and any sign-in from carrying over
        // between tests.
        UserManager.getInstance().setAccount(new SimpleUserAccount());
        UserManager.getInstance().getAccount().setPushSwitch(true);
    }

    @Test
    public void pushSwitchIsSentAndKept() throws Exception {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        assertEquals("已是最新版本", ((TextView) activity.findViewById(R.id.updateHint)).getText().toString());
        Switch push = activity.findViewById(R.id.switchView);
        assertTrue(push.isChecked());

        push.performClick();
        String imei = AppUtils.getImei(activity);
        // The click's effect arrives asynchronously, so until polls the account flag before the
        // server's device record is read: flags is 0 after turning push off and 1 after turning it
        // back on.
        until(() -> !UserManager.getInstance().getAccount().isPushSwitch());
        assertEquals(0, Start.devices.get(imei).get("flags").getAsInt());
        push.performClick();
        until(() -> UserManager.getInstance().getAccount().isPushSwitch());
        assertEquals(1, Start.devices.get(imei).get("flags").getAsInt());
        controller.destroy();
    }

    @Test
    public void appRecommendShowsOnlyOutOfReview() {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.appRecommend).getVisibility());

        // The flag is written before a new activity is set up, so the second screen is created
        // with the row enabled.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "IS_UNDER_CHECK_VIPC", false);
        activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.appRecommend).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppRecommendActivity.class.getName(), started.getComponent().getClassName());
        AppRecommendActivity page = Robolectric.buildActivity(AppRecommendActivity.class, started).setup().get();
        // Idling the main looper lets the web view's queued load run before its last loaded URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ServerUrls.WEB + "/apps", shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("体育资讯 v5.3.1", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }
}
