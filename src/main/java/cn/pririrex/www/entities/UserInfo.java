package cn.pririrex.www.entities;

/**
 * A community user as another user sees them: interest is whether the viewer follows them.
 */
public class UserInfo {
    private String uid;
    private boolean interest;

    public String getUid() {
        return uid;
    }

    public boolean isInterest() {
        return interest;
    }

    public void setInterest(boolean interest) {
        this.interest = interest;
    }
}
