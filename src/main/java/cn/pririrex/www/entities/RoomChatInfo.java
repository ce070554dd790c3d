package cn.pririrex.www.entities;

import java.util.List;

/**
 * A page of a room's chat messages.
 */
public class RoomChatInfo {
    private List<ChatMessage> items;

    public List<ChatMessage> getItems() {
        return items;
    }
}
