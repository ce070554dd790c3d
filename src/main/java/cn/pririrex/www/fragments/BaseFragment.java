/*
 * Base for fragments that build their view in hooks: the final onCreateView runs initData and then
 * initView, in which subclasses supply a view through setContentLayout, inflateContent or
 * setContentView. setContentView wires AQuery and, when the layout contains swipe_refresh_layout,
 * a colored refresh handler that defaults to this fragment's empty onRefresh. Other helpers cover
 * the action bar, toolbar, loading dialog, status-bar padding and the signed-in account. The
 * stored inflater, container and content view are valid only between onCreateView and
 * onDestroyView.
 */
package cn.pririrex.www.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.base.AccountBase;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.utils.AppUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.ui.VerticalSwipeRefreshLayout;

import java.lang.reflect.Field;

public class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    protected LayoutInflater inflater;
    protected ViewGroup container;
    protected View contentView;
    protected AQuery aq;
    protected VerticalSwipeRefreshLayout swipeRefreshLayout;

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every subclass takes part in the options menu callbacks.
        setHasOptionsMenu(true);
    }

    /**
     * Final: subclasses build their view in initData or initView by calling setContentLayout,
     * inflateContent or setContentView. If none of them is called, the default Fragment view is
     * returned.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;

        initData(savedInstanceState);
        initView(savedInstanceState);

        if (contentView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        return contentView;
    }

    /**
     * Enables pulling and sets the listener and colors; it does nothing when the layout has no
     * swipe_refresh_layout. Subclasses can pass their own listener to replace the default that
     * setContentView installs.
     */
    public void initSwipeRefresh(SwipeRefreshLayout.OnRefreshListener listener) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            swipeRefreshLayout.setOnRefreshListener(listener);
        }
    }

    /**
     * Runs before initView. List bases build their content view here, so that subclasses find it
     * in initView.
     */
    protected void initData(Bundle savedInstanceState) {

    }

    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once these are cleared, findView returns null and setContentLayout cannot inflate until
        // the next onCreateView.
        contentView = null;
        container = null;
        inflater = null;
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public Context getAppContext() {
        return MyApplication.appContext;
    }

    public void setContentLayout(int layoutResID) {
        // The container supplies layout params only (attachToRoot false), so the root keeps its
        // XML layout_ attributes.
        View view = this.inflater.inflate(layoutResID, this.container, false);
        setContentView(view);
    }

    public void inflateContent(int resId, boolean attachToRoot) {
        // Inflated with a null parent, so attachToRoot has no effect and the root's layout_
        // attributes have no parent to generate params from.
        View view = this.inflater.inflate(resId, null, attachToRoot);
        setContentView(view);
    }

    public void setContentView(View view) {
        this.contentView = view;
        this.aq = new AQuery(view);

        swipeRefreshLayout = (VerticalSwipeRefreshLayout) getContentView().findViewById(R.id.swipe_refresh_layout);
        if (swipeRefreshLayout != null) {
            // Disabled first, then initSwipeRefresh re-enables it with this fragment as listener,
            // so it ends up enabled.
            swipeRefreshLayout.setEnabled(false);
            initSwipeRefresh(this);
        }
    }

    public View getContentView() {
        return contentView;
    }

    public View findView(int resid) {
        if (contentView != null) {
            return contentView.findViewById(resid);
        } else {
            return null;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child manager field by reflection; if that
            // field is absent from the support library in use, detaching throws a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected ActionBar getSupportBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    protected void setupActionBar() {
        if (getSupportBar() != null) {
            getSupportBar().setDisplayShowCustomEnabled(true);
            getSupportBar().setDefaultDisplayHomeAsUpEnabled(false);
            getSupportBar().setDisplayHomeAsUpEnabled(false);
            getSupportBar().setDisplayShowTitleEnabled(false);
            getSupportBar().setDisplayUseLogoEnabled(false);
        }
    }

    public void finishActivity() {
        if (getActivity() != null) getActivity().finish();
    }

    public UserAccount getCurrentUser() {
        // Follows the same rule as getCurrentUserOrNull, but a missing full account also finishes
        // the host activity.
        AccountBase account = UserManager.getInstance().getAccount();
        if (!(account instanceof UserAccount)) {
            finishActivity(); // 未登录用户无法进入此页面，直接finish
            return null;
        }
        return (UserAccount) account;
    }

    /**
     * Static and free of side effects: returns null for any non-UserAccount, including a
     * SimpleUserAccount.
     */
    public static UserAccount getCurrentUserOrNull() {
        AccountBase account = UserManager.getInstance().getAccount();
        if (!(account instanceof UserAccount)) {
            return null;
        } else {
            return (UserAccount) account;
        }
    }

    /**
     * Adds to the current top padding and sets left, right and bottom to 0. Above API 20 it adds
     * the status bar height; on API 19 and 20 it adds that height plus 7.5dp; below API 19 it adds
     * only 7.5dp. For example, on API 19 with a 50px status bar at density 2, the top padding
     * grows by 50 + 15 = 65px. Each call adds again, and a content view must already be set.
     */
    public void adjustTopPadding() {
        if (Build.VERSION.SDK_INT > 20) {
            getContentView().setPadding(0, getContentView().getPaddingTop() + AppUtils.getStatusBarHeight(getContext()), 0, 0);
            return;
        }
        if (Build.VERSION.SDK_INT == 19 || Build.VERSION.SDK_INT == 20) {
            getContentView().setPadding(0, getContentView().getPaddingTop() + AppUtils.getStatusBarHeight(getContext()) + AppUtils.dpToPx(getAppContext(), 7.5), 0, 0);
        } else {
            getContentView().setPadding(0, getContentView().getPaddingTop() + AppUtils.dpToPx(getAppContext(), 7.5), 0, 0);
        }
    }

    @Override
    public void onRefresh() {

    }

    /*
     * 加载对话框
     */
    public ProgressDialog showLoadingDialog() {
        // Can be canceled with back but not by touching outside; the caller holds the returned
        // dialog and dismisses it.
        ProgressDialog dialog = ProgressDialog.show(getActivity(), "", "请稍后...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /*
     * toolbar
     */
    public Toolbar setupToolbar(String title, Toolbar.OnMenuItemClickListener listener, int menuResource) {
        // Both views are looked up in the content view, so a content view must be set first. The
        // listener is set only when non-null, and the menu is inflated only for ids above zero.
        // The title is set even when no toolbar exists, and the returned toolbar may be null.
        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        if (toolbar != null) {
            if (listener != null) {
                toolbar.setOnMenuItemClickListener(listener);
            }
            if (menuResource > 0) {
                toolbar.inflateMenu(menuResource);
            }
        }
        TextView tv_title = (TextView) findView(R.id.toolbar_title);
        if (tv_title != null) {
            tv_title.setText(title);
        }
        return toolbar;
    }


}
