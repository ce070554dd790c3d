package cn.pririrex.www.entities.messagecenter;

import cn.pririrex.www.functions.message_center.MessageCenterBaseAdapter;

/**
 * A comment the user wrote (row types 3 and 4).
 */
public class MessageCenterMyCommentItemInfo extends MessageItemInfo {
    @Override
    public int getItemType() {
        return getItemType(MessageCenterBaseAdapter.ITEM_TYPE_COMMENT_ARTICLE, MessageCenterBaseAdapter.ITEM_TYPE_COMMENT_POST);
    }
}
