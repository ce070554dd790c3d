package cn.pririrex.www.utils;

import android.content.Context;
import android.content.Intent;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.UserAccount;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import retrofit2.HttpException;

/**
 * Screen-side helpers: the current user's ids, error messages and the login screen.
 */
public class ActivityUtils {
    private static final String LOGIN_ACTIVITY = "cn.pririrex.www.activities.LoginActivity";

    public static String getUid() {
        UserAccount user = UserManager.getInstance().getUserAccount();
        return user == null ? null : user.get_id();
    }

    public static String getUtk() {
        UserAccount user = UserManager.getInstance().getUserAccount();
        return user == null ? null : user.getToken();
    }

    public static String getVid() {
        return UserManager.getInstance().getAccount().getVId();
    }

    /**
     * The server's own message for a refused request (the "message" of its error body), or null
     * when no answer came.
     */
    public static String getErrorMessage(Throwable e) {
        if (!(e instanceof HttpException) || ((HttpException) e).response().errorBody() == null) return null;
        try {
            String body = ((HttpException) e).response().errorBody().string();
            JsonObject json = new JsonParser().parse(body).getAsJsonObject();
            return json.has("message") ? json.get("message").getAsString() : body;
        } catch (Exception ignore) {
            return null;
        }
    }

    public static void showError(Throwable e) {
        String message = getErrorMessage(e);
        ToastUtils.show(MyApplication.appContext, message != null ? message : "网络连接失败,请检查网络");
    }

    public static void startLogin(Context context) {
        context.startActivity(new Intent().setClassName(context, LOGIN_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
