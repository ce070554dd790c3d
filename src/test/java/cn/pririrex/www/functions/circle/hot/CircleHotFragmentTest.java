/*
 * Checks the hot-circle tab of `MainActivity`: its paged feed, its header links, the back-to-top
 * button and the focus menu icon that changes with login. `circleTab` opens the main screen,
 * checks the circle tab's radio button and idles the main looper so the tab's fragment is shown.
 * `closeAll` runs after each test to end the screens it opened. Answers from the backend arrive on
 * the main looper, so every wait goes through `until`.
 */
package cn.pririrex.www.functions.circle.hot;

import static cn.pririrex.www.functions.home.HomeTesting.row;
import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.Backend;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.circle.ChatTypesBean;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.functions.home.HomeTesting;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleHotFragmentTest {
    @After
    public void close() {
        // Ends the screens that `circleTab` opened, so they stop receiving events during later
        // tests.
        HomeTesting.closeAll();
    }

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    /** MainActivity switched to its circle tab (the avatar hint seen before, so it doesn't animate); it ends in closeAll. */
    public static MainActivity circleTab() {
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "firstClickAvatar", false);
        MainActivity activity = HomeTesting.open(MainActivity.class, null);
        ((RadioButton) activity.findViewById(R.id.tab_rb_e)).setChecked(true);
        // Idling runs the tab switch's pending work, so the hot fragment is visible when it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void hotFeedPagesByLastPostAndOpensCirclesTopicAndFocus() throws Exception {
        HomeTesting.logout();
        MainActivity activity = circleTab();
        CircleHotFragment fragment = (CircleHotFragment) activity.getSupportFragmentManager().findFragmentById(R.id.circleHotFragment);
        assertTrue(fragment.isVisible());
        View tab = fragment.getView();
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.recyclerView);
        CircleHotAdapter adapter = (CircleHotAdapter) list.getAdapter();
        until(() -> adapter.getData().size() > 1);
        List<CircleBasePostItemInfo> rows = adapter.getData();
        // Row 0 is a header item whose id is the literal `"header"`, not a post.
        assertEquals("header", rows.get(0).get_id());
        assertEquals("c0007 c0001 c0002 c0005", rows.get(1).get_id() + " " + rows.get(2).get_id() + " " + rows.get(3).get_id() + " " + rows.get(4).get_id());
        // The adapter reports c0005, the id of the last post on the first page.
        assertEquals("c0005", adapter.getLastItemId());

        row(list, rows.size());
        // `rows` is the adapter's live list, so it grows in place as the next page is appended.
        until(() -> rows.size() > 5);
        assertEquals("c0006", rows.get(5).get_id());
        assertEquals(9, rows.size());
        // Row position 5 is expected to show the advert's link text.
        View advert = row(list, 5);
        assertEquals("查看活动", ((TextView) advert.findViewById(R.id.link)).getText().toString());
        assertEquals("来自 足球圈", ((TextView) row(list, 1).findViewById(R.id.from)).getText().toString());

        View header = row(list, 0);
        assertEquals("#世界杯#", ((TextView) header.findViewById(R.id.topic)).getText().toString());
        // A click on the topic starts a screen that receives the topic text as the `topic` extra.
        header.findViewById(R.id.topicRoot).performClick();
        assertEquals("#世界杯#", shadowOf(activity).getNextStartedActivity().getStringExtra("topic"));
        RecyclerView icons = (RecyclerView) header.findViewById(R.id.recyclerView);
        // The third icon in the header's own list opens that circle, passing its `ChatTypesBean`
        // under `dataKey`.
        row(icons, 2).performClick();
        assertEquals("足球圈", ((ChatTypesBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("dataKey")).getName());

        // `onPrimary` brings the back-to-top button into view; clicking it scrolls up and hides it
        // again.
        fragment.onPrimary();
        View top = tab.findViewById(R.id.top);
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        assertEquals(View.GONE, top.getVisibility());

        tab.findViewById(R.id.action_right1).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("CircleSheetMyFocusActivity"));

        MenuItem focus = ((Toolbar) tab.findViewById(R.id.toolbar)).getMenu().getItem(0);
        // While logged out, the first menu item does not use the focus-point drawable.
        assertNotEquals(R.drawable.circle_focus_menu_point, shadowOf(focus.getIcon()).getCreatedFromResId());
        HomeTesting.login(HomeTesting.U2);
        // The icon change after login arrives asynchronously, so it is polled rather than asserted
        // at once.
        until(() -> shadowOf(focus.getIcon()).getCreatedFromResId() == R.drawable.circle_focus_menu_point);
    }
}
