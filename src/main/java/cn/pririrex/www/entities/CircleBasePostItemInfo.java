/*
 * Holds one circle post as read from server data and gives the list its row type through
 * getItemType. Display fields have getters only. The like counts, the user's own like state and
 * the comment count also have setters, so a screen can update a post in place. The nested Images,
 * UserTitle and Page hold the pictures, the author's roles and an attached page, and all are
 * Serializable so a post can be passed whole.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A post of the circle: author, time, topic, text, pictures, an attached page, and likes (myWonder:
 * 1 liked, -1 disliked, 0 neither). Its row type follows its pictures: 1 none, 2 one, 3 two, 4 more;
 * an advert (advert true) is row type 5.
 */
public class CircleBasePostItemInfo implements Serializable, MultiItemEntity {
    private String _id;
    private String uid;
    private String nickname;
    private String avatar;
    private String postTime;
    private String topic;
    private String content;
    private String from;
    /**
     * top and advert default to false when the data leaves them out; advert overrides the row type
     * below.
     */
    private boolean top;
    private boolean advert;
    private UserTitle userTitle;
    private Page page;
    private List<Images> images;
    private int wonderful;
    private int unWonderful;
    /**
     * Holds 1, -1 or 0. setMyWonder writes it without touching wonderful or unWonderful, so a
     * change of the user's vote has to update the counts separately.
     */
    private int myWonder;
    private int commentCount;
    private boolean canWonder;
    private String postId;
    private int type;
    private int postType;

    /**
     * A picture: its storage key and format.
     */
    public static class Images implements Serializable {
        private String key;
        private String format;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }
    }

    /**
     * The author's roles; admin and expert both default to false.
     */
    public static class UserTitle implements Serializable {
        private boolean admin;
        private boolean expert;

        public boolean isAdmin() {
            return admin;
        }

        public boolean isExpert() {
            return expert;
        }
    }

    /**
     * A page attached to a post: its title, link and the app action that opens it.
     */
    public static class Page implements Serializable {
        private String title;
        private String link;
        private AppEntity app;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public AppEntity getApp() {
            return app;
        }
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getTopic() {
        return topic;
    }

    public String getContent() {
        return content;
    }

    public String getFrom() {
        return from;
    }

    public boolean isTop() {
        return top;
    }

    public UserTitle getUserTitle() {
        return userTitle;
    }

    public Page getPage() {
        return page;
    }

    public List<Images> getImages() {
        return images;
    }

    public int getWonderful() {
        return wonderful;
    }

    public void setWonderful(int wonderful) {
        this.wonderful = wonderful;
    }

    public int getUnWonderful() {
        return unWonderful;
    }

    public void setUnWonderful(int unWonderful) {
        this.unWonderful = unWonderful;
    }

    public int getMyWonder() {
        return myWonder;
    }

    public void setMyWonder(int myWonder) {
        this.myWonder = myWonder;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCanWonder(boolean canWonder) {
        this.canWonder = canWonder;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    @Override
    public int getItemType() {
        // An advert is row type 5 whatever its pictures.
        if (advert) {
            return 5;
        }
        // A missing image list counts as no pictures.
        int count = images == null ? 0 : images.size();
        // Maps the picture count to a row type: 0 gives 1, 1 gives 2, 2 gives 3, and 3 or more all
        // give 4, so a post with five pictures still uses type 4.
        return count >= 3 ? 4 : count + 1;
    }
}
