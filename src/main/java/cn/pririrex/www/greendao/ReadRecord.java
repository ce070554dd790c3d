package cn.pririrex.www.greendao;

/**
 * The read state of one article, kept once the article has been opened.
 */
public class ReadRecord {
    private final String id;
    private final boolean unread;

    public ReadRecord(String id, boolean unread) {
        this.id = id;
        this.unread = unread;
    }

    public String getId() {
        return id;
    }

    public boolean isUnread() {
        return unread;
    }
}
