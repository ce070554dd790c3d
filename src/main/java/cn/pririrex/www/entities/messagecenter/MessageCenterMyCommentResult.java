package cn.pririrex.www.entities.messagecenter;

import java.util.List;

/**
 * A page of the user's comments.
 */
public class MessageCenterMyCommentResult {
    private List<MessageCenterMyCommentItemInfo> list;

    public List<MessageCenterMyCommentItemInfo> getList() {
        return list;
    }
}
