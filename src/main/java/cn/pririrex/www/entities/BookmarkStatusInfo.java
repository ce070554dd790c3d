package cn.pririrex.www.entities;

import java.util.List;

/**
 * A page of bookmarked matches by day, with the cursors of the pages before and after.
 */
public class BookmarkStatusInfo {
    private String prev;
    private String next;
    private List<DateGroup> items;

    public String getPrev() {
        return prev;
    }

    public String getNext() {
        return next;
    }

    public List<DateGroup> getItems() {
        return items;
    }
}
