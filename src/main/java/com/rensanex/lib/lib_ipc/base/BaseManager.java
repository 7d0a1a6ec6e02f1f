/*
 * Common base for managers. It captures the application Context during construction and offers
 * opt-in logging to standard output. Each message is prefixed with the concrete subclass's simple
 * name, for example "DialogSessionManager --> msg".
 */
package com.rensanex.lib.lib_ipc.base;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

public class BaseManager {

    private String tag = "";
    private boolean openLog = false;
    protected Context context;

    /**
     * Looks up the current Application by reflection on ActivityThread; if any step throws, the
     * stack trace is printed and context stays null.
     */
    public BaseManager() {
        try {
            this.tag = this.getClass().getSimpleName();
            // 获取 Application 实例
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentApplication");
            context = (Application) method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }

    public Context getAppContext() {
        return context;
    }

    public boolean isEmpty(String str) {
        // The literal text "null" counts as empty, as do null and "".
        return str == null || str.isEmpty() || str.equals("null");
    }

    public void log(String msg) {
        if (this.openLog) {
            System.out.println(this.tag + " --> " + msg);
        }
    }
}
