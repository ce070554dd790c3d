/*
 * Stand-in for ThinDownloadManager (not served by any registry here): downloads each added request over HTTP on a
 * background thread into its destination file, highest priority first, and posts progress, completion and failure
 * to the request's listener on the main thread. A failed download leaves no destination file.
 */
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

public class ThinDownloadManager implements DownloadManager {
    private final PriorityBlockingQueue<DownloadRequest> queue = new PriorityBlockingQueue<>();
    private final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int lastId;
    private Thread dispatcher;

    @Override
    public synchronized int add(DownloadRequest request) {
        int id = ++lastId;
        request.setIds(id, id);
        request.downloadState = STATUS_PENDING;
        requests.put(id, request);
        queue.add(request);
        if (dispatcher == null) {
            dispatcher = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            download(queue.take());
                        }
                    } catch (InterruptedException e) {
                        // stopped
                    }
                }
            }, "ThinDownloadManager");
            dispatcher.setDaemon(true);
            dispatcher.start();
        }
        return id;
    }

    @Override
    public int query(int downloadId) {
        DownloadRequest request = requests.get(downloadId);
        return request == null ? STATUS_NOT_FOUND : request.downloadState;
    }

    private void download(DownloadRequest request) {
        request.downloadState = STATUS_STARTED;
        RetryPolicy retryPolicy = request.getRetryPolicy();
        while (true) {
            HttpURLConnection conn = null;
            try {
                request.downloadState = STATUS_CONNECTING;
                conn = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
                // Redirects are left to HttpURLConnection, which does not follow one that switches
                // between http and https. ThinDownloadManager follows 301, 302, 303 and 307
                // itself, up to a fixed count.
                conn.setInstanceFollowRedirects(true);
                conn.setConnectTimeout(retryPolicy.getCurrentTimeout());
                conn.setReadTimeout(retryPolicy.getCurrentTimeout());
                int code = conn.getResponseCode();
                // Every status other than 200 and 206 fails with ERROR_UNHANDLED_HTTP_CODE,
                // whereas the library reports 500 and 503 as ERROR_HTTP_DATA_ERROR.
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    fail(request, ERROR_UNHANDLED_HTTP_CODE, "Unhandled HTTP response: " + code + " " + conn.getResponseMessage());
                    return;
                }
                transfer(request, conn);
                return;
            } catch (SocketTimeoutException e) {
                try {
                    retryPolicy.retry();
                    request.downloadState = STATUS_RETRYING;
                } catch (RetryError retryError) {
                    fail(request, ERROR_CONNECTION_TIMEOUT_AFTER_RETRIES, "Connection time out after maximum retires attempted");
                    return;
                }
            } catch (IOException e) {
                fail(request, ERROR_HTTP_DATA_ERROR, "Trouble with low-level sockets: " + e);
                return;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    private void transfer(final DownloadRequest request, HttpURLConnection conn) throws IOException {
        // An unknown length (-1) only keeps progress at 0 here; the library fails such a download
        // with ERROR_DOWNLOAD_SIZE_UNKNOWN unless it is chunked.
        final long total = conn.getContentLengthLong();
        File file = new File(request.getDestinationURI().getPath());
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out;
        try {
            // The file is always rewritten from its start, with no Range header, even on a 206
            // answer.
            out = new FileOutputStream(file);
        } catch (IOException e) {
            fail(request, ERROR_FILE_ERROR, "Error in creating destination file: " + e);
            return;
        }
        request.downloadState = STATUS_RUNNING;
        long done = 0;
        int lastProgress = -1;
        try (InputStream in = conn.getInputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                try {
                    out.write(buffer, 0, n);
                } catch (IOException e) {
                    fail(request, ERROR_FILE_ERROR, "Failed writing file: " + e);
                    return;
                }
                done += n;
                final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    final long downloaded = done;
                    post(request, new Runnable() {
                        @Override
                        public void run() {
                            request.getStatusListener().onProgress(request, total, downloaded, progress);
                        }
                    });
                }
            }
        } finally {
            out.close();
        }
        request.downloadState = STATUS_SUCCESSFUL;
        requests.remove(request.getDownloadId());
        post(request, new Runnable() {
            @Override
            public void run() {
                request.getStatusListener().onDownloadComplete(request);
            }
        });
    }

    private void fail(final DownloadRequest request, final int errorCode, final String message) {
        request.downloadState = STATUS_FAILED;
        requests.remove(request.getDownloadId());
        if (request.getDestinationURI() != null) {
            new File(request.getDestinationURI().getPath()).delete();
        }
        post(request, new Runnable() {
            @Override
            public void run() {
                request.getStatusListener().onDownloadFailed(request, errorCode, message);
            }
        });
    }

    private void post(DownloadRequest request, Runnable callback) {
        if (request.getStatusListener() != null) {
            mainHandler.post(callback);
        }
    }
}
