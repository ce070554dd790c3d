/*
 * Holds one result row with every field kept as a string as sent, including letPoint, score and
 * sp. DcsfggItemDelegate therefore passes them straight to text views without formatting.
 */
package cn.pririrex.www.entities;

/**
 * One single-match win/lose result: match number, league, teams, handicap, score, result and odds.
 */
public class DcsfggResultItem {
    private String num;
    private String league;
    private String home;
    private String guest;
    /**
     * Read through getLetPoint and shown between home and guest in the row.
     */
    private String letPoint;
    private String score;
    private String result;
    private String sp;

    public String getNum() {
        return num;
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

    public String getLetPoint() {
        return letPoint;
    }

    public String getScore() {
        return score;
    }

    public String getResult() {
        return result;
    }

    public String getSp() {
        return sp;
    }
}
