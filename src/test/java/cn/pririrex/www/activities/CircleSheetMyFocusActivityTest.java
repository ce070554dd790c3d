package cn.pririrex.www.activities;

import static cn.pririrex.www.CircleTesting.row;
import static cn.pririrex.www.CircleTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.api.ApiManager;
import cn.pririrex.www.CircleTesting;
import cn.pririrex.www.adapters.CircleRecommendFocusAdapter;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.fragments.MyCirclePlanRecyclerViewAdapter;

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
        CircleTesting.server();
    }

    @Test
    public void followedPostsOrRecommendedUsersToFollow() throws Exception {
        CircleTesting.logout();
        CircleSheetMyFocusActivity activity = Robolectric.buildActivity(CircleSheetMyFocusActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals("我的关注", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        waitUntil(() -> list.getAdapter() instanceof CircleRecommendFocusAdapter);
        assertEquals("足彩老李", ((TextView) row(list, 1).findViewById(R.id.nickname)).getText().toString());

        CircleTesting.login(CircleTesting.U1);
        waitUntil(() -> list.getAdapter() instanceof MyCirclePlanRecyclerViewAdapter);
        View post = row(list, 0);
        assertEquals("足彩老李", ((TextView) post.findViewById(R.id.nickname)).getText().toString());
        assertEquals("来自 足球圈", ((TextView) post.findViewById(R.id.from)).getText().toString());

        CircleTesting.login(CircleTesting.U2);
        waitUntil(() -> list.getAdapter() instanceof CircleRecommendFocusAdapter && list.getAdapter().getItemCount() == 3);
        TextView follow = (TextView) row(list, 2).findViewById(R.id.my_attention_button);
        follow.performClick();
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        UserInfo followed = ApiManager.getInstance().getCommunityService().getUserFocus(CircleTesting.U2, "interests").toBlocking().first().getList().get(0);
        assertEquals("u2003", followed.getUid());
        assertTrue(followed.isInterest());
    }
}
