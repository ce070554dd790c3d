/*
 * Registration screen built on the shared login form layout. initView relabels the red button,
 * shows the agreement link, fills in a phone number passed in the arguments, and wires two
 * buttons: one requests an SMS code through sendCaptcha and the other submits registration.
 * Submission checks phone and password with LoginActivity.checkInput, needs a 4-character code,
 * shows a progress dialog and posts the sign-auth request. A result that carries an id saves the
 * auth info and finishes the activity. sendCaptcha and handleCaptchaResult are static, so
 * RetrievePasswordFragment reuses the result handling with its own request.
 */
package cn.pririrex.www.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import api.ApiClient;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.AccountResult;
import cn.pririrex.www.utils.BaseSubscriber;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.utils.ToolUtil;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentLoginEditBinding;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RegFragment extends BaseFragment {

    @Override
    protected void initView(Bundle savedInstanceState) {

        FragmentLoginEditBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_edit, container, false);
        setContentView(binding.getRoot());

        binding.includeBtnRed1.setText(getString(R.string.Register));
        // The agreement sentence takes the app name from resources.
        binding.protocolText.setText("注册表明您已同意《" + getResources().getString(R.string.newAppName) + "服务协议》");
        binding.protocolText.setVisibility(View.VISIBLE);
        //用户协议的点击监听
        binding.protocolText.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), BrowserWebviewActivity.class).putExtra("webview_params", "https://www.app.example/agreement"));
        });
        LoginActivity.initInputs(binding);
        MobclickAgent.onEvent(getActivity(), "onRegPageClicked");

        binding.passwordEdit.setHint("设置密码6-20位密码");

        // 点击注册按钮之后
        ToolUtil.setClickListener(binding.includeBtnRed1.button, o -> {
            // When checkInput rejects the input, nothing more happens in this listener.
            if (!LoginActivity.checkInput(binding.phoneNumEdit.getText().toString(), binding.passwordEdit.getText().toString())) return;
            // The code must be exactly 4 characters; for example a 6-digit entry falls to the else
            // branch and shows the InputCaptcha toast.
            if (binding.verificationCodeEdit.getText().toString().length() == 4) {
                ProgressDialog dialog = ProgressDialog.show(getActivity(), "", getString(R.string.HoldOn));//耗时操作的等待框
                dialog.show();

                // Phone and password are trimmed before sending, while the code is sent as typed.
                String phone = binding.phoneNumEdit.getText().toString().trim();
                String password = binding.passwordEdit.getText().toString().trim();
                ApiClient.getInstance().getAccountService().postSignAuth(LandFragment.buildLoginParams(phone, password, binding.verificationCodeEdit.getText().toString()))
                        .observeOn(AndroidSchedulers.mainThread())//在主线程(Android Main Thread)观察
                        .subscribe(new BaseSubscriber<AuthInfo>() {
                                @Override
                                public void onNext(AuthInfo authInfo) {
                                    // The dialog is dismissed on every result, whether or not
                                    // registration succeeded.
                                    dialog.dismiss();
                                    // Success needs an id in the response and a fragment that is
                                    // still attached; otherwise only the dialog closes.
                                    if (authInfo.get_id() != null && getActivity() != null) {
                                        ToastUtils.show(MyApplication.appContext, "注册成功");
                                        LandFragment.saveAuthInfo(authInfo);
                                        getActivity().finish();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Keeps the base error handling and then closes the dialog so
                                    // it is not left on screen after a failure.
                                    super.onError(e);
                                    dialog.dismiss();
                                }
                            }
                        );
            } else {
                ToastUtils.show(getActivity(), getString(R.string.InputCaptcha));
            }
        });


        // 点击获取验证码按钮之后
        ToolUtil.setClickListener(binding.getVerifiCodeBtn, o -> {
                    sendCaptcha(binding, o);
                }
        );

        // 若参数中带有手机号则直接填入
        if (getArguments() != null) {
            // The empty default means a missing "phone" argument leaves the field blank.
            String phone = getArguments().getString("phone", "");
            binding.phoneNumEdit.setText(phone);
        }
    }

    /**
     * Runs the same phone-and-password check as registration, so a valid password must be typed
     * before a code can be requested; the click argument is unused.
     */
    static void sendCaptcha(FragmentLoginEditBinding binding, Object o) {
        String phone = binding.phoneNumEdit.getText().toString();
        String password = binding.passwordEdit.getText().toString();
        if (!LoginActivity.checkInput(phone, password)) {
            return;
        }

        // The request body is built from a one-element array holding only the phone number.
        handleCaptchaResult(binding, ApiClient.getInstance().getAccountService().postSmsRegister(LandFragment.buildLoginParams(new String[]{phone})));

    }


    /**
     * Subscribes to any code-request observable on the main thread. Only status 200 shows the sent
     * toast and starts the countdown on the code button; other status codes do nothing here.
     */
    public static void handleCaptchaResult(FragmentLoginEditBinding binding, Observable<AccountResult> observable) {
        observable.observeOn(AndroidSchedulers.mainThread())//在主线程(Android Main Thread)观察
                .subscribe(new BaseSubscriber<AccountResult>() {
                    @Override
                    public void onNext(AccountResult accountResult) {
                        switch (accountResult.getStatusCode()) {
                            case 200:
                                ToastUtils.show(MyApplication.appContext, "发送成功");
                                binding.getVerifiCodeBtn.startCountDown();
                                break;
                            default:
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on each resume.
        getBaseActivity().setTitle(getString(R.string.Register));
    }
}
