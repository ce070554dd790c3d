package cn.pririrex.www.entities;

import java.util.List;

/**
 * A page of circle posts and how many are left after it.
 */
public class PlanListInfo {
    private List<CircleBasePostItemInfo> list;
    private int residue;

    public List<CircleBasePostItemInfo> getList() {
        return list;
    }

    public int getResidue() {
        return residue;
    }
}
