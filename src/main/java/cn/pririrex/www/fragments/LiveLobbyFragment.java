/*
 * Hosts the live lobby: a toolbar with a refresh item, a tab strip, and a ViewPager of six
 * LiveLobbyChildTabFragment pages, each given its tab key through the "tag" argument.
 * setupViewPager must run before the pager-dependent methods. It installs the adapter once and
 * starts a Handler loop that calls onRefresh every five seconds, updating scores on the selected
 * tab through loadFirstPage. onPause removes that loop and onResume posts it again, while EventBus
 * events redraw the current tab, open login or dismiss the avatar hint.
 */
package cn.pririrex.www.fragments;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.pririrex.www.functions.left_side_menu.ToolbarLeftAvatarView;
import cn.pririrex.www.listener.OnTriggerListener;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.model.LoginRequiredEvent;
import cn.pririrex.www.model.AvatarClickEvent;
import cn.pririrex.www.model.MarkChangedEvent;
import cn.pririrex.www.utils.ActivityUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentLiveLobbyBinding;
import com.marshalchen.ultimaterecyclerview.uiUtils.CacheFragmentStatePagerAdapter;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class LiveLobbyFragment extends BaseFragment {

    private FragmentLiveLobbyBinding binding;
    private Handler handler;
    private Runnable refreshRunnable;
    private ToolbarLeftAvatarView avatarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the TOOLBAR_AVATAR_TWO subscription set up in initView; avatarView is
        // dereferenced here, so initView must have run.
        avatarView.unsubscribeMessages(MessageCenterManager.Map.TOOLBAR_AVATAR_TWO);
        avatarView = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live_lobby, container, false);
        setContentView(binding.getRoot());
        setupToolbar("直播大厅", new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean handled = false;
                // The refresh item reloads the selected tab from scratch with loadData, not just
                // its scores. It is skipped while the fragment is not attached but is still
                // reported as handled.
                if (item.getItemId() == R.id.refresh) {
                    if (isAdded()) {
                        reloadCurrentTab();
                    }
                    handled = true;
                }
                return handled;
            }
        }, R.menu.menu_refresh);
        avatarView = (ToolbarLeftAvatarView) findView(R.id.toolbarAvatar);
        avatarView.setMessageCenterManager(MessageCenterManager.Map.TOOLBAR_AVATAR_TWO);
    }

    public void setLeftIconClickListener(OnTriggerListener listener) {
        avatarView.setToolbarLeftIconClickListener(listener);
    }

    /**
     * Period of the auto-refresh loop: 5 × 1000 = 5000 ms.
     */
    private long refreshIntervalMillis() {
        return 5 * 1000;
    }

    @Override
    public void onRefresh() {
        // Called by the timer; does nothing when the current page has not been created or is not
        // attached.
        LiveLobbyChildTabFragment currentTabFragment = currentTabFragment();
        if (currentTabFragment != null && currentTabFragment.isAdded()) {
            currentTabFragment.loadFirstPage();
        }
    }

    /**
     * Needs the pager adapter from setupViewPager and a created current page, since there is no
     * null check here.
     */
    public void reloadCurrentTab() {
        currentTabFragment().loadData(true);
    }

    private LiveLobbyChildTabFragment currentTabFragment() {
        // Takes the page at the current index from the pager adapter's cache; onRefresh and the
        // MarkChangedEvent handler check the result for null.
        return (LiveLobbyChildTabFragment) ((LiveLobbyPagerAdapter) binding.viewPager.getAdapter()).getItemAt(binding.viewPager.getCurrentItem());
    }

    /**
     * A changed mark only redraws the current tab's rows, without a new request.
     */
    public void onEventMainThread(MarkChangedEvent event) {
        if (currentTabFragment() != null)
            currentTabFragment().notifyAdapterChanged();
    }

    public void setupViewPager() {
        // Posted so setup runs on a later main-loop pass. The null-adapter check makes repeat
        // calls do nothing after the first, and isAdded skips setup once the fragment is detached.
        binding.viewPager.post(new Runnable() {
            @Override
            public void run() {
                if (binding.viewPager.getAdapter() == null && isAdded()) {
                    // With six tabs, a limit of 6 keeps every page alive, so loaded tabs keep
                    // their rows when the user switches between them.
                    binding.viewPager.setOffscreenPageLimit(6);
                    binding.viewPager.setAdapter(new LiveLobbyPagerAdapter(getChildFragmentManager()));
                    binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            switch (position) {
                                case 0:
                                    MobclickAgent.onEvent(getContext(), "v5_live_tab1");
                                    break;
                                case 1:
                                    MobclickAgent.onEvent(getContext(), "v5_live_tab2");
                                    break;
                                case 2:
                                    MobclickAgent.onEvent(getContext(), "v5_live_tab3");
                                    break;
                                case 3:
                                    MobclickAgent.onEvent(getContext(), "v5_live_tab4");
                                    break;
                                case 4:
                                    MobclickAgent.onEvent(getContext(), "v5_live_tab5");
                                    break;
                                case 5:
                                    MobclickAgent.onEvent(getContext(), "v5_live_tab6");
                                    break;
                            }
                            // The first visit to a tab with no adapter triggers its loadData; the
                            // hot tab has already loaded itself in its initView. The bookmark tab
                            // at position 5 also refreshes scores on every selection.
                            if (currentTabFragment().isAdded()) {
                                if (currentTabFragment().recyclerView.getAdapter() == null) {
                                    currentTabFragment().loadData(true);
                                }
                                switch (position) {
                                    case 5:
                                        currentTabFragment().loadFirstPage();
                                        break;
                                }
                            }
                        }
                    });
                    binding.tabIndicatorLayout.tabStrip.setViewPager(binding.viewPager);
                    // Created inside the posted runnable, so the handler is bound to the main
                    // looper and onRefresh runs there. The runnable reposts itself after each run,
                    // giving a fixed 5 s loop until onPause removes it.
                    handler = new Handler();
                    refreshRunnable = new Runnable() {
                        @Override
                        public void run() {
                            onRefresh(); // reload the items
                            handler.postDelayed(this, refreshIntervalMillis());
                        }
                    };
                    handler.postDelayed(refreshRunnable, refreshIntervalMillis());
                }
            }
        });
    }

    public class LiveLobbyPagerAdapter extends CacheFragmentStatePagerAdapter {

        public LiveLobbyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        protected Fragment createItem(int position) {
            BaseFragment tabFragment = new LiveLobbyChildTabFragment();
            Bundle bundle = new Bundle();
            String tag = "";
            // Positions map to the tab keys read by the child's initView; a position outside 0 to
            // 5 gets an empty key.
            switch (position) {
                case 0:
                    tag = "hot";
                    break;
                case 1:
                    tag = "football";
                    break;
                case 2:
                    tag = "basketball";
                    break;
                case 3:
                    tag = "jczq";
                    break;
                case 4:
                    tag = "digit";
                    break;
                case 5:
                    tag = "bookmark";
                    break;
            }
            bundle.putString("tag", tag);
            tabFragment.setArguments(bundle);
            return tabFragment;
        }

        @Override
        public int getCount() {
            // Must stay in step with the cases in createItem and getPageTitle and with the
            // offscreen limit.
            return 6;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            // Titles follow the same order as the tab keys in createItem.
            switch (position) {
                case 0:
                    title = "热门";
                    break;
                case 1:
                    title = "足球";
                    break;
                case 2:
                    title = "篮球";
                    break;
                case 3:
                    title = "竞足";
                    break;
                case 4:
                    title = "数字彩";
                    break;
                case 5:
                    title = "预约";
                    break;
            }
            return title;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // handler stays null until setupViewPager has run. After that, resuming posts the loop
        // again, and onPause removes it so no polling happens while paused.
        if (handler != null)
            handler.postDelayed(refreshRunnable, refreshIntervalMillis());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null)
            handler.removeCallbacks(refreshRunnable);
    }

    public void onEventMainThread(LoginRequiredEvent event) {
        ActivityUtils.startLogin(getActivity());
    }

    public void onEventMainThread(AvatarClickEvent event) {
        avatarView.dismissHint(getContext());
    }
}
