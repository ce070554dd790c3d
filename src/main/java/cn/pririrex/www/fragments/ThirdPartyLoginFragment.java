/*
 * Shows the current user's account with three buttons that link a WeChat, QQ or Sina account to
 * it. Each button starts UMShareAPI's OAuth flow with a ThirdPartyAuthListener in THIRD_BIND mode,
 * which carries a subscriber built by createLoginSubscriber. When that subscriber receives an
 * AccountResult with status code 200, it posts the user's nutk to the auth service. It then saves
 * the returned AuthInfo through LandFragment.saveAuthInfo and rebinds the layout to the refreshed
 * current user. Other status codes are ignored.
 */
package cn.pririrex.www.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import app.api.ApiManager;
import cn.pririrex.www.entities.AccountResult;
import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.BaseSubscriber;
import cn.pririrex.www.wxapi.ThirdPartyAuthListener;

import com.app.vipc.R;
import com.app.vipc.databinding.ThirdPartyLoginRequest;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ThirdPartyLoginFragment extends BaseFragment {
    @Override
    protected void initData(Bundle savedInstanceState) {
        final UserAccount user = getCurrentUser();
        // Without a current user nothing is inflated or set as content, and no button is wired.
        if (user == null) {
            return;
        }

        final ThirdPartyLoginRequest binding = DataBindingUtil.inflate(inflater, R.layout.fragment_third_party_login, container, false);
        setContentView(binding.getRoot());
        // One UMShareAPI instance, bound to the activity, is shared by all three click handlers.
        final UMShareAPI mShareAPI = UMShareAPI.get(getActivity());

        binding.setUser(user);

        AppUtils.setClickListener(binding.wechatButton.getRoot(), o -> {
            loginWithWechat(mShareAPI, user, binding, o);
        });

        AppUtils.setClickListener(binding.qqButton.getRoot(), o -> {
            loginWithQq(mShareAPI, user, binding, o);
        });
        AppUtils.setClickListener(binding.sinaButton.getRoot(), o -> {
            loginWithSina(mShareAPI, user, binding, o);
        });
    }

    final void loginWithWechat(UMShareAPI mShareAPI, UserAccount user, ThirdPartyLoginRequest binding, Object o) {
        mShareAPI.doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, new ThirdPartyAuthListener(createLoginSubscriber(user, binding), LOGIN_TYPE.THIRD_BIND, getActivity()));
    }

    final void loginWithQq(UMShareAPI mShareAPI, UserAccount user, ThirdPartyLoginRequest binding, Object o) {
        mShareAPI.doOauthVerify(getActivity(), SHARE_MEDIA.QQ, new ThirdPartyAuthListener(createLoginSubscriber(user, binding), LOGIN_TYPE.THIRD_BIND, getActivity()));
    }

    final void loginWithSina(UMShareAPI mShareAPI, UserAccount user, ThirdPartyLoginRequest binding, Object o) {
        mShareAPI.doOauthVerify(getActivity(), SHARE_MEDIA.SINA, new ThirdPartyAuthListener(createLoginSubscriber(user, binding), LOGIN_TYPE.THIRD_BIND, getActivity()));
    }

    /**
     * Each click builds a new subscriber. It captures the user and binding from setup time, and
     * the nutk posted after a successful bind comes from that captured user.
     */
    @android.support.annotation.NonNull
    private BaseSubscriber<AccountResult> createLoginSubscriber(UserAccount user, ThirdPartyLoginRequest binding) {
        return new BaseSubscriber<AccountResult>() {
            @Override
            public void onNext(AccountResult accountResult) {
                handleResult(accountResult);
            }

            public void handleResult(AccountResult accountResult) {
                switch (accountResult.getStatusCode()) {
                    case 200:
                        JsonObject post = new JsonObject();
                        post.addProperty("nutk", user.getNutk());
                        // Results are observed on the Android main thread, because handleAuthInfo
                        // updates the data binding.
                        ApiManager.getInstance().getAuthService().postUserInfo(post)
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<AuthInfo>() {
                                    @Override
                                    public void onNext(AuthInfo authInfo) {
                                        handleAuthInfo(authInfo);
                                    }

                                    public void handleAuthInfo(AuthInfo authInfo) {
                                        LandFragment.saveAuthInfo(authInfo);
                                        // Reread after saveAuthInfo so the binding shows the
                                        // updated account rather than the user captured when the
                                        // screen was built. executePendingBindings applies the
                                        // change immediately.
                                        UserAccount user = getCurrentUser();
                                        if (user != null) {
                                            binding.setUser(user);
                                            binding.executePendingBindings();
                                        }
                                    }
                                });
                        break;
                    default:
                        break;
                }
            }
        };
    }


    public enum LOGIN_TYPE {
        THIRD_BIND, THIRD_LOGIN,
    }

    /**
     * Set on each resume, so the title is restored whenever this fragment returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSupportBar().setTitle("第三方登录");
    }
}
