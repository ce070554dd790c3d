package cn.pririrex.www.entities;

import cn.pririrex.www.utils.StringUtils;

/**
 * A match of the schedules and live lists: teams, league, start time, score and state (0 not
 * started, above 0 playing, below 0 over or stopped).
 */
public class MatchLiveBaseInfo {
    private String matchId;
    private String league;
    private String home;
    private String guest;
    private String homeRank;
    private String guestRank;
    private int homeScore;
    private int guestScore;
    private int matchState;
    private String time;

    public String getMatchId() {
        return matchId;
    }

    public String getLeague() {
        return league;
    }

    public String getHome() {
        return home;
    }

    public String getGuest() {
        return guest;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public int getGuestScore() {
        return guestScore;
    }

    public int getMatchState() {
        return matchState;
    }

    public String getTime() {
        return time;
    }

    public String getLeagueStr() {
        return StringUtils.isEmpty(time) ? league : league + " " + time;
    }

    /**
     * "VS" before the start, else the score: home first for football, guest first otherwise.
     */
    public String getScoreStr(boolean football) {
        if (matchState == 0) return "VS";
        return football ? homeScore + ":" + guestScore : guestScore + ":" + homeScore;
    }

    public String getHomeRankStr(boolean football) {
        return rankStr(homeRank, football);
    }

    public String getGuestRankStr(boolean football) {
        return rankStr(guestRank, football);
    }

    private static String rankStr(String rank, boolean football) {
        if (StringUtils.isEmpty(rank)) return "";
        return football ? "[" + rank + "]" : rank;
    }
}
