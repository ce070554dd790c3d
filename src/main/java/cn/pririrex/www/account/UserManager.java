package cn.pririrex.www.account;

import cn.pririrex.www.base.AccountBase;
import cn.pririrex.www.entities.SimpleUserAccount;
import cn.pririrex.www.entities.UserAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current account: a SimpleUserAccount (visitor) until a login sets a UserAccount.
 * Listeners hear of every change.
 */
public class UserManager {
    public interface UserStateListener {
        void onUserStateChanged(AccountBase account);
    }

    private static final UserManager instance = new UserManager();
    private AccountBase account = new SimpleUserAccount();
    private final List<UserStateListener> listeners = new ArrayList<>();

    public static UserManager getInstance() {
        return instance;
    }

    public AccountBase getAccount() {
        return account;
    }

    /**
     * The signed-in account, or null for a visitor.
     */
    public UserAccount getUserAccount() {
        return isLoggedIn() ? (UserAccount) account : null;
    }

    public boolean isLoggedIn() {
        return account instanceof UserAccount;
    }

    /**
     * The device's visitor id and push switch stay with the device, so a new account without a
     * visitor id takes both over from the one it replaces.
     */
    public void setAccount(AccountBase newAccount) {
        if (newAccount.getVId() == null && newAccount != account) {
            newAccount.setVId(account.getVId());
            newAccount.setPushSwitch(account.isPushSwitch());
        }
        account = newAccount;
        for (UserStateListener listener : new ArrayList<>(listeners)) {
            listener.onUserStateChanged(newAccount);
        }
    }

    public void addUserStateListener(UserStateListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    /**
     * Takes any object, so that a screen may remove itself whether or not it listens.
     */
    public void removeUserStateListener(Object listener) {
        listeners.remove(listener);
    }
}
