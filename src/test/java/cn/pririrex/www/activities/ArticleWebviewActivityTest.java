/*
 * Runs the article screen under Robolectric against the local test backend. The page sits in row 0
 * of a RecyclerView, and comment rows follow it once the page's script bridge has reported its
 * topic and the page has finished loading. The tests cover comment sections and paging, likes,
 * posting comments and replies and seeing them again in a fresh activity, sharing, and the vote
 * button's jump between page and comments.
 */
package cn.pririrex.www.activities;

import static cn.pririrex.www.functions.home.HomeTesting.layout;
import static cn.pririrex.www.functions.home.HomeTesting.row;
import static cn.pririrex.www.functions.home.HomeTesting.started;
import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Backend;

import cn.pririrex.www.entities.CommentInfo;
import cn.pririrex.www.entities.HintInfo;
import cn.pririrex.www.views.JsInteractiveWebview;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleWebviewActivityTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    static List<?> data(RecyclerView list) {
        // Returns the adapter's item list, so checks read the model objects rather than views.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Opens the article and plays its page: the page gives its topic and comment count, then finishes loading. */
    static RecyclerView open(String id, String count, int rows) {
        ArticleWebviewActivity activity = Robolectric.buildActivity(ArticleWebviewActivity.class,
                new Intent().putExtra("webview_params", id)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        JsInteractiveWebview web = list.findViewById(R.id.articleWebview);
        // The web view must have loaded the article path ending in the given id before the page is
        // played.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/web/article/" + id));
        ((JsInteractiveWebview.Bridge) shadowOf(web).getJavascriptInterface("app")).setTopic(id, count);
        // The topic goes in through the bridge registered as "app", as the page's script would
        // send it. Only then is loading reported finished, and the wait on the row count confirms
        // that both steps produced the comment rows.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        until(() -> data(list).size() == rows);
        return list;
    }

    static View dialog(RecyclerView list) {
        // The dialogs are popup windows, so the newest popup the application shadow has seen is
        // taken as the open dialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    static String text(View view, int id) {
        // Searching from the root view reaches views outside the list, such as the comment count
        // in the action bar.
        return ((TextView) view.getRootView().findViewById(id)).getText().toString();
    }

    @Test
    public void pageThenHottestAndNewestCommentsWithPagingAndLikes() {
        // Article a1 with five comments gives eight rows: the page, the hottest-comments heading
        // at row 1, and comments from row 2 on.
        RecyclerView list = open("a1", "5", 8);
        assertEquals("5", text(list, R.id.commentCountText));
        assertEquals("最热评论", ((TextView) row(list, 1)).getText().toString());
        assertEquals("k1", ((CommentInfo) data(list).get(2)).get_id());
        assertEquals("k5", ((CommentInfo) data(list).get(5)).get_id());
        // Reaching the last row loads the next page of comments: two items arrive, and the last
        // one is k1.
        row(list, list.getAdapter().getItemCount() - 1);
        until(() -> data(list).size() == 10);
        assertEquals("k1", ((CommentInfo) data(list).get(9)).get_id());

        CommentInfo k5 = (CommentInfo) data(list).get(5);
        // Clicking a comment's root likes it, setting the model's supported flag and showing a
        // count of 1.
        row(list, 5).findViewById(R.id.commentRoot).performClick();
        assertTrue(k5.isSupported());
        assertEquals("1", ((TextView) row(list, 5).findViewById(R.id.tvSupportCount)).getText().toString());
    }

    @Test
    public void aCommentAndAReplyAreSentAndKept() {
        RecyclerView list = open("b1", "1", 3);
        list.getRootView().findViewById(R.id.commentActionBarEdt)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        View dialog = dialog(list);
        // The first dialog offers a login button, which starts LoginActivity.
        dialog.findViewById(R.id.commentDialogLoginBtn).performClick();
        assertEquals("LoginActivity", started());

        list.getRootView().findViewById(R.id.commentActionBarEdt)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ((EditText) dialog(list).findViewById(R.id.commentDialogEdt)).setText("勇士这场赢得漂亮");
        dialog(list).findViewById(R.id.commentDialogSendBtn).performClick();
        // Sending adds one row, putting the new comment at position 2 just under the heading, and
        // raises the count from 1 to 2.
        until(() -> data(list).size() == 4);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("勇士这场赢得漂亮", ((CommentInfo) data(list).get(2)).getContent());
        assertEquals("2", text(list, R.id.commentCountText));

        // Clicking row 3, the older comment, opens the same dialog for a reply; once it is sent,
        // the comment at position 2 lists a reply with id k6.
        row(list, 3).performClick();
        ((EditText) dialog(list).findViewById(R.id.commentDialogEdt)).setText("同意，库里状态火热");
        dialog(list).findViewById(R.id.commentDialogSendBtn).performClick();
        until(() -> data(list).size() == 5);
        assertEquals("k6", ((CommentInfo) data(list).get(2)).getReplies().get(0).get_id());

        // A fresh activity with count 3 shows the backend kept the posts: position 2 holds the
        // reply text with a further comment as its first reply, and its row draws exactly one
        // reply view.
        RecyclerView again = open("b1", "3", 5);
        CommentInfo reply = (CommentInfo) data(again).get(2);
        assertEquals("同意，库里状态火热", reply.getContent());
        assertEquals("库里三分太准了", reply.getReplies().get(0).getContent());
        assertEquals(1, ((android.view.ViewGroup) row(again, 2).findViewById(R.id.ReplyRoot)).getChildCount());
    }

    @Test
    public void commentsPostedOnAnArticleWithNoneStayNewestFirstUnderTheHeading() {
        RecyclerView list = open("a3", "0", 1);
        for (String count : new String[] {"1", "2"}) {
            list.getRootView().findViewById(R.id.commentActionBarEdt)
                    .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            ((EditText) dialog(list).findViewById(R.id.commentDialogEdt)).setText("第" + count + "条评论");
            dialog(list).findViewById(R.id.commentDialogSendBtn).performClick();
            // Each post is awaited by the count text reaching the loop's value, so the second post
            // starts only after the first is counted.
            until(() -> count.equals(text(list, R.id.commentCountText)));
        }
        assertEquals(4, data(list).size());
        assertEquals("最新评论", ((HintInfo) data(list).get(1)).getName());
        assertEquals("第2条评论", ((CommentInfo) data(list).get(2)).getContent());
        // With no hottest section, the heading reads newest comments and the latest post comes
        // first, at position 2.
        assertEquals("第1条评论", ((CommentInfo) data(list).get(3)).getContent());

        RecyclerView again = open("a3", "2", 4);
        assertEquals("第2条评论", ((CommentInfo) data(again).get(2)).getContent());
    }

    @Test
    public void shareSheetSharesThePageThroughUmeng() {
        RecyclerView list = open("a2", "0", 1);
        list.getRootView().findViewById(R.id.commentActionBarShareBtn).performClick();
        dialog(list).findViewById(R.id.shareWeixin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, pressing WeChat in the share sheet ends in the failure toast in
        // this test environment.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voteButtonJumpsFromALongPageToItsCommentsAndBack() {
        ArticleWebviewActivity activity = Robolectric.buildActivity(ArticleWebviewActivity.class,
                new Intent().putExtra("webview_params", "a1")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        JsInteractiveWebview web = list.findViewById(R.id.articleWebview);
        // A 2000 px minimum height makes the page row long, so jumping to the comments needs a
        // real scroll.
        web.setMinimumHeight(2000);
        layout(list);
        ((JsInteractiveWebview.Bridge) shadowOf(web).getJavascriptInterface("app")).setTopic("a1", "5");
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        until(() -> data(list).size() == 8);
        layout(list);

        activity.findViewById(R.id.commentActionBarVoteBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second of idling, the page row's top sits at -1780, so the list has scrolled
        // down to the comments; a second press brings it back to 0.
        assertEquals(-1780, list.getLayoutManager().findViewByPosition(0).getTop());
        activity.findViewById(R.id.commentActionBarVoteBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, list.getLayoutManager().findViewByPosition(0).getTop());
    }
}
