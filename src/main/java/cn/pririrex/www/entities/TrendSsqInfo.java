package cn.pririrex.www.entities;

/**
 * A lottery's trend chart statistics.
 */
public class TrendSsqInfo {
    public static class SummaryEntity {
        /**
         * One number's statistics over the chart.
         */
        public static class RedEntity {
        }
    }
}
