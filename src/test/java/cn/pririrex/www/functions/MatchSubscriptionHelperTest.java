package cn.pririrex.www.functions;

import static cn.pririrex.www.functions.liveroom.LiveRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import backend.Lobby;

import cn.pririrex.www.entities.LiveMatchItem;
import cn.pririrex.www.model.InfoHolder;
import cn.pririrex.www.utils.PrefsUtils;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatchSubscriptionHelperTest {
    final List<InfoHolder> heard = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    public void onEvent(InfoHolder holder) {
        heard.add(holder);
    }

    static LiveMatchItem card(String matchId) {
        return new Gson().fromJson("{\"matchId\":\"" + matchId + "\",\"type\":\"football\",\"matchState\":0}", LiveMatchItem.class);
    }

    @Test
    public void aTopNewsCardSubscribesAndUnsubscribesItsMatch() throws Exception {
        EventBus.getDefault().register(this);
        try {
            LiveMatchItem match = card("1002");
            MatchSubscriptionHelper.subscribe(match);
            waitFor(() -> MatchSubscriptionHelper.isSubscribed(match));
            String imei = PrefsUtils.getString(RuntimeEnvironment.getApplication(), "imei");
            assertTrue(Lobby.bookings.get(imei).contains("football/1002"));
            assertTrue(heard.get(0).getInfo().getModel().isMark());
            assertEquals("football", heard.get(0).getInfo().getType());

            MatchSubscriptionHelper.unsubscribe(match);
            waitFor(() -> !MatchSubscriptionHelper.isSubscribed(match));
            assertFalse(Lobby.bookings.get(imei).contains("football/1002"));
            assertFalse(heard.get(1).getInfo().getModel().isMark());

            LiveMatchItem unknown = card("9999");
            MatchSubscriptionHelper.subscribe(unknown);
            waitFor(() -> "预约失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(MatchSubscriptionHelper.isSubscribed(unknown));
            assertFalse(heard.get(2).getInfo().getModel().isMark());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
