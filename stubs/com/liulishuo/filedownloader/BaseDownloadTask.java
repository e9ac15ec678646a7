/*
 * Stand-in for the FileDownloader library's task (see FileDownloader): downloads one URL to a
 * file over HTTP on a background thread, retrying as set, and reports to its listener.
 */
package com.liulishuo.filedownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BaseDownloadTask {
    private final String url;
    private String path;
    private FileDownloadSampleListener listener;
    private int autoRetryTimes;

    BaseDownloadTask(String url) {
        this.url = url;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadSampleListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseDownloadTask setAutoRetryTimes(int autoRetryTimes) {
        this.autoRetryTimes = autoRetryTimes;
        return this;
    }

    public int start() {
        // Every listener callback runs on this new thread. FileDownloader, by default, posts its
        // callbacks to the Android main thread.
        Thread thread = new Thread(() -> {
            for (int attempt = 0; ; attempt++) {
                try {
                    download();
                    listener.completed(this);
                    return;
                } catch (IOException e) {
                    if (attempt >= autoRetryTimes) {
                        listener.error(this, e);
                        return;
                    }
                }
            }
        }, "download " + url);
        thread.setDaemon(true);
        thread.start();
        return url.hashCode();
    }

    private void download() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            int total = connection.getContentLength();
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int soFar = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    soFar += n;
                    listener.progress(this, soFar, total);
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
