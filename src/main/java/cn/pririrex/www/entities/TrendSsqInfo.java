package cn.pririrex.www.entities;

import java.util.List;

/**
 * A lottery's trend chart statistics.
 */
public class TrendSsqInfo {
    private SummaryEntity summary;

    public static class SummaryEntity {
        private List<RedEntity> red;
        private List<RedEntity> blue;

        /**
         * One number's statistics over the chart: times drawn, average and longest miss, longest run.
         */
        public static class RedEntity {
            private int appear;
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
