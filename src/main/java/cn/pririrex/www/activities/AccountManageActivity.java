package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.fragments.AccountManageFragment;

import com.app.vipc.R;

/**
 * The account page: AccountManageFragment in accountManagerLayout, which the nickname, phone,
 * password and third-party forms replace in turn.
 */
public class AccountManageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        setSupportActionBar(setupToolbar(getString(R.string.AccountManager), null, 0, true, R.id.root));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.accountManagerLayout, new AccountManageFragment()).commit();
        }
    }

    /**
     * The forms title the screen through the action bar and through setTitle alike.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        setToolbarTitle(title);
    }

    public void setToolbarTitle(CharSequence title) {
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(title);
    }
}
