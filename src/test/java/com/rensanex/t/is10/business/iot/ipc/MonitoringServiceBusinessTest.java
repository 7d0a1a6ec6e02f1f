package com.rensanex.t.is10.business.iot.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.orhanobut.hawk.Hawk;
import com.rensanex.devicecenter.IotTestPlatform;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.setting.SettingsStart;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.business.iot.IotBusiness;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.ui.activity.ip.bean.CameraBean;
import com.rensanex.t.is10.util.CameraListUtils;
import com.rensanex.vdp.mcu.MCULib;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import stubs.iotplatform.IotPlatform;

/**
 * An IP camera watched from the cloud: the platform asks for the camera the device listed, the
 * device pushes it and answers with the push address, and when the user's heartbeats stop the
 * session ends and the platform is told.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitoringServiceBusinessTest {
    private static final long DEVICE = IotTestPlatform.DEVICE_ID;
    private static final String CAMERA = "rtsp://127.0.0.1:554/ipc1";

    @Test
    public void platformRequestStartsCameraPushThatEndsWhenHeartbeatsStop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsStart.start(app);
        MCULib.mContext = app;
        Hawk.init(app).build();
        MyApp.settingBusiness = SettingBusiness.getInstance().init();
        // the stream server the platform gave the device (SYNC_RTSP_CONFIG), on this machine
        SettingBusiness.getInstance().setSettingItem(Constants.RTSP_STREAM_URL, "rtsp://127.0.0.1:8554/live/");
        // InitService creates it, which hands it the platform's monitoring requests
        MonitoringServiceBusiness.getInstance();
        IotPlatform platform = IotTestPlatform.online();
        IotBusiness.getInstance().init();
        assertTrue(IotTestPlatform.idleUntil(() -> ConfigCache.INIT_FLAG, 20000));
        // the user adds a camera; the device list the platform reads names it as entry 0
        CameraBean camera = new CameraBean();
        camera.setName("gate");
        camera.setRtspUrl(CAMERA);
        CameraListUtils.saveRtspList(Collections.singletonList(camera));
        JSONArray listed;
        do {
            // the report sent at login may still come, with no camera yet
            listed = JSON.parseArray((String) awaitEntry(2, 4).entries(false).get(0)[2]);
        } while (listed.isEmpty());
        assertEquals(0, listed.getJSONObject(0).getIntValue("deviceNumber"));

        long request = platform.sendService(DEVICE, 32, "[1, \"0\", \"42\", 1, 77]");
        IotPlatform.Uplink answer;
        do {
            answer = IotTestPlatform.awaitUplink(4);
        } while (answer != null && answer.sessionId != request);
        assertNotNull(answer);
        JSONArray value = JSON.parseArray((String) answer.entries(true).get(0)[2]);
        assertEquals(1, value.getIntValue(0));
        assertEquals("rtsp://127.0.0.1:8554/live/77", value.getJSONObject(2).getString("serverUrl"));

        // Heartbeats keep the push; three missed checks (3 s apart) end it.
        IotPlatform.Uplink stop = null;
        for (int i = 0; i < 120 && stop == null; i++) {
            if (i < 20 && i % 4 == 0) {
                platform.sendAttribute(DEVICE, 7, "{\"userId\":42}");
                IotTestPlatform.idle();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(250));
            stop = entryOf(platform.awaitUplink(3, 20), 33);
            if (i < 20) {
                assertEquals("no stop while heartbeats come", null, stop);
            }
        }
        assertNotNull(stop);
        JSONArray stopValue = JSON.parseArray((String) stop.entries(true).get(0)[2]);
        assertEquals(CAMERA, stopValue.getString(0));
        assertEquals(IPCBusiness.IPC_BUSY_CODE, stopValue.getString(1));
        assertEquals(42, stopValue.getLongValue(2));
        assertEquals(77, stopValue.getLongValue(3));
    }

    private static IotPlatform.Uplink entryOf(IotPlatform.Uplink uplink, int function) {
        return uplink != null && (Integer) uplink.entries(uplink.type != 2).get(0)[0] == function ? uplink : null;
    }

    private static IotPlatform.Uplink awaitEntry(int type, int function) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            IotPlatform.Uplink uplink = entryOf(IotTestPlatform.awaitUplink(type), function);
            if (uplink != null) {
                return uplink;
            }
        }
        throw new AssertionError("no report of function " + function);
    }
}
