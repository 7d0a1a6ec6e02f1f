/*
 * Drives the static IPCBusiness directly: startPush for one camera, user 42 and id 7 must report a
 * Success whose push URL is the saved RTSP_STREAM_URL prefix followed by 7. receiveHeartbeat must
 * keep that session open until the heartbeats stop, after which the stop listener reports the
 * camera, IPC_BUSY_CODE and user. ShadowSystemClock is moved forward by hand, so the heartbeat
 * checks run on virtual time, while short real waits on latches let the callbacks arrive.
 */
package com.rensanex.t.is10.business.iot.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IPCBusinessTest {

    @Test
    public void cameraPushStartsForAUserAndEndsAfterMissedHeartbeats() throws Exception {
        // The settings store is the app's, reached through its context.
        MyApp.mContext = RuntimeEnvironment.getApplication();
        SettingBusiness.getInstance().setSettingItem(Constants.RTSP_STREAM_URL, "rtsp://127.0.0.1:8554/live/");
        String camera = "rtsp://127.0.0.1:554/ipc1";
        AtomicReference<IPCPushResult> started = new AtomicReference<>();
        CountDownLatch startLatch = new CountDownLatch(1);
        CountDownLatch stopLatch = new CountDownLatch(1);
        AtomicReference<String> stopReport = new AtomicReference<>();
        // The listener is set before startPush, so no stop report can be missed, and it joins the
        // three reported values into one string for a single comparison.
        IPCBusiness.setOnReportMonitoringStopEventListener((deviceNumber, errorCode, userId) -> {
            stopReport.set(deviceNumber + "|" + errorCode + "|" + userId);
            stopLatch.countDown();
        });

        IPCBusiness.startPush(camera, "42", false, 7L, result -> {
            started.set(result);
            startLatch.countDown();
        });
        assertTrue(startLatch.await(10, TimeUnit.SECONDS));
        assertTrue(started.get() instanceof IPCPushResult.Success);
        assertEquals("rtsp://127.0.0.1:8554/live/7", ((IPCPushResult.Success) started.get()).getPushUrl());

        // Heartbeats keep the session; once they stop, three missed checks (3 s apart) end it.
        for (int i = 0; i < 100 && stopLatch.getCount() > 0; i++) {
            // Each round moves the clock 250 ms: 40 heartbeat rounds cover 10 s in which the
            // session must stay, and three missed 3 s checks then need about 9 s, within the
            // remaining 60 rounds (15 s).
            if (i < 40) {
                IPCBusiness.receiveHeartbeat("42");
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(250));
            // A 5 ms real wait each round gives the checking thread time to run, and the loop ends
            // early once the stop is reported.
            stopLatch.await(5, TimeUnit.MILLISECONDS);
            if (i == 39) {
                assertEquals("alive while heartbeats come", 1, stopLatch.getCount());
            }
        }
        assertTrue(stopLatch.await(2, TimeUnit.SECONDS));
        // The stop report names the camera URL, IPC_BUSY_CODE and user 42, in that order.
        assertEquals(camera + "|" + IPCBusiness.IPC_BUSY_CODE + "|42", stopReport.get());
    }
}
