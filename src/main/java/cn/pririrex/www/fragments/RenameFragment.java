/*
 * Nickname editor that reuses the login form layout: it hides the password, SMS and login
 * sections, shows the rename input filled with the current nickname, and labels the button as
 * confirm. Only a UserAccount can be renamed; any other account, or none, finishes the activity.
 * Confirm sends the account's nutk and the typed nickname. On status 200 the local account is
 * updated, stored back in UserManager, the input is locked and the fragment is popped.
 */
package cn.pririrex.www.fragments;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import api.ApiClient;
import cn.pririrex.www.base.AccountBase;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.entities.AccountResult;
import cn.pririrex.www.utils.BaseSubscriber;
import cn.pririrex.www.utils.ToolUtil;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentLoginEditBinding;
import com.google.gson.JsonObject;

import rx.android.schedulers.AndroidSchedulers;

public class RenameFragment extends BaseFragment {
    /**
     * Kept as a field because the response observer reads renameEdit after the request returns.
     */
    private FragmentLoginEditBinding binding;

    @Override
    protected void initView(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_edit, container, false);
        setContentView(binding.getRoot());
        LoginActivity.initInputs(binding);

        binding.passwordEditLayout.setVisibility(View.GONE);
        binding.layoutSms.setVisibility(View.GONE);
        binding.loginEditLayout.setVisibility(View.GONE);
        binding.renameLayout.setVisibility(View.VISIBLE);
        binding.includeBtnRed1.setText("确认");
        AccountBase accountBase = UserManager.getInstance().getAccount();
        // instanceof is false for null too, so having no account also finishes the activity, and
        // no listener is set.
        if (!(accountBase instanceof UserAccount)) {
            getActivity().finish();
        } else {
            UserAccount account = (UserAccount) accountBase;
            binding.renameEdit.setText(account.getNickname());
            // The captured account is the same object that is changed and stored on success.
            ToolUtil.setClickListener(binding.includeBtnRed1.button, o -> submitNickname(account, o));
        }
    }


    private void submitNickname(UserAccount account, Object o) {
        JsonObject data = new JsonObject();
        data.addProperty("nutk", account.getNutk());
        data.addProperty("nickname", binding.renameEdit.getText().toString());

        ProgressDialog dialog = ProgressDialog.show(getActivity(), "", getString(R.string.HoldOnChanging));//耗时操作的等待框
        // The dialog is given to the observer twice: through the closure used in onStart and
        // through setProgressDialog.
        final BaseSubscriber<AccountResult> observer = createRenameObserver(account, dialog);
        observer.setProgressDialog(dialog);

        ApiClient.getInstance().getAccountService().putNickname(data)
                .observeOn(AndroidSchedulers.mainThread())//在主线程(Android Main Thread)观察
                .subscribe(observer);
    }

    @android.support.annotation.NonNull
    private BaseSubscriber<AccountResult> createRenameObserver(UserAccount account, ProgressDialog dialog) {
        return new BaseSubscriber<AccountResult>() {
            @Override
            public void onStart() {
                // onStart runs when the subscription begins, before the request, so the
                // non-cancellable dialog blocks further input while waiting.
                dialog.setCancelable(false);
                dialog.show();
            }

            @Override
            public void onNext(AccountResult updateResult) {
                switch (updateResult.getStatusCode()) {
                    case 200:
                        // The nickname is read from the field again at response time, not taken
                        // from the request body.
                        account.setNickname(binding.renameEdit.getText().toString());
                        account.setRenamed(true);
                        UserManager.getInstance().setAccount(account);
                        ToolUtil.setEditable(false, binding.renameEdit);
                        // 结束该界面
                        if (getActivity() != null) {
                            // Pops this fragment at once, and only if it is still attached to an
                            // activity.
                            getActivity().getSupportFragmentManager().popBackStackImmediate();
                        }
                        break;
                    // Other status codes change nothing in this observer.
                    default:

                }
            }


        };
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setTitle(getString(R.string.ChangeNickname));
    }
}
