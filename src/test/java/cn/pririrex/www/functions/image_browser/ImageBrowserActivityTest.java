/*
 * Robolectric test of the image browser. It gets a community post's images from the fake server
 * through ApiManager and opens them at index 1. A two-finger gesture then rotates the PhotoView,
 * and the long-press menu saves the picture as a PNG in an external-storage folder named by the
 * newAppName string.
 */
package cn.pririrex.www.functions.image_browser;

import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import app.api.ApiManager;
import backend.Backend;

import cn.pririrex.www.entities.CircleBasePostItemInfo;

import com.app.vipc.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImageBrowserActivityTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    /**
     * Builds a two-pointer event with pointer ids 0 and 1: the first finger stays at (100, 100)
     * and the second goes to the given point.
     */
    static MotionEvent twoFingers(int action, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        properties[1].id = 1;
        coords[0].x = 100;
        coords[0].y = 100;
        coords[1].x = x1;
        coords[1].y = y1;
        // The arguments are downTime and eventTime 0, action, pointer count 2, the pointer data,
        // then zero meta and button state, x and y precision 1, and zero device, edge flags,
        // source and flags.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void swipesTurnsAndSavesThePictures() {
        // toBlocking().first() waits for the fake server's reply, so the images are known before
        // the activity starts.
        ArrayList<CircleBasePostItemInfo.Images> images = new ArrayList<>(ApiManager.getInstance().getCommunityService().getChatById("c0005").toBlocking().first().getImages());
        ImageBrowserActivity activity = Robolectric.buildActivity(ImageBrowserActivity.class,
                new Intent().putExtra(ImageBrowserActivity.EXTRA_IMAGE_URLS, images).putExtra(ImageBrowserActivity.EXTRA_INDEX, 1)).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);

        PhotoView photo = activity.findViewById(R.id.image);
        // The pointer index 1 is shifted into the action, so the second finger goes down at (200,
        // 100) and the line between the fingers is horizontal.
        photo.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 100));
        // Moving the second finger to (200, 200) turns that line from 0 to 45 degrees (dx 100, dy
        // 100), so the view's rotation becomes 45.
        photo.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 200, 200));
        assertEquals(45f, photo.getRotation(), 0.01f);

        photo.performLongClick();
        // The long press opens a popup window, and its tvOne item starts the save.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvOne).performClick();
        until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one file must be in the app-named folder under external storage, and its name
        // must end in .png.
        File[] saved = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.newAppName)).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
    }
}
