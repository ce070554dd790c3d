/*
 * Hosts the home screen: a toolbar with a search action and an avatar, above a tab strip and a
 * pager of content fragments. initView registers with the event bus, always builds four fragments
 * and adds two more only when the app is not under check, then wires the pager to its adapter,
 * this page listener and the tab strip. onPageSelected reports an analytics event per tab index,
 * and onEventMainThread clears the avatar hint. onDestroy unregisters from the bus and
 * unsubscribes the avatar from message updates.
 */
package cn.pririrex.www.functions.home;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.pririrex.www.activities.MainSearchActivity;
import cn.pririrex.www.listener.OnTriggerListener;
import cn.pririrex.www.model.AvatarClickEvent;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.functions.check.UnderCheckManager;
import cn.pririrex.www.functions.home.columns.MainColumnsFragment;
import cn.pririrex.www.functions.home.lottery.MainLotteryFragment;
import cn.pririrex.www.functions.home.lotteryresult.ResultNewLobbyFragement;
import cn.pririrex.www.functions.home.sportsnews.MainBasketballFragment;
import cn.pririrex.www.functions.home.sportsnews.MainFootballFragment;
import cn.pririrex.www.functions.home.topnews.MainTopNewsFragment;
import cn.pririrex.www.functions.left_side_menu.ToolbarLeftAvatarView;
import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.views.NoScrollViewPager;

import com.app.vipc.R;
import com.app.vipc.databinding.MainFragmentBinding;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * This field is set in initView and cleared in onDestroy; setLeftIconClickListener and the
     * event handler use it, so they belong between those two points.
     */
    private ToolbarLeftAvatarView toolbarAvatar;
    public static final String TAG = "MainFragment";
    private NoScrollViewPager viewPager;
    
    @Override
    protected void initView(Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroy; without it,
        // onEventMainThread never receives AvatarClickEvent.
        EventBus.getDefault().register(this);
        // inflater and container are inherited. The root is passed to setContentView before
        // findView is used, so the lookups below search this layout.
        final MainFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.main_fragment, container, false);
        setContentView(binding.getRoot());
        
        viewPager = (NoScrollViewPager) findView(R.id.ViewPager);
        setupActionBar();
        setupToolbar("", new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the search item is handled here; returning false leaves any other item to
                // default handling.
                if (item.getItemId() == R.id.search) {
                    startActivity(new Intent(getActivity(), MainSearchActivity.class));
                    return true;
                }
                return false;
            }
        }, R.menu.menu_search);

        aq.id(R.id.toolbar_title).image(R.drawable.vipc_top);
        toolbarAvatar = (ToolbarLeftAvatarView) findView(R.id.toolbarAvatar);
        // The same map key is used to unsubscribe in onDestroy.
        toolbarAvatar.setMessageCenterManager(MessageCenterManager.Map.TOOLBAR_AVATAR_ONE);
    
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainTopNewsFragment());
        fragments.add(new MainFootballFragment());
        fragments.add(new MainBasketballFragment());
        fragments.add(new MainColumnsFragment());
        //审核过程
        if(!UnderCheckManager.getInstance().isUnderCheck(getContext())) {
            fragments.add(new MainLotteryFragment());
            fragments.add(new ResultNewLobbyFragement());
        }
        // There are at most six pages, so a limit of 6 keeps every page alive once it is created
        // instead of destroying off-screen ones.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(new MainViewPagerAdapter(getChildFragmentManager(),fragments));
        viewPager.addOnPageChangeListener(this);
    
        // Binding the tab strip is posted to the pager's message queue, so it runs after initView
        // returns and after the adapter has been set.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                binding.tabStrip.setViewPager(viewPager);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    
    @Override
    public void onPageSelected(int position) {
        // Each index sends its own event id; for example, selecting position 2 sends
        // "v5_home_tab3". A position past 5 sends nothing.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(getContext(), "v5_home_tab1");   //要点
                break;
            case 1:
                MobclickAgent.onEvent(getContext(), "v5_home_tab2");   //足球
                break;
            case 2:
                MobclickAgent.onEvent(getContext(), "v5_home_tab3");   //篮球
                break;
            case 3:
                MobclickAgent.onEvent(getContext(), "v5_home_tab4");   //专栏
                break;
            case 4:
                MobclickAgent.onEvent(getContext(), "v5_home_tab5");   //荐彩
                break;
            case 5:
                MobclickAgent.onEvent(getContext(), "v5_home_tab6");   //开奖
                break;
            default:
        }
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
    
    }
    public void setLeftIconClickListener(OnTriggerListener listener) {
        toolbarAvatar.setToolbarLeftIconClickListener(listener);
    }
    
    public class MainViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
    
        public MainViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentsList) {
            super(fragmentManager);
            fragments = fragmentsList;
        }
    
        @Override
        public Fragment getItem(int i) {
            if (fragments != null && fragments.size() > 0) {
                return fragments.get(i);
            } else {
                return null;
            }
        }
    
        @Override
        public int getCount() {
            return fragments != null && fragments.size() > 0 ? fragments.size() : 0;
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the page order set in initView; any index past 5 gets a null title.
            String title = null;
            switch (position) {
                case 0:
                    title = "要点";
                    break;
                case 1:
                    title = "足球";
                    break;
                case 2:
                    title = "篮球";
                    break;
                case 3:
                    title = "专栏";
                    break;
                case 4:
                    title = "荐彩";
                    break;
                case 5:
                    title = "开奖";
                    break;
                default:
            }
            return title;
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UserManager.getInstance().removeUserStateListener(this);
        toolbarAvatar.unsubscribeMessages(MessageCenterManager.Map.TOOLBAR_AVATAR_ONE);
        // The reference is cleared only after the unsubscribe call above, which needs it.
        toolbarAvatar = null;
    }
    
    public void onEventMainThread(AvatarClickEvent event) {
        // This handler is delivered on the main thread, so touching the toolbar view here is
        // allowed.
        toolbarAvatar.dismissHint(getContext());
    }
}
