/*
 * Reuses the other-user sheet screen for the signed-in user. It changes three things: the header
 * color, the pager's pages, and the options menu. The pager adapter builds each page lazily from
 * getTargetUid.
 */
package cn.pririrex.www.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;

import cn.pririrex.www.fragments.CircleSheetChatFragment;
import cn.pririrex.www.fragments.CircleSheetPlanFragment;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.uiUtils.CacheFragmentStatePagerAdapter;

/**
 * The signed-in user's own sheet (extras uid and nickName): their posts and their plans, and no
 * follow action.
 */
public class CircleMySheetActivity extends CircleOtherSheetActivity {

    @Override
    public int getBackgroundColorRes() {
        return R.color.colorPrimary;
    }

    @Override
    protected CacheFragmentStatePagerAdapter createAdapter() {
        return new MySheetAdapter(getSupportFragmentManager());
    }

    /**
     * Returns true without inflating anything, so the menu shows no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    class MySheetAdapter extends CacheFragmentStatePagerAdapter {

        MySheetAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        protected Fragment createItem(int i) {
            // Page 0 is the posts fragment and page 1 the plans fragment. Both are built for the
            // same target uid.
            return i == 0 ? CircleSheetChatFragment.newInstance(getTargetUid(), true) : CircleSheetPlanFragment.newInstance(getTargetUid(), true);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // Titles follow the same page order as createItem.
            return i == 0 ? "聊天" : "方案";
        }
    }
}
