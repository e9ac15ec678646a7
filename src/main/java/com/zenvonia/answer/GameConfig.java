/*
 * Global mutable static settings: version flags, the data name, remote endpoints and the
 * local-relative paths that AndDownload joins with imageZipName to find the downloaded archive and
 * the unpacked images.
 */
package com.zenvonia.answer;

public class GameConfig {

    public static int versionCode = 0;

    public static boolean dVersion = true;
    public static boolean bVersion = false;
    //下版本
    public static boolean nextDVersion = true;
    public static boolean nextBVersion = true;
    //题库通过率
    public static boolean quesPassingRateVersion = false;
    //数据名称
    public static String DATA_NAME = "answer_doodle";
    //购买验证地址
    public static String verifyUrl = "https://purchase-verify.example/purchase_verification";
    //题目资源下载目录
    public static String downUrl = "https://downloads.example/Trivia/v1/";
    /**
     * Joined as zipUrl + imageZipName + ".zip" for the archive and toImagUrl + imageZipName +
     * "/md5.txt" for the manifest.
     */
    public static String imageZipName = "cateImageUpload";

    //下载图片地址
    public static String zipUrl = "downZip/";
    //下载图片目录
    public static String toImagUrl = "cateImageDownload/";
}
