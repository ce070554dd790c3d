package cn.pririrex.www.entities;

/**
 * The auth server's answer to a login, sign-up or account change: the user and their tokens (utk
 * for the apps, nutk for account changes).
 */
public class AuthInfo {
    private String _id;
    private String avatar;
    private String mobile;
    private String nickname;
    private String utk;
    private String nutk;
    private boolean renamed;
    private boolean hasPassword;
    private ThirdPartyInfo third;

    /**
     * The third-party accounts bound to the user.
     */
    public static class ThirdPartyInfo {
        private int cnt;
        private boolean weixin;
        private boolean qq;
        private boolean weibo;

        public int getCnt() {
            return cnt;
        }

        public boolean isWeixin() {
            return weixin;
        }

        public boolean isQq() {
            return qq;
        }

        public boolean isWeibo() {
            return weibo;
        }
    }

    public String get_id() {
        return _id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUtk() {
        return utk;
    }

    public String getNutk() {
        return nutk;
    }

    public boolean getRenamed() {
        return renamed;
    }

    public boolean getHasPassword() {
        return hasPassword;
    }

    public ThirdPartyInfo getThird() {
        return third;
    }
}
