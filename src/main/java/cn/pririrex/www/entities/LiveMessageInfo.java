package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * A message of a live room: id (i), kind (t: 0 text, 1 picture, 2 bet), sender (n), reply-to user
 * (un), time (d) and content (c).
 */
public class LiveMessageInfo extends BaseResponse implements MultiItemEntity {
    private int i;
    private int t;
    private String n;
    private String un;
    private String d;
    private ContentEntity c;

    /**
     * m text, h its colour, l a link, sdk an app action, i a picture key, f its format, t and title
     * titles; bets carry id, betType and selections.
     */
    public static class ContentEntity {
        private String m;
        private String h;
        private String l;
        private AppEntity sdk;
        private String i;
        private String f;
        private String t;
        private String title;
        private String id;
        private String betType;
        private List<LiveBetInfo.ListEntity.SelectionsEntity> selections;

        public String getM() {
            return m;
        }

        public void setM(String m) {
            this.m = m;
        }

        public String getH() {
            return h;
        }

        public String getL() {
            return l;
        }

        public AppEntity getSdk() {
            return sdk;
        }

        public String getI() {
            return i;
        }

        public String getF() {
            return f;
        }

        public String getT() {
            return t;
        }

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public String getBetType() {
            return betType;
        }

        public List<LiveBetInfo.ListEntity.SelectionsEntity> getSelections() {
            return selections;
        }
    }

    public int getI() {
        return i;
    }

    public int getT() {
        return t;
    }

    public void setT(int t) {
        this.t = t;
    }

    public String getN() {
        return n;
    }

    public String getUn() {
        return un;
    }

    public String getD() {
        return d;
    }

    public ContentEntity getC() {
        return c;
    }

    public void setC(ContentEntity c) {
        this.c = c;
    }

    /**
     * The match card (t -2), else a plain text row, for messages of no known kind.
     */
    @Override
    public int getItemType() {
        return t == -2 ? 107 : 100;
    }
}
