/*
 * Stand-in for the file downloader library's task: downloads one url to one path on a worker
 * thread and reports to its listener on the main thread.
 */
package com.liulishuo.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

public class BaseDownloadTask {

    static final byte INVALID = 0;
    static final byte PENDING = 1;
    static final byte CONNECTED = 2;
    static final byte PROGRESS = 3;
    static final byte COMPLETED = -3;
    static final byte PAUSED = -2;
    static final byte ERROR = -1;

    private final FileDownloader downloader;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private String path;
    private Object tag;
    private FileDownloadListener listener;
    private int callbackProgressTimes = 100;
    private int minIntervalUpdateSpeed = 400;
    private int id;
    private volatile int speed;
    volatile byte status = INVALID;
    volatile boolean paused;

    BaseDownloadTask(FileDownloader downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    static int idOf(String url, String path) {
        return (url + "|" + path).hashCode();
    }

    public BaseDownloadTask setPath(String path, boolean pathAsDirectory) {
        this.path = pathAsDirectory ? new File(path, new File(url).getName()).getPath() : path;
        return this;
    }

    public BaseDownloadTask setCallbackProgressTimes(int times) {
        callbackProgressTimes = Math.max(1, times);
        return this;
    }

    public BaseDownloadTask setMinIntervalUpdateSpeed(int ms) {
        minIntervalUpdateSpeed = ms;
        return this;
    }

    public BaseDownloadTask setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }

    /** KB/s */
    public int getSpeed() {
        return speed;
    }

    /**
     * @return the task id
     */
    public int start() {
        id = idOf(url, path);
        downloader.tasks.put(id, this);
        // The status becomes pending, but this stub never calls the listener's pending callback,
        // unlike the library, which reports pending before connected.
        status = PENDING;
        paused = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "download-" + id).start();
        return id;
    }

    private void download() {
        Request request = new Request.Builder().url(url).build();
        try (Response response = downloader.client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            final int total = (int) response.body().contentLength();
            post(CONNECTED, 0, total);
            File file = new File(path);
            file.getParentFile().mkdirs();
            int soFar = 0;
            int step = Math.max(1, total / callbackProgressTimes);
            int lastReported = 0;
            long speedStart = System.currentTimeMillis();
            int speedBytes = 0;
            // The file is always rewritten from its first byte, so in this stub a paused task that
            // is started again downloads from the start, unlike the library, which resumes from
            // the bytes already saved.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    if (paused) {
                        post(PAUSED, soFar, total);
                        return;
                    }
                    out.write(buf, 0, n);
                    soFar += n;
                    long elapsed = System.currentTimeMillis() - speedStart;
                    if (elapsed >= minIntervalUpdateSpeed) {
                        speed = (int) ((soFar - speedBytes) / Math.max(1, elapsed));
                        speedStart += elapsed;
                        speedBytes = soFar;
                    }
                    if (soFar - lastReported >= step) {
                        lastReported = soFar;
                        post(PROGRESS, soFar, total);
                    }
                }
            }
            post(COMPLETED, soFar, total);
        } catch (final IOException e) {
            status = ERROR;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.error(BaseDownloadTask.this, e);
                }
            });
        }
    }

    private void post(final byte newStatus, final int soFar, final int total) {
        status = newStatus;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                switch (newStatus) {
                    case CONNECTED:
                        // The etag is always null and isContinue always false in this stub,
                        // whereas the library passes the server's etag and whether the download
                        // resumed.
                        listener.connected(BaseDownloadTask.this, null, false, soFar, total);
                        break;
                    case PROGRESS:
                        listener.progress(BaseDownloadTask.this, soFar, total);
                        break;
                    case PAUSED:
                        listener.paused(BaseDownloadTask.this, soFar, total);
                        break;
                    default:
                        listener.completed(BaseDownloadTask.this);
                }
            }
        });
    }
}
