/*
 * Stand-in for the file downloader library's FileDownloadHelper: only the client maker that
 * DownloadControl hands to FileDownloader.init.
 */
package com.liulishuo.filedownloader.util;

import okhttp3.OkHttpClient;

public class FileDownloadHelper {

    public interface OkHttpClientCustomMaker {
        OkHttpClient customMake();
    }
}
