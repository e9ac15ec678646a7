/*
 * Contract for downloading, unpacking and checking an archive and reporting download progress.
 */
package com.zenvonia.answer;

public interface DownloadListener {
    void downloadOneFile(String mainDownloadUrl,String now, String remove,Runnable complete,Runnable failed);
    void unzip(String nowFile,String remove);
    boolean checkValid2();
    float getProgress();
}
