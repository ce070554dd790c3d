package cn.pririrex.www.entities;

/**
 * A row of the live lobby: a match (type 1), a date header (2) or a footer (3), with the sticky
 * header name shown above it.
 */
public class ListItem<T> {
    private final T data;
    private final int itemType;
    private final String stickyHeadName;
    private final boolean hideDataIcon;

    public T getData() {
        return data;
    }

    public int getItemType() {
        return itemType;
    }

    public String getStickyHeadName() {
        return stickyHeadName;
    }

    public boolean isHideDataIcon() {
        return hideDataIcon;
    }

    public ListItem(T data, int itemType, String stickyHeadName) {
        this(data, itemType, stickyHeadName, false);
    }

    public ListItem(T data, int itemType, String stickyHeadName, boolean hideDataIcon) {
        this.data = data;
        this.itemType = itemType;
        this.stickyHeadName = stickyHeadName;
        this.hideDataIcon = hideDataIcon;
    }
}
