/*
 * Robolectric tests of the number-lottery home and its category list, run against a local fake
 * server that is started once per class. The first test clicks the lottery tab's "two" button,
 * waits for the feed to fill, then lays out the header tiles and the rows so clicks reach real
 * child views, and checks which activities start. The second test opens the list activity for a
 * game and for a column, lets layout trigger paging past the first page, then makes one server
 * route fail and waits for the failure text in the empty view.
 */
package cn.pririrex.www.functions.home.lottery;

import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.Backend;

import cai88.entrance.TrendCollectionActivity;

import cn.pririrex.www.entities.RecommendItem;
import cn.pririrex.www.functions.home.HomeTesting;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberLotteryTest {

    @BeforeClass
    public static void startServer() {
        // Runs once for the whole class, so every test shares the same fake server.
        Backend.start();
    }

    @After
    public void close() {
        HomeTesting.closeAll();
    }

    /**
     * Keeps only RecommendItem rows, in adapter order, so header and tool rows do not count, and
     * returns an empty list while nothing has loaded; the tests poll on its size.
     */
    static List<String> articles(BaseQuickAdapter<?, ?> adapter) {
        List<String> ids = new ArrayList<>();
        for (Object row : adapter.getData()) {
            if (row instanceof RecommendItem) {
                ids.add(((RecommendItem) row).get_id());
            }
        }
        return ids;
    }

    @Test
    public void homeShowsTilesToolsAndArticlesAndOpensACategory() throws Exception {
        MainLotteryFragment tab = MainLotteryFragmentTest.lotteryTab();
        tab.getView().findViewById(R.id.two).performClick();
        // Lets the fragment transaction started by the click finish, so findFragmentByTag can find
        // the child.
        shadowOf(Looper.getMainLooper()).idle();
        MainNumberLotteryFragment home = (MainNumberLotteryFragment) tab.getChildFragmentManager().findFragmentByTag("two");
        assertTrue(home.isVisible());
        Activity activity = tab.getActivity();
        final RecyclerView list = (RecyclerView) home.getView().findViewById(R.id.recyclerView);
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        until(() -> articles(adapter).size() == 2);
        // The first data row is not an article; its item type is 3, and the two articles come
        // after it.
        assertEquals(3, ((com.chad.library.adapter.base.entity.MultiItemEntity) adapter.getData().get(0)).getItemType());
        RecyclerView tiles = (RecyclerView) adapter.getHeaderLayout().findViewById(R.id.tabRecyclerView);
        assertEquals(3, tiles.getAdapter().getItemCount());
        // Without a measure and layout pass the RecyclerViews create no child views, so getChildAt
        // would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 200);
        // The third tile (index 2) is expected to open the list activity for category "poetry"
        // with id "q1".
        tiles.getChildAt(2).performClick();
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(NumberLotteryListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("poetry", category.getStringExtra("category"));
        assertEquals("q1", category.getStringExtra("id"));
        // The second child of the laid-out list holds the tool row, whose infoTv2 view opens the
        // trend screen.
        list.getChildAt(1).findViewById(R.id.infoTv2).performClick();
        assertEquals(TrendCollectionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCategoryListPagesOnFromItsLastArticle() throws Exception {
        Intent intent = new Intent().putExtra("id", "ssq").putExtra("category", "game").putExtra("name", "双色球");
        NumberLotteryListActivity activity = Robolectric.buildActivity(NumberLotteryListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        final BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // First waits for the first page, then lays the list out so its end is reached, which
        // loads the next page; the final list must be exactly a1, a2, a3.
        until(() -> articles(adapter).size() >= 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        until(() -> articles(adapter).size() == 3);
        assertEquals("[a1, a2, a3]", articles(adapter).toString());

        intent = new Intent().putExtra("id", "q1").putExtra("category", "poetry").putExtra("name", "彩民专栏");
        NumberLotteryListActivity poetry = Robolectric.buildActivity(NumberLotteryListActivity.class, intent).setup().get();
        final BaseQuickAdapter<?, ?> columns = (BaseQuickAdapter<?, ?>) ((RecyclerView) poetry.findViewById(R.id.recyclerView)).getAdapter();
        until(() -> articles(columns).size() == 3);
        // The column list gets its own articles, so a2 is missing and a4 appears.
        assertEquals("[a1, a3, a4]", articles(columns).toString());

        // The route path holds the id "down" that the next activity is started with, so that
        // activity's first-page request gets a 500 error.
        Backend.on("GET", "/dc/api/games/down/articles/experts/first", r -> {
            throw new Backend.Fail(500, "down");
        });
        final NumberLotteryListActivity down = Robolectric.buildActivity(NumberLotteryListActivity.class, new Intent().putExtra("id", "down")).setup().get();
        final TextView hint = (TextView) ((BaseQuickAdapter<?, ?>) ((RecyclerView) down.findViewById(R.id.recyclerView)).getAdapter()).getEmptyView().findViewById(R.id.EmptyHint);
        // contentEquals is used because getText returns a CharSequence, not a String.
        until(() -> down.getString(R.string.load_failed).contentEquals(hint.getText()));
    }
}
