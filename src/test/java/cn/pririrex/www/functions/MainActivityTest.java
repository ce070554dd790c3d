package cn.pririrex.www.functions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import backend.Backend;

import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    /** The avatar's first-use pulse repeats until the avatar is first tapped; this user has tapped it. */
    @Before
    public void tappedBefore() {
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "firstClickAvatar", false);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The drawer slides in draw passes, which Robolectric doesn't make: these stand for its frames. */
    static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shown(MainActivity a, int id) {
        Fragment f = a.getSupportFragmentManager().findFragmentById(id);
        return f.isVisible();
    }

    @Test
    public void launcherStartsTheTabsAndTheDrawer() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.app.vipc");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity a = c.get();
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
        a.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        a.onBackPressed();
        assertEquals(a.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
