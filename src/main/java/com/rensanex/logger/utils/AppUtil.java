/*
 * Holds the process Application for static access. It is set through init or found by reflection
 * on android.app.ActivityThread, and the context and debuggable flag are derived from it.
 */
package com.rensanex.logger.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * App工具类
 */
public final class AppUtil {

    private static final String TAG = "AppUtil";
    private static volatile Application application;

    private AppUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 优先使用这个方法初始化
     */
    public static synchronized void init(Application application) {
        AppUtil.application = application;
    }

    /**
     * The fallback reads ActivityThread's mInitialApplication field, then calls getApplication if
     * that is null. The result is cached, and any exception returns null. The cast to T is
     * unchecked.
     */
    public static synchronized <T extends Application> T getApplication() {
        try {
            if (application == null) {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Object at = activityThread.getMethod("currentActivityThread").invoke(null);
                Field mInitialApplication = activityThread.getDeclaredField("mInitialApplication");
                mInitialApplication.setAccessible(true);
                application = (Application) mInitialApplication.get(at);
                if (application == null) {
                    application = (Application) activityThread.getMethod("getApplication").invoke(at);
                }
            }
            return (T) application;
        } catch (Exception e) {
            Log.e(TAG, "getApplication error = " + e);
            return null;
        }
    }

    public static Context getContext() {
        return getApplicationContext();
    }

    public static Context getApplicationContext() {
        return getApplication();
    }

    public static boolean isDebugger() {
        try {
            ApplicationInfo info = getApplicationContext().getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit of the app's flags. A null context throws, and the
            // exception is caught, giving false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            Log.e(TAG, "isDebugger error = " + e);
        }
        return false;
    }

}
