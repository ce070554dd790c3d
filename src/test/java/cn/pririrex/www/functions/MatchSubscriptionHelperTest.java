/*
 * Hosts the top news list against the Backend server, finds a match card by its id, and checks
 * that tapping the card as a signed-in user books the match on the server and tapping it again
 * cancels the booking. A match unknown to the server is then subscribed directly to check the
 * failure toast. After each test, the hosted views are closed and the account goes back to a
 * visitor.
 */
package cn.pririrex.www.functions;

import static cn.pririrex.www.functions.liveroom.LiveRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.Backend;
import backend.Lobby;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.entities.LiveMatchItem;
import cn.pririrex.www.entities.SimpleUserAccount;
import cn.pririrex.www.functions.home.HomeTesting;
import cn.pririrex.www.functions.home.topnews.MainTopNewsAdapter;
import cn.pririrex.www.functions.home.topnews.MainTopNewsFragment;
import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatchSubscriptionHelperTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @After
    public void close() {
        HomeTesting.closeAll();
        UserManager.getInstance().setAccount(new SimpleUserAccount());
    }

    static int card(RecyclerView list, String matchId) {
        // card returns -1 while the adapter is missing or the match is not among the loaded items,
        // so waiting for a result of at least 0 keeps polling.
        if (list.getAdapter() == null) return -1;
        java.util.List<MultiItemEntity> data = ((MainTopNewsAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof LiveMatchItem && ((LiveMatchItem) data.get(i)).getMatchId().equals(matchId)) return i;
        }
        return -1;
    }

    @Test
    public void aTopNewsCardSubscribesAndUnsubscribesItsMatch() throws Exception {
        RecyclerView list = HomeTesting.list(HomeTesting.host(new MainTopNewsFragment()).getView());
        waitFor(() -> card(list, "m2") >= 0);
        // The same item object is kept so that its subscription state and mark flag can be checked
        // after each click.
        LiveMatchItem match = (LiveMatchItem) ((MainTopNewsAdapter) list.getAdapter()).getData().get(card(list, "m2"));
        // The user signs in before the click so that the tap subscribes.
        HomeTesting.login(HomeTesting.U1);
        HomeTesting.row(list, card(list, "m2")).findViewById(R.id.liveTextRoot).performClick();
        waitFor(() -> MatchSubscriptionHelper.isSubscribed(match));
        // The server keeps bookings per device, keyed by the stored IMEI, with entries of the form
        // "basketball/m2".
        String imei = PrefsUtils.getString(RuntimeEnvironment.getApplication(), "imei");
        assertTrue(Lobby.bookings.get(imei).contains("basketball/m2"));
        assertTrue(match.isMark());
        // A newly hosted list loads the match again from the server and labels its card as booked.
        RecyclerView again = HomeTesting.list(HomeTesting.host(new MainTopNewsFragment()).getView());
        waitFor(() -> card(again, "m2") >= 0);
        assertEquals("已预约", ((TextView) HomeTesting.row(again, card(again, "m2")).findViewById(R.id.liveText)).getText().toString());

        // A second tap on the same card cancels the booking on the server and clears the item's
        // mark.
        HomeTesting.row(list, card(list, "m2")).findViewById(R.id.liveTextRoot).performClick();
        waitFor(() -> !MatchSubscriptionHelper.isSubscribed(match));
        assertFalse(Lobby.bookings.get(imei).contains("basketball/m2"));
        assertFalse(match.isMark());

        // Match 9999 is not on the server, so the subscription fails with a toast and leaves the
        // item unsubscribed and unmarked.
        LiveMatchItem unknown = new Gson().fromJson("{\"matchId\":\"9999\",\"type\":\"football\",\"matchState\":0}", LiveMatchItem.class);
        MatchSubscriptionHelper.subscribe(unknown);
        waitFor(() -> "预约失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MatchSubscriptionHelper.isSubscribed(unknown));
        assertFalse(unknown.isMark());
    }
}
