/*
 * Holds an expert's forecast as one row of a multi-item list, filled by Gson from the server's
 * JSON. getItemType always returns DiscoveryExpertModel's forecast constant, so the list adapter
 * picks the forecast layout for every instance. Values such as rate and price stay as the strings
 * sent, and the labels arrive as one string, so parsing and splitting are left to the code that
 * shows them. Each entry of forecasts gives one covered match's home team, league and guest team.
 */
package cn.pririrex.www.entities.discovery;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * An expert's forecast (type -7001): the expert, their level (1 to 8), comma-separated labels, hit
 * rate, selling point, play and price, and the matches it covers.
 */
public class DarenForecastListItemInfo implements MultiItemEntity {
    private String pic;
    private String nickname;
    /**
     * The level is a plain int with no range check here, so a value outside the expected levels
     * passes through unchanged.
     */
    private int level;
    /**
     * The labels are one comma-separated string, and this class never splits them.
     */
    private String labels;
    private String text;
    /**
     * The rate is kept as text, so whatever the server sends is shown as is with no number
     * parsing.
     */
    private String rate;
    private String ratetext;
    private String salepoint;
    private String playcode;
    private String timetext;
    private String paymoney;
    private String url;
    /**
     * The title comes in two parts, t1 and t2, each a plain string.
     */
    private TitleEntity title;
    private List<DarenForecastTeamInfo> forecasts;

    public static class TitleEntity {
        private String t1;
        private String t2;

        public String getT1() {
            return t1;
        }

        public String getT2() {
            return t2;
        }
    }

    public static class DarenForecastTeamInfo {
        private String hometeam;
        private String leaguename;
        private String guestteam;

        public String getHometeam() {
            return hometeam;
        }

        public String getLeaguename() {
            return leaguename;
        }

        public String getGuestteam() {
            return guestteam;
        }
    }

    public String getPic() {
        return pic;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLevel() {
        return level;
    }

    public String getLabels() {
        return labels;
    }

    public String getText() {
        return text;
    }

    public String getRate() {
        return rate;
    }

    public String getRatetext() {
        return ratetext;
    }

    public String getSalepoint() {
        return salepoint;
    }

    public String getPlaycode() {
        return playcode;
    }

    public String getTimetext() {
        return timetext;
    }

    public String getPaymoney() {
        return paymoney;
    }

    public String getUrl() {
        return url;
    }

    public TitleEntity getTitle() {
        return title;
    }

    public List<DarenForecastTeamInfo> getForecasts() {
        return forecasts;
    }

    @Override
    public int getItemType() {
        // The same constant holds for every instance, and the adapter must register a layout for
        // this value.
        return DiscoveryExpertModel.ITEMENTITY_TYPE_DAREN_FORECAST;
    }
}
