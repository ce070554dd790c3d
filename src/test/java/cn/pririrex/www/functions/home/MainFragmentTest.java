/*
 * Starts `MainActivity` twice to check how its home pager changes once the start-up check reports
 * the app out of review. The first start shows four pages and the news feed. The second start,
 * after the check has cleared, shows six pages and six tab views, and the search menu item starts
 * the search screen. `settle` then waits for start-up threads and HTTP calls before both screens
 * are destroyed, so no late answer lands in another test and the fragment leaves the event bus.
 */
package cn.pririrex.www.functions.home;

import static cn.pririrex.www.functions.home.HomeTesting.list;
import static cn.pririrex.www.functions.home.HomeTesting.started;
import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import app.api.ApiManager;

import backend.Backend;

import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.functions.check.UnderCheckManager;
import cn.pririrex.www.functions.home.topnews.MainTopNewsFragment;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    static ViewPager pager(MainFragment fragment) {
        return fragment.getView().findViewById(R.id.ViewPager);
    }

    /** The home tab as the app starts it: in MainActivity, which shows it first. */
    static MainFragment home(ActivityController<MainActivity> main) {
        // `setup` runs the full lifecycle, so the fragment declared in the layout exists before it
        // is looked up.
        return (MainFragment) main.setup().get().getSupportFragmentManager().findFragmentById(R.id.mainFragment);
    }

    /** Waits out MainActivity's start-up threads and the calls they sent, so that no answer reaches a later test. */
    static void settle() throws InterruptedException {
        // Any thread whose stack has a frame from `MainActivity` or one of its nested or anonymous
        // classes (the prefix also matches `MainActivity$1`) is joined for up to 5 seconds.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().startsWith(MainActivity.class.getName())) {
                    thread.join(5000);
                    break;
                }
            }
        }
        // Once those threads are done, the calls they queued are awaited until OkHttp's dispatcher
        // has none running.
        until(() -> ApiManager.getInstance().getHttpClient().dispatcher().runningCallsCount() == 0);
    }

    @Test
    public void homePagerShowsTheNewsAndOutOfReviewTheLotteryTabsAndASearch() throws InterruptedException {
        // The avatar's first-use pulse repeats until the avatar is first tapped; this user has tapped it.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "firstClickAvatar", false);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class);
        MainFragment fragment = home(first);
        // While under review, the pager has four pages.
        assertEquals(4, pager(fragment).getAdapter().getCount());
        MainTopNewsFragment topNews = (MainTopNewsFragment) ((MainFragment.MainViewPagerAdapter) pager(fragment).getAdapter()).getItem(0);
        RecyclerView feed = list(topNews.getView());
        until(() -> feed.getAdapter().getItemCount() > 3);

        // The start-up check finds this version out of review; the next start adds the lottery and results tabs.
        until(() -> !UnderCheckManager.getInstance().isUnderCheck(RuntimeEnvironment.getApplication()));
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class);
        fragment = home(second);
        shadowOf(Looper.getMainLooper()).idle();
        // Out of review, the same pager has six pages, the last titled 开奖.
        assertEquals(6, pager(fragment).getAdapter().getCount());
        assertEquals("开奖", pager(fragment).getAdapter().getPageTitle(5));
        // The tab strip's first child holds one view per page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) fragment.getView().findViewById(R.id.tabStrip)).getChildAt(0);
        assertEquals(6, tabs.getChildCount());

        ((Toolbar) fragment.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.search, 0);
        assertEquals("MainSearchActivity", started());
        settle();
        first.pause().stop().destroy();
        second.pause().stop().destroy();
        // Destroying both screens unregisters the fragment from the default `EventBus`.
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }
}
