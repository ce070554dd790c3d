package cn.pririrex.www.entities;

/**
 * The answer to a match reminder change: ok 1 on success.
 */
public class BookmarkInfo {
    private int ok;

    public int getOk() {
        return ok;
    }
}
