/*
 * Checks the columns feature: the home columns tab with its header grid, the list of all columns
 * and a single column's page. Each screen loads from the backend, and the tests wait on the
 * adapter's data size. `more` binds the list's last position, which makes it load its next page.
 * `closeAll` ends the hosted screens after each test.
 */
package cn.pririrex.www.functions.home.columns;

import static cn.pririrex.www.functions.home.HomeTesting.closeAll;
import static cn.pririrex.www.functions.home.HomeTesting.host;
import static cn.pririrex.www.functions.home.HomeTesting.list;
import static cn.pririrex.www.functions.home.HomeTesting.row;
import static cn.pririrex.www.functions.home.HomeTesting.started;
import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import cn.pririrex.www.entities.CardModel;
import cn.pririrex.www.entities.home.AvatarItem;
import cn.pririrex.www.entities.home.HomeArticleItem;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColumnsTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @After
    public void close() {
        closeAll();
    }

    /**
     * Every list here uses a `BaseQuickAdapter`, so the data can be read without knowing the row
     * type.
     */
    static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    static RecyclerView more(RecyclerView list) {
        // The last adapter position may lie beyond the data rows; binding it starts the next
        // page's load.
        row(list, list.getAdapter().getItemCount() - 1);
        return list;
    }

    @Test
    public void columnsTabPagesAndItsGridOpensAColumnOrTheListOfAll() {
        MainColumnsFragment fragment = host(new MainColumnsFragment());
        RecyclerView list = list(fragment.getView());
        // The first load gives four data items, the first of which is a card rather than an
        // article.
        until(() -> data(list).size() == 4);
        assertTrue(data(list).get(0) instanceof CardModel);
        more(list);
        // The second page brings the count to 7, with article a4 at index 4, and the back-to-top
        // button shows.
        until(() -> data(list).size() == 7);
        assertEquals("a4", ((HomeArticleItem) data(list).get(4)).get_id());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.top).getVisibility());

        // The grid lives in the adapter's header layout, not among its data rows.
        RecyclerView grid = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout().findViewById(R.id.tabRecyclerView);
        assertEquals(4, grid.getAdapter().getItemCount());
        row(grid, 1).performClick();
        // Cell 1 opens the detail screen with id c2, while the last cell (3) opens the list of all
        // columns.
        assertEquals("ColumnsDetailActivity id=c2", started("id"));
        row(grid, 3).performClick();
        assertEquals("ColumnsListActivity", started());
    }

    @Test
    public void listOfAllColumnsOpensAColumn() {
        RecyclerView list = Robolectric.setupActivity(ColumnsListActivity.class).findViewById(R.id.recyclerView);
        until(() -> data(list).size() == 4);
        assertEquals("篮下风云", ((AvatarItem) data(list).get(3)).getName());
        row(list, 3).performClick();
        // Row 3 holds the fourth column, and a click passes its id c3.
        assertEquals("ColumnsDetailActivity id=c3", started("id"));
    }

    @Test
    public void columnShowsItsHeaderAndPagesItsArticles() {
        // The column to show is passed by id under `EXTRA_ID`.
        ColumnsDetailActivity activity = Robolectric.buildActivity(ColumnsDetailActivity.class,
                new Intent().putExtra(ColumnsDetailActivity.EXTRA_ID, "c1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        until(() -> data(list).size() == 4);
        assertEquals("老张说球", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // Row 0 is the column's header with its description.
        assertEquals("每天一场深度分析", ((TextView) row(list, 0).findViewById(R.id.tvContent)).getText().toString());
        more(list);
        // The second page adds one article, b3, bringing the list to five items.
        until(() -> data(list).size() == 5);
        assertEquals("b3", ((HomeArticleItem) data(list).get(4)).get_id());
    }
}
