/*
 * Reuses the retrieve-password screen to bind a phone number to the logged-in account in two
 * server steps. requestCaptcha sends the number to the SMS-bind endpoint. verifyCaptcha checks for
 * a 4-character code and a valid number, then sends both with the account's nutk. On a 200 reply
 * the SMS section is swapped for a password field and the button becomes the final submit, which
 * sends the same params plus the password. A reply carrying an id and a valid mobile is saved, and
 * the fragment is popped.
 */
package cn.pririrex.www.fragments;

import android.view.View;

import app.api.ApiManager;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AccountResult;
import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.BaseSubscriber;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class BindPhoneNumberFragment extends RetrievePasswordFragment{
    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, replacing the one the parent screen shows.
        getSupportBar().setTitle("绑定手机号码");
    }

    @Override
    public Observable<AccountResult> requestCaptcha(String phoneNumber) {
        return ApiManager.getInstance().getAuthService().postSmsBind(LandFragment.buildLoginParams(phoneNumber));
    }

    @Override
    protected void verifyCaptcha() {
        UserAccount account = getCurrentUser();
        // With no logged-in user there is nothing to bind, so the method does nothing.
        if (account == null) return;
        final String verifyCode = binding.verificationCodeEdit.getText().toString();
        final String phoneNumber = binding.phoneNumEdit.getText().toString();
        // The code is checked first and the number second; each failure shows its own toast and
        // stops before any request is sent.
        if (verifyCode.length() != 4) {
            ToastUtils.show(getActivity(), getString(R.string.InputCaptcha));
            return;
        } else if (!AppUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.show(MyApplication.appContext, MyApplication.appContext.getString(R.string.MobileNotRight));
            return;
        }
        // The base params come from the login helper with an empty password; the same object is
        // reused and extended in the second step.
        final JsonObject params = LandFragment.buildLoginParams(phoneNumber, "", verifyCode);

        params.addProperty("nutk", account.getNutk());

        ApiManager.getInstance().getAuthService().putMobile(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AccountResult>() {
                    @Override
                    public void onNext(AccountResult accountResult) {
                        // Only status 200 moves on to the password step; any other code leaves the
                        // screen as it is.
                        switch (accountResult.getStatusCode()) {
                            case 200:
                                binding.passwordEditLayout.setVisibility(View.VISIBLE);
                                binding.layoutSms.setVisibility(View.GONE);
                                binding.includeBtnRed1.setText("完成");
                                // Replaces the button's listener, so the next tap submits the
                                // password instead of the captcha.
                                AppUtils.setClickListener(binding.includeBtnRed1.button,
                                        o -> setPasswordAndSubmit(params, o));
                                break;
                            default:
                                break;
                        }
                    }

                    final void setPasswordAndSubmit(JsonObject params, Object o) {
                        // The password is read at tap time and added to params, which already hold
                        // the phone, the code and nutk.
                        params.addProperty("password", binding.passwordEdit.getText().toString());
                        ApiManager.getInstance().getAuthService().putMobilePassword(params)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<AuthInfo>() {
                                    @Override
                                    public void onNext(AuthInfo authInfo) {
                                        // Success needs a non-null id, a mobile that passes the
                                        // phone check and an attached activity; otherwise the
                                        // screen stays open without feedback.
                                        if (authInfo.get_id() != null &&
                                                AppUtils.isPhoneNumber(authInfo.getMobile()) &&
                                                getActivity() != null) {
                                            ToastUtils.show(getAppContext(), "绑定手机成功");
                                            // The returned auth info is stored before this
                                            // fragment is popped off the back stack.
                                            LandFragment.saveAuthInfo(authInfo);
                                            getActivity().getSupportFragmentManager().popBackStack();
                                        }
                                    }
                                });
                    }
                });
    }


}
