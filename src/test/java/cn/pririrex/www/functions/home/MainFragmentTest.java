package cn.pririrex.www.functions.home;

import static cn.pririrex.www.functions.home.HomeTesting.host;
import static cn.pririrex.www.functions.home.HomeTesting.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import backend.Backend;

import cn.pririrex.www.utils.PrefsUtils;

import com.app.vipc.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    static ViewPager pager(MainFragment fragment) {
        return fragment.getView().findViewById(R.id.ViewPager);
    }

    @Test
    public void homePagerHasTheNewsTabsAndOutOfReviewTheLotteryTabsAndASearch() {
        // The avatar's first-use pulse repeats until the avatar is first tapped; this user has tapped it.
        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "firstClickAvatar", false);
        assertEquals(4, pager(host(new MainFragment())).getAdapter().getCount());

        PrefsUtils.putBoolean(RuntimeEnvironment.getApplication(), "IS_UNDER_CHECK_VIPC", false);
        MainFragment fragment = host(new MainFragment());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, pager(fragment).getAdapter().getCount());
        assertEquals("开奖", pager(fragment).getAdapter().getPageTitle(5));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) fragment.getView().findViewById(R.id.tabStrip)).getChildAt(0);
        assertEquals(6, tabs.getChildCount());

        ((Toolbar) fragment.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.search, 0);
        assertEquals("MainSearchActivity", started());
    }
}
