/*
 * Tests the post detail screen: showing a post and its comments, liking, commenting and replying,
 * and deletion by the author. open fetches the post from the community service, passes it as the
 * "info" extra, and waits until the list inside the embedded fragment has an adapter; list finds
 * that list. comments counts a post's comments on the server, so assertions can compare the screen
 * with stored data. send fills and submits the comment popup, which must already be showing.
 */
package cn.pririrex.www.activities;

import static cn.pririrex.www.functions.home.HomeTesting.row;
import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.ApiManager;
import backend.Backend;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.CommentListInfo;
import cn.pririrex.www.fragments.CirclePostItemDetailFragment;
import cn.pririrex.www.functions.home.HomeTesting;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CirclePostItemDetailActivityTest {
    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    /**
     * Blocks on the first post emitted for postId before any activity is built.
     */
    static CirclePostItemDetailActivity open(String postId) {
        CircleBasePostItemInfo post = ApiManager.getInstance().getCommunityService().getChatById(postId).toBlocking().first();
        CirclePostItemDetailActivity activity = Robolectric.buildActivity(CirclePostItemDetailActivity.class, new Intent().putExtra("info", post)).setup().get();
        until(() -> list(activity).getAdapter() != null);
        return activity;
    }

    static RecyclerView list(CirclePostItemDetailActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.post_item_fragment).findViewById(R.id.recyclerView);
    }

    /**
     * Adds the comments sent in the page to the residue not yet sent; for example 3 listed with a
     * residue of 1 gives 4, the full count whatever the paging.
     */
    static int comments(String postId) {
        CommentListInfo page = ApiManager.getInstance().getCommunityService().getCommentsByPost(postId).toBlocking().first();
        return page.getList().size() + page.getResidue();
    }

    @Test
    public void showsThePostAndPagesItsComments() {
        HomeTesting.logout();
        CirclePostItemDetailActivity activity = open("c0007");
        assertEquals("足彩老李", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // For c0007 the five rows are the post at row 0 followed by its comments, and row 2 is a
        // reply shown as "足彩老李 回复 圈子管理员".
        assertEquals(5, list(activity).getAdapter().getItemCount());
        assertEquals("周末英超三场分析，附数据", ((TextView) row(list(activity), 0).findViewById(R.id.content)).getText().toString().trim());
        assertEquals("足彩老李 回复 圈子管理员", ((TextView) row(list(activity), 2).findViewById(R.id.nickname)).getText().toString());
        ((CirclePostItemDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.post_item_fragment)).loadMore(true);
        until(() -> list(activity).getAdapter().getItemCount() == 6);
        assertEquals(View.GONE, activity.findViewById(R.id.more).getVisibility());
        // While logged out, tapping the comment bar starts the login screen instead of opening the
        // comment popup.
        activity.findViewById(R.id.commentActionBarEdt).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));
    }

    @Test
    public void likeCommentAndReply() throws Exception {
        HomeTesting.login(HomeTesting.U1);
        CircleBasePostItemInfo stale = ApiManager.getInstance().getCommunityService().getChatById("c0009").toBlocking().first();
        // The extra is marked as not liked, yet the icon is expected to be like_already, so the
        // screen has to take the like state from what it loads and not from the extra.
        stale.setMyWonder(0);
        CirclePostItemDetailActivity liked = Robolectric.buildActivity(CirclePostItemDetailActivity.class, new Intent().putExtra("info", stale)).setup().get();
        until(() -> list(liked).getAdapter() != null);
        assertEquals(R.drawable.like_already, shadowOf(((ImageView) liked.findViewById(R.id.like)).getDrawable()).getCreatedFromResId());

        CirclePostItemDetailActivity activity = open("c0004");
        // The first tap raises the count to 1; the second tap must leave the stored count at 1.
        activity.findViewById(R.id.like).performClick();
        until(() -> "1".equals(((TextView) activity.findViewById(R.id.likeCount)).getText().toString()));
        activity.findViewById(R.id.like).performClick();
        assertEquals(1, ApiManager.getInstance().getCommunityService().getChatById("c0004").toBlocking().first().getWonderful());

        int before = comments("c0004");
        activity.findViewById(R.id.commentActionBarEdt).performClick();
        send(activity, "一起");
        until(() -> comments("c0004") == before + 1);
        // The list shows the post row plus every comment, so after one new comment it holds before
        // + 2 rows.
        until(() -> list(activity).getAdapter().getItemCount() == before + 2);

        // Tapping a comment row opens a reply popup addressed to that comment's author; the
        // pattern allows an optional space after 回复.
        row(list(activity), 1).performClick();
        PopupWindow reply = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(((TextView) reply.getContentView().findViewById(R.id.replyHint)).getText().toString().matches("回复 ?足彩老李"));
        send(activity, "好的");
        until(() -> comments("c0004") == before + 2);
        CommentListInfo all = ApiManager.getInstance().getCommunityService().getCommentsByPost("c0004").toBlocking().first();
        // The reply is the last comment returned and carries the nickname it answers.
        assertEquals("足彩老李", all.getList().get(all.getList().size() - 1).getReplyNickname());
    }

    /**
     * The send button must be enabled once text is entered; checking it here makes a rejected text
     * fail at this line and not in a later wait.
     */
    static void send(CirclePostItemDetailActivity activity, String text) {
        View dialog = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) dialog.findViewById(R.id.commentDialogEdt)).setText(text);
        assertTrue(dialog.findViewById(R.id.commentDialogSendBtn).isEnabled());
        dialog.findViewById(R.id.commentDialogSendBtn).performClick();
    }

    @Test
    public void theAuthorDeletesTheirPost() throws Exception {
        HomeTesting.login(HomeTesting.U1);
        JsonObject chat = new JsonObject();
        chat.addProperty("content", "马上删除");
        chat.addProperty("chatType", 2);
        // The author posts a fresh type-2 chat and takes it as the first entry of
        // getChatsByType(2, "_id"), so the new post has to come first in that query.
        ApiManager.getInstance().getChatService().postChat(chat).execute();
        String id = ApiManager.getInstance().getChatService().getChatsByType(2, "_id").execute().body().getList().get(0).get_id();
        CirclePostItemDetailActivity activity = open(id);
        activity.findViewById(R.id.more).performClick();
        // Confirming the latest dialog's positive button deletes the post; the activity then
        // finishes and the id must be missing from the type-2 list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(activity::isFinishing);
        assertTrue(ApiManager.getInstance().getChatService().getChatsByType(2, "_id").execute().body().getList().stream().noneMatch(p -> p.get_id().equals(id)));
    }
}
