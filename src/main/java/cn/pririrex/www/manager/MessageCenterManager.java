package cn.pririrex.www.manager;

import app.api.ApiManager;

import cn.pririrex.www.account.UserManager;
import cn.pririrex.www.entities.CircleMessageManagerInfo;
import cn.pririrex.www.utils.ResponseCallback;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import retrofit2.Response;

/**
 * The signed-in user's unread fans and messages, fetched from the server with their community
 * counts. Each place that shows a red dot listens under its own key; count listeners get the
 * counts.
 */
public class MessageCenterManager {
    public enum Map {
        LEFT_MENU, TOOLBAR_AVATAR_ONE, TOOLBAR_AVATAR_TWO, TOOLBAR_AVATAR_THREE, TOOLBAR_AVATAR_FOUR, CIRCLE_MAIN_FRAGMENT
    }

    public interface UnreadListener {
        void onUnreadChanged();
    }

    public interface MessageCenterListener {
        void onCountsChanged(CircleMessageManagerInfo.NewEntity data);
    }

    private static final MessageCenterManager instance = new MessageCenterManager();
    private final EnumMap<Map, UnreadListener> unreadListeners = new EnumMap<>(Map.class);
    private final List<MessageCenterListener> listeners = new ArrayList<>();
    private int fansUnreadCount;
    private int unreadCount;
    private boolean hasUnread;

    public static MessageCenterManager getInstance() {
        return instance;
    }

    public void addUnreadListener(Map key, UnreadListener listener) {
        unreadListeners.put(key, listener);
    }

    public void removeListener(Map key) {
        unreadListeners.remove(key);
    }

    public void addListener(MessageCenterListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(MessageCenterListener listener) {
        listeners.remove(listener);
    }

    public int getFansUnreadCount() {
        return fansUnreadCount;
    }

    /**
     * The unread messages: the newest this many of the message lists are unread.
     */
    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean hasUnread() {
        return hasUnread || fansUnreadCount + unreadCount > 0;
    }

    /**
     * A push says a new message came before the counts were fetched again.
     */
    public void setHasUnread(boolean hasUnread) {
        this.hasUnread = hasUnread;
        notifyUnread();
    }

    /**
     * Fetches the counts again; only for a signed-in user.
     */
    public void refreshUnread() {
        if (!UserManager.getInstance().isLoggedIn()) return;
        ApiManager.getInstance().getUserService().getUserDetails().enqueue(new ResponseCallback<CircleMessageManagerInfo>() {
            @Override
            protected void onSuccess(Response<CircleMessageManagerInfo> response) {
                CircleMessageManagerInfo.NewEntity data = response.body().getNew();
                if (data == null) return;
                fansUnreadCount = data.getNewFansCount();
                unreadCount = data.getNewMessageCount();
                hasUnread = false;
                for (MessageCenterListener listener : new ArrayList<>(listeners)) {
                    listener.onCountsChanged(data);
                }
                notifyUnread();
            }
        });
    }

    public void clearUnread() {
        fansUnreadCount = 0;
        unreadCount = 0;
        hasUnread = false;
        notifyUnread();
    }

    private void notifyUnread() {
        for (UnreadListener listener : new ArrayList<>(unreadListeners.values())) {
            listener.onUnreadChanged();
        }
    }
}
