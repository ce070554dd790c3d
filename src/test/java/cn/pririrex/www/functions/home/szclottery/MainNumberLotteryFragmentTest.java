package cn.pririrex.www.functions.home.szclottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import backend.Backend;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.entities.RecommendItem;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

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
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        final MainNumberLotteryAdapter adapter = (MainNumberLotteryAdapter) ((RecyclerView) feed.getView().findViewById(R.id.recyclerView)).getAdapter();
        waitFor(() -> articles(adapter).equals("[a1, a2]"));
        RecyclerView tabs = (RecyclerView) adapter.getHeaderLayout().findViewById(R.id.tabRecyclerView);
        assertEquals(4, tabs.getAdapter().getItemCount());

        tabs.measure(0, 0);
        tabs.layout(0, 0, 2000, 100);
        tabs.getChildAt(2).performClick();
        waitFor(() -> articles(adapter).equals("[a4, a5]"));
        tabs.getChildAt(3).performClick();
        waitFor(() -> articles(adapter).equals("[a1, a3]"));
        feed.onLoadMoreRequested();
        waitFor(() -> articles(adapter).equals("[a1, a3, a4]"));
        feed.onRefresh();
        waitFor(() -> articles(adapter).equals("[a1, a2]"));
    }
}
