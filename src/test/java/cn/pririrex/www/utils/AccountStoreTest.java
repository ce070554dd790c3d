package cn.pririrex.www.utils;

import static org.junit.Assert.assertArrayEquals;

import cn.pririrex.www.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

    /**
     * Nothing stored reads as nulls (auto login is skipped); the password reset's save is what the
     * login form and auto login read; a blanked token keeps the key.
     */
    @Test
    public void theStoredLoginIsTheOneReadBack() {
        assertArrayEquals(new String[]{null, null}, AccountStore.getAuthInfo(MyApplication.appContext));

        AccountStore.save(MyApplication.appContext, "13800000001", "newpass");
        assertArrayEquals(new String[]{"13800000001", "newpass"}, AccountStore.getAuthInfo(MyApplication.appContext));

        AccountStore.save(MyApplication.appContext, "13800000001", "");
        assertArrayEquals(new String[]{"13800000001", ""}, AccountStore.getAuthInfo(MyApplication.appContext));
    }
}
