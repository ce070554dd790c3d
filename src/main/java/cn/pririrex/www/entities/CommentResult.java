/*
 * Holds the comment as the server stored it after posting. It has the same text fields as
 * CommentInfo but no wonderful, supported or replies, and no setters, so it is read as received.
 */
package cn.pririrex.www.entities;

/**
 * The comment the server stored, as the comment service answers a new comment.
 */
public class CommentResult {
    private String _id;
    private String content;
    private String nickname;
    private String avatar;
    private String submitTime;
    private String source;
    private String type;
    private String uid;
    private String topicId;

    public String get_id() {
        return _id;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getTopicId() {
        return topicId;
    }
}
