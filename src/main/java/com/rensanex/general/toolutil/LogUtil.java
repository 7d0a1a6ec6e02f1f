/*
 * Static logging front end. Each level method runs only when its rank is above logLevel. It
 * forwards to com.base.logger.LogUtil and, when file saving is enabled, also to SaveLogUtil. Other
 * methods switch remote reporting through ReportLogUtil, set the kernel and system logcat
 * properties through SuperServer, and zip the log folder for upload. A failed zip posts an
 * EventBus event instead of uploading.
 */
package com.rensanex.general.toolutil;

import android.os.Environment;

import com.rensanex.general.super_server.SuperServer;
import com.rensanex.general.toolutil.log.LogReportImpl;
import com.rensanex.general.toolutil.log.ReportLogUtil;
import com.rensanex.t.is10.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LogUtil {



    private static final String ZIP_PATH = Environment.getExternalStorageDirectory().getPath() + "/LOG.zip";
    /**
     * The folder that gets zipped is a fixed path, while the zip file itself is placed under the
     * external storage directory.
     */
    private static final String PATH = "/mnt/sdcard/log";
    /**
     * Ranks run from 0 (verbose) to 5 (wtf), so -1 lets every level through. Setting it to 2 would
     * let through only warn, error and wtf, since info's rank 2 is not greater than 2.
     */
    private static int logLevel = -1; //只输出级别大于logLevel的log

    private static int verboseLevel = 0;
    private static int debugLevel = 1;
    private static int infoLevel = 2;
    private static int warnLevel = 3;
    private static int errorLevel = 4;
    private static int wtfLevel = 5;

    /**
     * File saving and remote reporting both start disabled.
     */
    private static boolean saveLogToFileEnable = false;
    private static boolean reportLogEnable = false;



    public static void setSaveLogToFileEnable(boolean enable) {
        saveLogToFileEnable = enable;
    }

    public static void setReportLogEnable(boolean enable) {
        reportLogEnable = enable;
        if (enable) {
            ReportLogUtil.getInstance().startLogToServer();
        } else {
            ReportLogUtil.getInstance().close();
        }
    }

    public static void v(String tag, String msg) {
        if (verboseLevel > logLevel) {
            // The SaveLogUtil call is made directly from this method. SaveLogUtil's fixed stack
            // offset relies on that depth to land on the code that called v, so an extra wrapper
            // layer would record the wrong caller.
            if (saveLogToFileEnable)
                SaveLogUtil.getInstance().saveLogToFile("v", msg);

            com.base.logger.LogUtil.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (debugLevel > logLevel) {

            com.base.logger.LogUtil.d(tag, msg);
            if (saveLogToFileEnable)
                SaveLogUtil.getInstance().saveLogToFile("d", msg);

        }
    }

    public static void i(String tag, String msg) {
        if (infoLevel > logLevel) {

            com.base.logger.LogUtil.i(tag, msg);
            if (saveLogToFileEnable)
                SaveLogUtil.getInstance().saveLogToFile("i", msg);

        }
    }

    public static void w(String tag, String msg) {
        if (warnLevel > logLevel) {

            com.base.logger.LogUtil.w(tag, msg);
            if (saveLogToFileEnable)
                SaveLogUtil.getInstance().saveLogToFile("w", msg);

        }
    }

    public static void e(String tag, String msg) {
        if (errorLevel > logLevel) {

            com.base.logger.LogUtil.e(tag, msg);
            if (saveLogToFileEnable)
                SaveLogUtil.getInstance().saveLogToFile("e", msg);

        }
    }

    public static void wtf(String tag, String msg) {
        if (wtfLevel > logLevel) {

            com.base.logger.LogUtil.wtf(tag, msg);
            if (saveLogToFileEnable)
                SaveLogUtil.getInstance().saveLogToFile("wtf", msg);

        }
    }

    public static void setKernelLog(int enable) {
        // The int is stored as its decimal string, so 1 becomes "1".
        SuperServer.getInstance().setSystemProperty("persist.logcat.kernel.enable", String.valueOf(enable));
    }
    public static void setSystemLog(int enable) {
        SuperServer.getInstance().setSystemProperty("persist.logcat.system.enable", String.valueOf(enable));
    }

    public static void uploadLogFile(){
        // zip stays false if ZipFolder throws, so an exception follows the same failure path as a
        // false result.
        boolean zip=false;
        try {
            LogUtil.i("uploadLogFile","uploadLogFile: ZipFolder start");
            zip=FileUtils.ZipFolder(PATH,ZIP_PATH);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (zip){
            LogUtil.i("uploadLogFile","uploadLogFile: ZipFolder success");
            LogReportImpl.getInstance().uploadLogFile(ZIP_PATH);
        }else {
            LogUtil.w("uploadLogFile","uploadLogFile: ZipFolder fail");
            // Subscribers listening for String events receive the literal "UPLOAD_LOG_FAIL".
            EventBus.getDefault().post("UPLOAD_LOG_FAIL");
        }
    }

    private static List<String> getListFileName(String folderPath) {
        List<String> listFileName = new ArrayList<>();
        File f = new File(folderPath);
        // The folder must exist and be a directory. Otherwise listFiles returns null and the
        // loop's files.length throws.
        File[] files = f.listFiles();
        for (int i=0; i<files.length; i++) {
            if (files[i].isDirectory()) {
            } else {
                // 不是文件夹则添加到列表里
                listFileName.add(files[i].getName());
            }
        }
        return listFileName;
    }

}
