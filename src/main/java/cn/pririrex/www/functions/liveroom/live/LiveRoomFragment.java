/*
 * Live room chat screen on top of the shared chat fragment. It supplies a LiveMessageAdapter,
 * empty LiveMessageItem objects as new messages, chat type 1, and a notice that no live broadcast
 * is scheduled for this match.
 */
package cn.pririrex.www.functions.liveroom.live;

import cn.pririrex.www.entities.LiveMessageInfo;
import cn.pririrex.www.entities.LiveMessageItem;
import cn.pririrex.www.functions.liveroom.LiveChatBaseAdapter;
import cn.pririrex.www.functions.liveroom.LiveChatBaseFragment;

import java.util.List;

public class LiveRoomFragment extends LiveChatBaseFragment {

    @Override
    protected LiveChatBaseAdapter createAdapter(List data) {
       return createLiveAdapter(data);
    }

    @Override
    protected LiveMessageInfo createMessage() {
        return newLiveMessage();
    }

    /**
     * Hook that createAdapter delegates to, so a subclass can return another LiveMessageAdapter.
     */
    protected LiveMessageAdapter createLiveAdapter(List<LiveMessageItem> data) {
        return new LiveMessageAdapter(data, getActivity());
    }

    @Override
    protected int getChatType() {
        return 1;
    }

    @Override
    protected String getMessageContent() {
        return "本场比赛未安排直播";
    }

    /**
     * Forwards an incoming item to the base list through addNewMessage.
     */
    public void onNewMessage(LiveMessageItem item) {
        addNewMessage(item);
    }

    protected LiveMessageItem newLiveMessage() {
        return new LiveMessageItem();
    }
}
