package cn.pririrex.www.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A page of circle notices to the user.
 */
public class CircleMessageInfos {
    private List<CircleMessageItemInfo> list;

    /**
     * A notice; postWasDeleted when the post it is about is gone.
     */
    public static class CircleMessageItemInfo implements Serializable {
        private String _id;
        private String postId;
        private String content;
        private boolean postWasDeleted;

        public String get_id() {
            return _id;
        }

        public String getPostId() {
            return postId;
        }

        public String getContent() {
            return content;
        }

        public boolean isPostWasDeleted() {
            return postWasDeleted;
        }
    }

    public List<CircleMessageItemInfo> getList() {
        return list;
    }
}
