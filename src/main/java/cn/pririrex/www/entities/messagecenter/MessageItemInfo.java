package cn.pririrex.www.entities.messagecenter;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.functions.message_center.MessageCenterBaseAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A message to the user about a comment: who (nickname, avatar), what, when (submitTime in
 * milliseconds), on which article or circle post (chat, with postId), and the replies it answers.
 * from 1 marks an article that opens in the app.
 */
public class MessageItemInfo implements Serializable, MultiItemEntity {
    private String _id;
    private String commentId;
    private String nickname;
    private String avatar;
    private String content;
    private String submitTime;
    private int from;
    private String postId;
    private Article article;
    private CircleBasePostItemInfo chat;
    private List<Replies> replies;

    public static class Article implements Serializable {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Replies implements Serializable {
        private String nickname;
        private String content;

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }
    }

    public String get_id() {
        return _id;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public int getFrom() {
        return from;
    }

    public String getPostId() {
        return postId;
    }

    public Article getArticle() {
        return article;
    }

    public CircleBasePostItemInfo getChat() {
        return chat;
    }

    public List<Replies> getReplies() {
        return replies;
    }

    /**
     * The list's row type: the second type for a message about a circle post.
     */
    protected int getItemType(int articleType, int chatType) {
        return chat != null ? chatType : articleType;
    }

    @Override
    public int getItemType() {
        return getItemType(MessageCenterBaseAdapter.ITEM_TYPE_REPLY_ARTICLE, MessageCenterBaseAdapter.ITEM_TYPE_REPLY_POST);
    }
}
