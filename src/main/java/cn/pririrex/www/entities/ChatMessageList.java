package cn.pririrex.www.entities;

import java.util.List;

/**
 * The socket's answer with a page of chat messages.
 */
public class ChatMessageList extends BaseResponse {
    private List<ChatMessage> list;

    public List<ChatMessage> getList() {
        return list;
    }
}
