/*
 * Pairs a page of a user's number-lottery plan posts with a rank whose digit string carries the
 * hit rate as sent, not as a number.
 */
package cn.pririrex.www.entities;

import java.util.List;

/**
 * A user's number-lottery plans, with their hit rate.
 */
public class CircleSheetPlanDigitInfo {
    private List<CircleBasePostItemInfo> list;
    private RankEntity rank;

    public static class RankEntity {
        private String digit;

        public String getDigit() {
            return digit;
        }
    }

    public List<CircleBasePostItemInfo> getList() {
        return list;
    }

    public RankEntity getRank() {
        return rank;
    }
}
