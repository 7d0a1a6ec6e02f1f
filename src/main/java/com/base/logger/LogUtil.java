/*
 * Writes app log lines through GLog with per-call level filtering, and sends security audit
 * records through ALog. The static initializer configures GLog with tag "gvs", thread info and
 * code jumping before any method can run. A message at level L is passed to GLog only when L's
 * ordinal is strictly greater than the stored threshold. The threshold is shared by every method.
 */
package com.base.logger;

import com.base.logger.bean.SecurityLogParams;
import com.rensanex.logger.alog.ALog;
import com.rensanex.logger.glod.GLog;
import com.rensanex.logger.glod.LogConfig;
import com.rensanex.logger.glod.LogImpl;

public class LogUtil {
    private static final String GLOG_TAG = "gvs";
    /**
     * The threshold is ALL by default, ordinal 0, so every level from Verbose up is logged.
     */
    private static LEVEL mLevel = LEVEL.ALL;

    /**
     * Messages at exactly this level are dropped. For example, with Warn (ordinal 4), w is skipped
     * because 4 > 4 is false, while e and wtf still log. OFF (ordinal 7) silences everything,
     * because WTF is ordinal 6.
     */
    public static void setLogLevel(LEVEL level){
        mLevel = level;
    }

    public enum LEVEL {
        ALL,
        Verbose,
        Debug,
        Info,
        Warn,
        Error,
        WTF,
        OFF,
    }

    static {
        initGLog();
    }

    private static void initGLog(){
        LogConfig logConfig = new LogConfig.Builder()
                .logLevel(Integer.MAX_VALUE)
                .tag(GLOG_TAG)
                .enableThreadInfo(true)
                .enableCodeJump(true)
                .build();
        GLog.init(logConfig);
    }


    /**
     * Turns saving of the app log lines to files (GLog's LogSaver) on or off.
     */
    public static void enableSaveFile(boolean enable){
        LogImpl.setSaveFileEnable(enable);
    }

    public static void v(String tag, String msg){
        // Verbose is ordinal 1, so this logs only while the threshold is ALL.
        if (LEVEL.Verbose.ordinal() > mLevel.ordinal()){
            GLog.v(tag, msg);
        }
    }

    public static void d(String tag, String msg){
        if (LEVEL.Debug.ordinal() > mLevel.ordinal()) {
            GLog.d(tag, msg);
        }
    }

    public static void i(String tag, String msg){
        if (LEVEL.Info.ordinal() > mLevel.ordinal()) {
            GLog.i(tag, msg);
        }
    }

    public static void w(String tag, String msg){
        if (LEVEL.Warn.ordinal() > mLevel.ordinal()) {
            GLog.w(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable throwable){
        if (LEVEL.Error.ordinal() > mLevel.ordinal()) {
            GLog.e(tag, msg, throwable);
        }
    }

    public static void e(String tag, String msg){
        if (LEVEL.Error.ordinal() > mLevel.ordinal()) {
            GLog.e(tag, msg);
        }
    }

    /**
     * This is written through GLog.e, so it shows up at error level in GLog.
     */
    public static void wtf(String tag, String msg){
        if (LEVEL.WTF.ordinal() > mLevel.ordinal()) {
            GLog.e(tag, msg);
        }
    }

    // 安全审计日志接口
    public static String security(SecurityLogParams securityLogParams) {
        // With a tag, ALog's tagged overload is used. Otherwise the overload without a tag is
        // called with the same seven fields. Either way, ALog's return value is passed back to the
        // caller.
        if(securityLogParams.getTag() != null)
            return ALog.security(securityLogParams.getTag(), securityLogParams.getUser(), securityLogParams.getPage(), securityLogParams.getModule(), securityLogParams.getAction(), securityLogParams.isResult(), securityLogParams.getReason(), securityLogParams.getData());
        return ALog.security(securityLogParams.getUser(),securityLogParams.getPage(),securityLogParams.getModule(),securityLogParams.getAction(),securityLogParams.isResult(),securityLogParams.getReason(),securityLogParams.getData());
    }
}
