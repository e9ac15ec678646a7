/*
 * Stand-in for the FileDownloader library, which is served only as an Android AAR that downloads
 * in an Android service set up from the app's context (setup(null), as the desktop start calls
 * it, fails there): a small working HTTP downloader with the members the game calls.
 */
package com.liulishuo.filedownloader;

import android.content.Context;

public class FileDownloader {
    private static final FileDownloader impl = new FileDownloader();

    public static void setup(Context context) {
    }

    public static FileDownloader getImpl() {
        return impl;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }
}
