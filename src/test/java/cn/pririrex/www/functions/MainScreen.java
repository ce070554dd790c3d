/*
 * Starts MainActivity from the launcher intent, gives its answers about three seconds to arrive,
 * lays the window out at phone size and prints every non-empty text that is visible on screen. The
 * first-use flag of the avatar is set before the launch, and print walks the view tree depth
 * first.
 */
package cn.pririrex.www.functions;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's start, run by name (README): MainActivity from the launcher intent against the running stand-in server
 * (server.url), printing the texts the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainScreen {

    @Test
    public void start() throws Exception {
        // The avatar's first-use pulse repeats for ever under Robolectric's frame clock: this user has tapped it.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "firstClickAvatar", false);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.app.vipc");
        // The loop runs the main looper 100 times with 30 ms sleeps, about three seconds, with no
        // condition checked, so slower answers are not shown.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        View root = activity.getWindow().getDecorView();
        // 1080 by 1920 pixels is the configured 360dp by 640dp screen at xxhdpi's factor of 3.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The default address is only used in this message when server.url is not set.
        System.out.println("MainActivity against " + System.getProperty("server.url", "http://127.0.0.1:8089") + " shows:");
        print(root);
    }

    static void print(View view) {
        // A view that is not shown or has no visible area is skipped together with all its
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Texts are printed depth first in child order, indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
