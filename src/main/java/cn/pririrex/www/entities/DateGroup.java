/*
 * Groups one day's bookmarked matches: the date and dateDesc strings as sent, with that day's
 * SignalTabInfo matches.
 */
package cn.pririrex.www.entities;

import java.util.List;

/**
 * The bookmarked matches of one day.
 */
public class DateGroup {
    private String date;
    private String dateDesc;
    private List<SignalTabInfo> matches;

    public String getDate() {
        return date;
    }

    public String getDateDesc() {
        return dateDesc;
    }

    public List<SignalTabInfo> getMatches() {
        return matches;
    }
}
