package cn.pririrex.www.application;

import android.app.Activity;

/**
 * Leaves the app from its last screen.
 */
public class AppExitHelper {

    public static void exit(Activity activity) {
        activity.finishAffinity();
    }
}
