/*
 * Carries one match as plain fields with getters. Only matchId, league, the two full scores,
 * matchState, displayState, time, videoState and mark have setters, so those are the values
 * callers can change after loading. The logos, team names, half scores, displayName, matchTime and
 * result are read-only here.
 */
package cn.pririrex.www.entities;

/**
 * A match in the live lobby and the live room: teams, league, scores, its state (0 not started,
 * above 0 playing, below 0 over) with the server's text for it, start time, result, video state,
 * and whether the user has a reminder on it (mark).
 */
public class LiveLobbyMatchInfo {
    private String matchId;
    private String league;
    private String homeLogo;
    private String guestLogo;
    private String home;
    private String guest;
    private int homeScore;
    private int guestScore;
    /**
     * The half scores have no setters, so updating the full scores through setHomeScore or
     * setGuestScore leaves them as first loaded.
     */
    private int homeHalfScore;
    private int guestHalfScore;
    private String displayName;
    private String displayState;
    private int matchState;
    /**
     * matchTime and time are separate strings, and only time can be changed here; nothing keeps
     * the two in step.
     */
    private String matchTime;
    private String time;
    private String result;
    private int videoState;
    private boolean mark;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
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

    /**
     * Sets only the home score; the guest score and both half scores keep their values.
     */
    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public int getGuestScore() {
        return guestScore;
    }

    public void setGuestScore(int guestScore) {
        this.guestScore = guestScore;
    }

    public int getHomeHalfScore() {
        return homeHalfScore;
    }

    public int getGuestHalfScore() {
        return guestHalfScore;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayState() {
        return displayState;
    }

    public void setDisplayState(String displayState) {
        this.displayState = displayState;
    }

    public int getMatchState() {
        return matchState;
    }

    /**
     * Changes only the number. displayState is a separate field, so a caller changing the state
     * should also call setDisplayState or the shown text will no longer match the state.
     */
    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    public String getMatchTime() {
        return matchTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getResult() {
        return result;
    }

    public int getVideoState() {
        return videoState;
    }

    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }

    public boolean isMark() {
        return mark;
    }

    /**
     * A plain flag with no side effects; callers that add or remove a reminder set it to match.
     */
    public void setMark(boolean mark) {
        this.mark = mark;
    }
}
