package cn.pririrex.www.manager;

import cn.pririrex.www.entities.ChatMessage;
import cn.pririrex.www.entities.FirstVisitLiveDataInfo;
import cn.pririrex.www.entities.LiveMessageItem;

import java.util.List;

/**
 * What LiveRoomMessageClient reports about a room: its chat and live messages (replaced, appended, pushed,
 * removed), its status, and errors. Socket calls arrive off the main thread.
 */
public interface LiveRoomListener {
    void setChatMessages(List<ChatMessage> messages);

    void appendChatMessages(List<ChatMessage> messages);

    /** A filtered page (type 1 all, 2 good, 3 host) that replaces the chat list. */
    void onMessageList(List<ChatMessage> messages, int type);

    /** A pushed message: type 1 chat, 2 good chat. */
    void onChatMessage(ChatMessage message, int type);

    void onChatMessageRemoved(int id, int type);

    void onChatMessageCreated();

    void setChatClosed(boolean closed);

    void setLiveMessages(List<LiveMessageItem> items);

    void appendLiveMessages(List<LiveMessageItem> items);

    void onLiveMessage(LiveMessageItem item);

    void onLiveMessageRemoved(int id);

    void onRoomStatus(FirstVisitLiveDataInfo.RoomEntity room);

    void onError(String tag, String message);
}
