/*
 * Covers the search screen and the news list it leads to. The search list shows a hot-search
 * header and tags; a typed query is trimmed, saved under the first history key in prefs, and
 * listed under a history header. started describes the last screen launched, with the extras it is
 * asked for. The second test binds a menu row with HomeItemBinder, follows the Intent it starts
 * into CommonNewsListActivity, and checks the title, the items and the article opened from row 0.
 */
package cn.pririrex.www.activities;

import static cn.pririrex.www.functions.home.HomeTesting.row;
import static cn.pririrex.www.functions.home.HomeTesting.started;
import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import cn.pririrex.www.entities.HomeMenuItem;
import cn.pririrex.www.entities.RecommendItem;
import cn.pririrex.www.events.RxBus;
import cn.pririrex.www.functions.home.HomeItemBinder;
import cn.pririrex.www.functions.home.HomeTesting;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.subjects.Subject;

@RunWith(RobolectricTestRunner.class)
public class SearchAndNewsListTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    /**
     * Works only for rows whose whole view is a TextView, such as headers and tags; any other row
     * fails the cast.
     */
    static String text(RecyclerView list, int position) {
        return ((TextView) row(list, position)).getText().toString();
    }

    @Test
    public void searchShowsHotTagsAndKeepsTheLastSearches() {
        MainSearchActivity activity = HomeTesting.open(MainSearchActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        until(() -> list.getAdapter() != null);
        // Four rows: the 热门搜索 header at 0 with the hot tags after it; row 2 opens the NBA news
        // with NBA as both game and name.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("热门搜索", text(list, 0));
        row(list, 2).performClick();
        assertEquals("CommonNewsListActivity game=NBA game_name=NBA", started("game", "game_name"));

        ((EditText) activity.findViewById(R.id.searchEdit)).setText(" 英超 ");
        activity.findViewById(R.id.searchBtn).performClick();
        assertEquals("CommonNewsListActivity game=英超", started("game"));
        assertEquals("英超", PrefsUtils.getString(activity, MainSearchActivity.HISTORY_KEYS[0]));
        // After the search the list has seven rows: the four hot-search rows, then the 搜索历史 header
        // at 4 and the history entries, with NBA at 6.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("搜索历史", text(list, 4));
        assertEquals("NBA", text(list, 6));

        // Closing the screen drops its list's subscription to the app's event bus.
        Subject<?, ?> bus = (Subject<?, ?>) RxBus.getInstance().toObservable();
        assertTrue(bus.hasObservers());
        HomeTesting.closeAll();
        assertFalse(bus.hasObservers());
    }

    @Test
    public void menuRowOpensTheNewsOfItsQuery() {
        BaseViewHolder row = new BaseViewHolder(LayoutInflater.from(Robolectric.setupActivity(AppCompatActivity.class)).inflate(R.layout.item_title_tab, null));
        // The HomeMenuItem carries NBA as the query and NBA专题 as the title; clicking content_item
        // starts the news list with the title in game_name.
        HomeItemBinder.bindMenuItem(row, new HomeMenuItem("NBA", "NBA专题", R.drawable.more));
        row.getView(R.id.content_item).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("NBA专题", intent.getStringExtra("game_name"));

        CommonNewsListActivity activity = Robolectric.buildActivity(CommonNewsListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The check reads the quick adapter's data and not its item count, because that count can
        // include header or footer views; the second item is expected to have id b3.
        until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        assertEquals("NBA专题", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("b3", ((RecommendItem) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(1)).get_id());
        // Tapping the first news row opens the article screen with that item's id, b1, in
        // webview_params.
        row(list, 0).performClick();
        assertEquals("ArticleWebviewActivity webview_params=b1", started("webview_params"));
    }
}
