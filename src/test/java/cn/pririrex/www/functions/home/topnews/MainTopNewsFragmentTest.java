/*
 * Robolectric tests of the top-news feed; loaded hosts a fragment and waits until exactly 11 rows
 * are shown, with a banner first. Further tests cover paging, and a pull-to-refresh that puts new
 * rows above a LastReadItem and updates a count hint. Others cover live scores polled every 10
 * seconds of looper time, and banner and row clicks that open articles and store a read record. A
 * last test checks that the first page is still shown when a load fails.
 */
package cn.pririrex.www.functions.home.topnews;

import static cn.pririrex.www.functions.home.HomeTesting.closeAll;
import static cn.pririrex.www.functions.home.HomeTesting.host;
import static cn.pririrex.www.functions.home.HomeTesting.list;
import static cn.pririrex.www.functions.home.HomeTesting.row;
import static cn.pririrex.www.functions.home.HomeTesting.started;
import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.Backend;

import cn.pririrex.www.entities.LiveMatchItem;
import cn.pririrex.www.entities.home.BannerItem;
import cn.pririrex.www.entities.home.HomeArticleItem;
import cn.pririrex.www.entities.home.LastReadItem;
import cn.pririrex.www.greendao.dao.ReadRecordDao;
import cn.pririrex.www.views.MainListBanner;

import com.app.vipc.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTopNewsFragmentTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @After
    public void close() {
        closeAll();
    }

    static List<MultiItemEntity> data(RecyclerView list) {
        return ((MainTopNewsAdapter) list.getAdapter()).getData();
    }

    static String id(RecyclerView list, int index) {
        return ((HomeArticleItem) data(list).get(index)).get_id();
    }

    /**
     * Scans the rows in order and returns the first LiveMatchItem with that match id, or -1 if
     * none has it.
     */
    static int indexOfMatch(RecyclerView list, String matchId) {
        for (int i = 0; i < data(list).size(); i++) {
            if (data(list).get(i) instanceof LiveMatchItem && ((LiveMatchItem) data(list).get(i)).getMatchId().equals(matchId)) {
                return i;
            }
        }
        return -1;
    }

    static RecyclerView loaded(MainTopNewsFragment fragment) {
        RecyclerView list = list(host(fragment).getView());
        // The first page fills exactly 11 rows, so a different page size leaves this wait polling.
        until(() -> data(list).size() == 11);
        return list;
    }

    static String hint(RecyclerView list) {
        // The hint view lives outside the list, so it is looked up from the root view.
        return ((TextView) list.getRootView().findViewById(R.id.newRecommendationsHint)).getText().toString();
    }

    @Test
    public void feedPagesAndPullsPutNewNewsOnTopAboveALastReadRow() {
        MainTopNewsFragment fragment = new MainTopNewsFragment();
        RecyclerView list = loaded(fragment);
        assertEquals("为你推荐11条新内容", hint(list));
        assertTrue(data(list).get(0) instanceof BannerItem);
        assertEquals("b1", id(list, 1));

        // Calls the load-more callback directly; the feed grows from 11 to 13 rows and a5 comes
        // last.
        fragment.onLoadMoreRequested();
        until(() -> data(list).size() == 13);
        assertEquals("a5", id(list, 12));

        // After refresh the hint reports 2 new items; b1 and b2 sit at 0 and 2, and the
        // LastReadItem at 3. The older feed follows from n1 at 4, and a5 is still last.
        fragment.onRefresh();
        until(() -> data(list).get(3) instanceof LastReadItem);
        assertEquals("为你推荐2条新内容", hint(list));
        assertEquals("b1", id(list, 0));
        assertEquals("b2", id(list, 2));
        assertEquals("n1", id(list, 4));
        // The n1 row uses a layout with an image1 view.
        assertNotNull(row(list, 4).findViewById(R.id.image1));
        assertEquals("a5", id(list, data(list).size() - 1));

        row(list, 3).performClick();
        // Clicking the last-read row acts after a delay, so 600 ms of main-looper time are run.
        // After that b4 is at index 2, the LastReadItem stays at 3, and b2 moves down to 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        until(() -> "b4".equals(id(list, 2)));
        assertTrue(data(list).get(3) instanceof LastReadItem);
        assertEquals("b2", id(list, 5));
    }

    @Test
    public void cardScoresArePolledEvery10SecondsAndCardsOpenTheirRooms() {
        RecyclerView list = loaded(new MainTopNewsFragment());
        int m1 = indexOfMatch(list, "m1");
        LiveMatchItem match = (LiveMatchItem) data(list).get(m1);
        assertEquals(1, match.getHomeScore());
        // Running 10 seconds of main-looper time fires one score poll, and m1's home score goes
        // from 1 to 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        until(() -> match.getHomeScore() == 2);
        assertEquals("2 : 1", ((TextView) row(list, m1).findViewById(R.id.league)).getText().toString());
        row(list, m1).performClick();
        assertEquals("LiveRoomActivity matchId=m1 type=football", started("matchId", "type"));

        // The live-text area of match m2 starts the login screen; started with no extra names
        // reports only the activity name.
        row(list, indexOfMatch(list, "m2")).findViewById(R.id.liveTextRoot).performClick();
        assertEquals("LoginActivity", started());
    }

    @Test
    public void bannerAndRowsOpenArticlesAndMarkThemRead() {
        RecyclerView list = loaded(new MainTopNewsFragment());
        MainListBanner banner = (MainListBanner) row(list, 0);
        // instantiateItem builds the view for banner page 0, so it can be clicked without a layout
        // pass.
        assertEquals(2, banner.getAdapter().getCount());
        ((android.view.View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
        assertEquals("ArticleWebviewActivity webview_params=a2", started("webview_params"));

        // Row 9 is also article a2, so the click opens it and stores a read record under that id.
        row(list, 9).performClick();
        assertEquals("ArticleWebviewActivity webview_params=a2", started("webview_params"));
        assertNotNull(ReadRecordDao.findById("a2"));
        // Rebinding the row applies the read colour to the title.
        list.getAdapter().notifyItemChanged(9);
        TextView title = row(list, 9).findViewById(R.id.title);
        assertEquals(list.getResources().getColor(R.color.text_color_9da1a6), title.getCurrentTextColor());
    }

    @Test
    public void cachedFirstPageIsShownWhenALoadFails() {
        MainTopNewsFragment shown = new MainTopNewsFragment();
        RecyclerView feed = loaded(shown);
        // A failure once the feed has loaded leaves it as it is.
        shown.showLoadFailed(true);
        assertEquals(11, data(feed).size());
        // A second fragment that fails right after being hosted still shows the 11-row first page,
        // ending with a3.
        MainTopNewsFragment fragment = host(new MainTopNewsFragment());
        fragment.showLoadFailed(true);
        RecyclerView list = list(fragment.getView());
        assertEquals(11, data(list).size());
        assertEquals("a3", id(list, 10));
    }
}
