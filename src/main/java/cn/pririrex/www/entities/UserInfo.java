package cn.pririrex.www.entities;

/**
 * A community user as another user sees them: interest is whether the viewer follows them.
 */
public class UserInfo {
    private String uid;
    private String nickname;
    private String avatar;
    private boolean interest;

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
}
