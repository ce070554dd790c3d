/*
 * Static helpers whose only stored state goes through PrefsUtils: the device id under "imei" and
 * the "openid" removed at logout. loadImage runs each path through getImageUrl before handing it
 * to Glide. Version name and code both come from one getPackageInfo lookup, and the login and
 * review states are read from UserManager and UnderCheckManager. Several helpers return a fallback
 * instead of throwing: getChannel gives "official", getSystemDimen 0 and readAssetText null.
 */
package cn.pririrex.www.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.ImageView;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.functions.check.UnderCheckManager;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import rx.functions.Action1;

/**
 * The app's small helpers: device and app facts, clicks, images, keyboard and fragments.
 */
public class AppUtils {

    /**
     * The click reaches the action with the clicked view.
     */
    public static void setClickListener(View view, final Action1<Object> action) {
        // setOnClickListener replaces any earlier listener, so a view keeps only the action from
        // the latest call.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.call(v);
            }
        });
    }

    /**
     * Image paths from the servers are absolute, protocol-relative ("//host/a.jpg") or relative to
     * the server base.
     */
    public static String getImageUrl(String path) {
        if (path == null || path.startsWith("http")) return path;
        if (path.startsWith("//")) return "http:" + path;
        return ServerUrls.BASE + (path.startsWith("/") ? "" : "/") + path;
    }

    public static void loadImage(ImageView view, String url, Drawable placeholder) {
        // The placeholder shows while the image loads and stays in place if the load fails.
        Glide.with(view.getContext()).load(getImageUrl(url)).placeholder(placeholder).error(placeholder).into(view);
    }

    public static int dpToPx(Context context, double dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5, which gives 28 px instead of 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    private static int getSystemDimen(Context context, String name) {
        // The platform's own dimension is looked up by name. getIdentifier returns 0 when there is
        // no such resource, and the height is then taken as 0.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The channel the build was published on, from the manifest's UMENG_CHANNEL meta-data.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The meta-data value is read as an Object and passed through String.valueOf, so a
            // channel the manifest stores as a number still comes back as text.
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Also reached when the entry is missing or the lookup throws.
        return "official";
    }

    /**
     * The id the servers know this device by (push, statistics, bookmarks): made once and kept.
     */
    public static String getImei(Context context) {
        // The first call makes a random 32-character hex id (a UUID without its dashes) and stores
        // it. Later calls return the stored id, so it stays the same until the app's preferences
        // are cleared.
        String imei = PrefsUtils.getString(context, "imei");
        if (imei == null) {
            imei = UUID.randomUUID().toString().replace("-", "");
            PrefsUtils.putString(context, "imei", imei);
        }
        return imei;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Only the running app's own package is looked up here, so the checked exception is
            // rethrown unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static boolean isBeta(Context context) {
        // Any version name that contains "beta", such as "2.1.0-beta3", counts as a beta build.
        return getVersionName(context).contains("beta");
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The app-recommend row is hidden while the app is under review.
     */
    public static boolean isAppRecommendShown(Context context) {
        return !UnderCheckManager.getInstance().isUnderCheck(context);
    }

    public static boolean isLoggedIn() {
        return UserManager.getInstance().isLoggedIn();
    }

    public static boolean isNotEmpty(String s) {
        return StringUtils.isNotEmpty(s);
    }

    /**
     * Mainland mobile numbers: eleven digits starting with 1.
     */
    public static boolean isPhoneNumber(String s) {
        // matches needs the whole string to fit. "13800138000" passes, while "+8613800138000" and
        // a ten-digit number fail.
        return s != null && s.matches("1\\d{10}");
    }

    public static void replaceFragment(FragmentManager manager, int containerId, Fragment fragment) {
        // The replaced fragment goes on the back stack, so Back brings it back.
        // commitAllowingStateLoss also works after the activity has saved its state, but the
        // change is then lost if that state is restored.
        manager.beginTransaction().replace(containerId, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    public static void setKeyboardVisible(boolean visible, View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (visible) {
            // The view takes focus first, because showSoftInput acts on the focused view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding goes through the view's window token, so the view has to be attached to a
            // window.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showRequestError(Context context) {
        ToastUtils.show(context, "网络连接失败,请检查网络");
    }

    /**
     * "刚刚" within a minute, then minutes and hours ago, then the date.
     */
    public static String formatTime(Date time) {
        if (time == null) return "";
        // Integer division truncates: 59 seconds ago is 0 minutes and shows "刚刚", 150 minutes
        // shows "2小时前", and 1440 minutes or more falls through to the date. A time in the future
        // gives a negative count and also shows "刚刚".
        long minutes = (System.currentTimeMillis() - time.getTime()) / 60000;
        if (minutes < 1) return "刚刚";
        if (minutes < 60) return minutes + "分钟前";
        if (minutes < 24 * 60) return minutes / 60 + "小时前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }

    public static boolean isAtTop(RecyclerView recyclerView) {
        // A list that cannot scroll up (direction -1) is already showing its start.
        return !recyclerView.canScrollVertically(-1);
    }

    /**
     * At logout: the web pages' login cookies and the third-party open id go.
     */
    public static void clearUserData(Context context) {
        // With a null callback, removeAllCookies does not report when it has finished.
        CookieManager.getInstance().removeAllCookies(null);
        PrefsUtils.remove(context, "openid");
    }

    public static String readAssetText(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The whole asset is gathered in memory and decoded as UTF-8 once at the end, so a
            // multi-byte character split across two 4096-byte reads still decodes correctly.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
