/*
 * Stand-in for the file downloader library's FileDownloader: creates tasks that download through
 * the OkHttpClient of the maker given to init, and answers a task's status by url and path.
 */
package com.liulishuo.filedownloader;

import android.content.Context;

import com.liulishuo.filedownloader.util.FileDownloadHelper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public class FileDownloader {

    private static final FileDownloader INSTANCE = new FileDownloader();

    OkHttpClient client = new OkHttpClient();
    final Map<Integer, BaseDownloadTask> tasks = new ConcurrentHashMap<>();

    public static void init(Context context, FileDownloadHelper.OkHttpClientCustomMaker maker) {
        if (maker != null) {
            INSTANCE.client = maker.customMake();
        }
    }

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(this, url);
    }

    /**
     * The status of the task for this url and path; without one, completed when the file exists,
     * else invalid (0).
     */
    public byte getStatus(String url, String path) {
        BaseDownloadTask task = tasks.get(BaseDownloadTask.idOf(url, path));
        if (task != null) {
            return task.status;
        }
        return new File(path).exists() ? BaseDownloadTask.COMPLETED : BaseDownloadTask.INVALID;
    }

    public void pause(int id) {
        BaseDownloadTask task = tasks.get(id);
        if (task != null) {
            task.paused = true;
        }
    }
}
