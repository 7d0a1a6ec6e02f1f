/*
 * Handles server-side log controls: onRealTimeLog passes the real-time flag to LogUtil, and
 * onLogLevelChange turns a level name into the one-letter priority filter ReportLogUtil uses for
 * logcat.
 */
package com.rensanex.general.toolutil.log;

import android.text.TextUtils;

import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.h.bc_iothub.service.interfaces.ILogService;

/**
 * 服务端控制日志模块
 */

public class LogReportImpl implements ILogService {
    private static LogReportImpl instance = null;

    private LogReportImpl() {
    }

    public static LogReportImpl getInstance() {
        if (instance == null) {
            instance = new LogReportImpl();
        }

        return instance;
    }

    @Override
    public void onRealTimeLog(Boolean enable) {
        LogUtil.setReportLogEnable(enable);
    }

    @Override
    public void onLogLevelChange(String level) {
        // A null or empty level leaves the current filter unchanged.
        if (!TextUtils.isEmpty(level)) {
            if (level.equals("TRACE")) {
                ReportLogUtil.getInstance().setCurrentFilterTag(("v"));
            } else if (level.equals("FATAL")) {
                ReportLogUtil.getInstance().setCurrentFilterTag(("a"));
            } else {
                // Other names are cut to their lowercased first letter, e.g. "DEBUG" gives "d" and
                // "WARN" gives "w"; TRACE and FATAL are mapped above to "v" and "a" instead.
                ReportLogUtil.getInstance().setCurrentFilterTag(level.substring(0, 1).toLowerCase());
            }
        }
    }
}
