package cn.pririrex.www.entities.messagecenter;

/**
 * A comment the user wrote (row types 3 and 4).
 */
public class MessageCenterMyCommentItemInfo extends MessageItemInfo {
    @Override
    public int getItemType() {
        return getItemType(3, 4);
    }
}
