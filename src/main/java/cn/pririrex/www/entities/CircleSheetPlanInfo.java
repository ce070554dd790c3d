/*
 * Pairs a page of a user's football plan posts with a rank whose sport string carries the hit
 * rate, in the same shape as the number-lottery form.
 */
package cn.pririrex.www.entities;

import java.util.List;

/**
 * A user's football plans, with their hit rate.
 */
public class CircleSheetPlanInfo {
    private List<CircleBasePostItemInfo> list;
    private RankEntity rank;

    public static class RankEntity {
        private String sport;

        public String getSport() {
            return sport;
        }
    }

    public List<CircleBasePostItemInfo> getList() {
        return list;
    }

    public RankEntity getRank() {
        return rank;
    }
}
