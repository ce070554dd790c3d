/*
 * Holds a seven-digit lottery's trend chart as Gson fills it from the server's JSON. The chart is
 * parcelled as that JSON through TrendBaseInfo's creator. Each trend row gives an issue's numbers,
 * and its miss and combo objects hold one list per position. The summary holds one statistics list
 * per position and reuses TrendSsqInfo's RedEntity, so both charts share one statistics shape.
 */
package cn.pririrex.www.entities;

import java.util.List;

/**
 * The trend chart of a seven-digit lottery: each issue's numbers with the misses and runs of every
 * position, and the statistics of every position.
 */
public class TrendQxcInfo extends TrendBaseInfo {
    /**
     * Android looks up a public static field named exactly CREATOR to rebuild the chart, and this
     * one reads the parcelled JSON back into TrendQxcInfo with Gson.
     */
    public static final Creator<TrendQxcInfo> CREATOR = creator(TrendQxcInfo.class);
    private List<TrendEntity> trend;
    private SummaryEntity summary;

    public static class TrendEntity {
        private String issue;
        private List<String> numbers;
        private MissEntity miss;
        private ComboEntity comboNumbers;

        public String getIssue() {
            return issue;
        }

        public List<String> getNumbers() {
            return numbers;
        }

        public MissEntity getMiss() {
            return miss;
        }

        public ComboEntity getComboNumbers() {
            return comboNumbers;
        }
    }

    public static class MissEntity {
        private List<List<Integer>> miss;

        /**
         * List.get throws IndexOutOfBoundsException for a position outside 0 to size minus one,
         * and a null list (key absent from the JSON) throws NullPointerException.
         */
        public List<Integer> getMiss(int position) {
            return miss.get(position);
        }
    }

    public static class ComboEntity {
        private List<List<Integer>> combo;

        public List<Integer> getCombo(int position) {
            return combo.get(position);
        }
    }

    public static class SummaryEntity {
        /**
         * The outer list is indexed by position, and each inner list holds that position's
         * RedEntity statistics.
         */
        private List<List<TrendSsqInfo.SummaryEntity.RedEntity>> summary;

        public List<TrendSsqInfo.SummaryEntity.RedEntity> getSummary(int position) {
            return summary.get(position);
        }
    }

    public List<TrendEntity> getTrend() {
        return trend;
    }

    public SummaryEntity getSummary() {
        return summary;
    }
}
