package cn.pririrex.www.entities;

import java.util.List;

/**
 * A page of a user's follows or fans and how many are left after it.
 */
public class FocusFansInfo {
    private List<UserInfo> list;
    private int residue;

    public List<UserInfo> getList() {
        return list;
    }

    public int getResidue() {
        return residue;
    }
}
