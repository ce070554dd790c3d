package cn.pririrex.www.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.Backend;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.model.LiveSourceEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DigitLotteryPlayBackFragmentTest {
    private final List<LiveSourceEvent> played = new ArrayList<>();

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

    public void onEvent(LiveSourceEvent event) {
        played.add(event);
    }

    @Test
    public void theRoomsRecordingsAreListedAndATapPlaysOne() throws Exception {
        BaseActivity room = Robolectric.buildActivity(BaseActivity.class, new Intent().putExtra("type", "ticai")).setup().get();
        DigitLotteryPlayBackFragment playBack = new DigitLotteryPlayBackFragment();
        room.getSupportFragmentManager().beginTransaction().add(android.R.id.content, playBack).commitNow();
        playBack.setUserVisibleHint(true);
        final RecyclerView list = playBack.getRecyclerView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("大乐透 开奖回放", ((TextView) list.getChildAt(0)).getText().toString());
        EventBus.getDefault().register(this);
        try {
            list.getChildAt(1).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("七星彩 开奖回放", played.get(0).getTitle());
        assertTrue(played.get(0).getSignal().endsWith("/web/video/qxc.m3u8"));
    }
}
