/*
 * Hosts the discovery fragment on its own and checks its content rows, expert rows, expert tabs,
 * red point and daily sign-in. `open` hosts the fragment and waits for 13 rows, which is the count
 * for the default expert tab. The `text` and `opens` helpers read a row's text or click a view and
 * return the URL handed to the web view. After each test, `closeAll` ends the host and the account
 * is reset to an anonymous one, so a login does not leak into the next test.
 */
package cn.pririrex.www.functions.discovery;

import static cn.pririrex.www.functions.home.HomeTesting.U1;
import static cn.pririrex.www.functions.home.HomeTesting.closeAll;
import static cn.pririrex.www.functions.home.HomeTesting.host;
import static cn.pririrex.www.functions.home.HomeTesting.login;
import static cn.pririrex.www.functions.home.HomeTesting.row;
import static cn.pririrex.www.functions.recharge.RechargeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Account;
import backend.Backend;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.ArticleUrlConstants;
import cn.pririrex.www.entities.SimpleUserAccount;
import cn.pririrex.www.manager.MessageCenterManager;

import com.app.vipc.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {
    /**
     * Both fields are set by `open`, and every helper below reads them.
     */
    private DiscoveryFragment fragment;
    private RecyclerView list;

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @After
    public void close() {
        closeAll();
        // Clears the login made by the sign-in test, so the other tests start logged out.
        UserManager.getInstance().setAccount(new SimpleUserAccount());
    }

    /** The discovery tab in a screen of its own, its content and expert rows loaded. */
    private void open() throws Exception {
        fragment = host(new DiscoveryFragment());
        list = fragment.getView().findViewById(R.id.recyclerView);
        // `waitFor` polls until the condition holds; 13 rows means both the content rows and the
        // first expert tab's rows are bound.
        waitFor(list, () -> list.getAdapter().getItemCount() == 13);
    }

    private String text(int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Each call consumes one started intent, so clicks must be checked one at a time. The started
     * screen must be the web view, whose `webview_params` extra is returned.
     */
    private String opens(View view) {
        view.performClick();
        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(BrowserWebviewActivity.class.getName(), started.getComponent().getClassName());
        return started.getStringExtra("webview_params");
    }

    @Test
    public void contentAndExpertRowsOpenTheirPages() throws Exception {
        open();
        assertEquals("天天竞猜", text(0, R.id.contentText));
        // Links from the server are built on the `server.url` system property, so the expected URL
        // is built the same way.
        assertEquals(System.getProperty("server.url") + "/web/betgame", opens(row(list, 0)));
        assertEquals(ArticleUrlConstants.MAIN_JCMALL, opens(row(list, 2).findViewById(R.id.itemPnl)));
        assertEquals("彩票达人", text(5, R.id.contentText));
        assertEquals(ArticleUrlConstants.MAIN_DAREN, opens(row(list, 5)));
        assertEquals("足球博士", text(7, R.id.infoTv1));
        assertEquals(System.getProperty("server.url") + "/web/daren/e1", opens(row(list, 7)));
        assertEquals("竞彩专家方案半价", text(10, R.id.contentText));
        assertEquals("18钻石", text(11, R.id.payMoneyTv));
        // Row 11's forecast panel holds two child views.
        assertEquals(2, ((android.view.ViewGroup) row(list, 11).findViewById(R.id.forecastPnl)).getChildCount());
        assertEquals(System.getProperty("server.url") + "/web/daren/f1", opens(row(list, 11)));

        View redPoint = fragment.getView().findViewById(R.id.redPoint);
        // After the host is ended, setting unread must leave the red point gone, showing the
        // fragment no longer reacts to the message center; the flag is then cleared for later
        // tests.
        closeAll();
        MessageCenterManager.getInstance().setHasUnread(true);
        assertEquals(View.GONE, redPoint.getVisibility());
        MessageCenterManager.getInstance().setHasUnread(false);
    }

    @Test
    public void expertTabsSwitchTheRowsBelowThem() throws Exception {
        open();
        row(list, 6).findViewById(R.id.twoPnl).performClick();
        // The second expert tab has fewer rows below it, so the list shrinks from 13 to 11.
        waitFor(list, () -> list.getAdapter().getItemCount() == 11);
        assertEquals("双色球老李", text(7, R.id.infoTv1));
        assertEquals("数字彩专家限时免费", text(9, R.id.contentText));
        assertEquals("双色球 2024060期", text(10, R.id.playCodeTv));
        assertEquals("红球杀6码", text(10, R.id.titleTv));
        // For this row the forecast panel is hidden.
        assertEquals(View.GONE, row(list, 10).findViewById(R.id.forecastPnl).getVisibility());

        row(list, 6).findViewById(R.id.onePnl).performClick();
        // Going back to the first tab restores the 13 rows and the football expert.
        waitFor(list, () -> list.getAdapter().getItemCount() == 13);
        assertEquals("足球博士", text(7, R.id.infoTv1));
        assertEquals("胜平负", text(11, R.id.playCodeTv));
    }

    @Test
    public void dailySignInOpensWhenNotSignedTodayAndTheBeansShow() throws Exception {
        login(U1);
        synchronized (Backend.class) {
            // Dropping `signDate` makes u1001 not signed in today, so the status query opens the
            // sign-in dialog. The edit is made while holding `Backend.class`'s monitor.
            Account.byId("u1001").remove("signDate");
        }
        open();
        TextView beans = fragment.getView().findViewById(R.id.toolbar_right_title);
        fragment.querySignStatus(true);
        waitFor(list, () -> ShadowDialog.getLatestDialog() != null);
        Dialog sign = ShadowDialog.getLatestDialog();
        // The toolbar shows the account's `integration` value followed by " 金豆".
        waitFor(list, () -> beans.getText().toString().equals(Account.byId("u1001").get("integration").getAsInt() + " 金豆"));

        int before = Account.byId("u1001").get("integration").getAsInt();
        sign.findViewById(R.id.dialog_confirm).performClick();
        // Confirming adds 100 to the balance; for example, 500 beforehand must read "600 金豆".
        waitFor(list, () -> beans.getText().toString().equals((before + 100) + " 金豆"));

        UserManager.getInstance().setAccount(new SimpleUserAccount());
        // Logging out empties the bean count.
        assertEquals("", beans.getText().toString());
    }
}
