/*
 * Login screen for phone number and password, also offering WeChat, QQ and Sina sign-in and links
 * to the password-retrieval and registration fragments. On success the AuthInfo is copied into a
 * UserAccount held by UserManager. The same account is posted on EventBus inside an OrderHolder,
 * the device id is linked to the user through the push service, and the activity closes. While the
 * "autoLogin" preference is true, which is its default, the stored mobile and password are filled
 * into the form in initView and on every resume. AuthHolder events received through EventBus
 * prefill the mobile field.
 */
package cn.pririrex.www.fragments;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.api.ApiManager;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.BaseResponse;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.model.AuthHolder;
import cn.pririrex.www.model.OrderHolder;
import cn.pririrex.www.utils.AccountStore;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.BaseSubscriber;
import cn.pririrex.www.utils.PrefsUtils;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.wxapi.ThirdPartyAuthListener;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentLoginEditBinding;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;

public class LandFragment extends BaseFragment {
    /**
     * Preference key read with a default of true; a successful phone login writes true again.
     */
    public static final String AUTO_LOGIN_KEY = "autoLogin";

    private FragmentLoginEditBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy. EventBus finds the handler by its onEventMainThread
        // name and delivers AuthHolder posts on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills in the mobile from the event and moves focus to the password field, so only the
     * password is left to type.
     */
    public void onEventMainThread(AuthHolder history) {
        binding.phoneNumEdit.setText(history.getAuthInfo().getMobile());
        binding.passwordEdit.requestFocus();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The binding is inflated here and becomes the content view; every later handler reads the
        // form through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_edit, container, false);
        setContentView(binding.getRoot());

        // After the shared input set-up, the layout is switched to login mode: the SMS row is
        // hidden, and the save-password row and the second button are shown.
        LoginActivity.initInputs(binding);
        binding.includeBtnRed1.setText(getString(R.string.Login));
        binding.layoutSms.setVisibility(View.GONE);
        binding.layoutSavePassword.setVisibility(View.VISIBLE);
        binding.includeBtnRed2.button.setVisibility(View.VISIBLE);
        // fillSavedAccount only changes the fields when a stored mobile exists, so a first launch
        // leaves the form blank.
        if (PrefsUtils.getBoolean(getAppContext(), AUTO_LOGIN_KEY, true)) {
            this.fillSavedAccount();
        }

        // Each handler takes the click argument and ignores it, which lets method references be
        // passed to AppUtils.setClickListener.
        AppUtils.setClickListener(binding.findPasswordBtn, this::showRetrievePassword);
        binding.thirdLoginHeader.setVisibility(View.VISIBLE);
        binding.thirdLogin.setVisibility(View.VISIBLE);
        AppUtils.setClickListener(binding.includeBtnRed2.button, this::showRegister);
        AppUtils.setClickListener(binding.includeBtnRed1.button, this::doLogin);

        // One UMShareAPI instance, tied to this activity, is shared by the three third-party
        // buttons.
        final UMShareAPI shareAPI = UMShareAPI.get(getActivity());
        AppUtils.setClickListener(binding.btnLoginWx, o -> loginWeixin(shareAPI, o));
        AppUtils.setClickListener(binding.btnLoginQq, o -> loginQQ(shareAPI, o));
        AppUtils.setClickListener(binding.btnLoginSina, o -> loginSina(shareAPI, o));
    }

    final void showRetrievePassword(Object ignore) {
        AppUtils.replaceFragment(getActivity().getSupportFragmentManager(),
                R.id.login_layout_id, new RetrievePasswordFragment());
    }

    void showRegister(Object ignore) {
        AppUtils.replaceFragment(getActivity().getSupportFragmentManager(),
                R.id.login_layout_id, new RegFragment());
    }

    void doLogin(Object ignore) {

        // The keyboard is hidden first; any exception here is only logged, and the login goes on.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getAppContext().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.includeBtnRed1.button.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The check uses the trimmed mobile and the raw password; failing input returns before any
        // dialog or request.
        if (!LoginActivity.checkInput(binding.phoneNumEdit.getText().toString().trim(), binding.passwordEdit.getText().toString())) {
            return;
        }
        // ProgressDialog.show already displays the dialog. It is dismissed in the success handler,
        // and in onError's finally block.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.HoldOn));
        progressDialog.show();

        // With two arguments, buildLoginParams adds mobile and password but no messageCode.
        final JsonObject json = buildLoginParams(binding.phoneNumEdit.getText().toString().trim(), binding.passwordEdit.getText().toString().trim());
        ApiManager.getInstance().getAuthService().postAuthLogin(json).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<AuthInfo>() {
            public void handleLoginSuccess(AuthInfo authInfo) {
                progressDialog.dismiss();
                // A response without an id only dismisses the dialog: nothing is saved, and the
                // activity stays open.
                if (authInfo.get_id() != null) {
                    // On success the order is: link push token, set the account, store the
                    // credentials, set autoLogin, then finish.
                    uploadPushToken(authInfo);
                    saveAuthInfo(authInfo);
                    // Stores the mobile returned by the server with the password as typed, which
                    // fillSavedAccount reads back later.
                    AccountStore.save(MyApplication.appContext, authInfo.getMobile(), binding.passwordEdit.getText().toString());
                    PrefsUtils.putBoolean(MyApplication.appContext, LandFragment.AUTO_LOGIN_KEY, true);
                    // Checked because the response can arrive after the fragment has left its
                    // activity.
                    if (LandFragment.this.getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onNext(AuthInfo authInfo) {
                handleLoginSuccess(authInfo);
            }

            @Override
            public void onError(Throwable e) {
                // Any exception while showing the error is logged, and the finally block still
                // dismisses the dialog.
                try {
                    // A null or empty message is replaced by a fixed network-failure text.
                    String errorMessage = ActivityUtils.getErrorMessage(e);
                    if (errorMessage == null || "".equals(errorMessage)) {
                        errorMessage = "网络连接失败,请检查网络";
                    }
                    // A message containing the fixed keyword opens LoginActivity's register dialog
                    // with the typed mobile; any other message is shown as a toast.
                    if (errorMessage.contains("注册")) {
                        LoginActivity.showRegisterDialog(getActivity(), errorMessage, binding.phoneNumEdit.getText().toString());
                    } else {
                        ToastUtils.show(MyApplication.appContext, errorMessage);
                    }
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                } finally {
                    progressDialog.dismiss();
                }
            }
        });
    }

    final void loginWeixin(UMShareAPI shareAPI, Object ignore) {
        // Each tap makes a new subscriber and hands it to ThirdPartyAuthListener with the
        // THIRD_LOGIN type and this activity; the WeChat, QQ and Sina handlers differ only in
        // SHARE_MEDIA.
        BaseSubscriber<AuthInfo> mSubscriber = createLoginSubscriber();
        shareAPI.doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, new ThirdPartyAuthListener(mSubscriber, ThirdPartyLoginFragment.LOGIN_TYPE.THIRD_LOGIN, getActivity()));
    }

    final void loginQQ(UMShareAPI shareAPI, Object ignore) {
        BaseSubscriber<AuthInfo> mSubscriber = createLoginSubscriber();
        shareAPI.doOauthVerify(getActivity(), SHARE_MEDIA.QQ, new ThirdPartyAuthListener(mSubscriber, ThirdPartyLoginFragment.LOGIN_TYPE.THIRD_LOGIN, getActivity()));
    }

    void loginSina(UMShareAPI shareAPI, Object ignore) {
        BaseSubscriber<AuthInfo> mSubscriber = createLoginSubscriber();
        shareAPI.doOauthVerify(getActivity(), SHARE_MEDIA.SINA, new ThirdPartyAuthListener(mSubscriber, ThirdPartyLoginFragment.LOGIN_TYPE.THIRD_LOGIN, getActivity()));
    }

    private void fillSavedAccount() {
        // account[0] is the mobile and account[1] the password; both fields are left untouched
        // when the mobile is empty.
        String[] account = AccountStore.getAuthInfo(MyApplication.appContext);
        if (AppUtils.isNotEmpty(account[0])) {
            binding.phoneNumEdit.setText(account[0]);
            binding.passwordEdit.setText(account[1]);
        }
    }

    @NonNull
    private BaseSubscriber<AuthInfo> createLoginSubscriber() {
        // Unlike doLogin, this path has no dialog, no id check and no credential storage, and it
        // ends with finishActivity.
        return new BaseSubscriber<AuthInfo>() {
            public void handleLoginSuccess(AuthInfo authInfo) {
                uploadPushToken(authInfo);
                saveAuthInfo(authInfo);
                LandFragment.this.finishActivity();
            }

            @Override
            public void onNext(AuthInfo authInfo) {
                handleLoginSuccess(authInfo);
            }
        };
    }

    /**
     * Copies the AuthInfo fields into a new UserAccount, storing utk as the token, and makes it
     * UserManager's account. The same object is then posted on EventBus inside an OrderHolder.
     */
    public static void saveAuthInfo(AuthInfo authInfo) {
        UserAccount userAccount = new UserAccount();
        userAccount.set_id(authInfo.get_id());
        userAccount.setAvatar(authInfo.getAvatar());
        userAccount.setMobile(authInfo.getMobile());
        userAccount.setNickname(authInfo.getNickname());
        userAccount.setToken(authInfo.getUtk());
        userAccount.setNutk(authInfo.getNutk());
        userAccount.setRenamed(authInfo.getRenamed());
        userAccount.setHasPassword(authInfo.getHasPassword());
        userAccount.setThird(authInfo.getThird());
        UserManager.getInstance().setAccount(userAccount);
        OrderHolder orderHolder = new OrderHolder();

        orderHolder.setOrder(userAccount);
        EventBus.getDefault().post(orderHolder);
    }

    @NonNull
    public static JsonObject buildLoginParams(String... args) {
        JsonObject json = new JsonObject();
        if (args.length > 0) {
            json.addProperty("mobile", args[0]);
        }
        if (args.length > 1) {
            json.addProperty("password", args[1]);
        }
        if (args.length > 2) {
            json.addProperty("messageCode", args[2]);
        }
        json.addProperty("appId", "vipc");
        // fr carries the app's channel from AppUtils.getChannel.
        json.addProperty("fr", AppUtils.getChannel(MyApplication.appContext));
        json.addProperty("pf", "android");
        return json;
    }


    /**
     * On resume the hosting LoginActivity gets the login title, and while autoLogin is on the
     * saved account is filled in again, replacing any text already in the fields.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((LoginActivity) getActivity()).setTitleText(getString(R.string.Login));
        if (PrefsUtils.getBoolean(getAppContext(), AUTO_LOGIN_KEY, true)) {
            fillSavedAccount();
        }
    }

    private void uploadPushToken(AuthInfo authInfo) {
        // The IMEI is the push token. Both callbacks are empty, so the result is ignored and a
        // failure does not affect the login.
        String token = AppUtils.getImei(getAppContext());
        ApiManager.getInstance().getPushService().relatePush(token, authInfo.get_id()).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
            }
        });
    }
}
