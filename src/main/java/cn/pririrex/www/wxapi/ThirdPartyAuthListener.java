/*
 * Receives the Umeng social authorization callbacks. A successful one becomes a server call whose
 * body holds the access token and openid; sign-in or binding is chosen by the login type fixed at
 * construction. The response is delivered on the main thread to the subscriber given at
 * construction. Failures and cancels on the platform side only show a toast.
 */
package cn.pririrex.www.wxapi;

import android.app.Activity;

import app.api.ApiManager;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.fragments.ThirdPartyLoginFragment;
import cn.pririrex.www.utils.AccountStore;
import cn.pririrex.www.utils.PrefsUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.google.gson.JsonObject;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Hears a third-party authorization and hands its token to the auth server: THIRD_LOGIN signs in
 * with it (and keeps it for the next start's auto login), THIRD_BIND binds it to the signed-in
 * user. The server's answer goes to the given subscriber.
 */
public class ThirdPartyAuthListener implements UMAuthListener {
    private final Subscriber subscriber;
    private final ThirdPartyLoginFragment.LOGIN_TYPE type;
    private final Activity activity;

    public ThirdPartyAuthListener(Subscriber subscriber, ThirdPartyLoginFragment.LOGIN_TYPE type, Activity activity) {
        this.subscriber = subscriber;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // Any platform other than WEIXIN or QQ is sent as "weibo".
        final String third = platform == SHARE_MEDIA.WEIXIN ? "weixin" : platform == SHARE_MEDIA.QQ ? "qq" : "weibo";
        final String token = data.get("access_token");
        final String openid = data.get("openid");
        JsonObject params = new JsonObject();
        params.addProperty("accessToken", token);
        params.addProperty("openid", openid);
        if (type == ThirdPartyLoginFragment.LOGIN_TYPE.THIRD_LOGIN) {
            // The token and openid are stored in doOnNext, after the server emits a result and
            // before the subscriber sees it. A failed sign-in stores nothing.
            ApiManager.getInstance().getAuthService().postAuthThird(third, params).doOnNext(authInfo -> {
                AccountStore.save(MyApplication.appContext, third, token);
                PrefsUtils.putString(MyApplication.appContext, "openid", openid);
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        } else {
            UserAccount user = UserManager.getInstance().getUserAccount();
            // When no user is signed in, nutk is sent as JSON null.
            params.addProperty("nutk", user == null ? null : user.getNutk());
            ApiManager.getInstance().getAuthService().postBindThird(third, params)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        // Shows the throwable's message after a fixed prefix. Nothing is passed to the subscriber
        // on this path.
        ToastUtils.show(activity, "授权失败：" + t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        ToastUtils.show(activity, "授权已取消");
    }
}
