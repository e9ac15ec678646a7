/*
 * Downloads an image archive with the FileDownloader library, unpacks it into local storage and
 * checks the files named in an MD5 manifest before reporting back. downloadOneFile starts the
 * task, and its completion callback runs unzip and then checkValid2, posting either the complete
 * or the failed runnable to the libGDX render thread. Progress callbacks write sofarSize and
 * totalSize, and getProgress turns them into a percentage. The constructor must run before any
 * download because it calls FileDownloader.setup.
 */
package com.zenvonia.answer;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.zenvonia.answer.util.FileHandleIterable;
import com.zenvonia.answer.util.testMD5;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AndDownload implements DownloadListener {

    Activity mainActivity;
    /**
     * Volatile because the download listener writes these while getProgress may read them from
     * another thread.
     */
    volatile int sofarSize;
    volatile int totalSize;

    public AndDownload(Activity i_mainActivity){
        mainActivity = i_mainActivity;
        // FileDownloader has to be set up with a context before getImpl().create is used in
        // downloadOneFile.
        FileDownloader.setup(mainActivity);
    }


    @Override
    public void downloadOneFile(String baseUrl,String fileNow, String toRemoveFile, final Runnable complete, final Runnable failed) {
        System.out.println("start load image");
        // The archive is saved under local storage at toRemoveFile plus the configured zip name,
        // but unzip reads GameConfig.zipUrl plus that name, so the two paths agree only when
        // toRemoveFile equals zipUrl.
        String destPath = Gdx.files.getLocalStoragePath()+toRemoveFile+GameConfig.imageZipName+".zip";

        final BaseDownloadTask task = FileDownloader.getImpl().create(baseUrl+ fileNow +".zip")
                .setPath(destPath);
        task.setListener(new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                System.out.println("load succes");
                // already downloaded
                unzip(GameConfig.zipUrl+GameConfig.imageZipName+".zip",GameConfig.toImagUrl);
                System.out.println("unzip succes");
                if (checkValid2()) {
                    System.out.println("checkValid Succes");
                    // postRunnable runs the callback on the render thread at the next frame, not
                    // on the downloader's callback thread.
                    Gdx.app.postRunnable(complete);
                } else {
                    Gdx.app.postRunnable(failed);
                }

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                e.printStackTrace();
                Gdx.app.postRunnable(failed);
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                sofarSize = soFarBytes;
                totalSize = totalBytes;
                System.out.println("load image process:"+soFarBytes + "/" + totalBytes);
            }
        });
        // One automatic retry is made before error() fires and failed is posted.
        task.setAutoRetryTimes(1);
        task.start();
    }

    @Override
    public void unzip(String fileNow,String toRemoveFile){
        try {
            File zipFile = Gdx.files.local(fileNow).file();
            ZipFile zip = new ZipFile(zipFile);
            for (Enumeration entries = zip.entries(); entries.hasMoreElements(); ) {

                ZipEntry entery = (ZipEntry) entries.nextElement();

                InputStream in = zip.getInputStream(entery);
                String outPath = entery.getName();
                FileHandle outFile = Gdx.files.local(toRemoveFile + outPath);



                // Directory entries are skipped; folders are created below from the parent paths
                // of file entries.
                if (outPath.endsWith("/")) {
                    continue;
                }
                // skip entries that would be written outside the target directory
                if (outPath.contains("..")) {
                    in.close();
                    continue;
                }
                //判断路径是否存在,不存在则创建文件路径
                if (!outFile.parent().exists()) {
                    outFile.parent().mkdirs();
                }
                FileOutputStream out = new FileOutputStream(outFile.file());

                // Copies in 8192-byte chunks until read returns -1 at the end of the entry.
                byte[] buf1 = new byte[8192];
                int len;
                while ((len = in.read(buf1, 0, buf1.length)) != -1) {
                    out.write(buf1, 0, len);
                }
                out.close();
                in.close();
            }

            zip.close();

            // For "downZip/cateImageUpload.zip" the split has 2 parts, so the loop runs twice:
            // first it deletes the zip and steps up to downZip, then it deletes downZip and steps
            // up to the local root.
            String [] split = fileNow.split("/");
            if(split.length>1) {
                File parnetFile = zipFile;
                for (int i = split.length - 1; i >= 0; i--) {
                    parnetFile = parnetFile.getParentFile();
                    // File.delete on a non-empty directory returns false, so a folder goes only
                    // once its contents are gone.
                    zipFile.delete();
                    zipFile = parnetFile;
                }
            }else{
                zipFile.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public float getProgress() {
        // Before the first progress callback both values are 0, and 0/0 in float would give NaN.
        if(totalSize == 0){
            return 0f;
        }
        // For example, 512 of 2048 bytes gives 512*100/2048 = 25.0.
        return sofarSize*100f/totalSize;
    }

    @Override
    public boolean checkValid2() {
        String imageFile = GameConfig.toImagUrl+ GameConfig.imageZipName+"/";
        FileHandle file = Gdx.files.local(imageFile+"md5.txt");
        if(!file.exists()){
            return false;
        }
        // Each manifest line is a path relative to toImagUrl, then a tab, then the MD5; the first
        // missing or mismatched file returns false, and an empty manifest returns true.
        for(String line:new FileHandleIterable(file)){
            String[] split = line.split("\t");
            String localPath = split[0];
            String md5 = split[1];
            FileHandle currentFile = Gdx.files.local(GameConfig.toImagUrl+localPath);
            if(!currentFile.exists()){
                return false;
            }
            try {
                String code = testMD5.getMd5ByFile(currentFile.file());
                if(!code.equals(md5)){
                    return false;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }
}
