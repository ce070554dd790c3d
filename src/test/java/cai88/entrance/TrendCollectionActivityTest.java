/*
 * Opens the trend collection activity under Robolectric against the local test backend and checks
 * the first chart's header numbers, row count, summary-row styling, drawn size and linked
 * scrolling. It then checks that the chart shrinks when issues are removed, and that two other
 * tabs swap in charts with their own column counts. The helpers read the fragment currently in
 * R.id.content and the centerView text inside a list row.
 */
package cai88.entrance;

import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import backend.Backend;

import cn.pririrex.www.entities.TrendSsqInfo;
import cn.pririrex.www.fragments.TrendBaseFragment;
import cn.pririrex.www.fragments.TrendQxcRedFragment;
import cn.pririrex.www.fragments.TrendSsqBlueFragment;
import cn.pririrex.www.fragments.TrendSsqDltFragment;

import com.app.vipc.R;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrendCollectionActivityTest {

    @BeforeClass
    public static void startServer() {
        // Started once, before any test in the class, so the activity's requests are answered.
        Backend.start();
    }

    private static TrendBaseFragment chart(TrendCollectionActivity activity) {
        return (TrendBaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static int count(TrendBaseFragment chart, int listId) {
        // Counts adapter items, not laid-out children, so rows off screen are included.
        return ((AdapterView<?>) chart.getView().findViewById(listId)).getAdapter().getCount();
    }

    private static TextView cell(TrendBaseFragment chart, int listId, int position) {
        // Idles the main looper for 50 ms first so that posted layout work has run. getChildAt
        // then takes a laid-out child, so position is a child index rather than an adapter
        // position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return (TextView) ((ViewGroup) chart.getView().findViewById(listId)).getChildAt(position).findViewById(R.id.centerView);
    }

    private static String text(TrendBaseFragment chart, int listId, int position) {
        return cell(chart, listId, position).getText().toString();
    }

    @Test
    public void chartsShowIssuesNumbersAndSummaryRowsAndScrollTogether() throws Exception {
        final TrendCollectionActivity activity = Robolectric.buildActivity(TrendCollectionActivity.class).setup().get();
        // Waits on a condition until the first chart is in R.id.content and has created its view.
        until(() -> chart(activity) instanceof TrendSsqDltFragment && chart(activity).getView() != null);
        TrendBaseFragment ssqRed = chart(activity);
        assertEquals(33, count(ssqRed, R.id.grid_trend_header));
        assertEquals("01", text(ssqRed, R.id.grid_trend_header, 0));
        assertEquals("33", text(ssqRed, R.id.grid_trend_header, 32));
        assertEquals(34, count(ssqRed, R.id.lv_number));
        // Summary labels sit at rows 30 and 33 of the 34 rows, after the issue rows.
        assertEquals("出现次数", text(ssqRed, R.id.lv_number, 30));
        assertEquals("最大连出", text(ssqRed, R.id.lv_number, 33));
        View summaryRow = (View) cell(ssqRed, R.id.lv_number, 31).getParent();
        assertEquals(activity.getResources().getColor(R.color.trendSummary2), ((ColorDrawable) summaryRow.getBackground()).getColor());
        assertEquals(activity.getResources().getColor(R.color.textNewRed), cell(ssqRed, R.id.lv_number, 29).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.textBlack), cell(ssqRed, R.id.lv_number, 28).getCurrentTextColor());

        View trendView = ssqRed.getTrendView();
        int cell = activity.getResources().getDimensionPixelSize(R.dimen.item_wh);
        // The drawn chart is one item_wh cell per column and per row: 33 columns wide by 34 rows
        // tall.
        assertEquals(33 * cell, trendView.getMeasuredWidth());
        assertEquals(34 * cell, trendView.getMeasuredHeight());
        // Drawing into a bitmap of the chart's own size runs its drawing code once.
        trendView.draw(new Canvas(Bitmap.createBitmap(trendView.getMeasuredWidth(), trendView.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
        View content = ssqRed.getView().findViewById(R.id.scroll_content);
        // Scrolling the content area by 2 cells across and 3 cells down must move the row labels 3
        // cells and the number header 2 cells, keeping both lined up with the grid.
        content.scrollTo(2 * cell, 3 * cell);
        assertEquals(3 * cell, ssqRed.getView().findViewById(R.id.scroll_left).getScrollY());
        assertEquals(2 * cell, ssqRed.getView().findViewById(R.id.trend_header_scroll).getScrollX());
        // The activity keeps its loaded data in its own intent's bundle, so the test edits that
        // same object.
        TrendSsqInfo latest = activity.getIntent().getBundleExtra("bundle").getParcelable("infos");
        // Removing the first 20 issues in place leaves 34 - 20 = 14 rows. After a looper idle, the
        // chart's height follows to 14 cells.
        latest.getTrend().subList(0, 20).clear();
        ssqRed.showTrendInfo(latest);
        assertEquals(14, count(ssqRed, R.id.lv_number));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(14 * cell, trendView.getMeasuredHeight());

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // Selecting tab 1 swaps in a TrendSsqBlueFragment, whose grid is 16 columns wide.
        tabs.getTabAt(1).select();
        until(() -> chart(activity) instanceof TrendSsqBlueFragment && chart(activity).getView() != null);
        assertEquals(16, count(chart(activity), R.id.grid_trend_header));
        assertEquals(16 * cell, chart(activity).getTrendView().getMeasuredWidth());

        // Tab 7 swaps in a TrendQxcRedFragment with columns 0 to 9, and the intent bundle's type
        // entry reads 2.
        tabs.getTabAt(7).select();
        until(() -> chart(activity) instanceof TrendQxcRedFragment && chart(activity).getView() != null);
        assertEquals(10, count(chart(activity), R.id.grid_trend_header));
        assertEquals("0", text(chart(activity), R.id.grid_trend_header, 0));
        assertEquals("9", text(chart(activity), R.id.grid_trend_header, 9));
        assertEquals(2, activity.getIntent().getBundleExtra("bundle").getInt(TrendQxcRedFragment.KEY_TYPE));
        assertEquals(10 * cell, chart(activity).getTrendView().getMeasuredWidth());
    }
}
