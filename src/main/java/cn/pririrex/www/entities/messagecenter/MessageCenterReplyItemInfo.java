package cn.pririrex.www.entities.messagecenter;

/**
 * A reply to the user's comment (row types 1 and 2).
 */
public class MessageCenterReplyItemInfo extends MessageItemInfo {
}
