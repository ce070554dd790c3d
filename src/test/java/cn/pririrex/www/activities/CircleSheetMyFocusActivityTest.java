/*
 * Checks that the my-focus screen changes its list with the login state while it stays open.
 * Logged out, and for U2, it shows recommended users through CircleRecommendFocusAdapter; for U1
 * it shows followed posts through MyCirclePlanRecyclerViewAdapter. The test waits for the adapter
 * type to change after each login, so the screen must react without being rebuilt. Following
 * someone from the recommendation list is then checked against the service's interests list.
 */
package cn.pririrex.www.activities;

import static cn.pririrex.www.functions.home.HomeTesting.row;
import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.api.ApiManager;
import backend.Backend;
import cn.pririrex.www.adapters.CircleRecommendFocusAdapter;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.fragments.MyCirclePlanRecyclerViewAdapter;
import cn.pririrex.www.functions.home.HomeTesting;

import com.app.vipc.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleSheetMyFocusActivityTest {
    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @Test
    public void followedPostsOrRecommendedUsersToFollow() throws Exception {
        HomeTesting.logout();
        CircleSheetMyFocusActivity activity = Robolectric.buildActivity(CircleSheetMyFocusActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals("我的关注", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        until(() -> list.getAdapter() instanceof CircleRecommendFocusAdapter);
        assertEquals("足彩老李", ((TextView) row(list, 1).findViewById(R.id.nickname)).getText().toString());

        HomeTesting.login(HomeTesting.U1);
        until(() -> list.getAdapter() instanceof MyCirclePlanRecyclerViewAdapter);
        View post = row(list, 0);
        assertEquals("足彩老李", ((TextView) post.findViewById(R.id.nickname)).getText().toString());
        assertEquals("来自 足球圈", ((TextView) post.findViewById(R.id.from)).getText().toString());

        HomeTesting.login(HomeTesting.U2);
        // Waiting for all three rows ensures that row 2 exists before its follow button is tapped.
        until(() -> list.getAdapter() instanceof CircleRecommendFocusAdapter && list.getAdapter().getItemCount() == 3);
        TextView follow = (TextView) row(list, 2).findViewById(R.id.my_attention_button);
        follow.performClick();
        until(() -> "已关注".equals(follow.getText().toString()));
        // The first entry in U2's interests is expected to be u2003, the user shown in row 2, with
        // isInterest set.
        UserInfo followed = ApiManager.getInstance().getCommunityService().getUserFocus(HomeTesting.U2, "interests").toBlocking().first().getList().get(0);
        assertEquals("u2003", followed.getUid());
        assertTrue(followed.isInterest());
    }
}
