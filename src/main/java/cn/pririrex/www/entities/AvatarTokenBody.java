package cn.pririrex.www.entities;

/**
 * The request for avatar upload tokens: how many, for which user.
 */
public class AvatarTokenBody {
    private int count;
    private String uid;
    private String utk;

    public void setCount(int count) {
        this.count = count;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUtk(String utk) {
        this.utk = utk;
    }
}
