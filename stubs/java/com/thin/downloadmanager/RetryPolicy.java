/* Stand-in for ThinDownloadManager (not served by any registry here): how long to wait for the server and how often to retry. */
package com.thin.downloadmanager;

public interface RetryPolicy {
    int getCurrentTimeout();

    /** Prepares the next attempt; throws RetryError when no attempt is left. */
    void retry() throws RetryError;
}
