/*
 * Holds one article comment for a multi-type list, where getItemType always returns 12 so every
 * comment uses the same row layout. Every field has both a getter and a setter, so a comment can
 * be built locally or changed in place. The nested Reply carries the id, text and nickname of each
 * earlier comment shown with it.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * A comment on an article (type 12), with the earlier comments it replies to; supported is whether
 * this user liked it, wonderful the likes.
 */
public class CommentInfo implements MultiItemEntity {
    private String _id;
    private String content;
    private String nickname;
    private String avatar;
    private String submitTime;
    private String source;
    private String type;
    private String uid;
    private String topicId;
    /**
     * Like count; setWonderful does not touch supported, and setSupported does not touch this
     * count, so a like has to update both.
     */
    private int wonderful;
    private boolean supported;
    /**
     * Null when the data has no replies; setReplies stores the given list itself.
     */
    private List<Reply> replies;

    /**
     * A reply holds only id, text and nickname, with no avatar or time.
     */
    public static class Reply {
        private String _id;
        private String content;
        private String nickname;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getWonderful() {
        return wonderful;
    }

    public void setWonderful(int wonderful) {
        this.wonderful = wonderful;
    }

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public List<Reply> getReplies() {
        return replies;
    }

    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    @Override
    public int getItemType() {
        // A fixed row type; the String type field is separate from it and does not affect it.
        return 12;
    }
}
