package cn.pririrex.www.entities.messagecenter;

import java.util.List;

/**
 * A page of replies to the user.
 */
public class MessageCenterReplyResult {
    private List<MessageCenterReplyItemInfo> list;

    public List<MessageCenterReplyItemInfo> getList() {
        return list;
    }
}
