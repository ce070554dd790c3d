package cn.pririrex.www.entities.discovery;

/**
 * A match of the discovery tab's guessing strip.
 */
public class DiscoveryMatchItem {
    private String home;
    private String guest;
    private String league;

    public String getHome() {
        return home;
    }

    public String getGuest() {
        return guest;
    }

    public String getLeague() {
        return league;
    }
}
