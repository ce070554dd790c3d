package cn.pririrex.www.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.fragments.LoginFragment;
import cn.pririrex.www.fragments.RegFragment;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.utils.ToolUtil;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentLoginEditBinding;

/**
 * The login screen: LoginFragment in login_layout_id, which the login, register and password
 * forms replace in turn; and the checks and helpers those forms share.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setSupportActionBar(setupToolbar(getString(R.string.Login), null, 0, true, R.id.root));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.login_layout_id, new LoginFragment()).commit();
        }
    }

    /**
     * The forms title the screen through the action bar and through setTitle alike.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        setTitleText(title);
    }

    public void setTitleText(CharSequence title) {
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(title);
    }

    /**
     * A phone number and a password of 6 to 20 characters; otherwise a toast says what is wrong.
     */
    public static boolean checkInput(String phone, String password) {
        if (!ToolUtil.isMobileNO(phone)) {
            ToastUtils.show(MyApplication.appContext, MyApplication.appContext.getString(R.string.MobileNotRight));
            return false;
        }
        if (password.length() < 6 || password.length() > 20) {
            ToastUtils.show(MyApplication.appContext, "请输入6-20位密码");
            return false;
        }
        return true;
    }

    /**
     * Each field's clear button shows while the field holds text and empties it.
     */
    public static void initInputs(FragmentLoginEditBinding binding) {
        initClean(binding.phoneNumEdit, binding.phoneNumClean);
        initClean(binding.passwordEdit, binding.passwordClean);
        initClean(binding.newPasswordEdit, binding.newPasswordClean);
        initClean(binding.renameEdit, binding.renameClean);
    }

    private static void initClean(final EditText edit, final View clean) {
        clean.setOnClickListener(v -> edit.setText(""));
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clean.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * The server's answer that the phone is not registered: offers the register form, with the
     * phone filled in.
     */
    public static void showRegisterDialog(final Activity activity, String message, final String phone) {
        new AlertDialog.Builder(activity).setMessage(message).setNegativeButton("取消", null)
                .setPositiveButton(R.string.Register, (dialog, which) -> {
                    RegFragment fragment = new RegFragment();
                    Bundle args = new Bundle();
                    args.putString("phone", phone);
                    fragment.setArguments(args);
                    AppUtils.replaceFragment(((FragmentActivity) activity).getSupportFragmentManager(), R.id.login_layout_id, fragment);
                }).show();
    }
}
