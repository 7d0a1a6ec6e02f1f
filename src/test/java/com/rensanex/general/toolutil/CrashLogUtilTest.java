/*
 * Feeds a crash straight to CrashLogUtil on a debuggable build. It then checks, under the
 * SuperServer log tag, that a force-stop command was logged and that no adb_enabled command was.
 */
package com.rensanex.general.toolutil;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.rensanex.t.is10.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashLogUtilTest {

    @Test
    public void crashOnDeviceNotSetForDebuggingLeavesDebugBridgeAlone() {
        MyApp.mContext = RuntimeEnvironment.getApplication();
        // a debuggable build, so the log keeps the root shell's debug lines
        MyApp.mContext.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // The default handler is saved and restored in finally, so whatever the crash handling
        // changes does not carry into later tests.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // Called directly instead of throwing, so the test thread keeps running to the
            // assertions.
            CrashLogUtil.getInstance(MyApp.mContext).uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertTrue(ShadowLog.getLogsForTag("SuperServer").stream().anyMatch(log -> log.msg.contains("shell:am force-stop")));
        assertFalse(ShadowLog.getLogsForTag("SuperServer").stream().anyMatch(log -> log.msg.contains("adb_enabled")));
    }
}
