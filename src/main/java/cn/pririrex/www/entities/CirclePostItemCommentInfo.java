package cn.pririrex.www.entities;

import java.io.Serializable;

/**
 * A comment on a circle post: who, what and when, and the nickname of the comment it replies to.
 */
public class CirclePostItemCommentInfo implements Serializable {
    private String _id;
    private String nickname;
    private String content;
    private String postTime;
    private String replyNickname;

    public String get_id() {
        return _id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getReplyNickname() {
        return replyNickname;
    }
}
