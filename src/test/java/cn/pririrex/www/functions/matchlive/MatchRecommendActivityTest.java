/*
 * Robolectric tests of the match recommend screen against the local backend. open passes
 * defaultLive: 0 in the football test, 1 in the other, whose filter is then opened with isSoccer
 * false. count reads how many rows a page's list holds and returns 0 until the list has the base
 * adapter, so until can poll it while data loads. The second test also posts an IndexHolder on the
 * event bus and opens the filter menu. close ends the screens after each test.
 */
package cn.pririrex.www.functions.matchlive;

import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import backend.Backend;

import cn.pririrex.www.activities.MatchFilterActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.functions.home.HomeTesting;
import cn.pririrex.www.model.IndexHolder;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import de.greenrobot.event.EventBus;

import java.time.LocalDate;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchRecommendActivityTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    /** Ends the screen, so that it and its lists leave the event bus. */
    @After
    public void close() {
        HomeTesting.closeAll();
    }

    private MatchRecommendActivity open(int defaultLive) {
        return HomeTesting.open(MatchRecommendActivity.class, new Intent().putExtra("defaultLive", defaultLive));
    }

    private static int count(Fragment page) {
        RecyclerView.Adapter adapter = ((UltimateRecyclerView) page.getView()
                .findViewById(R.id.RecyclerView)).getAdapter();
        // Any adapter that is not a RecyclerViewBaseAdapter counts as zero rows, so polling can
        // begin before the list is filled.
        return adapter instanceof RecyclerViewBaseAdapter ? adapter.getItemCount() : 0;
    }

    @Test
    public void footballRecommendationsListTheDaysComingMatchesNotStartedFirst() throws Exception {
        MatchRecommendActivity activity = open(0);
        final Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        until(() -> count(page) == 3);
        RecyclerView list = ((UltimateRecyclerView) page.getView().findViewById(R.id.RecyclerView)).mRecyclerView;
        // Measuring and laying out at 1080 by 4000 makes the list create its rows, so the team
        // names can be read from its children in display order.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        String names = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            names += ((TextView) list.getChildAt(i).findViewById(R.id.hc_name)).getText() + " ";
        }
        assertEquals("曼城 千叶 川崎前锋 ", names);
    }

    @Test
    public void aDaysRecommendationsLoadForTheChosenDate() throws Exception {
        MatchRecommendActivity activity = open(1);
        final TabLayout dates = (TabLayout) activity.findViewById(R.id.dateTabs);
        until(() -> dates.getTabCount() == 2);
        // The selected date tab must read today in ISO form, which is what LocalDate.toString
        // gives.
        assertEquals(LocalDate.now().toString(), dates.getTabAt(dates.getSelectedTabPosition()).getText().toString());
        final Fragment upcoming = activity.getSupportFragmentManager().getFragments().get(0);
        final Fragment started = activity.getSupportFragmentManager().getFragments().get(1);
        until(() -> count(upcoming) == 2 && count(started) == 2);
        // Selecting the second date reloads the upcoming page, which then has one row.
        dates.getTabAt(1).select();
        until(() -> count(upcoming) == 1);

        // The test expects IndexHolder(1) to bring the second page into view; idling lets that
        // happen before visibility is checked.
        EventBus.getDefault().post(new IndexHolder(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(started.isVisible());

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.filter, 0);
        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchFilterActivity.class.getName(), filter.getComponent().getClassName());
        // The extra is read with a default of true, so a missing extra fails the check just as a
        // true value would.
        assertFalse(filter.getBooleanExtra("isSoccer", true));
    }
}
