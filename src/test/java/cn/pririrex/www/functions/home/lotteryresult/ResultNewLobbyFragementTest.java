/*
 * Robolectric test of the results lobby opened as home page 5. The "high" child fragment shows
 * four expandable groups, and clicking a child starts the Kuai3 result list with a category and
 * today's date. Switching to the "local" tab shows nine rows at once. Their game names are filled
 * in later, and clicking a row starts the high-frequency list with a game code.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import backend.Backend;

import cn.pririrex.www.activities.HighFrequencyListActivity;
import cn.pririrex.www.activities.Kuai3ResultListActivity;
import cn.pririrex.www.functions.home.HomeTesting;
import cn.pririrex.www.functions.home.lottery.MainLotteryFragmentTest;

import com.app.vipc.R;

import java.time.LocalDate;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultNewLobbyFragementTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @After
    public void close() {
        HomeTesting.closeAll();
    }

    @Test
    public void lobbyShowsHighFrequencyGroupsAndLocalResultsAndOpensADaysDraws() throws Exception {
        ResultNewLobbyFragement lobby = (ResultNewLobbyFragement) MainLotteryFragmentTest.homePage(5);
        Activity activity = lobby.getActivity();
        final ExpandableListView list = (ExpandableListView) lobby.getChildFragmentManager().findFragmentByTag("high").getView().findViewById(R.id.listView);
        // The adapter stays null until data arrives, so it is checked before the group count is
        // read.
        until(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 4);
        // Group titles come only through the concrete ResultExpandableAdapter; the first group is
        // the 11选5 family.
        assertEquals("11选5", ((HighFrequencyLotteryFragment.ResultExpandableAdapter) list.getExpandableListAdapter()).getGroupTitle(0));
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));
        // Builds the child view directly with no convertView, so it can be clicked without a
        // layout pass.
        View k3 = list.getExpandableListAdapter().getChildView(1, 0, false, null, list);
        k3.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Kuai3ResultListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getIntExtra("categrory", 0));
        // The date extra must be today's date as an ISO string, taken from LocalDate.now when the
        // test runs.
        assertEquals(LocalDate.now().toString(), opened.getStringExtra("date"));

        lobby.getView().findViewById(R.id.two).performClick();
        // Lets the tab switch's fragment transaction finish before looking up the "local"
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment local = lobby.getChildFragmentManager().findFragmentByTag("local");
        assertTrue(local.isVisible());
        final ViewGroup rows = (ViewGroup) local.getView().findViewById(R.id.resultList);
        // All nine rows exist straight away, but their names arrive later, so the next line waits
        // for the first name.
        assertEquals(9, rows.getChildCount());
        until(() -> "15选5".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.tvGamesName)).getText()));
        assertEquals("南粤风采26选5", ((TextView) rows.getChildAt(8).findViewById(R.id.tvGamesName)).getText().toString());
        // The second row opens the high-frequency list for game "df61".
        rows.getChildAt(1).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HighFrequencyListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("df61", opened.getStringExtra("game"));
    }
}
