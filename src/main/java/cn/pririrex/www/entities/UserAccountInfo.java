package cn.pririrex.www.entities;

/**
 * The user's beans (caidou) and daily sign-in state: signed today, and the days in a row.
 */
public class UserAccountInfo {
    private int caidou;
    private boolean alreadySign;
    private int signCombo;

    public int getCaidou() {
        return caidou;
    }

    public boolean isAlreadySign() {
        return alreadySign;
    }

    public int getSignCombo() {
        return signCombo;
    }
}
