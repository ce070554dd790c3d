/*
 * Holds one article card as fields read through getters. unread is the only field with a setter,
 * so it is the one value callers can change after loading.
 */
package cn.pririrex.www.entities;

/**
 * An article card: the NewsListItem fields with a picture, a text, a content line and the app
 * action it opens.
 */
public class NewsCardItem {
    /**
     * _id and articleId are two separate ids, each returned as stored with no fallback from one to
     * the other.
     */
    private String _id;
    private String articleId;
    private String title;
    private String content;
    private String text;
    private String image;
    private String tag;
    private String type;
    /**
     * An int, so it reads 0 when never set.
     */
    private int commentCount;
    private AppEntity app;
    private boolean unread;

    public String get_id() {
        return _id;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public AppEntity getApp() {
        return app;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
