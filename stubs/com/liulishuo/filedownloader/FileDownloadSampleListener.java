/*
 * Stand-in for the FileDownloader library's listener (see FileDownloader): the callbacks a
 * download task reports to, on its background thread.
 */
package com.liulishuo.filedownloader;

public abstract class FileDownloadSampleListener {

    protected void completed(BaseDownloadTask task) {
    }

    protected void error(BaseDownloadTask task, Throwable e) {
    }

    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }
}
