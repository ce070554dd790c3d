package cn.pririrex.www.entities.discovery;

/**
 * A match of the discovery tab's guessing strip; the strip view reads it.
 */
public class DiscoveryMatchItem {
    private String league;
    private String home;
    private String guest;

    public String getLeague() {
        return league;
    }

    public String getHome() {
        return home;
    }

    public String getGuest() {
        return guest;
    }
}
