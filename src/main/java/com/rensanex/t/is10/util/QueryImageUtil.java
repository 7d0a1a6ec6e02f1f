/*
 * Finds files on device storage by path. setPathKey chooses mFileRootPath, either primary external
 * storage or a mounted secondary volume, and the license and version lookups list that directory
 * one level deep. getAllImagesFromSD instead walks the secondary volume recursively for png and
 * jpg files. getInstance must run first, because the storage queries read the Context it keeps in
 * a static field. The license and version lookups share one static result list, which each call
 * clears and returns.
 */
package com.rensanex.t.is10.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述 :标准文件帮助类
 */

public class QueryImageUtil {
    public static final String APP_FILE_PATH = "/upgrade/";
    private static String TAG = "QueryImageUtil";
    private static String filePath;
    private static QueryImageUtil mInstance = null;
    private static Context mContext = null;
    /**
     * Holds primary external storage until setPathKey replaces it. After a failed secondary lookup
     * it is null, and getLicenseFromSD then returns an empty string.
     */
    private static String mFileRootPath = Environment.getExternalStorageDirectory() + "";
    private static List<String> licensePathList = new ArrayList<String>();
    private static boolean sdCardPathKey = false;

    /**
     * Each call replaces the shared Context and sets the log tag to the context's class name, even
     * when the instance already exists.
     */
    public static QueryImageUtil getInstance(Context context) {
        mContext = context;
        if (mInstance == null) {
            mInstance = new QueryImageUtil();
        }

        TAG = mContext.getClass().getName();
        return mInstance;
    }

    /**
     * Passing true selects primary storage and always returns true, because the string
     * concatenation in getSDPath never yields null. Passing false needs a mounted secondary
     * volume; without one it returns false and leaves the root null.
     */
    public static boolean setPathKey(boolean key) {
        sdCardPathKey = key;
        /*key=true,为手机, false 为SD卡*/
        if (key) {
            mFileRootPath = getSDPath(false);
            if (mFileRootPath != null) {
                return true;
            }
        } else {
            mFileRootPath = getSDPath(true);
            if (mFileRootPath != null) {
                return true;
            }
        }
        return false;
    }

    /*获取sd卡外置路径*/
    public static String getSDPath(boolean key) {
        // With key true, the secondary path is returned only when its state is MEDIA_MOUNTED; no
        // volume, no state or any other state gives null. Without a Context from getInstance, the
        // SDCardUtil lookups fail inside their own try and also give null.
        if (key) {
            String sdRootPath = SDCardUtil.getSecondaryStoragePath(mContext);
            if (sdRootPath != null) {
                String state = SDCardUtil.getStorageState(sdRootPath, mContext);
                if (state == null) {
                    return null;
                } else if (state.equals(Environment.MEDIA_MOUNTED)) {
                    Log.e("ERROR", "TF卡路径:" + sdRootPath);
                    Log.e("ERROR", "TF卡路径:" + Environment.getExternalStorageDirectory());
                    return sdRootPath;
                } else {
                    Log.e("ERROR", "没有TF卡");
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return Environment.getExternalStorageDirectory() + "";
        }
    }

    /*获取sd卡是否存在外置路径*/
    public static String getSDState() {
        // Same lookup as getSDPath(true), but it returns the raw state for the caller to judge;
        // null when there is no secondary path or no state.
        String sdRootPath = SDCardUtil.getSecondaryStoragePath(mContext);
        if (sdRootPath != null) {
            String state = SDCardUtil.getStorageState(sdRootPath, mContext);
            if (state == null) {
                return null;
            } else {
                return state;
            }
        } else {
            return null;
        }
    }

    /*判断授权文件是否存在*/
    public static String getLicenseFromSD(String licenseType, String licenseName) {

        if (mFileRootPath == null) {
            return "";
        } else {
            // Candidates are the root's files whose lowercased extension equals licenseType, and
            // the last one whose full path contains licenseName wins. With type "lic" and name
            // "abc", both abc.lic and abc2.lic match, and the later one in listing order is
            // returned. A missing root is created and yields an empty string, as does an empty or
            // null name.
            filePath = mFileRootPath;
            String licenseNameList = "";
            List<String> licenseList = getLicensePathFromSD(licenseType, "");
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            } else {
                for (int i = 0; i < licenseList.size(); i++) {
                    Log.d(TAG, "LicenseList: " + licenseList.get(i));
                    String LicensePath = licenseList.get(i);
                    if (licenseName != null && licenseName.length() > 0) {
                        if (LicensePath.contains(licenseName)) {
                            // The file name is only logged; the full path is what gets returned.
                            String filename = licenseList.get(i).substring(licenseList.get(i).lastIndexOf("/") + 1);
                            Log.d(TAG, "fileName: " + filename);
                            licenseNameList = licenseList.get(i);
                        }
                    } else {
                        Log.d(TAG, "getLicenseFromSD is null !");
                    }
                }
                Log.d(TAG, "LicenseList: " + licenseNameList);
            }
            return licenseNameList;
        }
    }

    /*获取授权文件地址列表*/
    private static List<String> getLicensePathFromSD(String licenseType, String file_path) {
        // Clearing the shared static list also empties any list returned earlier by this method or
        // getVersionPathFromSD.
        licensePathList.clear();
        // An empty file_path gives the root plus a trailing separator. Only direct children are
        // listed, and an unlistable path leaves the list empty.
        file_path = mFileRootPath + File.separator + file_path;

        File f = new File(file_path);
        File files[] = f.listFiles();
        if (null != files && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (checkIsLicenseFile(licenseType, file.getPath())) {
                    licensePathList.add(file.getPath());
                }
            }
            Log.e(TAG, "getLicensePathFromSD: " + files.length);
        }
        return licensePathList;
    }

    public static List<String> getVersionPathFromSD(String licenseType, String file_path) {
        licensePathList.clear();
        file_path = mFileRootPath + File.separator + file_path;

        File f = new File(file_path);
        File files[] = f.listFiles();
        if (null != files && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // Matches licenseType anywhere in the full path, not only in the extension.
                if (file.getPath().contains(licenseType)) {
                    licensePathList.add(file.getPath());
                }
            }
            com.base.logger.LogUtil.i(TAG, "getVersionPathFromSD: " + files.length);
        }
        return licensePathList;
    }

    /*是否为APP安装文件*/
    public static boolean checkIsAPPFile(String fName) {

        // With no dot, lastIndexOf gives -1, so the whole string becomes the extension.
        // "Update.APK" yields "apk" and passes.
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();

        if (end.equals("apk")) {
            return true;
        }
        return false;
    }

    /*是否为授权文件*/
    private static boolean checkIsLicenseFile(String licenseType, String fName) {

        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        // licenseType is compared as given, so only a lowercase type can match the lowercased
        // extension.
        if (end.equals(licenseType)) {
            return true;
        }
        return false;
    }


    /**
     * Searches depth-first through subdirectories. Only .png and .jpg count, in any case, and a
     * path that cannot be listed adds nothing.
     */
    private static List<String> getAllImages(String path) {
        List<String> imagePaths = new ArrayList<>();
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null) {
            return imagePaths;
        }
        for (File file1 : files) {
            if (file1.isFile()) {
                if (checkIsLicenseFile("png", file1.getPath())||checkIsLicenseFile("jpg", file1.getPath())) {
                    imagePaths.add(file1.getPath());
                }
            }
            if (file1.isDirectory()) {
                List<String> images = getAllImages(file1.getPath());
                imagePaths.addAll(images);
            }
        }
        return imagePaths;
    }


    public static List<String> getAllImagesFromSD(Context context) {
        if (SDCardUtil.checkSdState())
            return getAllImages(SDCardUtil.getSecondaryStoragePath(context));
        else {
            // Returns null, not an empty list, when checkSdState finds the secondary volume not
            // mounted.
            return null;
        }
    }

}
