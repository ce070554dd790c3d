package cn.pririrex.www.entities;

/**
 * A comment on a circle post, or a reply to the comment replyId.
 */
public class CommentPostBody {
    private String content;
    private String replyId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
}
