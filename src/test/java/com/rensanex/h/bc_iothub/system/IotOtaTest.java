/*
 * Checks how the IoT hub handles the update command sent as basic service 5. One test listens for
 * String events on EventBus and expects the OTA update event plus task id 41 in ConfigCache. The
 * other seeds a running task 51 of session 7 and expects command 52 to be refused by an uplink
 * under the new command's session, after which the running ids are put back. Each test clears the
 * OTA cache, the stored ids and the defaults in finally, so the next test starts with no task.
 */
package com.rensanex.h.bc_iothub.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.rensanex.devicecenter.IotTestPlatform;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.handler.OtaPingSender;
import com.rensanex.devicecenter.util.HawkCons;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.iotplatform.IotPlatform;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IotOtaTest {

    private static final long DEVICE = IotTestPlatform.DEVICE_ID;

    /**
     * Copy-on-write, because the test thread reads the list while events may be added from another
     * thread.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Test
    public void anUpdateCommandReachesTheAppsOtaListener() throws Exception {
        IotPlatform platform = IotTestPlatform.online();
        EventBus.getDefault().register(this);
        try {
            String url = platform.baseUrl() + "ota/app.apk?v=2";
            // The arguments are the task id, the device id, the URL and the version, then "00" and
            // "[]".
            platform.sendBasicService(DEVICE, 5, "[41, " + DEVICE + ", \"" + url + "\", \"2.3.0\", \"00\", \"[]\"]");
            assertTrue(IotTestPlatform.idleUntil(() -> events.contains(IotOta.UPDATE_EVENT), 5000));
            assertEquals(41, ConfigCache.OTA_TASK_ID);
        } finally {
            EventBus.getDefault().unregister(this);
            // Runs even on failure: the listener, ping sender, OTA cache and defaults are all
            // reset.
            OtaPingSender.getInstance().stopSending();
            HawkCons.clearOtaCache();
            ConfigCache.otaDefaultSet();
        }
    }

    @Test
    public void anUpdateCommandWhileOneRunsIsRefusedUnderItsOwnSession() throws Exception {
        IotPlatform platform = IotTestPlatform.online();
        try {
            // update task 51 of session 7 is running
            HawkCons.putOtaUpdateStatus(ConfigCache.OTA_STATUS_RUNNING);
            // The running task is set in both Hawk and ConfigCache, so it is seen whether it is
            // read from storage or from memory.
            Hawk.put("OTA_TASK_ID", 51);
            Hawk.put("OTA_SESSION_ID", 7L);
            ConfigCache.OTA_TASK_ID = 51;
            ConfigCache.OTA_SESSION_ID = 7L;

            String url = platform.baseUrl() + "ota/app.apk?v=3";
            long session = platform.sendBasicService(DEVICE, 5, "[52, " + DEVICE + ", \"" + url + "\", \"2.4.0\", \"00\", \"[]\"]");
            IotPlatform.Uplink refusal;
            // Skips type 4 uplinks from other sessions until this command's answer arrives or
            // awaitUplink returns null.
            do {
                refusal = IotTestPlatform.awaitUplink(4);
            } while (refusal != null && refusal.sessionId != session);
            assertNotNull(refusal);
            // Element 2 of the refusal entry starts with the refused task id, 52.
            assertTrue(String.valueOf(refusal.entries(true).get(0)[2]).startsWith("[52,"));
            // the running task's ids are put back after the refusal is published
            IotTestPlatform.idleUntil(() -> ConfigCache.OTA_TASK_ID == 51 && ConfigCache.OTA_SESSION_ID == 7L, 5000);
            assertEquals(51, ConfigCache.OTA_TASK_ID);
            assertEquals(7L, ConfigCache.OTA_SESSION_ID);
        } finally {
            HawkCons.clearOtaCache();
            Hawk.delete("OTA_TASK_ID");
            Hawk.delete("OTA_SESSION_ID");
            ConfigCache.otaDefaultSet();
        }
    }
}
