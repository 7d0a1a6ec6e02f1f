/*
 * Level-gated logging wrappers that forward to com.base.logger.LogUtil, plus setters that write
 * system properties for kernel and system logcat. Each level has a fixed rank from 0 to 5, and a
 * message is forwarded only when its rank is above the threshold TAG.
 */
package com.rensanex.t.is10.util;

import android.os.Environment;

import com.rensanex.general.super_server.SuperServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogUtil {
    /**
     * The threshold is -1, below every rank, so all six methods forward every message; a threshold
     * of 1, for example, would drop only v and d.
     */
    private static int TAG = -1;
    private static int v = 0;
    private static int d = 1;
    private static int i = 2;
    private static int w = 3;
    private static int e = 4;
    private static int wtf = 5;
    //上报日志的开关
    private static boolean reportLogEnable = false;
    //保存日志到文件的开关
    private static boolean saveLogToFileEnable = false;
    /**
     * Log folder and archive paths on external storage, fixed when the class loads.
     */
    private static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/log";
    private static final String ZIP_PATH = Environment.getExternalStorageDirectory().getPath() + "/LOG.zip";

    public static void setSaveLogToFileEnable(boolean enable) {
        saveLogToFileEnable = enable;
    }

    public static void v(String tag, String msg) {
        if (v > TAG) {
            com.base.logger.LogUtil.v(tag,msg);
        }
    }

    public static void d(String tag, String msg) {
        if (d > TAG) {
            com.base.logger.LogUtil.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (i > TAG) {
            com.base.logger.LogUtil.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (w > TAG) {
            com.base.logger.LogUtil.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (e > TAG) {
            com.base.logger.LogUtil.e(tag, msg);
        }
    }

    public static void wtf(String tag, String msg) {
        if (wtf > TAG) {
            com.base.logger.LogUtil.wtf(tag, msg);
        }
    }

    public static void setKernelLog(int debugLevel) {
        // The level is written as its decimal string, so 1 becomes "1", into a persistent property
        // through SuperServer.
        SuperServer.getInstance().setSystemProperty("persist.logcat.kernel.enable", String.valueOf(debugLevel));
    }

    public static void setSystemLog(int debugLevel) {
        SuperServer.getInstance().setSystemProperty("persist.logcat.system.enable", String.valueOf(debugLevel));
    }

    /**
     * Collects the names of the non-directory entries directly under rootPath, without recursing
     * into subfolders.
     */
    private static List<String> getListFileName(String rootPath) {
        List<String> list = new ArrayList<>();
        File root = new File(rootPath);
        File[] files = root.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (!files[i].isDirectory()) {
                list.add(files[i].getName());
            }
        }
        return list;
    }
}
