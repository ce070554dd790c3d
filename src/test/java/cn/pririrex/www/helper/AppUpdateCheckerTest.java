/*
 * Tests the update check against the local backend, whose answer depends on the channel chosen
 * through HomeTesting.channel. The first test goes through SettingActivity's update button, the
 * dialog and its confirm, ending with an install intent and the downloaded file's bytes. The
 * second calls AppUpdateChecker.checkForUpdate directly, first with true, then with false on two
 * channels, and shows which combinations open a dialog, which only leave the result in
 * AppUpdateManager, and that a download the server can't serve installs nothing and leaves no
 * file.
 */
package cn.pririrex.www.helper;

import static cn.pririrex.www.functions.home.HomeTesting.channel;
import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import cn.pririrex.www.functions.left_side_menu.SettingActivity;
import cn.pririrex.www.manager.AppUpdateManager;

import com.app.vipc.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check against the stand-in's global settings (by channel), its dialog, the download and the install. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckerTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @Test
    public void newVersionIsDownloadedAndInstalled() throws Exception {
        channel("update");
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        // The red point stays hidden until a check has found a newer version.
        assertEquals(View.GONE, activity.findViewById(R.id.redPoint).getVisibility());
        activity.findViewById(R.id.updateCheck).performClick();
        // The dialog appears only after the server answers, so the check is asynchronous.
        until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.redPoint).getVisibility());
        assertEquals("发现新版本", ((TextView) activity.findViewById(R.id.updateHint)).getText().toString());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1. 直播间支持投票\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        // The toast is shown as soon as confirm is tapped, before any bytes arrive.
        assertEquals("正在下载中……", ShadowToast.getTextOfLatestToast());
        Application app = RuntimeEnvironment.getApplication();
        // The install screen is started from the application context, not the activity, so the
        // application's shadow is watched.
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over as a content URI rather than a file path.
        assertEquals("content", install.getData().getScheme());
        // The download lands in the app's external files directory; its bytes must match what the
        // server sent.
        File apk = new File(app.getExternalFilesDir(""), "vipc_update.apk");
        assertEquals("stand-in package vipc_update.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        controller.destroy();
    }

    @Test
    public void onlyAForcedUpdateInterruptsAndAFailedDownloadInstallsNothing() throws Exception {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        // With true on the default channel, an up-to-date answer is reported as a toast.
        AppUpdateChecker.checkForUpdate(activity, true);
        until(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        channel("update");
        AppUpdateChecker.checkForUpdate(activity, false);
        // With false and a newer version on offer, the result is only recorded in
        // AppUpdateManager.
        until(() -> AppUpdateManager.getInstance().hasNewVersion(app));
        // Robolectric clears dialogs per test, so null means this check opened none.
        assertNull(ShadowDialog.getLatestDialog());
        channel("gone");
        AppUpdateChecker.checkForUpdate(activity, false);
        // On the "gone" channel a check with false does open a dialog, with the server's message.
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("安装包已下架", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());

        dialog.findViewById(R.id.dialog_confirm).performClick();
        // The failed download ends with an error toast, and no install screen is started.
        until(() -> "下载出错，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(new File(app.getExternalFilesDir(""), "vipc_gone.apk").exists());
    }
}
