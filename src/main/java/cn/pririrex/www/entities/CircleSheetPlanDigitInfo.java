package cn.pririrex.www.entities;

import java.util.List;

/**
 * A user's number-lottery plans, with their hit rate.
 */
public class CircleSheetPlanDigitInfo {
    private List<CircleBasePostItemInfo> list;
    private String rank;

    public List<CircleBasePostItemInfo> getList() {
        return list;
    }

    public String getRank() {
        return rank;
    }
}
