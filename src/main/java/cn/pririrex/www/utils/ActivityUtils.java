/*
 * Reads the logged-in user's ids from UserManager, turns request failures into toast text, opens
 * the login screen and runs the delete-post dialog. showError builds on getErrorMessage, and the
 * delete dialog reports failures through showError, so these paths end in the same toast. getUid
 * and getUtk give null when no user account is held.
 */
package cn.pririrex.www.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.api.ApiManager;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.ResponseStatus;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.model.CirclePostChangedEvent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.greenrobot.event.EventBus;

import retrofit2.HttpException;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen-side helpers: the current user's ids, error messages and the login screen.
 */
public class ActivityUtils {
    /**
     * The login screen is named by a string and started through setClassName. Renaming that
     * activity therefore fails only at run time, in startLogin.
     */
    private static final String LOGIN_ACTIVITY = "cn.pririrex.www.activities.LoginActivity";

    public static String getUid() {
        UserAccount user = UserManager.getInstance().getUserAccount();
        return user == null ? null : user.get_id();
    }

    public static String getUtk() {
        UserAccount user = UserManager.getInstance().getUserAccount();
        return user == null ? null : user.getToken();
    }

    /**
     * Read from getAccount(), not from the user account that getUid and getUtk use, and without
     * their null check.
     */
    public static String getVid() {
        return UserManager.getInstance().getAccount().getVId();
    }

    /**
     * The server's own message for a refused request (the "message" of its error body), or null
     * when no answer came.
     */
    public static String getErrorMessage(Throwable e) {
        // Only an HTTP error that has a body can carry server text; any other throwable gives
        // null. A body {"message":"no rights"} yields "no rights", a body {"code":5} yields the
        // raw body text, and a body that is not a JSON object makes the cast throw and yields
        // null.
        if (!(e instanceof HttpException) || ((HttpException) e).response().errorBody() == null) return null;
        try {
            // string() consumes the response body, so the error body can be read only once.
            String body = ((HttpException) e).response().errorBody().string();
            JsonObject json = new JsonParser().parse(body).getAsJsonObject();
            return json.has("message") ? json.get("message").getAsString() : body;
        } catch (Exception ignore) {
            return null;
        }
    }

    public static void showError(Throwable e) {
        String message = getErrorMessage(e);
        // When the server gave no message, a generic network-failure text is shown instead.
        ToastUtils.show(MyApplication.appContext, message != null ? message : "网络连接失败,请检查网络");
    }

    public static void startLogin(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a context that is not an activity, such as the
        // application context.
        context.startActivity(new Intent().setClassName(context, LOGIN_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Asks before deleting the user's own circle post; once deleted, the circle lists reload and
     * the post's screen closes.
     */
    public static void showDeleteDialog(String title, String message, String yes, String no, final Activity activity, final CircleBasePostItemInfo post) {
        // The negative button only closes the dialog; the delete request is sent only from the
        // positive button.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setNegativeButton(no, null)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request runs on the io scheduler, and its result comes back on the
                        // main thread, where the toast and finish() have to run.
                        ApiManager.getInstance().getCommunityService().deleteChat(post.get_id())
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<ResponseStatus>() {
                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showError(e);
                                    }

                                    @Override
                                    public void onNext(ResponseStatus status) {
                                        // Only an "ok" status counts as deleted. Any other status
                                        // leaves the screen open and shows nothing.
                                        if ("ok".equals(status.getStatus())) {
                                            EventBus.getDefault().post(new CirclePostChangedEvent());
                                            activity.finish();
                                        }
                                    }
                                });
                    }
                }).show();
    }
}
