package cn.pririrex.www.entities;

/**
 * A match of the home page's live cards. The app sets basketBall and lottery from the league.
 */
public class LiveMatchInfo {
    private String matchId;
    private String type;
    private String league;
    private String home;
    private String guest;
    private String homeLogo;
    private String guestLogo;
    private int homeScore;
    private int guestScore;
    private int matchState;
    private String displayState;
    private String displayTime;
    private boolean hasHighlights;
    private boolean mark;
    private boolean basketBall;
    private boolean lottery;

    public String getMatchId() {
        return matchId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getHome() {
        return home;
    }

    public String getGuest() {
        return guest;
    }

    public String getHomeLogo() {
        return homeLogo;
    }

    public String getGuestLogo() {
        return guestLogo;
    }

    public int getHomeScore() {
        return homeScore;
    }

    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(int guestScore) {
        this.guestScore = guestScore;
    }

    public int getMatchState() {
        return matchState;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    public String getDisplayState() {
        return displayState;
    }

    public void setDisplayState(String displayState) {
        this.displayState = displayState;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public boolean isHasHighlights() {
        return hasHighlights;
    }

    public boolean isMark() {
        return mark;
    }

    public void setMark(boolean mark) {
        this.mark = mark;
    }

    public boolean isBasketBall() {
        return basketBall;
    }

    public void setBasketBall(boolean basketBall) {
        this.basketBall = basketBall;
    }

    public boolean isLottery() {
        return lottery;
    }

    public void setLottery(boolean lottery) {
        this.lottery = lottery;
    }
}
