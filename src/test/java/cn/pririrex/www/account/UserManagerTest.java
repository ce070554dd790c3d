/*
 * Drives the shared UserManager from visitor to logged-in user and back. It checks that
 * ActivityUtils sees the user's id and token, while the visitor id and push setting carry across
 * both switches.
 */
package cn.pririrex.www.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.pririrex.www.base.AccountBase;
import cn.pririrex.www.entities.SimpleUserAccount;
import cn.pririrex.www.entities.UserAccount;
import cn.pririrex.www.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class UserManagerTest {

    @Test
    public void loginAndLogoutKeepTheDeviceVisitorIdAndTellListeners() {
        UserManager manager = UserManager.getInstance();
        List<AccountBase> heard = new ArrayList<>();
        // Each state change the listener hears is appended here, so after two setAccount calls the
        // list holds two entries.
        UserManager.UserStateListener listener = heard::add;
        manager.addUserStateListener(listener);

        AccountBase visitor = manager.getAccount();
        visitor.setVId("v42");
        visitor.setPushSwitch(false);
        UserAccount user = new UserAccount();
        user.set_id("u1");
        user.setToken("utk1");
        manager.setAccount(user);

        assertTrue(manager.isLoggedIn());
        assertEquals("u1", ActivityUtils.getUid());
        assertEquals("utk1", ActivityUtils.getUtk());
        assertEquals("v42", ActivityUtils.getVid());
        assertFalse(manager.getAccount().isPushSwitch());

        manager.setAccount(new SimpleUserAccount());
        assertFalse(manager.isLoggedIn());
        assertNull(ActivityUtils.getUid());
        assertEquals("v42", ActivityUtils.getVid());
        assertEquals(2, heard.size());

        // The manager is a shared instance, so the listener is removed to keep it from outliving
        // this test.
        manager.removeUserStateListener(listener);
    }
}
