/*
 * Signed in as U2, opens another user's circle page (u2001) and works on the post in row 1, id
 * c0005. A like is sent to the backend and checked both on the row and by reading the post back
 * through the app's community service. A second reaction is refused, tapping the row opens the
 * post's detail, and tapping the second image opens the image viewer at that image.
 */
package cn.pririrex.www.helper;

import static cn.pririrex.www.functions.home.HomeTesting.row;
import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ApiManager;
import backend.Backend;
import cn.pririrex.www.activities.CircleOtherSheetActivity;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.functions.home.HomeTesting;

import com.app.vipc.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CirclePostActionsTest {
    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @Test
    public void postRowsLikeOnceOpenTheDetailAndTheImages() throws Exception {
        HomeTesting.login(HomeTesting.U2);
        CircleOtherSheetActivity activity = Robolectric.buildActivity(CircleOtherSheetActivity.class,
                new Intent().putExtra("uid", "u2001").putExtra("nickName", "足彩老李")).setup().get();
        RecyclerView posts = (RecyclerView) activity.findViewById(R.id.recyclerView);
        until(() -> posts.getAdapter() != null);
        // Row 1 holds post c0005, as the detail intent below confirms.
        View post = row(posts, 1);
        TextView like = (TextView) post.findViewById(R.id.like);
        assertEquals("0", like.getText().toString());
        like.performClick();
        // The count changes only after the server accepts the like, so it is polled.
        until(() -> "1".equals(like.getText().toString()));
        // Reads the post back with a blocking call: getMyWonder 1 shows the server stored this
        // user's like.
        assertEquals(1, ApiManager.getInstance().getCommunityService().getChatById("c0005").toBlocking().first().getMyWonder());
        TextView unLike = (TextView) post.findViewById(R.id.unLike);
        unLike.performClick();
        // After a like, a dislike is refused with a toast and its count stays 0, so a user gets
        // one reaction per post.
        until(() -> "您已经评价过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", unLike.getText().toString());

        post.performClick();
        assertEquals("c0005", ((CircleBasePostItemInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("info")).get_id());
        ((ViewGroup) post.findViewById(R.id.imageView9).getParent()).getChildAt(1).performClick();
        Intent images = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, ((List<?>) images.getSerializableExtra("imageUrls")).size());
        assertEquals(1, images.getIntExtra("index", -1));
    }
}
