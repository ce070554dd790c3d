/*
 * Shows another user's profile sheet: a data-bound layout with a collapsing header, a one-page
 * pager that holds a chat fragment for the uid from the intent, and a follow/unfollow menu item.
 * onCreate builds the views and the adapter and then calls loadSheet, which fetches the user off
 * the main thread and delivers it on the main thread into the binding. The menu and the fetch can
 * finish in either order, so both call updateFocusMenu, and it acts only once the menu item and
 * the user both exist. The user held by the binding is shared state: the follow handler reads it
 * and flips its interest flag after an "ok" reply.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.api.ApiManager;
import cn.pririrex.www.entities.ResponseStatus;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.fragments.CircleSheetChatFragment;
import cn.pririrex.www.helper.CirclePostActions;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.events.RxBus;
import cn.pririrex.www.model.PositionHolder;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.views.SlidingTabLayout;

import com.app.vipc.R;
import com.app.vipc.databinding.CircleOtherSheetBinding;
import com.marshalchen.ultimaterecyclerview.uiUtils.CacheFragmentStatePagerAdapter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CircleOtherSheetActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Protected fields and the overridable getBackgroundColorRes, createAdapter and getTargetUid
     * let a subclass change the colour, the pages or the target user without touching this flow.
     */
    protected ViewPager viewPager;
    protected SlidingTabLayout slidingTabLayout;
    protected CollapsingToolbarLayout collapsingToolbar;
    protected CircleOtherSheetBinding binding;
    /**
     * Null until onCreateOptionsMenu runs, and updateFocusMenu checks for that.
     */
    protected MenuItem focusMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_circle_new_home_page);
        viewPager = binding.viewPager;
        collapsingToolbar = binding.collapsingToolbar;

        setActionBarColor(getBackgroundColorRes());

        // Before Lollipop, shrink the collapsing toolbar by one and a half action bar heights
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Reads the theme's action bar height in pixels. For example, a 112 px bar with a 600
            // px toolbar gives (int)(600 - 112 * 1.5) = 432 px; the cast truncates any fraction.
            TypedArray ta = obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            float height = ta.getDimension(0, 0);
            // TypedArray objects are pooled, so this must be recycled once the value is read.
            ta.recycle();

            collapsingToolbar.getLayoutParams().height = (int) (collapsingToolbar.getLayoutParams().height - height * 1.5);
        }
        // With only one page, this limit of 10 has no further effect until getCount returns more.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setAdapter(createAdapter());
        // Starts the user fetch only after the adapter is set. Any result then lands on views that
        // already exist.
        loadSheet();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Broadcasts the newly selected page index on RxBus, wrapped in a PositionHolder,
                // so subscribers outside this activity can follow the current tab.
                RxBus.getInstance().post(new PositionHolder(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public int getBackgroundColorRes() {
        return R.color.purpleBg2;
    }

    /**
     * The same colour resource tints the status bar at 90% alpha and fills the action bar;
     * getColor resolves the resource id to an ARGB value.
     */
    protected void setActionBarColor(int res) {
        tintManager.setStatusBarTintResource(res);
        tintManager.setStatusBarAlpha(0.9f);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(res)));
    }

    protected CacheFragmentStatePagerAdapter createAdapter(){
        return new CircleSheetAdapter(getSupportFragmentManager());
    }

    /**
     * The title comes from the "nickName" extra straight away, and is null if that extra is
     * absent. The user is then fetched by uid. On error a toast says why; the user stays unset
     * and the focus item is never made visible.
     */
    protected void loadSheet(){
        final String targetUid = getTargetUid();
        String nickName = getIntent().getStringExtra("nickName");
        getSupportActionBar().setTitle(nickName);
        // subscribeOn(io) runs the request on a background thread, and observeOn(mainThread)
        // brings onNext back to the UI thread, where handleUser touches views. The raw Subscriber
        // means onNext gets Object and must cast.
        ApiManager.getInstance().getCommunityService().getUserInfo(targetUid).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                handleUser((UserInfo)o);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                ActivityUtils.showError(throwable);
            }

            public void handleUser(UserInfo user) {
                binding.setUser(user);
                // Forces the binding to apply the user now instead of on the next frame, so the
                // header shows the data before updateFocusMenu runs.
                binding.executePendingBindings();
                updateFocusMenu(user);
            }
        });
    }

    protected void updateFocusMenu(final UserInfo userInfo) {
        // The check runs when the posted runnable executes, not at call time, so a call made just
        // before the menu is inflated can still find the item.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                if(focusMenuItem != null && userInfo != null) {
                    // The label follows the user's interest flag: the unfollow text when already
                    // followed, otherwise the follow text.
                    String text = "关注TA";
                    if(userInfo.isInterest())
                        text = "取消关注";
                    focusMenuItem.setTitle(text);
                    focusMenuItem.setVisible(true);
                }
            }
        });
    }

    protected String getTargetUid() {
        return getIntent().getStringExtra("uid");
    }

    /**
     * Builds exactly one page, the chat fragment for the target uid;
     * CacheFragmentStatePagerAdapter calls createItem when that page is first needed.
     */
    public class CircleSheetAdapter extends CacheFragmentStatePagerAdapter {

        public CircleSheetAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        protected Fragment createItem(int i) {
            return CircleSheetChatFragment.newInstance(getTargetUid(), false);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // Index 0 gets the chat title; any other index returns null.
            CharSequence title = null;
            switch (i) {
                case 0:
                    title = "聊天";
                    break;
            }
            return title;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_focus:
                // A logged-out tap opens the login screen and sends no request.
                if(UserManager.getInstance().isLoggedIn()) {
                    final UserInfo userInfo = binding.getUser();
                    // Branches on the current flag: not followed calls putInterestFollow, followed
                    // calls putInterestCancel. In either branch, only an "ok" status updates both
                    // the menu label and the flag. Any other status leaves both unchanged, and
                    // errors show through ActivityUtils.showError.
                    if(!userInfo.isInterest())
                        ApiManager.getInstance().getCommunityService().putInterestFollow(userInfo.getUid()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                throwable.printStackTrace();
                                ActivityUtils.showError(throwable);
                            }

                            @Override
                            public void onNext(Object o) {
                                handleStatus((ResponseStatus) o);
                            }

                            public void handleStatus(ResponseStatus status) {
                                switch (status.getStatus()) {
                                    case "ok":
                                        focusMenuItem.setTitle("取消关注");
                                        userInfo.setInterest(true);
                                        break;
                                }
                            }
                        });
                    else
                        ApiManager.getInstance().getCommunityService().putInterestCancel(userInfo.getUid()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                throwable.printStackTrace();
                                ActivityUtils.showError(throwable);
                            }

                            @Override
                            public void onNext(Object o) {
                                handleStatus((ResponseStatus) o);
                            }

                            public void handleStatus(ResponseStatus status) {
                                switch (status.getStatus()) {
                                    case "ok":
                                        focusMenuItem.setTitle("关注TA");
                                        userInfo.setInterest(false);
                                        break;
                                }
                            }
                        });
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
        // Returns the superclass result even for the focus item, so other items fall through to
        // BaseActivity's handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_circle_sheet_page, menu);
        // Takes the first item of the inflated menu as the follow toggle, so the menu resource
        // must keep that item first.
        focusMenuItem = menu.getItem(0);
        // Until the fetch delivers, the binding's user is null and this call does nothing.
        updateFocusMenu(binding.getUser());
        return true;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){
            // Both list screens get the target uid under the key "targetUid", while this activity
            // reads its own uid from "uid".
            case R.id.focus:
                intent = new Intent(this, CircleNewOtherFocusActivity.class);
                intent.putExtra("targetUid", getTargetUid());
                startActivity(intent);
                break;
            case R.id.fans:
                intent = new Intent(this, CircleNewOtherFansActivity.class);
                intent.putExtra("targetUid", getTargetUid());
                startActivity(intent);
                break;
            case R.id.unLike:
            // The like and unLike ids share one handler; CirclePostActions.likePost works out the
            // action from the view.
            case R.id.like:
                new CirclePostActions().likePost(v);
                break;
            case R.id.circle_post_layout:
                new CirclePostActions().openPostDetail(v, false);
                break;
            case R.id.imageView9:
                new CirclePostActions().openImageBrowser(v);
                break;
        }
    }
}
