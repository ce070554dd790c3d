package cn.pririrex.www.model;

import cn.pririrex.www.entities.CommentInfo;

/**
 * The comment a reply answers. The sender stores the comment id in nickname, its content in time
 * and the author's name in content; the getters read them back in that order.
 */
public class CommentItem {
    private String nickname;
    private String time;
    private String content;
    private CommentInfo commentInfo;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }

    public String getReplyId() {
        return nickname;
    }

    public String getNickname() {
        return content;
    }

    public CommentInfo getComment() {
        return commentInfo;
    }
}
