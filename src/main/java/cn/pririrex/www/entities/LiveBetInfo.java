package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * The bets open on a match.
 */
public class LiveBetInfo {
    private List<ListEntity> list;

    /**
     * A bet: its selections (two or three), state (0 open) and result once settled.
     */
    public static class ListEntity implements MultiItemEntity {
        private String _id;
        private String title;
        private String betType;
        private String issueDesc;
        private int state;
        private ResultEntity result;
        private List<SelectionsEntity> selections;

        public static class ResultEntity {
            private String selection;

            public String getSelection() {
                return selection;
            }
        }

        /**
         * A choice of a bet with its odds; caidou is the stake the user puts on it.
         */
        public static class SelectionsEntity {
            private String id;
            private String desc;
            private String odd;
            private int caidou;

            public String getId() {
                return id;
            }

            public String getDesc() {
                return desc;
            }

            public String getOdd() {
                return odd;
            }

            public int getCaidou() {
                return caidou;
            }

            public void setCaidou(int caidou) {
                this.caidou = caidou;
            }
        }

        public String get_id() {
            return _id;
        }

        public String getTitle() {
            return title;
        }

        public String getBetType() {
            return betType;
        }

        public String getIssueDesc() {
            return issueDesc;
        }

        public int getState() {
            return state;
        }

        public ResultEntity getResult() {
            return result;
        }

        public List<SelectionsEntity> getSelections() {
            return selections;
        }

        /**
         * 1 for two selections, 2 for three, 1000 (not shown) otherwise.
         */
        @Override
        public int getItemType() {
            if (selections == null) return 1000;
            return selections.size() == 2 ? 1 : selections.size() == 3 ? 2 : 1000;
        }
    }

    public List<ListEntity> getList() {
        return list;
    }
}
