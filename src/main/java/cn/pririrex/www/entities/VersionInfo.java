package cn.pririrex.www.entities;

/**
 * The app's settings for its channel: checkVersion is the version code under review.
 */
public class VersionInfo {
    private int checkVersion;

    public int getCheckVersion() {
        return checkVersion;
    }
}
