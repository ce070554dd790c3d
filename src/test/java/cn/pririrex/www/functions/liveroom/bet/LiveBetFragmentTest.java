/*
 * Robolectric tests of the bet tab in football room 1001 for user u1001, using the room tests'
 * open and waitFor helpers. betTab signs in, opens the room, waits for the comment bar, moves the
 * pager to page 2 and waits for three bets. pick opens the stake popup for the first bet's left
 * option. Tests compare the popup, the toasts and the balance label with u1001's bean balance,
 * which is stored in the backend and read under the Backend lock. close ends the screens and
 * resets the account, so each test signs in again.
 */
package cn.pririrex.www.functions.liveroom.bet;

import static cn.pririrex.www.functions.liveroom.LiveRoomActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.Account;
import backend.Backend;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.entities.LiveBetInfo;
import cn.pririrex.www.entities.SimpleUserAccount;
import cn.pririrex.www.functions.home.HomeTesting;
import cn.pririrex.www.functions.liveroom.LiveRoomActivity;
import cn.pririrex.www.functions.liveroom.LiveRoomActivityTest;
import cn.pririrex.www.model.OrderHolder;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveBetFragmentTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @After
    public void close() {
        HomeTesting.closeAll();
        UserManager.getInstance().setAccount(new SimpleUserAccount());
    }

    private static int beans() {
        synchronized (Backend.class) {
            // integration is u1001's bean balance on the server; every before-and-after comparison
            // in these tests reads it here.
            return Account.byId("u1001").get("integration").getAsInt();
        }
    }

    /** The bet tab of a signed-in user, its bets loaded. */
    private LiveBetFragment betTab() throws Exception {
        HomeTesting.login(HomeTesting.U1);
        LiveRoomActivity a = LiveRoomActivityTest.open(LiveRoomActivity.class, "football", "1001");
        // Waits for the comment bar to show before switching the pager to page 2, where the bet
        // fragment is found by type.
        waitFor(() -> a.findViewById(R.id.commentBar).getVisibility() == View.VISIBLE);
        a.<android.support.v4.view.ViewPager>findViewById(R.id.viewPager).setCurrentItem(2);
        LiveBetFragment bets = (LiveBetFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveBetFragment).findFirst().get();
        // getBetData stays null until the bets load; the test expects three of them.
        waitFor(() -> bets.getBetData() != null && bets.getBetData().size() == 3);
        return bets;
    }

    /** Picks the left option of the first bet and returns the popup it opens. */
    private PopupWindow pick(LiveBetFragment bets) throws Exception {
        RecyclerView list = bets.getView().findViewById(R.id.recyclerView);
        HomeTesting.row(list, 0).findViewById(R.id.left).performClick();
        // The application shadow records the latest popup; waiting for isShowing ensures the one
        // returned is on screen.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aBetSpendsBeansAndTheServerChecksTheBalance() throws Exception {
        LiveBetFragment bets = betTab();
        // before is read only after the balance label shows the server's value.
        waitFor(() -> ((TextView) bets.getView().findViewById(R.id.balance)).getText().toString().equals(String.valueOf(beans())));
        int before = beans();
        PopupWindow popup = pick(bets);
        View v = popup.getContentView();
        assertEquals("曼联 VS 切尔西", ((TextView) v.findViewById(R.id.teams)).getText().toString());
        assertEquals("全场胜负", ((TextView) v.findViewById(R.id.title)).getText().toString());
        ((EditText) v.findViewById(R.id.inputBalance)).setText("200");
        v.findViewById(R.id.palyBet).performClick();
        waitFor(() -> "投注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before - 200, beans());

        // The toasts are reset so the later check cannot see the first success toast.
        ShadowToast.reset();
        popup = pick(bets);
        v = popup.getContentView();
        ((EditText) v.findViewById(R.id.inputBalance)).setText(String.valueOf(beans() + 100));
        v.findViewById(R.id.palyBet).performClick();
        // A refusal has no known toast to wait for, so half a second of real time passes and then
        // one looper idle delivers any reply.
        Thread.sleep(500);
        waitFor(() -> true);
        assertNotEquals("投注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before - 200, beans());
    }

    @Test
    public void betLimitsAreKeptBeforeAnyRequest() throws Exception {
        LiveBetFragment bets = betTab();
        int before = beans();
        View v = pick(bets).getContentView();
        EditText input = v.findViewById(R.id.inputBalance);
        // The field caps the 11-digit input at 1000000000. The estimate shows the cap times 1.85
        // with two decimals, 1850000000.00.
        input.setText("99999999999");
        assertEquals("1000000000", input.getText().toString());
        assertEquals("预计获得 1850000000.00 彩豆", ((TextView) v.findViewById(R.id.estimate)).getText().toString());
        // 99 is below the 100 minimum. The toast is checked right after the click, and the
        // unchanged balance shows that no bet was made.
        input.setText("99");
        v.findViewById(R.id.palyBet).performClick();
        assertEquals("竞猜彩豆不能低于100", ShadowToast.getTextOfLatestToast());
        assertEquals(before, beans());
    }

    private static void signedYesterday() {
        synchronized (Backend.class) {
            // signCombo 2 and a signDate 86,400,000 ms before now set up a streak; the sign-in
            // test expects the combo to become 3.
            Account.byId("u1001").addProperty("signCombo", 2);
            Account.byId("u1001").addProperty("signDate", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 86400_000L)));
        }
    }

    @Test
    public void theBetTabOutlivesItsViewBeingRebuilt() throws Exception {
        signedYesterday();
        LiveBetFragment bets = betTab();
        waitFor(() -> ((TextView) bets.getView().findViewById(R.id.balance)).getText().toString().equals(String.valueOf(beans())));
        // The event is posted while the view exists, then the fragment is detached and reattached.
        // signed must stay false throughout, and a later event must still show the dialog after
        // the view is rebuilt.
        EventBus.getDefault().post(new OrderHolder());
        bets.getFragmentManager().beginTransaction().detach(bets).commitNow();
        waitFor(() -> !bets.signed);
        bets.getFragmentManager().beginTransaction().attach(bets).commitNow();
        waitFor(() -> !bets.signed);
        EventBus.getDefault().post(new OrderHolder());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRecycledBetRowStartsUnchecked() throws Exception {
        List<LiveBetInfo.ListEntity> open = new Gson().fromJson("[{\"_id\":\"x1\",\"state\":0,\"selections\":[{\"desc\":\"大\",\"odd\":\"1.90\"},{\"desc\":\"小\",\"odd\":\"1.90\"}]},"
                + "{\"_id\":\"x2\",\"state\":0,\"selections\":[{\"desc\":\"单\",\"odd\":\"1.80\"},{\"desc\":\"双\",\"odd\":\"2.00\"}]}]",
                new TypeToken<List<LiveBetInfo.ListEntity>>() {}.getType());
        // Two open bets bound one after the other into one view holder act as recycling: the left
        // pick made on row 0 must be cleared when the holder is bound to row 1, where -1 means no
        // button checked.
        LiveBetAdapter adapter = new LiveBetAdapter(open);
        // A plain activity supplies the RecyclerView's context; the holder is created and bound
        // directly, without any layout pass.
        RecyclerView list = new RecyclerView(HomeTesting.open(AppCompatActivity.class, null));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, LiveBetAdapter.TYPE_ITEM_ONE);
        adapter.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.left).performClick();
        RadioGroup options = row.itemView.findViewById(R.id.betRadioGroup);
        assertEquals(R.id.left, options.getCheckedRadioButtonId());
        adapter.bindViewHolder(row, 1);
        assertEquals(-1, options.getCheckedRadioButtonId());
    }

    @Test
    public void dailySignInAddsTheDaysPrizeAndCountsTheCombo() throws Exception {
        signedYesterday();
        betTab();
        int before = beans();
        EventBus.getDefault().post(new OrderHolder());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView) != null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView days = dialog.findViewById(R.id.recyclerView);
        // The dialog's list is measured and laid out at 1080 by 1920 so that view holders exist
        // for the position lookups.
        days.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        days.layout(0, 0, 1080, 1920);
        // Seven days in the dialog: position 2 shows a 200 prize and a hidden get view, while
        // position 1 shows its get view.
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals("200彩豆", ((TextView) days.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.caidou)).getText().toString());
        assertEquals(View.VISIBLE, days.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.get).getVisibility());
        assertEquals(View.GONE, days.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.get).getVisibility());
        dialog.findViewById(R.id.dialog_confirm).performClick();
        waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming adds 200 beans and raises the combo from 2 to 3.
        assertEquals(before + 200, beans());
        assertEquals(3, Account.byId("u1001").get("signCombo").getAsInt());
    }
}
