package cn.pririrex.www.entities;

/**
 * A community user (name, avatar) as another user sees them: interest is whether the viewer
 * follows them; interestCount and fansCount are how many they follow and how many follow them.
 */
public class UserInfo {
    private String uid;
    private String nickname;
    private String avatar;
    private boolean interest;
    private int interestCount;
    private int fansCount;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isInterest() {
        return interest;
    }

    public void setInterest(boolean interest) {
        this.interest = interest;
    }

    public int getInterestCount() {
        return interestCount;
    }

    public int getFansCount() {
        return fansCount;
    }
}
