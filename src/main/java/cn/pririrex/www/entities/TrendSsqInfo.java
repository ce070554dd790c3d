/*
 * Holds a red-and-blue lottery's trend chart as Gson fills it and parcels it as JSON through
 * TrendBaseInfo. Each trend row carries the drawn red and blue numbers as strings, next to integer
 * miss and combo lists for each colour. The summary gives red and blue RedEntity statistics. Gson
 * maps fields to JSON keys by name, so renaming a field silently drops its data.
 */
package cn.pririrex.www.entities;

import java.util.List;

/**
 * A red-and-blue lottery's trend chart: each issue's red and blue numbers with every number's miss
 * (0 where drawn) and run, and the statistics of every number.
 */
public class TrendSsqInfo extends TrendBaseInfo {
    /**
     * Android finds this public static CREATOR by name, and the shared creator reads the parcelled
     * JSON back into TrendSsqInfo.
     */
    public static final Creator<TrendSsqInfo> CREATOR = creator(TrendSsqInfo.class);
    private List<TrendEntity> trend;
    private SummaryEntity summary;

    public static class TrendEntity {
        private String issue;
        private List<String> red;
        private List<String> blue;
        /**
         * A list the JSON leaves out stays null, since Gson sets only the keys it finds.
         */
        private List<Integer> redMiss;
        private List<Integer> blueMiss;
        private List<Integer> redCombo;
        private List<Integer> blueCombo;

        public String getIssue() {
            return issue;
        }

        public List<String> getRed() {
            return red;
        }

        public List<String> getBlue() {
            return blue;
        }

        public List<Integer> getRedMiss() {
            return redMiss;
        }

        public List<Integer> getBlueMiss() {
            return blueMiss;
        }

        public List<Integer> getRedCombo() {
            return redCombo;
        }

        public List<Integer> getBlueCombo() {
            return blueCombo;
        }
    }

    public List<TrendEntity> getTrend() {
        return trend;
    }

    /**
     * TrendQxcInfo's summary also builds its per-position lists from this class's RedEntity.
     */
    public static class SummaryEntity {
        private List<RedEntity> red;
        private List<RedEntity> blue;

        /**
         * One number's statistics over the chart: times drawn, average and longest miss, longest run.
         */
        public static class RedEntity {
            private int appear;
            /**
             * The average miss is held as an int, so a fractional value in the JSON fails Gson's
             * parse instead of being rounded.
             */
            private int avgMiss;
            private int maxMiss;
            private int maxCombo;

            public int getAppear() {
                return appear;
            }

            public int getAvgMiss() {
                return avgMiss;
            }

            public int getMaxMiss() {
                return maxMiss;
            }

            public int getMaxCombo() {
                return maxCombo;
            }
        }

        public List<RedEntity> getRed() {
            return red;
        }

        public List<RedEntity> getBlue() {
            return blue;
        }
    }

    public SummaryEntity getSummary() {
        return summary;
    }
}
