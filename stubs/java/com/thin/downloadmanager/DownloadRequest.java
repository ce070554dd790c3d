/* Stand-in for ThinDownloadManager (not served by any registry here): what to download, where to, and whom to tell. */
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest implements Comparable<DownloadRequest> {
    public enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    private final Uri uri;
    private Uri destinationURI;
    private Priority priority = Priority.NORMAL;
    private RetryPolicy retryPolicy = new DefaultRetryPolicy();
    private DownloadStatusListenerV1 statusListener;
    private int downloadId;
    private int sequence;
    int downloadState;

    public DownloadRequest(Uri uri) {
        if (uri == null) {
            throw new NullPointerException();
        }
        String scheme = uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
        }
        this.uri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destinationURI) {
        this.destinationURI = destinationURI;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    /**
     * The context object is ignored in this stub and not stored, unlike ThinDownloadManager, which
     * keeps it on the request so it can be read back later.
     */
    public DownloadRequest setDownloadContext(Object downloadContext) {
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public Uri getUri() {
        return uri;
    }

    public Uri getDestinationURI() {
        return destinationURI;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public DownloadStatusListenerV1 getStatusListener() {
        return statusListener;
    }

    public int getDownloadId() {
        return downloadId;
    }

    void setIds(int downloadId, int sequence) {
        this.downloadId = downloadId;
        this.sequence = sequence;
    }

    /** Higher priority first, then first come first served. */
    @Override
    public int compareTo(DownloadRequest other) {
        return priority == other.priority ? sequence - other.sequence : other.priority.ordinal() - priority.ordinal();
    }
}
