package cn.pririrex.www.model;

/**
 * Posted when the user's avatar has been changed on the server.
 */
public class AvatarChangedEvent {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
