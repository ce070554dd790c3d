/*
 * Robolectric test of the number-lottery feed hosted in a plain BaseActivity. Its four header tabs
 * switch between modes, each with its own first page. In the last mode, laying out the list
 * reaches its end and loads the next page. Finally onRefresh brings back the list that starts a1,
 * a2.
 */
package cn.pririrex.www.functions.home.szclottery;

import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.support.v7.widget.RecyclerView;

import backend.Backend;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.entities.RecommendItem;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainNumberLotteryFragmentTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    /**
     * Casts every row to RecommendItem, so any other row type would throw; the ids come back as
     * one string such as "[a1, a2]".
     */
    static String articles(MainNumberLotteryAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (Object row : adapter.getData()) {
            ids.add(((RecommendItem) row).get_id());
        }
        return ids.toString();
    }

    @Test
    public void modesSwitchBetweenRecommendGameAndColumnWithPaging() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        MainNumberLotteryFragment feed = new MainNumberLotteryFragment();
        // commitNow attaches the fragment at once, so getView is not null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        final MainNumberLotteryAdapter adapter = (MainNumberLotteryAdapter) ((RecyclerView) feed.getView().findViewById(R.id.recyclerView)).getAdapter();
        until(() -> articles(adapter).startsWith("[a1, a2"));
        RecyclerView tabs = (RecyclerView) adapter.getHeaderLayout().findViewById(R.id.tabRecyclerView);
        assertEquals(4, tabs.getAdapter().getItemCount());

        tabs.measure(0, 0);
        // A width of 2000 px makes room for all four tabs, so getChildAt(2) and getChildAt(3)
        // return views.
        tabs.layout(0, 0, 2000, 100);
        tabs.getChildAt(2).performClick();
        until(() -> articles(adapter).startsWith("[a4, a5"));
        tabs.getChildAt(3).performClick();
        until(() -> articles(adapter).startsWith("[a1, a3"));
        View list = feed.getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 2000, 4000);
        // Laying out the list reaches the end of the first page, and paging brings the ids to
        // exactly a1, a3, a4.
        until(() -> articles(adapter).equals("[a1, a3, a4]"));
        feed.onRefresh();
        until(() -> articles(adapter).startsWith("[a1, a2"));
    }
}
