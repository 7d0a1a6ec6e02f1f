/*
 * Records crashes and restarts the app. Creating the single instance installs it as the
 * process-wide default uncaught-exception handler and keeps the handler that was there before in a
 * field. On a crash, it writes a file under the external storage CrashLog folder containing a
 * timestamp, app and device details and the stack trace. It then logs the exception, restarts the
 * app through MyApp, and turns adb on when the persist.debug property reads "1". Before each new
 * file is written, the folder is pruned once it holds more than 1000 entries.
 */
package com.rensanex.general.toolutil;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.rensanex.general.super_server.SuperServer;
import com.rensanex.t.is10.MyApp;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CrashLogUtil implements Thread.UncaughtExceptionHandler {


    private final static String TAG = "CrashLogUtil";
    /**
     * This path is computed when the instance is built, so it reflects the external storage
     * directory at that moment.
     */
    private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/CrashLog/";

    private final String FILE_NAME = "crash";
    private final String FILE_NAME_SUFFIX = ".log";
    private Context mContext;
    private static volatile CrashLogUtil instance;
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    /**
     * Only the application context is kept, so the singleton does not hold on to the context
     * object it was given.
     */
    private CrashLogUtil(Context m) {
        mContext = m.getApplicationContext();
        uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Registration happens only in this constructor, so only the first getInstance call
        // installs the handler. Context arguments passed on later calls are ignored.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Double-checked locking on the volatile field ensures that at most one instance is built, and
     * so the handler is registered at most once.
     */
    public static CrashLogUtil getInstance(Context m) {
        if (instance == null) {
            synchronized (CrashLogUtil.class) {
                if (instance == null) {
                    instance = new CrashLogUtil(m);
                }
            }
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
//        重启app
        dumpExceptionToSDCard(e);
        uploadExceptionToServer();
        Log.e("CrashLogUtil","--------- beginning of crash ",e);
        MyApp.restartApp();
        if ("1".equals(SuperServer.getSystemProperty("persist.debug"))) {
            SuperServer.getInstance().shell("settings put global adb_enabled 1");
        }
    }

    private void uploadExceptionToServer() {
    }

    private void dumpExceptionToSDCard(Throwable e) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            com.base.logger.LogUtil.d(TAG, "no sdcard!");
            return;
        }

        File dir = new File(PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The folder is listed before the new file is created, so the new file is not counted by
        // the prune check.
        String[] fileList = dir.list();
        checkFileCount(PATH, fileList);
        long time = System.currentTimeMillis();
        // The name has minute resolution, so two crashes in the same minute map to the same file.
        // Because the FileWriter below does not append, the second crash overwrites the first.
        String timeNow = new SimpleDateFormat("yyyyMMdd HHmm", Locale.ENGLISH).format(new Date(time));
        File file = new File(PATH + timeNow + FILE_NAME_SUFFIX);

        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            pw.println(timeNow);
            //写入手机信息
            dumpPhoneInfo(pw);
            pw.println();
            e.printStackTrace(pw);
            pw.flush();
            pw.close();

        } catch (IOException exc) {
            exc.printStackTrace();
            com.base.logger.LogUtil.d(TAG, "dump crash info failed!");
        }
    }

    /**
     * 收集手机信息并写入文件中
     *
     * @param pw printWriter
     */
    private void dumpPhoneInfo(PrintWriter pw) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            pw.print("App version:");
            pw.print(packageInfo.versionName);
            pw.print("_");
            pw.println(packageInfo.versionCode);

            pw.print("OS version:");
            pw.print(Build.VERSION.RELEASE);
            pw.print("_");
            pw.println(Build.VERSION.SDK_INT);

            pw.print("Vendor:");
            pw.println(Build.MANUFACTURER);
            pw.print("Model:");
            pw.println(Build.MODEL);
            pw.print("CPU ABI:");
            pw.println(Build.CPU_ABI);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void checkFileCount(final String dir, final String[] fileNames) {
        // Pruning starts only when the folder holds more than 1000 entries, for example 1001.
        if (fileNames != null && fileNames.length - 1000 > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Every listed entry except the last two is deleted, on a background thread,
                    // and directories are skipped. With 1001 names, indices 0..998 are removed.
                    // File.list gives no ordering guarantee, so "last two" means last in list
                    // order, not newest.
                    for (int i = 0; i < fileNames.length - 2; i++) {
                        File file = new File(dir + fileNames[i]);
                        if (file.isFile()) {
                            file.delete();
                        }
                    }
                }
            }).start();
        }
    }

}
