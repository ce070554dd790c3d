/*
 * Robolectric tests that drive the recharge screen against a backend started once for the class,
 * signed in as u1001. open() logs in, builds the activity and waits for its list to bind. order()
 * then buys the first price and returns the pay page's intent, and finishPayPage() plays that page
 * to its end before handing a result back. The controller field links these helpers to close(),
 * which tears the activity down and signs out after every test. Balances are read straight from
 * the backend's account store, so each check compares the screen with what the server holds.
 */
package cn.pririrex.www.functions.recharge;

import static cn.pririrex.www.functions.home.HomeTesting.U1;
import static cn.pririrex.www.functions.home.HomeTesting.login;
import static cn.pririrex.www.functions.home.HomeTesting.row;
import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ApiManager;
import backend.Account;
import backend.Backend;
import backend.Wallet;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.SimpleUserAccount;

import com.app.vipc.R;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    /**
     * Set only by open(); close() dereferences it after every test, so each test has to call
     * open() first.
     */
    private ActivityController<RechargeActivity> controller;

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @After
    public void close() {
        // The test on late answers destroys the activity itself, so it is torn down here only if
        // still alive.
        if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        // An empty account signs the user out, so the next test starts logged out whatever this
        // one did.
        UserManager.getInstance().setAccount(new SimpleUserAccount());
    }

    public static String get(String path) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("server.url") + path).build()).execute().body().string();
    }

    /** Lays the list out on a phone-sized screen while waiting for c (its rows bind as it is laid out). */
    public static void waitFor(RecyclerView list, BooleanSupplier c) {
        // until() polls the supplier; measuring and laying out on every pass is what makes the
        // RecyclerView create and bind rows for data that arrived since the last pass.
        until(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return c.getAsBoolean();
        });
    }

    private static double money() {
        // Takes the same lock the late-answer test holds to keep the backend from answering, so
        // the balance is never read halfway through a request the backend is handling.
        synchronized (Backend.class) {
            return Account.byId("u1001").get("money").getAsDouble();
        }
    }

    /** The recharge page of the signed-in u1001, its rows loaded: balance, three prices, input, footer. */
    private RecyclerView open() throws Exception {
        login(U1);
        controller = Robolectric.buildActivity(RechargeActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // Six rows means the load finished; fewer would make the row() lookups below hit missing
        // positions.
        waitFor(list, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        return list;
    }

    /** Picks the price of row 1 and the first pay type; returns the pay page's intent. */
    private Intent order(RecyclerView list) throws Exception {
        // infoTv3 of row 1 is the buy control of the first (6-diamond) price.
        row(list, 1).findViewById(R.id.infoTv3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView types = dialog.findViewById(R.id.recyclerView);
        // The pay-type dialog fills its list asynchronously, so wait for both types before reading
        // them.
        waitFor(types, () -> types.getAdapter().getItemCount() == 2);
        assertEquals("6", ((TextView) dialog.findViewById(R.id.infoTv1)).getText().toString());
        assertEquals("支付宝", ((TextView) row(types, 0).findViewById(R.id.infoTv1)).getText().toString());
        assertEquals("微信支付", ((TextView) row(types, 1).findViewById(R.id.infoTv1)).getText().toString());
        row(types, 0).performClick();
        // Picking a type closes the dialog at once; the pay page only starts after the order call
        // returns, hence the poll below.
        assertFalse(dialog.isShowing());
        until(() -> shadowOf(controller.get()).peekNextStartedActivityForResult() != null);
        // get (unlike peek) consumes the intent, so a second order() in the same test sees only
        // its own pay page.
        return shadowOf(controller.get()).getNextStartedActivityForResult().intent;
    }

    /** The pay page ends: its link back to the callback (the stand-in page's only link), as the web view sees it. */
    private void finishPayPage(Intent pay) throws Exception {
        assertTrue(pay.getBooleanExtra("webview_vipcapp_pay", false));
        // webview_params holds the absolute pay URL; the base is stripped because get() adds it
        // back, and the first href on the page is taken as the callback link.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(get(pay.getStringExtra("webview_params").replace(System.getProperty("server.url"), "")));
        assertTrue(link.find());
        BrowserWebviewActivity page = Robolectric.buildActivity(BrowserWebviewActivity.class, pay).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        // true means the app handles the link itself instead of loading it; the next assertion
        // shows that handling finishes the pay page.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group(1)));
        assertTrue(page.isFinishing());
        // Robolectric does not carry results between separately built activities, so the result is
        // delivered by hand; the screen's reaction then depends on what the server says about the
        // order, since both cases below pass RESULT_CANCELED.
        shadowOf(controller.get()).receiveResult(pay, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void orderStaysUnpaidUntilPaidAndThePageShowsWhatTheServerSays() throws Exception {
        RecyclerView list = open();
        // The balance is shown as a float, so the expected text casts too; for 120.5 this gives
        // "钻石: 120.5".
        assertEquals("钻石: " + (float) money(), ((TextView) row(list, 0).findViewById(R.id.infoTv1)).getText().toString());
        assertEquals("6钻石", ((TextView) row(list, 1).findViewById(R.id.infoTv1)).getText().toString());

        double before = money();
        finishPayPage(order(list));
        waitFor(list, () -> "充值处理中".equals(ShadowToast.getTextOfLatestToast()));
        // Delta 0: an order that was never paid must leave the stored balance exactly as it was.
        assertEquals(before, money(), 0);

        Intent pay = order(list);
        // Marks the order paid on the backend directly, taking its id from the orderId query
        // parameter of the pay URL.
        Wallet.markPaid(Uri.parse(pay.getStringExtra("webview_params")).getQueryParameter("orderId"));
        finishPayPage(pay);
        waitFor(list, () -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        // The balance row reloads from the server; starting at 120.5, the text becomes "钻石:
        // 126.5".
        waitFor(list, () -> ("钻石: " + (float) (before + 6)).equals(((TextView) row(list, 0).findViewById(R.id.infoTv1)).getText().toString()));
    }

    @Test
    public void anOrderAnsweredAfterThePageIsLeftOpensNothing() throws Exception {
        RecyclerView list = open();
        row(list, 1).findViewById(R.id.infoTv3).performClick();
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        waitFor(types, () -> types.getAdapter().getItemCount() == 2);
        synchronized (Backend.class) { // the stand-in answers the order only once the page is gone
            row(types, 0).performClick();
            controller.pause().stop().destroy();
        }
        // Waits until the app's HTTP client has no call in flight, so the held-back answer has
        // been delivered before checking that it started nothing.
        until(() -> ApiManager.getInstance().getHttpClient().dispatcher().runningCallsCount() == 0);
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
    }

    @Test
    public void customAmountMustBeAWholeNumberOfTwoOrMore() throws Exception {
        RecyclerView list = open();
        // Row 4 is the custom-amount row: after the balance row and the three prices.
        EditText input = row(list, 4).findViewById(R.id.infoTv1);
        View buy = row(list, 4).findViewById(R.id.infoTv3);
        input.setText("1");
        buy.performClick();
        assertEquals("购买钻石不能小于2", ShadowToast.getTextOfLatestToast());
        // A value below the minimum is raised to 2 in the field as well as refused.
        assertEquals("2", input.getText().toString());
        input.setText("2.5");
        buy.performClick();
        assertEquals("请输入有效金额", ShadowToast.getTextOfLatestToast());
        // Neither invalid amount may open the pay-type dialog; Robolectric clears dialogs between
        // tests, so null means none opened here.
        assertNull(ShadowDialog.getLatestDialog());

        input.setText("12");
        buy.performClick();
        // A valid amount opens the same pay-type dialog, showing the typed amount.
        assertEquals("12", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.infoTv1)).getText().toString());
    }

    @Test
    public void orderHistoryPagesThroughTheMoneyRecords() throws Exception {
        open();
        // Fires the toolbar's order_list menu item directly rather than tapping the toolbar.
        controller.get().<Toolbar>findViewById(R.id.toolbar).getMenu().performIdentifierAction(R.id.order_list, 0);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(RechargeHistoryListActivity.class.getName(), intent.getComponent().getClassName());
        RechargeHistoryListActivity history = Robolectric.buildActivity(RechargeHistoryListActivity.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // Five money records plus one more row must be bound before rows 0 to 4 are read.
        waitFor(list, () -> list.getAdapter().getItemCount() >= 5 + 1);
        View first = row(list, 0), second = row(list, 1);
        // Records show a signed amount (+ for recharges, - for spending), a minute-precision time
        // and the balance after the change.
        assertEquals("+100钻石", ((TextView) first.findViewById(R.id.infoTv2)).getText().toString());
        assertEquals("2024/06/04 10:20", ((TextView) first.findViewById(R.id.infoTv3)).getText().toString());
        assertEquals("余额:120.5", ((TextView) first.findViewById(R.id.infoTv4)).getText().toString());
        assertEquals("-18钻石", ((TextView) second.findViewById(R.id.infoTv2)).getText().toString());
        assertEquals("充值", ((TextView) row(list, 4).findViewById(R.id.infoTv1)).getText().toString());
    }
}
