/*
 * Keeps a process-wide queue of DownloadBean records and runs FileDownloader tasks for them. init
 * sets up the library's OkHttp client and picks the storage root. start or updateVersion then
 * builds a task whose path lies under that root, adds the bean to the queue unless its URL is
 * already queued, and starts the task. The listener from createFileDownloadListener finds the bean
 * by task URL on each callback, writes status, byte counts and speed into it, and passes the event
 * to the bean's own DownloaderListener. A completed task leaves the queue; remove drops a bean and
 * deletes its file.
 */
package com.pelvavik.sdk.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.pelvavik.sdk.listener.OnInterfaceCalled;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DownloadControl {

    /**
     * complete() calls this with true; when it is null, nothing is notified.
     */
    private OnInterfaceCalled mCompleCallback;
    /**
     * Shared by the lookups, the listener callbacks and, through getDownloadQueue, callers outside
     * this class; beans are matched by URL and the first match wins.
     */
    private List<DownloadBean> mDownloadList = new ArrayList<>();

    private final String DIRECTORY_NAME = "atmp";

    /**
     * Folder for new downloads, set by init or setLocalPath; it is read only when a task is built,
     * so changing it does not move existing downloads.
     */
    private String mRootPath;

    /**
     * Returns the single instance held by HolderClass, created on first call.
     */
    public static DownloadControl getImpl() {
        return HolderClass.INSTANCE;
    }

    public void init(Context context) {

        // Must run before the other FileDownloader calls here; the custom client waits up to 80
        // seconds to connect and bypasses any system proxy.
        FileDownloader.init(context, new FileDownloadHelper.OkHttpClientCustomMaker() { // is not required, a default will be used
            @Override
            public OkHttpClient customMake() {
                final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // you can set the connection timeout.
                builder.connectTimeout(80000, TimeUnit.MILLISECONDS);
                // you can set the HTTP proxy.
                builder.proxy(Proxy.NO_PROXY);
                return builder.build();
            }
        });

        // Uses the external storage root when it is mounted, else the app's internal files folder,
        // then appends atmp.
        String diskPath = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getPath() : context.getFilesDir().getAbsolutePath();
        mRootPath = diskPath + File.separator + DIRECTORY_NAME;
    }

    public void setOnCompleback(OnInterfaceCalled callback) {
        mCompleCallback = callback;
    }

    public List<DownloadBean> getDownloadQueue() {
        return mDownloadList;
    }

    public int getTaskSize() {
        return mDownloadList.size();
    }

    /**
     * Beans with a null URL are skipped, so a null argument returns false.
     */
    public boolean isDownloading(String url) {
        boolean isExist = false;
        for (DownloadBean downloadBean : mDownloadList) {
            if (downloadBean.url != null && downloadBean.url.equals(url)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * -1 marks a bean with no game, so passing -1 always returns false.
     */
    public boolean isDownloading(int gameId) {
        boolean isExist = false;
        for (DownloadBean item : mDownloadList) {
            if (item.gameId != -1 && item.gameId == gameId) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Returns the first queued bean whose URL equals url, or null when none does.
     */
    public DownloadBean getDownloadBean(String url) {
        DownloadBean downloadBean = null;
        for (DownloadBean item : mDownloadList) {
            if (item.url != null) {
                if (item.url.equals(url)) {
                    downloadBean = item;
                    break;
                }
            }
        }
        return downloadBean;
    }

    public void setLocalPath(String path) {
        mRootPath = path;
    }

    public String getLocalPath() {
        return mRootPath;
    }

    /**
     * Maps the library status to a code for the caller: error (-1) or paused (-2) gives 6, in
     * progress (3) gives -2, completed (-3) gives -3, and anything else gives 0. -100 means the
     * URL is not queued, which includes a finished download, because completed() removes it.
     */
    public byte logic(String url) {

        DownloadBean downloadBean = getDownloadBean(url);
        if (downloadBean == null) return -100;

        // Asks the library by URL and target path instead of reading the bean's own status field.
        byte status = FileDownloader.getImpl().getStatus(downloadBean.url, downloadBean.localpath);
        switch (status) {
            case -1:
            case -2:
                return 6;//开始下载
            case 3:
                return -2;//暂停下载
            case -3:
                return -3;//下载完成
            default:
                return 0;
        }
    }

    /**
     * Downloads to <root>/<name>.apk and returns the id from task.start(); the .apk suffix is the
     * only difference from start().
     */
    public int updateVersion(DownloadBean downloadBean) {

        String apkPath = mRootPath + File.separator + downloadBean.name + ".apk";
        // false makes apkPath the file itself, not a folder; progress is reported up to 300 times,
        // speed is recomputed at intervals of at least 400 ms, and the tag is the URL.
        BaseDownloadTask task = FileDownloader.getImpl().create(downloadBean.url)
                .setPath(apkPath, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setTag(downloadBean.url)
                .setListener(createFileDownloadListener());
        // Set even when the URL is already queued, though in that case the queued bean, not this
        // one, receives the callbacks.
        downloadBean.localpath = apkPath;

        // Keeps one bean per URL, since every callback finds its bean by URL.
        if (!isDownloading(downloadBean.url)) {
            mDownloadList.add(downloadBean);
        }

        return task.start();
    }

    /**
     * Same as updateVersion, except the file is <root>/<name> with no extension.
     */
    public int start(DownloadBean downloadBean) {

        String apkPath = mRootPath + File.separator + downloadBean.name;
        BaseDownloadTask task = FileDownloader.getImpl().create(downloadBean.url)
                .setPath(apkPath, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setTag(downloadBean.url)
                .setListener(createFileDownloadListener());
        downloadBean.localpath = apkPath;

        if (!isDownloading(downloadBean.url)) {
            mDownloadList.add(downloadBean);
        }

        return task.start();
    }

    /**
     * id is the value returned by start or updateVersion, which connected() also stores in taskId.
     */
    public void paused(int id) {
        FileDownloader.getImpl().pause(id);
    }

    /**
     * Both arguments are unused; the adapter calls this each time it binds a row whose status is
     * -3, so the callback can fire more than once for one download.
     */
    public void complete(Context context, String localpath) {

        if (mCompleCallback != null) {
            mCompleCallback.onCall(true);
        }
    }

    /**
     * Removes the first queued bean with a non-empty URL whose gameId (when not -1) or URL
     * matches, then deletes the file at the argument's localpath; localpath must be non-null,
     * since new File(null) throws NullPointerException.
     */
    public void remove(DownloadBean downloadBean) {

        int index = -1;
        for (int i = 0; i < mDownloadList.size(); i++) {
            DownloadBean item = mDownloadList.get(i);
            // && binds tighter than ||, so a gameId match or a URL match alone is enough; e.g. a
            // queued bean with gameId 5 matches an argument with gameId 5 and a different URL.
            if (!TextUtils.isEmpty(item.url) && (item.gameId != -1 && item.gameId == downloadBean.gameId || item.url.equals(downloadBean.url))) {
                index = i;
                break;
            }
        }
        if (index != -1) mDownloadList.remove(index);

        // The file is deleted even when no queued bean matched.
        File file = new File(downloadBean.localpath);
        if (file != null) {
            file.delete();
        }
    }

    /**
     * Raw library status for a URL and path, without the mapping done by logic().
     */
    public byte getStatus(String url, String localpath) {
        return FileDownloader.getImpl().getStatus(url, localpath);
    }

    /**
     * Each task gets its own listener, but all of them update the shared beans through URL
     * lookups; callbacks for a URL that is no longer queued, e.g. after remove(), are ignored.
     */
    public FileDownloadSampleListener createFileDownloadListener() {
        return new FileDownloadSampleListener() {
            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                if (isDownloading(task.getUrl())) {
                    DownloadBean downloadBean = getDownloadBean(task.getUrl());
                    // Stores the library id so that paused(taskId) can reach this download.
                    downloadBean.taskId = task.getId();
                    downloadBean.status = 2;
                    downloadBean.speed = task.getSpeed();
                    DownloaderListener downloaderListener = getDownloadBean(task.getUrl()).listener;
                    if (downloaderListener != null) downloaderListener.connected(task, etag, isContinue, soFarBytes, totalBytes);
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                if (isDownloading(task.getUrl())) {
                    DownloadBean downloadBean = getDownloadBean(task.getUrl());
                    downloadBean.soFarBytes = soFarBytes;
                    downloadBean.totalBytes = totalBytes;
                    // Status 3 is what the adapter reads to draw the progress bar and the speed.
                    downloadBean.status = 3;
                    downloadBean.speed = task.getSpeed();
                    DownloaderListener downloaderListener = downloadBean.listener;
                    if (downloaderListener != null) downloaderListener.progress(task, soFarBytes, totalBytes);
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable throwable) {
                super.error(task, throwable);
                if (isDownloading(task.getUrl())) {
                    DownloadBean downloadBean = getDownloadBean(task.getUrl());
                    DownloaderListener downloaderListener = downloadBean.listener;
                    // The adapter shows status -1 with the last progress and no speed.
                    downloadBean.status = -1;
                    if (downloaderListener != null) downloaderListener.error(task, throwable);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);
                // Only the bean is updated; its DownloaderListener gets no paused call from here.
                if (isDownloading(task.getUrl())) {
                    DownloadBean downloadBean = getDownloadBean(task.getUrl());
                    downloadBean.status = -2;
                    downloadBean.speed = task.getSpeed();
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                if (isDownloading(task.getUrl())) {

                    DownloadBean downloadBean = getDownloadBean(task.getUrl());
                    // The adapter may still hold this bean after it leaves the queue, so these
                    // counters and status -3 are what its row shows.
                    downloadBean.soFarBytes = downloadBean.totalBytes;
                    downloadBean.status = -3;
                    downloadBean.speed = task.getSpeed();
                    DownloaderListener downloaderListener = downloadBean.listener;

                    if (downloaderListener != null) downloaderListener.completed(task);
                    // Removed after the listener runs, so the listener still finds the bean
                    // queued; after this, isDownloading is false and logic returns -100.
                    mDownloadList.remove(downloadBean);
                }
            }
        };
    }

    /**
     * The JVM creates INSTANCE when this class is first used, which happens in getImpl, and class
     * initialisation is thread-safe.
     */
    private static final class HolderClass {
        private static final DownloadControl INSTANCE = new DownloadControl();
    }
}
