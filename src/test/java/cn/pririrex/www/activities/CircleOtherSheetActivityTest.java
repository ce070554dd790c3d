/*
 * Exercises the community profile screens: another user's sheet, the follow and fan lists it
 * opens, the drawer shortcuts on the main screen's circle tab, and a user's own sheet with its two
 * plan pages. Each test logs in a fixed account through HomeTesting, builds the activity with
 * Robolectric, and passes a condition to until before asserting on data that loads from the
 * backend. Follow state is checked in two places: the menu item's title on screen and isInterest
 * read straight from the community service. HomeTesting.closeAll runs after each test on the
 * screens that test left open.
 */
package cn.pririrex.www.activities;

import static cn.pririrex.www.functions.home.HomeTesting.row;
import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import app.api.ApiManager;
import backend.Backend;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.functions.circle.hot.CircleHotFragmentTest;
import cn.pririrex.www.functions.home.HomeTesting;

import com.app.vipc.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class CircleOtherSheetActivityTest {
    /**
     * Runs after every test, so screens opened by one test are closed before the next one starts.
     */
    @After
    public void close() {
        HomeTesting.closeAll();
    }

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    /**
     * Blocks on the first item of the service's user-info stream for target and returns its
     * isInterest flag, so the follow toggle is checked against stored data and not only against
     * the menu text.
     */
    static boolean follows(String uid, String target) {
        return ApiManager.getInstance().getCommunityService().getUserInfo(target).toBlocking().first().isInterest();
    }

    @Test
    public void userSheetFollowsUnfollowsAndListsPostsFocusAndFans() throws Exception {
        HomeTesting.login(HomeTesting.U2);
        Intent intent = new Intent().putExtra("uid", "u2001").putExtra("nickName", "足彩老李");
        ActivityController<CircleOtherSheetActivity> controller = Robolectric.buildActivity(CircleOtherSheetActivity.class, intent).setup();
        CircleOtherSheetActivity activity = controller.get();
        assertEquals("足彩老李", activity.getSupportActionBar().getTitle());
        until(() -> "粉丝 2".equals(((TextView) activity.findViewById(R.id.fans)).getText().toString()));
        assertEquals("关注 2", ((TextView) activity.findViewById(R.id.focus)).getText().toString());
        // The test hands the activity a RoboMenu and drives the options menu itself; the until
        // below waits for the focus item to turn visible before its title is read.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        until(() -> menu.findItem(R.id.action_focus).isVisible());
        assertEquals("关注TA", menu.findItem(R.id.action_focus).getTitle().toString());
        // Each selection flips the follow state: 关注TA becomes 取消关注 and the service reports
        // isInterest true, then a second selection brings back 关注TA and false, so the test ends
        // with u2001 not followed.
        activity.onOptionsItemSelected(menu.findItem(R.id.action_focus));
        until(() -> "取消关注".equals(menu.findItem(R.id.action_focus).getTitle().toString()));
        assertTrue(follows(HomeTesting.U2, "u2001"));
        activity.onOptionsItemSelected(menu.findItem(R.id.action_focus));
        until(() -> "关注TA".equals(menu.findItem(R.id.action_focus).getTitle().toString()));
        assertFalse(follows(HomeTesting.U2, "u2001"));

        RecyclerView posts = (RecyclerView) activity.findViewById(R.id.recyclerView);
        until(() -> posts.getAdapter() != null);
        assertEquals(3, posts.getAdapter().getItemCount());

        // Tapping the fan count starts the fan list with the viewed uid in targetUid; Robolectric
        // only records the started Intent, so the test builds that activity from it by hand.
        activity.findViewById(R.id.fans).performClick();
        Intent fans = shadowOf(activity).getNextStartedActivity();
        assertEquals("u2001", fans.getStringExtra("targetUid"));
        CircleNewOtherFansActivity fansList = Robolectric.buildActivity(CircleNewOtherFansActivity.class, fans).setup().get();
        RecyclerView users = (RecyclerView) fansList.findViewById(R.id.recyclerView);
        // Waiting for more than one row means the fan list has loaded; its first fan, 绿茵老张, opens
        // a profile with uid u1001 when tapped.
        until(() -> users.getAdapter().getItemCount() > 1);
        assertEquals("绿茵老张", ((TextView) row(users, 0).findViewById(R.id.nickname)).getText().toString());
        row(users, 0).performClick();
        assertEquals("u1001", shadowOf(fansList).getNextStartedActivity().getStringExtra("uid"));
    }

    /**
     * Returns the screen title and the first listed nickname joined by a space, for example "我的关注
     * 足彩老李", after waiting for at least one row, so one assertion covers both which screen opened
     * and what it loaded.
     */
    static String firstUser(CircleNewOtherFocusActivity activity) {
        RecyclerView users = (RecyclerView) activity.findViewById(R.id.recyclerView);
        until(() -> users.getAdapter().getItemCount() > 0);
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText() + " " + ((TextView) row(users, 0).findViewById(R.id.nickname)).getText();
    }

    @Test
    public void drawerEntriesOpenMyFocusMyFansAndMySheet() throws Exception {
        HomeTesting.login(HomeTesting.U1);
        // circleTab gives back the main activity showing its circle tab, where focusTv, fansTv and
        // publishTv start the three screens checked below.
        MainActivity main = CircleHotFragmentTest.circleTab();
        main.findViewById(R.id.focusTv).performClick();
        Intent focus = shadowOf(main).getNextStartedActivity();
        assertEquals(CircleNewMyFocusActivity.class.getName(), focus.getComponent().getClassName());
        assertEquals("我的关注 足彩老李", firstUser(Robolectric.buildActivity(CircleNewMyFocusActivity.class, focus).setup().get()));
        main.findViewById(R.id.fansTv).performClick();
        Intent fans = shadowOf(main).getNextStartedActivity();
        assertEquals(CircleNewMyFansActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals("我的粉丝 足彩老李", firstUser(Robolectric.buildActivity(CircleNewMyFansActivity.class, fans).setup().get()));
        main.findViewById(R.id.publishTv).performClick();
        Intent sheet = shadowOf(main).getNextStartedActivity();
        assertEquals(CircleMySheetActivity.class.getName(), sheet.getComponent().getClassName());
        CircleMySheetActivity mine = Robolectric.buildActivity(CircleMySheetActivity.class, sheet).setup().get();
        assertEquals("绿茵老张", mine.getSupportActionBar().getTitle());
        RecyclerView posts = (RecyclerView) mine.findViewById(R.id.recyclerView);
        until(() -> posts.getAdapter() != null);
        assertEquals("绿茵老张", ((TextView) row(posts, 0).findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    public void ownSheetShowsSportAndDigitPlans() throws Exception {
        HomeTesting.login(HomeTesting.U1);
        Intent intent = new Intent().putExtra("uid", "u2001").putExtra("nickName", "足彩老李");
        CircleMySheetActivity activity = Robolectric.buildActivity(CircleMySheetActivity.class, intent).setup().get();
        // The pager holds two pages; page 1 is the plans list, which starts with five rows on the
        // sport side headed by its hit-rate row.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        View plansPage = ((ViewPager) activity.findViewById(R.id.viewPager)).getChildAt(1);
        RecyclerView plans = (RecyclerView) plansPage.findViewById(R.id.recyclerView);
        until(() -> plans.getAdapter() != null);
        assertEquals("竞彩命中率 近10中7", ((TextView) row(plans, 0)).getText().toString());
        assertEquals(5, plans.getAdapter().getItemCount());
        ((RadioButton) plansPage.findViewById(R.id.radioGroupRight)).performClick();
        until(() -> plans.getAdapter().getItemCount() == 3);
        assertEquals("数字彩命中率 近10中3", ((TextView) row(plans, 0)).getText().toString());
    }
}
