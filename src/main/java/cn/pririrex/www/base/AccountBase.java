package cn.pririrex.www.base;

/**
 * What every account carries, signed in or not: the device's visitor id and its push switch.
 */
public class AccountBase {
    private String vId;
    private boolean pushSwitch = true;

    public String getVId() {
        return vId;
    }

    public void setVId(String vId) {
        this.vId = vId;
    }

    public boolean isPushSwitch() {
        return pushSwitch;
    }

    public void setPushSwitch(boolean pushSwitch) {
        this.pushSwitch = pushSwitch;
    }
}
