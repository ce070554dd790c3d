/*
 * Robolectric tests of the football, basketball and combined sports-news feeds and of the football
 * category screen. HomeTesting helpers host the fragments, find lists and rows, and describe the
 * last started activity as a string. Each test waits for the first page, asks for the last adapter
 * row to trigger paging, clicks tabs, and checks the started activity and its extras. The local
 * helpers read the BaseQuickAdapter's data and the tab list that lives in its header.
 */
package cn.pririrex.www.functions.home.sportsnews;

import static cn.pririrex.www.functions.home.HomeTesting.closeAll;
import static cn.pririrex.www.functions.home.HomeTesting.host;
import static cn.pririrex.www.functions.home.HomeTesting.layout;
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

import cn.pririrex.www.entities.RecommendItem;
import cn.pririrex.www.entities.home.HomeCategory;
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
public class SportsNewsTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @After
    public void close() {
        closeAll();
    }

    /**
     * Returns the adapter's data list, which holds data rows only and not the header.
     */
    static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /**
     * Throws ClassCastException if the row at that index is not a HomeArticleItem.
     */
    static String id(RecyclerView list, int index) {
        return ((HomeArticleItem) data(list).get(index)).get_id();
    }

    /**
     * In the football and basketball feeds the tab list sits in the adapter's header, not in the
     * fragment layout.
     */
    static RecyclerView tabs(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayout().findViewById(R.id.tabRecyclerView);
    }

    @Test
    public void footballNewsPagesOpenCategoriesAndGoBackToTop() {
        MainFootballFragment fragment = host(new MainFootballFragment());
        RecyclerView list = list(fragment.getView());
        until(() -> data(list).size() >= 3);
        assertEquals("a1", id(list, 0));
        assertEquals(2, tabs(list).getAdapter().getItemCount());

        // getItemCount also counts header and footer, so asking for its last position reaches the
        // end of the list and loads the next page, taking the data from at least 3 rows to 5.
        row(list, list.getAdapter().getItemCount() - 1);
        until(() -> data(list).size() == 5);
        assertEquals("a5", id(list, 4));

        row(tabs(list), 0).performClick();
        // started reports the activity's simple name followed by the named extras, here the
        // category id f1 of the first tab.
        assertEquals("FootballNewsDetailActivity id=f1", started("id"));

        View top = fragment.getView().findViewById(R.id.top);
        // After layout, scrolling 5000 px down shows the back-to-top button, and clicking it
        // scrolls back and hides it again.
        layout(list);
        list.scrollBy(0, 5000);
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void basketballTabOpensItsCategory() {
        MainBasketballFragment fragment = host(new MainBasketballFragment());
        RecyclerView list = list(fragment.getView());
        until(() -> data(list).size() >= 3);
        assertEquals("b1", id(list, 0));
        row(tabs(list), 1).performClick();
        assertEquals("BasketballNewsDetailActivity id=b2", started("id"));
    }

    @Test
    public void categoryShowsItsHeaderAndNews() {
        FootballNewsDetailActivity activity = Robolectric.buildActivity(FootballNewsDetailActivity.class,
                new Intent().putExtra("id", "f1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        until(() -> data(list).size() == 4);
        // The category screen puts a HomeCategory row first, and its name also becomes the toolbar
        // title; three articles follow, with a5 at index 3.
        assertEquals("英超", ((HomeCategory) data(list).get(0)).getName());
        assertEquals("英超", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("a5", id(list, 3));
        assertTrue(((TextView) row(list, 1).findViewById(R.id.tvTitle)).getText().toString().startsWith("英超第20轮"));
    }

    @Test
    public void sportsNewsTabsComeFromTheServerAndPickTheCategory() {
        MainSportsNewsFragment fragment = host(new MainSportsNewsFragment());
        RecyclerView list = list(fragment.getView());
        // In the combined feed the tabs belong to the fragment layout, so they are found there and
        // not in the header.
        RecyclerView tabs = fragment.getView().findViewById(R.id.tabRecyclerView);
        until(() -> data(list).size() >= 3);
        assertEquals(3, tabs.getAdapter().getItemCount());
        row(list, list.getAdapter().getItemCount() - 1);
        until(() -> data(list).size() >= 6);
        // Rows that come from paging here are RecommendItem, so the id is read through that type
        // instead of HomeArticleItem.
        assertEquals("b1", ((RecommendItem) data(list).get(5)).get_id());
        // Waits for paging to finish so the tab switch does not race the load still in flight.
        until(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).isLoading());

        row(tabs, 2).performClick();
        // Picking the third tab replaces the list with that category's items, which begin with b1.
        until(() -> data(list).size() >= 4 && "b1".equals(((RecommendItem) data(list).get(0)).get_id()));
        row(list, 0).performClick();
        assertEquals("ArticleWebviewActivity webview_params=b1", started("webview_params"));
    }
}
