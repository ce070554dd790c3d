/*
 * Robolectric tests of the message center for u1001. Before each test the backend's unread count
 * is set to 2, the user signs in, and the manager's unread count is refreshed and awaited before
 * the activity is built. After each test the activity is taken through pause, stop and destroy,
 * and the account is reset. list finds a tab's fragment by type and waits until its adapter holds
 * the expected rows plus one footer. opened clicks a row and returns the intent that the click
 * started.
 */
package cn.pririrex.www.functions.message_center;

import static cn.pririrex.www.functions.home.HomeTesting.U1;
import static cn.pririrex.www.functions.home.HomeTesting.login;
import static cn.pririrex.www.functions.home.HomeTesting.row;
import static cn.pririrex.www.functions.home.HomeTesting.until;
import static cn.pririrex.www.functions.recharge.RechargeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.CirclePostItemDetailActivity;
import cn.pririrex.www.entities.SimpleUserAccount;
import cn.pririrex.www.manager.MessageCenterManager;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
    private ActivityController<MessageCenterActivity> controller;

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    /** u1001 signed in with two unread replies, counted as the drawer does at sign-in. */
    @Before
    public void open() throws Exception {
        synchronized (Backend.class) {
            // Written under the Backend lock before sign-in, so the refresh below reads 2.
            Backend.data("messages").getAsJsonObject().getAsJsonObject("u1001").addProperty("unread", 2);
        }
        login(U1);
        MessageCenterManager.getInstance().refreshUnread();
        // The activity is built only once the manager holds 2, and the first two reply rows then
        // show red points.
        until(() -> MessageCenterManager.getInstance().getUnreadCount() == 2);
        controller = Robolectric.buildActivity(MessageCenterActivity.class).setup();
    }

    @After
    public void close() {
        // The activity is ended through its lifecycle steps in order before the account is reset.
        controller.pause().stop().destroy();
        UserManager.getInstance().setAccount(new SimpleUserAccount());
    }

    /** The tab's list, paged through to its end (rows and the end footer). */
    private RecyclerView list(Class<? extends Fragment> tab, int rows) throws Exception {
        until(() -> controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(tab::isInstance));
        Fragment f = controller.get().getSupportFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get();
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        // rows + 1 because the adapter also counts the end footer. waitFor here is the recharge
        // tests' variant, which takes the list.
        waitFor(list, () -> list.getAdapter().getItemCount() == rows + 1);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent opened(View row) {
        row.performClick();
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call yields
        // the activity started by this click.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void repliesShowTheUnreadOnesAndOpenWhatTheyAnswer() throws Exception {
        RecyclerView list = list(MessageReplyFragment.class, 5);
        View first = row(list, 0);
        assertEquals("篮球小王", text(first, R.id.tvUserName));
        assertEquals("来自：资讯", text(first, R.id.from));
        assertEquals("我 : 曼联主场不败", text(first, R.id.reply));
        assertEquals("#原文#: 英超前瞻：曼联迎战切尔西", text(first, R.id.PostText));
        // Red points appear on the first two rows, matching the unread count of 2, and not on the
        // third.
        assertEquals(View.VISIBLE, first.findViewById(R.id.redPoint).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.redPoint).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.redPoint).getVisibility());

        Intent article = opened(first);
        assertEquals(ArticleWebviewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a1001", article.getStringExtra("webview_params"));
        // Opening a reply clears the red point on that same row view.
        assertEquals(View.GONE, first.findViewById(R.id.redPoint).getVisibility());

        Intent post = opened(row(list, 1));
        assertEquals(CirclePostItemDetailActivity.class.getName(), post.getComponent().getClassName());
        // The info extra is turned into a JSON tree with Gson so that its fields can be read by
        // name.
        JsonObject info = new Gson().toJsonTree(post.getSerializableExtra("info")).getAsJsonObject();
        assertEquals("c0002", info.get("postId").getAsString());
        assertEquals("c0002", info.get("_id").getAsString());
        // Building the detail activity from the intent checks that the extras are enough for it to
        // show the author in its title.
        CirclePostItemDetailActivity detail = Robolectric.buildActivity(CirclePostItemDetailActivity.class, post).setup().get();
        assertEquals("足彩老李", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(1, info.get("type").getAsInt());
        assertEquals(1, info.get("postType").getAsInt());
        assertTrue(post.getBooleanExtra("reply", false));

        Intent page = opened(row(list, 2));
        assertEquals(BrowserWebviewActivity.class.getName(), page.getComponent().getClassName());
        // The expected URL is built from the server.url system property.
        assertEquals(System.getProperty("server.url") + "/web/topic/jc", page.getStringExtra("webview_params"));
    }

    @Test
    public void myCommentsShowTheFirstReplyToEach() throws Exception {
        // Moves the pager to page 1 before list looks up the comments fragment by type.
        controller.get().<ViewPager>findViewById(R.id.viewPager).setCurrentItem(1);
        RecyclerView list = list(MessageCommentFagment.class, 4);
        assertEquals("我的回复", text(row(list, 0), R.id.tvUserName));
        assertEquals("篮球小王 : 同意，主场优势明显", text(row(list, 0), R.id.reply));
        assertEquals("我的评论", text(row(list, 1), R.id.tvUserName));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.reply).getVisibility());
        assertEquals("#原帖#: 小组赛首轮看点汇总", text(row(list, 1), R.id.PostText));
        // The extra is read with a default of true, so only an explicit false passes.
        assertEquals(false, opened(row(list, 1)).getBooleanExtra("reply", true));
    }
}
