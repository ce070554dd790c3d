/*
 * Two tabs: replies to the user first, then the user's comments. A SlidingTabLayout is built from
 * the pager's titles. The adapter creates each page's fragment when the pager asks for it and
 * keeps the title order in step with the page order.
 */
package cn.pririrex.www.functions.message_center;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.views.SlidingTabLayout;

import com.app.vipc.R;

/**
 * The message center: the replies to the user and the user's own comments, a tab each.
 */
public class MessageCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        setupToolbar("消息中心", null, 0, true, R.id.root);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is replies and every other position is comments, so these branches
                // must match getPageTitle's.
                return position == 0 ? new MessageReplyFragment() : new MessageCommentFagment();
            }

            @Override
            public int getCount() {
                // The count is fixed at two, matching the two branches of getItem and
                // getPageTitle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "回复我的" : "我的评论";
            }
        });
        ((SlidingTabLayout) findViewById(R.id.tabs)).setViewPager(viewPager);
    }
}
