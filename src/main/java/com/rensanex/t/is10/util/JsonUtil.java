/*
 * Reads JSON text either from the app's assets or from a fixed file name inside a folder on the
 * secondary storage card. The two card readers resolve the card path through getSDPath on every
 * call and store it in the shared static root path. They then scan the named folder for a file
 * with a .json extension and one exact name, and return its contents. Every reader joins lines
 * without their line breaks and returns null on failure.
 */
package com.rensanex.t.is10.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class JsonUtil {
    /**
     * Static root path shared by both card readers; getSDPath overwrites it on each of their
     * calls, so the initial external-storage value is replaced before it is read.
     */
    private static String mFileRootPath = Environment.getExternalStorageDirectory() + "";

    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf;
        try {
            // Asset bytes are decoded as UTF-8.
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine strips line terminators, so the result is all lines joined with nothing
                // in between.
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Any read error, including a missing asset, returns null rather than partial text.
            return null;
        }
        return stringBuilder.toString();
    }

    /**
     * Description 获取本地json配置文件
     */
    public static String getTFCardJson(String fileName, Context context) {
        try {
            mFileRootPath = getSDPath(context);
            String SDPath = mFileRootPath + File.separator + fileName;
            File path = new File(SDPath);
            // listFiles returns null when the folder is missing or is not a directory, and that
            // case falls through to the final null.
            File[] files = path.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    File image = files[i];
                    // Only a file named exactly SmartHome.json (case-sensitive) is read, and the
                    // first match is returned.
                    if (checkIsJsonFile(image.getPath()) && image.getName().equals("SmartHome.json")) {
                        FileReader fileR = new FileReader(image.getPath());
                        BufferedReader br = new BufferedReader(fileR);
                        StringBuffer sb = new StringBuffer();
                        String line;
                        while ((line = br.readLine()) != null) {
                            sb = sb.append(line);
                        }
                        fileR.close();
                        br.close();
                        return sb.toString();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Description 获取视频监控列表 MonitorList.json
     */
    public static String getMonitorList(String fileName, Context context) {
        try {
            mFileRootPath = getSDPath(context);
            String SDPath = mFileRootPath + File.separator + fileName;
            File path = new File(SDPath);
            File[] files = path.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    File image = files[i];
                    // Same lookup as getTFCardJson, but for a file named MonitorList.json.
                    if (checkIsJsonFile(image.getPath()) && image.getName().equals("MonitorList.json")) {
                        FileReader fileR = new FileReader(image.getPath());
                        BufferedReader br = new BufferedReader(fileR);
                        StringBuffer sb = new StringBuffer();
                        String line;
                        while ((line = br.readLine()) != null) {
                            sb = sb.append(line);
                        }
                        fileR.close();
                        br.close();
                        return sb.toString();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Description 获取外置存储目录
     *
     */
    public static String getSDPath(Context context) {
        try {
            String path = SDCardUtil.getSecondaryStoragePath(context);
            if (path != null) {
                // The path is returned only when its state equals MEDIA_MOUNTED; a null state, any
                // other state or no secondary path gives null.
                String stage = SDCardUtil.getStorageState(path, context);
                if (stage == null) {
                    return null;
                } else if (stage.equals(Environment.MEDIA_MOUNTED)) {
                    com.base.logger.LogUtil.i("ERROR", "TF卡路径:" + path);
                    com.base.logger.LogUtil.i("ERROR", "TF卡路径:" + Environment.getExternalStorageDirectory());
                    return path;
                }
                com.base.logger.LogUtil.i("ERROR", "没有TF卡");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Description 判断文件格式
     */
    private static boolean checkIsJsonFile(String fName) {
        // Takes the text after the last dot and lower-cases it, so "a/MonitorList.JSON" gives
        // "json"; a name with no dot yields the whole path.
        String FileEnd = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        return FileEnd.equals("json");
    }
}
