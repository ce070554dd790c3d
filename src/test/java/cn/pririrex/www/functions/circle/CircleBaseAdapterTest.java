/*
 * Opens the basketball circle screen against the Backend server and checks what its post rows show
 * and open: the post, its author's sheet and its images. A like from a visitor leads to the login
 * screen, a post the user already liked takes no second like, and a new like is counted on the
 * server. Rows are found by post id, and each list is rebuilt after a sign-in so it reflects that
 * user's likes.
 */
package cn.pririrex.www.functions.circle;

import static cn.pririrex.www.functions.home.HomeTesting.row;
import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.api.ApiManager;
import backend.Backend;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.functions.circle.categories.CircleTypesActivity;
import cn.pririrex.www.functions.circle.categories.CircleTypesAdapter;
import cn.pririrex.www.functions.home.HomeTesting;

import com.app.vipc.R;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleBaseAdapterTest {
    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    /** The basketball circle: c0009 (liked by u1001), c0003 (one image), and any posts sent there. */
    static CircleTypesActivity basketball() {
        // The circle is passed as a ChatTypesBean parsed from JSON, and the screen counts as ready
        // only once its adapter holds more than two posts.
        CircleTypesActivity activity = Robolectric.buildActivity(CircleTypesActivity.class, new Intent().putExtra(CircleTypesActivity.DATA_KEY,
                new Gson().fromJson("{\"id\":2,\"name\":\"篮球圈\",\"type\":\"basketball\"}", cn.pririrex.www.entities.circle.ChatTypesBean.class))).setup().get();
        until(() -> ((CircleTypesAdapter) list(activity).getAdapter()).getData().size() > 2);
        return activity;
    }

    static RecyclerView list(CircleTypesActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    /**
     * A post id missing from the list fails the test with an AssertionError that names the id.
     */
    static int position(CircleTypesActivity activity, String id) {
        List<?> rows = ((CircleTypesAdapter) list(activity).getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (((CircleBasePostItemInfo) rows.get(i)).get_id().equals(id)) {
                return i;
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void rowsOpenThePostItsAuthorAndItsImages() {
        HomeTesting.logout();
        CircleTypesActivity activity = basketball();
        View post = row(list(activity), position(activity, "c0003"));
        assertEquals("篮球小张", ((TextView) post.findViewById(R.id.nickName)).getText().toString());
        assertEquals("特约专家", ((TextView) post.findViewById(R.id.expert)).getText().toString());
        // The "from" field is hidden for a post made in the circle being shown.
        assertEquals(View.GONE, post.findViewById(R.id.from).getVisibility());
        post.performClick();
        // Clicking the row opens the post, passed as a serializable "info" extra whose id is
        // c0003.
        assertEquals("c0003", ((CircleBasePostItemInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("info")).get_id());
        post.findViewById(R.id.avatar).performClick();
        Intent sheet = shadowOf(activity).getNextStartedActivity();
        assertTrue(sheet.getComponent().getClassName().endsWith("CircleOtherSheetActivity"));
        assertEquals("u2003", sheet.getStringExtra("uid"));
        // The single image opens the viewer with a list of one URL and index 0.
        post.findViewById(R.id.imageOne).performClick();
        Intent images = shadowOf(activity).getNextStartedActivity();
        assertEquals(1, ((List<?>) images.getSerializableExtra("imageUrls")).size());
        assertEquals(0, images.getIntExtra("index", -1));
    }

    @Test
    public void aPostIsLikedOncePerUser() throws Exception {
        HomeTesting.logout();
        CircleTypesActivity activity = basketball();
        row(list(activity), position(activity, "c0003")).findViewById(R.id.likeRoot).performClick();
        // A visitor's like only starts LoginActivity.
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));

        HomeTesting.login(HomeTesting.U1);
        // The screen is built again after the sign-in so its rows reflect the likes of u1001.
        activity = basketball();
        View liked = row(list(activity), position(activity, "c0009"));
        assertFalse(liked.findViewById(R.id.likeRoot).isClickable());
        // Clicking the like entry of a post that was already liked leaves its count on the server
        // at 1, as checked at the end.
        liked.findViewById(R.id.likeRoot).performClick();
        View post = row(list(activity), position(activity, "c0003"));
        assertTrue(post.findViewById(R.id.likeRoot).isClickable());
        post.findViewById(R.id.likeRoot).performClick();
        // The lambda needs an effectively final local, and activity was reassigned above, so it
        // gets a copy; each poll finds the row again by id.
        CircleTypesActivity shown = activity;
        until(() -> "1".equals(((TextView) row(list(shown), position(shown, "c0003")).findViewById(R.id.like)).getText().toString()));
        // Both counts are read back from the server with blocking RxJava calls: c0003 is now liked
        // by this user, and c0009 still has one like.
        assertEquals(1, ApiManager.getInstance().getCommunityService().getChatById("c0003").toBlocking().first().getMyWonder());
        assertEquals(1, ApiManager.getInstance().getCommunityService().getChatById("c0009").toBlocking().first().getWonderful());
    }
}
