/*
 * Two-step password reset on the shared login form. In step one the password field is hidden: the
 * code button checks the phone and requests an SMS through postSmsPassword, reusing
 * RegFragment.handleCaptchaResult, and the next button runs verifyCaptcha, which checks the code
 * and phone and posts them to postPasswordCheck. On status 200 the form switches to step two: the
 * password field is shown, the SMS row is hidden, and the button gets a new label and a click
 * listener that calls resetPassword. That call posts phone, new password and code, and on status
 * 200 saves the credentials through AccountStore and pops back.
 */
package cn.pririrex.www.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import api.ApiClient;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AccountResult;
import cn.pririrex.www.utils.BaseSubscriber;
import cn.pririrex.www.utils.AccountStore;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.utils.ToolUtil;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentLoginEditBinding;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RetrievePasswordFragment extends BaseFragment {

    /**
     * Kept as a field because click handlers and response callbacks read it after initView.
     */
    protected FragmentLoginEditBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_edit, container, false);
        setContentView(binding.getRoot());
        LoginActivity.initInputs(binding);
        binding.passwordEditLayout.setVisibility(View.GONE);
        binding.includeBtnRed1.setText("下一步");

        ToolUtil.setClickListener(binding.includeBtnRed1.button, this::onNextClick);
        ToolUtil.setClickListener(binding.getVerifiCodeBtn, this::onGetCodeClick);

    }

    private void onNextClick(Object o) {
        verifyCaptcha();
    }

    private void onGetCodeClick(Object o) {
        String phone = binding.phoneNumEdit.getText().toString();
        // An invalid number shows the MobileNotRight toast and sends no request.
        if (!ToolUtil.isMobileNO(phone)) {
            ToastUtils.show(MyApplication.appContext, MyApplication.appContext.getString(R.string.MobileNotRight));
            return;
        } else {
            RegFragment.handleCaptchaResult(binding, requestCaptcha(phone));
        }
    }

    /**
     * Only builds the request; handleCaptchaResult subscribes to it.
     */
    public Observable<AccountResult> requestCaptcha(String phone) {
        return ApiClient.getInstance().getAccountService().postSmsPassword(LandFragment.buildLoginParams(new String[]{phone}));
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setTitle(getString(R.string.getPwdBack));
    }

    protected void verifyCaptcha() {
        String code = binding.verificationCodeEdit.getText().toString();
        // The phone and code read here are captured for resetPassword, so step two sends these
        // values even if the fields change afterwards.
        String phone = binding.phoneNumEdit.getText().toString();

        // The code length is checked before the phone; both failures show a toast and stop.
        if (code.length() != 4) {
            ToastUtils.show(getActivity(), getString(R.string.InputCaptcha));
            return;
        }
        if (!ToolUtil.isMobileNO(binding.phoneNumEdit.getText().toString())) {
            ToastUtils.show(MyApplication.appContext, MyApplication.appContext.getString(R.string.MobileNotRight));
            return;
        }
        // The password is empty at this step because only the code is being checked.
        JsonObject data = LandFragment.buildLoginParams(binding.phoneNumEdit.getText().toString(), "", code);
        ApiClient.getInstance().getAccountService().postPasswordCheck(data).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<AccountResult>() {
            @Override
            public void onNext(AccountResult accountResult) {
                switch (accountResult.getStatusCode()) {
                    case 200:
                        binding.passwordEditLayout.setVisibility(View.VISIBLE);
                        binding.layoutSms.setVisibility(View.GONE);
                        binding.includeBtnRed1.setText("完成");
                        //设置输入了新密码之后的确认按钮的点击事件
                        ToolUtil.setClickListener(binding.includeBtnRed1.button, o -> resetPassword(phone, code, accountResult, o));
                        break;
                    default:
                }
            }

            // The new password is read from the field when the button is pressed, and the shown
            // code does not check its length first.
            final void resetPassword(String phone, String code, AccountResult result, Object o) {
                ApiClient.getInstance().getAccountService().postPassword(LandFragment.buildLoginParams(phone, binding.passwordEdit.getText().toString(), code))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<AccountResult>() {
                    @Override
                    public void onNext(AccountResult accountResult) {
                        switch (accountResult.getStatusCode()) {
                            case 200:
                                // The success steps run only while the fragment is attached.
                                if (getActivity() != null) {
                                    ToastUtils.show(getAppContext(), getString(R.string.PwdResetSuccessful));
                                    // Stores the phone together with the new password read from
                                    // the field.
                                    AccountStore.save(MyApplication.appContext, phone, binding.passwordEdit.getText().toString());
                                    // Returns to the previous screen once the fragment manager
                                    // runs the pop.
                                    getActivity().getSupportFragmentManager().popBackStack();
                                }
                                break;
                            default:
                        }

                    }
                });
            }

        });
    }

}
