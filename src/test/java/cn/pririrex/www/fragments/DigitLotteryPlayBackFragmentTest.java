/*
 * Opens a digit-lottery live room and checks its fifth tab. That tab lists the room's recordings,
 * and a tap on one posts a LiveSourceEvent on the default EventBus. The test object subscribes
 * only while the click runs and collects events in played, so it can check the title and stream
 * address that were sent.
 */
package cn.pririrex.www.fragments;

import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.Backend;

import cn.pririrex.www.functions.home.HomeTesting;
import cn.pririrex.www.functions.liveroom.LiveRoomActivityTest;
import cn.pririrex.www.functions.liveroom.LiveRoomDigitLotteryActivity;
import cn.pririrex.www.model.LiveSourceEvent;

import com.app.vipc.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DigitLotteryPlayBackFragmentTest {
    /**
     * Filled by onEvent while this object is registered. Cleared only because JUnit makes a new
     * instance for each test.
     */
    private final List<LiveSourceEvent> played = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @After
    public void close() {
        HomeTesting.closeAll();
    }

    /**
     * greenrobot EventBus finds public methods named onEvent by reflection at register(), so this
     * method must stay public and keep its name.
     */
    public void onEvent(LiveSourceEvent event) {
        played.add(event);
    }

    @Test
    public void theRoomsRecordingsAreListedAndATapPlaysOne() throws Exception {
        LiveRoomDigitLotteryActivity a = LiveRoomActivityTest.open(LiveRoomDigitLotteryActivity.class, "ticai", "2026001");
        ViewPager tabs = (ViewPager) a.findViewById(R.id.viewPager);
        // Index 4 is the playback tab.
        assertEquals("回放", tabs.getAdapter().getPageTitle(4));
        tabs.setCurrentItem(4);
        // Runs the page change so that the tab's fragment is created and attached.
        shadowOf(Looper.getMainLooper()).idle();
        DigitLotteryPlayBackFragment playBack = null;
        // Keeps the last DigitLotteryPlayBackFragment found among the attached fragments. It stays
        // null if there is none, and the next line then fails.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            playBack = f instanceof DigitLotteryPlayBackFragment ? (DigitLotteryPlayBackFragment) f : playBack;
        }
        final RecyclerView list = playBack.getRecyclerView();
        // Waits until both recordings have loaded.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Lays out the rows, so getChildAt returns bound views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("大乐透 开奖回放", ((TextView) list.getChildAt(0)).getText().toString());
        // Registered only around the click. The finally unregisters even if the click throws, so
        // the object never stays subscribed to the global bus.
        EventBus.getDefault().register(this);
        try {
            list.getChildAt(1).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The event comes from the second row, so it carries that recording's title and its stream
        // address ending in .m3u8.
        assertEquals("七星彩 开奖回放", played.get(0).getTitle());
        assertTrue(played.get(0).getSignal().endsWith("/web/video/qxc.m3u8"));
    }
}
