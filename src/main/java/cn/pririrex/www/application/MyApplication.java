package cn.pririrex.www.application;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps the application context and the names the app reports to its servers,
 * for the code that has no context of its own.
 */
public class MyApplication extends Application {
    public static Context appContext;
    /** The app's name in server paths and cookies. */
    public static String appName;
    /** The app's name in the web views' user agent. */
    public static String analyticsAppName;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        appName = "vipc";
        analyticsAppName = "VipcApp_Android";
    }
}
