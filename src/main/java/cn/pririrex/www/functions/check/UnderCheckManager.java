/*
 * Keeps a persisted flag saying whether the installed build is the one under review, refreshed
 * from the server's app settings. checkVersion fetches the settings and caches them for
 * getVersionInfo. It rewrites the flag in preferences only when the flag changes, then notifies
 * the registered listeners. isUnderCheck reads the same preference, which defaults to true, so the
 * app counts as under review until a check says otherwise.
 */
package cn.pririrex.www.functions.check;

import app.api.ApiManager;

import android.content.Context;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.VersionInfo;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.PrefsUtils;
import cn.pririrex.www.utils.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class UnderCheckManager {
    public interface UnderCheckListener {
        void onUnderCheckChanged(boolean isUnderCheck);
    }

    private VersionInfo versionInfo;
    /**
     * Volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile UnderCheckManager instance = null;
    private static final String UNDER_CHECK_KEY = "IS_UNDER_CHECK_VIPC";
    private List<UnderCheckListener> listeners = new ArrayList<>();

    public static UnderCheckManager getInstance() {

        if (instance == null) {
            synchronized (UnderCheckManager.class) {
                if (instance == null) {
                    instance = new UnderCheckManager();
                }
            }

        }

        return instance;
    }

    public void checkVersion() {
        int localVersion = AppUtils.getVersionCode(MyApplication.appContext);
        ApiManager.getInstance().getAdvertService().getAppSettings(MyApplication.appName, AppUtils.getChannel(MyApplication.appContext))
                .enqueue(new ResponseCallback<VersionInfo>() {
                    @Override
                    protected void onSuccess(Response<VersionInfo> response) {
                        super.onSuccess(response);
                        versionInfo = response.body();

                        // The app counts as under review while the server's check version matches the installed one
                        if (localVersion == response.body().getCheckVersion()) {
                            // Listeners hear only real flips; e.g. local version 42 and check
                            // version 42, with the flag already true, write and notify nothing.
                            if (!PrefsUtils.getBoolean(MyApplication.appContext, UNDER_CHECK_KEY, true)) {
                                PrefsUtils.putBoolean(MyApplication.appContext, UNDER_CHECK_KEY, true);
                                notifyListeners();
                            }
                        } else {
                            if (PrefsUtils.getBoolean(MyApplication.appContext, UNDER_CHECK_KEY, true)) {
                                PrefsUtils.putBoolean(MyApplication.appContext, UNDER_CHECK_KEY, false);
                                notifyListeners();
                            }
                        }
                    }
                });
    }

    /**
     * Each listener gets the flag read back from preferences, which is the value checkVersion has
     * just written.
     */
    private void notifyListeners() {
        for (UnderCheckListener listener : listeners) {
            listener.onUnderCheckChanged(PrefsUtils.getBoolean(MyApplication.appContext, UNDER_CHECK_KEY, true));
        }
    }

    public synchronized void addListener(UnderCheckListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(UnderCheckListener listener) {
        listeners.remove(listener);
    }

    /**
     * Null until the first successful checkVersion response.
     */
    public VersionInfo getVersionInfo() {
        return versionInfo;
    }


    public boolean isUnderCheck(Context context) {
        boolean isUnderCheck;
        try {
            boolean result = PrefsUtils.getBoolean(context, UNDER_CHECK_KEY, true);
            isUnderCheck = result;
        } catch (Exception e) {
            e.printStackTrace();
            isUnderCheck = false;
        }
        return isUnderCheck;
    }
}
