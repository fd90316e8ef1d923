/*
 * Mutable record of one download that DownloadControl queues and updates and the adapter draws;
 * gameId -1 means no game.
 */
package com.pelvavik.sdk.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class DownloadBean {

    public DownloaderListener listener;
    public String url, tag, localpath, icon;
    public String downloadTime, createTime;
    public String name;
    public int gameId = -1;
    public int taskId, status, soFarBytes, totalBytes;
    public int speed;
    public BaseDownloadTask downloadTask;
}
