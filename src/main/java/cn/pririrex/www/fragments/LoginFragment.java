/*
 * Shows the login screen with two buttons. Each button uses AppUtils.replaceFragment to put a new
 * LandFragment or RegFragment into the activity's login_layout_id container, and the clicked view
 * argument is not used.
 */
package cn.pririrex.www.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import cn.pririrex.www.utils.AppUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.LoginBinding;

public class LoginFragment extends BaseFragment {

    @Override
    protected void initView(Bundle savedInstanceState) {
        LoginBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        setContentView(binding.getRoot());
        getSupportBar().setTitle("登录");
        AppUtils.setClickListener(binding.landLayout.button, o -> openLandFragment(o));
        AppUtils.setClickListener(binding.regLayout.button, o -> openRegFragment(o));
    }

    void openLandFragment(Object o) {
        // A new fragment instance is created on every click.
        AppUtils.replaceFragment(getActivity().getSupportFragmentManager(), R.id.login_layout_id, new LandFragment());
    }

    void openRegFragment(Object o) {
        AppUtils.replaceFragment(getActivity().getSupportFragmentManager(), R.id.login_layout_id, new RegFragment());
    }

}
