/*
 * Changes the signed-in user's password using the login edit layout: the login and SMS sections
 * are hidden, and the password field becomes the old-password input next to a visible new-password
 * field. A tap on the button builds a JSON body from the account's nutk value and both fields and
 * sends it with putPasswordRx. The response is handled on the main thread, where the returned auth
 * info is saved through LandFragment, a success toast is shown and the fragment pops itself off
 * the back stack.
 */
package cn.pririrex.www.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.pririrex.www.base.AccountBase;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.activities.AccountManageActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.BaseSubscriber;
import cn.pririrex.www.utils.ToastUtils;

import app.api.ApiManager;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentLoginEditBinding;
import com.google.gson.JsonObject;

import rx.android.schedulers.AndroidSchedulers;

public class ModifyPasswordFragment extends BaseFragment {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentLoginEditBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout
                .fragment_login_edit, container, false);
        setContentView(dataBinding.getRoot());
        dataBinding.loginEditLayout.setVisibility(View.GONE);
        dataBinding.layoutSms.setVisibility(View.GONE);

        // The hint reads as the prompt for the current password.
        dataBinding.passwordEdit.setHint("输入原密码");
        dataBinding.newPasswordEditLayout.setVisibility(View.VISIBLE);
        dataBinding.includeBtnRed1.setText("确认");


        LoginActivity.initInputs(dataBinding);

        // The lambda captures the binding so the submit step can read both password fields when
        // tapped.
        AppUtils.setClickListener(dataBinding.includeBtnRed1.button, o -> submitPasswordChange(dataBinding, o));
    }

    void submitPasswordChange(FragmentLoginEditBinding dataBinding, Object o) {
        AccountBase accountBase = UserManager.getInstance().getAccount();
        UserAccount account = null;
        // Only a UserAccount carries the nutk value; any other account type, or none, sends no
        // request.
        if (accountBase instanceof UserAccount) {
            account = (UserAccount) accountBase;

            JsonObject postData = new JsonObject();
            postData.addProperty("nutk", account.getNutk());
            postData.addProperty("oldPassword", dataBinding.passwordEdit.getText().toString());
            // Field text is sent as typed; this method does no length or match check.
            postData.addProperty("newPassword", dataBinding.newPasswordEdit.getText().toString());

            ApiManager.getInstance().getAuthService().putPasswordRx(postData)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<AuthInfo>() {
                        @Override
                        public void onNext(AuthInfo authInfo) {
                            handlePasswordChanged(authInfo);
                        }

                        public void handlePasswordChanged(AuthInfo authInfo) {
                            // Storing the returned auth info first means later requests use
                            // whatever it now holds.
                            LandFragment.saveAuthInfo(authInfo);
                            ToastUtils.show(MyApplication.appContext, MyApplication.appContext.getString(R.string.ChangePwdSuccessful));
                            // The response can come after the fragment has left its activity, when
                            // getActivity returns null; the pop is then skipped.
                            if (getActivity() != null) {
                                getActivity().getSupportFragmentManager().popBackStackImmediate();
                            }
                        }

                    });
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        ((AccountManageActivity) getActivity()).setToolbarTitle(getString(R.string.ChangePwd));
    }

}
