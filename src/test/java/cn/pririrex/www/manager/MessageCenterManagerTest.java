/*
 * Exercises the MessageCenterManager singleton against the local backend: listeners keyed by a
 * screen place, a refresh that only talks to the server once signed in, the counts it brings back,
 * and a clear after sign-out. Signing in goes through the auth service and
 * LandFragment.saveAuthInfo directly, with no login screen. The singleton keeps its listeners
 * between calls, so the order here matters: register, refresh while logged out, sign in, refresh,
 * sign out, clear.
 */
package cn.pririrex.www.manager;

import static cn.pririrex.www.functions.home.HomeTesting.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.api.ApiManager;

import backend.Backend;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.entities.AuthInfo;
import cn.pririrex.www.entities.CircleMessageManagerInfo;
import cn.pririrex.www.entities.SimpleUserAccount;
import cn.pririrex.www.fragments.LandFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterManagerTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    /**
     * After a login the server's unread counts reach the listeners still registered; a logout
     * clears them.
     */
    @Test
    public void unreadCountsReachTheRegisteredPlaces() {
        // Starts signed out; the manager and user are singletons and may hold state from earlier
        // tests.
        UserManager.getInstance().setAccount(new SimpleUserAccount());
        MessageCenterManager manager = MessageCenterManager.getInstance();
        List<String> heard = new ArrayList<>();
        List<CircleMessageManagerInfo.NewEntity> counts = new ArrayList<>();
        manager.addUnreadListener(MessageCenterManager.Map.LEFT_MENU, () -> heard.add("menu"));
        manager.addUnreadListener(MessageCenterManager.Map.TOOLBAR_AVATAR_ONE, () -> heard.add("avatar"));
        // The avatar listener is removed before any refresh, so only "menu" can ever be heard.
        manager.removeListener(MessageCenterManager.Map.TOOLBAR_AVATAR_ONE);
        manager.addListener(counts::add);

        manager.refreshUnread();
        assertTrue("no request without a login", heard.isEmpty());

        AuthInfo login = ApiManager.getInstance().getAuthService()
                .postAuthLogin(LandFragment.buildLoginParams("13800000002", "qwe456")).toBlocking().first();
        LandFragment.saveAuthInfo(login);
        manager.refreshUnread();
        // The refreshed counts arrive asynchronously.
        until(() -> !heard.isEmpty());

        assertEquals(List.of("menu"), heard);
        // The single unread post (getPostCount 1) makes the total 1, with no unread fans.
        assertEquals(1, manager.getUnreadCount());
        assertEquals(0, manager.getFansUnreadCount());
        assertTrue(manager.hasUnread());
        assertEquals(1, counts.get(0).getPostCount());

        UserManager.getInstance().setAccount(new SimpleUserAccount());
        manager.clearUnread();
        assertFalse(manager.hasUnread());
        // clearUnread notifies the remaining listener once more, hence a second "menu".
        assertEquals(List.of("menu", "menu"), heard);
    }
}
