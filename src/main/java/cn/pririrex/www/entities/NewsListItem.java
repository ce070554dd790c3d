package cn.pririrex.www.entities;

/**
 * An article in a news list: ids, title, thumbnail, tag, type, link and comment count (-1 hides
 * it); unread is set from the local read records.
 */
public class NewsListItem {
    private String _id;
    private String articleId;
    private String title;
    private String thumbnail;
    private String tag;
    private String type;
    private String link;
    private int commentCount;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
