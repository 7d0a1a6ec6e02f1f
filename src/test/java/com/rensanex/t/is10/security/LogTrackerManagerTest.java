/*
 * Follows one audit event from Tracker.intercomTrack into storage. With no IoT platform connected,
 * the event lands in the offline log table read through LogInfoBusiness. Its formatted line also
 * appears in the log file under ALog's save path. The key, database and preference singletons are
 * cleared first. MMKV, the database and LogTrackerManager are then initialised in that order, and
 * earlier rows are removed before tracking. Each step waits by polling with short sleeps.
 */
package com.rensanex.t.is10.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rensanex.bs_log_tracker.Tracker;
import com.rensanex.bs_log_tracker.bean.TrackParams;
import com.rensanex.bs_log_tracker.model.TrackEventType;
import com.rensanex.cybersecurity.key.KeyManager;
import com.rensanex.devicecenter.bean.LogData;
import com.rensanex.devicecenter.business.LogInfoBusiness;
import com.rensanex.general.toolutil.SharedPreferencesTool;
import com.rensanex.logger.alog.ALog;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.database.DaoManager;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import androidkeystore.AndroidKeyStoreProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogTrackerManagerTest {

    /**
     * Overwrites a private static field by reflection; the test passes null to drop singletons.
     */
    private static void set(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Test
    public void auditEventIsWrittenToTheAuditLogAndKeptOfflineUntilUploaded() throws Exception {
        AndroidKeyStoreProvider.install();
        set(KeyManager.class, "instance", null);
        set(DaoManager.class, "manager", null);
        set(SharedPreferencesTool.class, "mmkv", null);
        set(SharedPreferencesTool.class, "configsp", null);
        Application app = RuntimeEnvironment.getApplication();
        MyApp.mContext = app;
        MMKV.initialize(app);
        DaoManager.getInstance().init(app);
        LogTrackerManager.getInstance().init();
        // Deletes as many rows as the count reports. The loop after waits up to 100 × 20 ms = 2 s
        // for the count to reach zero.
        LogTrackerManager.getInstance().deleteFirst(LogTrackerManager.getInstance().getCount());
        for (int i = 0; i < 100 && LogTrackerManager.getInstance().getCount() > 0; i++) {
            Thread.sleep(20);
        }

        // the IoT platform is not connected: the event is kept in the offline log table
        Tracker.getInstance().intercomTrack(new TrackParams(getClass(), "RECORD_VIDEO", TrackEventType.AUTHORIZATION, false, "NO_PERMISSION"));
        // Waits up to 200 × 20 ms, about 4 s, for the event's row to appear.
        for (int i = 0; i < 200 && LogTrackerManager.getInstance().getCount() == 0; i++) {
            Thread.sleep(20);
        }

        List<LogData> offline = LogInfoBusiness.getInstance().getOfflineAllLogs();
        assertEquals(1, offline.size());
        LogData.Event event = offline.get(0).getEvents().get(0);
        assertEquals("RECORD_VIDEO", event.getEventName());
        assertEquals(TrackEventType.AUTHORIZATION.getType(), event.getEventType());
        // The line joins its fields with " | ": USER, the tracking class's simple name, INTERCOM,
        // the event name, the false result and the reason.
        assertTrue(event.getLogPath().contains("USER | LogTrackerManagerTest | INTERCOM | RECORD_VIDEO | false | NO_PERMISSION"));

        // the same line is in the audit log file
        File log = new File(ALog.getLogSavePath(), "log");
        // The file may appear later than the table row, so its existence is polled for up to 2 s.
        // It must hold the very line stored in the table.
        for (int i = 0; i < 100 && !log.exists(); i++) {
            Thread.sleep(20);
        }
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains(event.getLogPath()));
    }
}
