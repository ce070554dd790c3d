/*
 * Drives the circle-category screen under Robolectric against the local backend and checks its
 * feed and its send button. `open` launches the activity with a football circle (id 3) passed
 * under `DATA_KEY` and waits until a post row follows the header row. The first test checks the
 * default order, the header, paging and the switch to the hot order through the title popup. The
 * second checks that sending needs a login and that a post reaches the server.
 */
package cn.pririrex.www.functions.circle.categories;

import static cn.pririrex.www.functions.home.HomeTesting.row;
import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ApiManager;
import backend.Backend;
import cn.pririrex.www.activities.SendCircleChatActivity;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.circle.ChatTypesBean;
import cn.pririrex.www.functions.home.HomeTesting;

import com.app.vipc.R;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleTypesActivityTest {
    @BeforeClass
    public static void startServer() {
        // Runs once before any test so that the activity's requests have a server to answer them.
        Backend.start();
    }

    static CircleTypesAdapter adapter(CircleTypesActivity activity) {
        return (CircleTypesAdapter) list(activity).getAdapter();
    }

    static RecyclerView list(CircleTypesActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    static CircleTypesActivity open() {
        // The circle is parsed from JSON rather than built by setters; its id 3 is what the send
        // test later expects as `sendCircleType`.
        ChatTypesBean football = new Gson().fromJson("{\"id\":3,\"name\":\"足球圈\",\"type\":\"football\"}", ChatTypesBean.class);
        CircleTypesActivity activity = Robolectric.buildActivity(CircleTypesActivity.class,
                new Intent().putExtra(CircleTypesActivity.DATA_KEY, football)).setup().get();
        // Row 0 is the circle header, so a size above 1 means the first page of posts has arrived.
        until(() -> adapter(activity).getData().size() > 1);
        return activity;
    }

    /**
     * Joins the `_id`s of rows `from` to `to - 1`, space-separated; for example, `ids(rows, 1, 5)`
     * gives four ids. Every row in the range must be a `CircleBasePostItemInfo`, or the cast
     * throws.
     */
    static String ids(List<?> rows, int from, int to) {
        StringBuilder s = new StringBuilder();
        for (int i = from; i < to; i++) {
            s.append(((CircleBasePostItemInfo) rows.get(i)).get_id()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void circleListsPostsInThreeOrdersAndPages() {
        CircleTypesActivity activity = open();
        List<?> rows = adapter(activity).getData();
        assertEquals("c0008 c0007 c0005 c0004", ids(rows, 1, 5));
        View header = row(list(activity), 0);
        assertEquals("足球圈", ((TextView) header.findViewById(R.id.name)).getText().toString());
        assertEquals("帖子 ： 5", ((TextView) header.findViewById(R.id.circleCount)).getText().toString());
        // Asks for the position just past the last data row; binding it makes the list fetch the
        // next page, which the next line waits for.
        row(list(activity), rows.size());
        until(() -> adapter(activity).getData().size() > 5);
        assertEquals("c0002", ids(adapter(activity).getData(), 5, 6));

        activity.findViewById(R.id.toolbar_title).performClick();
        // The title click opens a popup window; its `tvThree` entry picks the hot order and
        // relabels the title.
        shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvThree).performClick();
        assertEquals("按热门", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // The size guard keeps `ids` from reading index 1 while only the header is present during
        // the reload.
        until(() -> "c0007".equals(adapter(activity).getData().size() > 1 ? ids(adapter(activity).getData(), 1, 2) : null));
        assertEquals("c0007 c0002 c0005 c0004", ids(adapter(activity).getData(), 1, 5));
    }

    @Test
    public void sendOpensAfterLoginAndPostsToTheCircle() throws Exception {
        HomeTesting.logout();
        CircleTypesActivity activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        // While logged out, send starts the login screen instead of the composer.
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
        HomeTesting.login(HomeTesting.U1);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.send));
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(3, send.getIntExtra("sendCircleType", 0));

        // The extra is overwritten with 1 before the composer is built, so the post goes to type
        // 1, which the queries below read back.
        SendCircleChatActivity sender = Robolectric.buildActivity(SendCircleChatActivity.class, send.putExtra("sendCircleType", 1)).setup().get();
        sender.findViewById(R.id.send).performClick();
        // An empty content field is rejected with a toast and nothing is sent.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) sender.findViewById(R.id.content)).setText("周末一起看球");
        sender.findViewById(R.id.send).performClick();
        // The composer finishes itself once the post succeeds, so finishing marks the end of the
        // upload.
        until(sender::isFinishing);
        // Reads the type-1 chats straight from the API, sorted by `_id`, to see the new post
        // first.
        assertFalse(ApiManager.getInstance().getChatService().getChatsByType(1, "_id").execute().body().getList().isEmpty());
        assertEquals("周末一起看球", ApiManager.getInstance().getChatService().getChatsByType(1, "_id").execute().body().getList().get(0).getContent());
    }
}
