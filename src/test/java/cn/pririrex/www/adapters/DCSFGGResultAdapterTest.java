/*
 * Checks DCSFGGResultAdapter against one day of data from the data service. The adapter goes into
 * a plain RecyclerView shown in a BaseActivity; after the main looper is idled, the laid-out rows
 * are read. Row 0 is a column-title row and each later row is one result. A date with no results
 * is expected to give zero items, with no title row either.
 */
package cn.pririrex.www.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.api.ApiManager;

import backend.Backend;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.entities.DcsfggInfo;

import com.app.vipc.R;

import java.time.LocalDate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DCSFGGResultAdapterTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    /**
     * Reads a laid-out child, so it only works for rows on screen after the looper has been idled.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aDaysResultsShowUnderTheColumnTitles() throws Exception {
        DcsfggInfo today = ApiManager.getInstance().getDataService().getDcsfggByDate(LocalDate.now().toString()).execute().body();
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new DCSFGGResultAdapter(today.getList()));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // Two results plus the title row give three children: row 1 shows 曼城 at home and row 2 the
        // result 负.
        assertEquals(3, list.getChildCount());
        assertEquals("赛果", text(list, 0, R.id.result));
        assertEquals("曼城", text(list, 1, R.id.home));
        assertEquals("负", text(list, 2, R.id.result));

        DcsfggInfo none = ApiManager.getInstance().getDataService().getDcsfggByDate(LocalDate.now().plusDays(5).toString()).execute().body();
        // With an empty list the title row is left out too, so the count is 0 and not 1.
        assertEquals(0, new DCSFGGResultAdapter(none.getList()).getItemCount());
    }
}
