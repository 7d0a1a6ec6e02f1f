/*
 * Looks up storage volumes and their mount state. The static methods call StorageManager's
 * getVolumePaths and getVolumeState through reflection, treat the first returned path as primary
 * and the second as secondary, and turn any failure into a logged null. checkSdState uses
 * QueryImageUtil's state lookup to decide whether the secondary volume is mounted read-write. The
 * instance methods read the primary path from Environment or scan the output of the mount command.
 */
package com.rensanex.t.is10.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;

import com.rensanex.t.is10.MyApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SDCardUtil {
    private static final String TAG = "SDCardUtil";

    public static String getPrimaryStoragePath(Context context) {
        try {
            // A null context, an absent method or an empty path array all end in the catch and
            // give null.
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method method = StorageManager.class.getMethod("getVolumePaths");
            String[] paths = (String[]) method.invoke(storageManager);
            return paths[0];
        } catch (Exception e) {
            Log.e(TAG, "getPrimaryStoragePath() failed", e);
        }
        return null;
    }

    public static String getSecondaryStoragePath(Context context) {
        try {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method method = StorageManager.class.getMethod("getVolumePaths");
            String[] paths = (String[]) method.invoke(storageManager);
            // A single volume means there is no secondary storage, so null is returned without an
            // error.
            if (paths.length > 1) {
                return paths[1];
            } else return null;
        } catch (Exception e) {
            Log.e(TAG, "getSecondaryStoragePath() failed", e);
        }
        return null;
    }

    public static String getStorageState(String path, Context context) {
        try {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method method = StorageManager.class.getMethod("getVolumeState", String.class);
            // Returns the state string for that path, such as MEDIA_MOUNTED, or null when the
            // reflective call fails.
            return (String) method.invoke(storageManager, path);
        } catch (Exception e) {
            Log.e(TAG, "getStorageState() failed", e);
        }
        return null;
    }


    /**
     * Device's Internal SD card Path ,this path is built-in storage,not removable
     */
    public String getInnerSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * External SD card Path ,this path is removable storage
     */
    public List<String> getExtSDCardPath() {
        List<String> lResult = new ArrayList<>();
        Process proc = null;
        BufferedReader br = null;
        try {
            Runtime rt = Runtime.getRuntime();
            // The finally block closes the reader and destroys the process in every case. Any
            // exception ends the scan and returns the paths found so far.
            proc = rt.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                if (line.contains("extSdCard")) {
                    // Splits on single spaces and takes field 1 as the mount point, so "dev
                    // /mnt/extSdCard vfat rw" gives "/mnt/extSdCard". The path is kept only if it
                    // is an existing directory.
                    String[] arr = line.split(" ");
                    String path = arr[1];
                    File file = new File(path);
                    if (file.isDirectory()) {
                        lResult.add(path);
                    }
                }
            }
            isr.close();
        } catch (Exception ignored) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                }
            }
            if (proc != null) {
                proc.destroy();
            }
        }
        return lResult;
    }



    public static boolean checkSdState(){
        // Fetching the instance resets QueryImageUtil's context to the application context before
        // the state lookup.
        QueryImageUtil queryImageUtil=QueryImageUtil.getInstance(MyApp.getContext());
        String custSDCard=queryImageUtil.getSDState();
        Log.e("SDCardUtil", "checkSdState: "+custSDCard );
        if (custSDCard == null) {
            Log.e("SDCardUtil", "checkSdState: 外置路径为空,SD不存在");
            return false;
        } else {
            if (custSDCard.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                Log.e("SDCardUtil", "checkSdState: SD卡存在,可正常读写");
            } else if (custSDCard.equalsIgnoreCase(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                Log.e("SDCardUtil", "checkSdState: 虽然SD存在，但是为只读状态");
            } else if (custSDCard.equalsIgnoreCase(Environment.MEDIA_REMOVED)) {
                Log.e("SDCardUtil", "checkSdState: SD被移除");
            } else if (custSDCard.equalsIgnoreCase(Environment.MEDIA_SHARED)) {
                Log.e("SDCardUtil", "checkSdState: 虽然SD卡存在，但是正与PC等相连接");
            } else if (custSDCard.equalsIgnoreCase(Environment.MEDIA_BAD_REMOVAL)) {
                Log.e("SDCardUtil", "checkSdState: SD卡在挂载状态下被错误取出");
            } else if (custSDCard.equalsIgnoreCase(Environment.MEDIA_CHECKING)) {
                Log.e("SDCardUtil", "checkSdState: 正在检查SD卡");
            } else if (custSDCard.equalsIgnoreCase(Environment.MEDIA_NOFS)) {
                Log.e("SDCardUtil", "checkSdState: 虽然SD卡存在，但其文件系统不被支持");
            } else if (custSDCard.equalsIgnoreCase(Environment.MEDIA_UNMOUNTABLE)) {
                Log.e("SDCardUtil", "checkSdState: 虽然SD卡存在，但是无法被挂载");
            } else if (custSDCard.equalsIgnoreCase(Environment.MEDIA_UNMOUNTED)) {
                Log.e("SDCardUtil", "checkSdState: 虽然SD卡存在，但是未被挂载");
            } else {
                Log.e("SDCardUtil", "checkSdState: SD卡异常");
            }
        }
        // Only MEDIA_MOUNTED counts, compared case-insensitively, so a read-only or shared card
        // returns false even though it is present.
        if(custSDCard.equalsIgnoreCase(Environment.MEDIA_MOUNTED)){
            return true;
        }else {
            return false;
        }
    }

}
