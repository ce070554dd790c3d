package cn.pririrex.www.entities;

import com.google.gson.annotations.SerializedName;

/**
 * The user's community counts ("new" in the answer): followed users, fans and posts, and the
 * unread fans and messages.
 */
public class CircleMessageManagerInfo {
    @SerializedName("new")
    private NewEntity newEntity;

    public static class NewEntity {
        private int interestCount;
        private int fansCount;
        private int postCount;
        private int newFansCount;
        private int newMessageCount;

        public int getInterestCount() {
            return interestCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getPostCount() {
            return postCount;
        }

        public int getNewFansCount() {
            return newFansCount;
        }

        public int getNewMessageCount() {
            return newMessageCount;
        }
    }

    public NewEntity getNew() {
        return newEntity;
    }
}
