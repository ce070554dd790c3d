/* Stand-in for ThinDownloadManager (not served by any registry here): thrown when a download has no retry left. */
package com.thin.downloadmanager;

public class RetryError extends Exception {
    public RetryError() {
        super("Maximum retry exceeded");
    }
}
