package cn.pririrex.www.manager;

import android.content.Context;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AppUpdateInfo;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.PrefsUtils;

import com.google.gson.Gson;

/**
 * The update check's state: the server's last answer (kept in prefs, so that later screens know of
 * a newer version), and whether the installed version is the one under review.
 */
public class AppUpdateManager {
    private static final String UPDATE_INFO_KEY = "update_info";
    private static final String CHECK_STATE_KEY = "update_under_check";
    private static final AppUpdateManager instance = new AppUpdateManager();

    public static AppUpdateManager getInstance() {
        return instance;
    }

    /**
     * The global settings are asked for per channel.
     */
    public String getCheckParams(Context context) {
        return AppUtils.getChannel(context);
    }

    public void saveUpdateInfo(AppUpdateInfo info) {
        PrefsUtils.putString(MyApplication.appContext, UPDATE_INFO_KEY, new Gson().toJson(info));
    }

    private AppUpdateInfo getUpdateInfo(Context context) {
        String json = PrefsUtils.getString(context, UPDATE_INFO_KEY);
        return json == null ? null : new Gson().fromJson(json, AppUpdateInfo.class);
    }

    public int getLocalVersion(Context context) {
        return AppUtils.getVersionCode(context);
    }

    public void saveCheckState(Context context, boolean underCheck) {
        PrefsUtils.putBoolean(context, CHECK_STATE_KEY, underCheck);
    }

    public boolean hasNewVersion(Context context) {
        AppUpdateInfo info = getUpdateInfo(context);
        return info != null && info.getCurrentVersion() > getLocalVersion(context);
    }

    /**
     * The package of this app's channel, e.g. vipc_official.apk.
     */
    public String getFileName(Context context) {
        return MyApplication.appName + "_" + AppUtils.getChannel(context) + ".apk";
    }

    public String getDownloadUrl(Context context) {
        AppUpdateInfo info = getUpdateInfo(context);
        return (info == null ? "" : info.getDownloadPrefix()) + getFileName(context);
    }
}
