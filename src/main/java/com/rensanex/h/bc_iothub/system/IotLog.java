/*
 * Singleton bridge between IotManager logging and the app's log service. Outgoing file uploads and
 * text reports go to IotManager. The level-change and real-time-log callbacks it implements are
 * handed on to whatever ILogService ServiceManage returns at call time.
 */
package com.rensanex.h.bc_iothub.system;

import android.content.Context;

import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.callback.OnLogLevelListener;
import com.rensanex.devicecenter.callback.OnRealTimeLogListener;
import com.rensanex.devicecenter.callback.OnUploadCallback;
import com.rensanex.h.bc_iothub.IotHelper;
import com.rensanex.h.bc_iothub.service.ServiceManage;

public class IotLog implements OnRealTimeLogListener, OnLogLevelListener {
    private static final String TAG = "IotLog";

    private Context mContext;

    /**
     * Holder idiom: the JVM builds INSTANCE lazily and thread-safely on the first getInstance
     * call.
     */
    private static class Holder {

        private static final IotLog INSTANCE = new IotLog();
    }

    public static IotLog getInstance() {
        return IotLog.Holder.INSTANCE;
    }

    public void logFileReport(String filePath, OnUploadCallback callback) {
        IotManager.logFileReport(300000L, filePath, callback);
    }

    public void logReport(String content) {
        // Reports made before IotHelper finishes init are dropped, not queued.
        if (IotHelper.getInstance().isInitDone()) {
            IotManager.logReport(content);
        }
    }

    @Override
    public void onRealTimeLog(Boolean isOpen) {
        ServiceManage.getInstance().getLogService().onRealTimeLog(isOpen);
    }

    @Override
    public void onLogLevelChange(String level) {
        ServiceManage.getInstance().getLogService().onLogLevelChange(level);
    }
}
