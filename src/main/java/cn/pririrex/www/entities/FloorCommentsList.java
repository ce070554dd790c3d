package cn.pririrex.www.entities;

import java.util.List;

/**
 * The earlier comments a reply quotes, oldest first: the floors a FloorView stacks.
 */
public class FloorCommentsList {
    private final List<CommentInfo.Reply> replies;

    public FloorCommentsList(List<CommentInfo.Reply> replies) {
        this.replies = replies;
    }

    public List<CommentInfo.Reply> getReplies() {
        return replies;
    }
}
