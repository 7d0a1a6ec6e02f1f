/*
 * Opening the door camera with an RTSP push URL configured connects the push stream at once.
 * Camera frames must then reach the encoder within a polled wait. Stopping the camera drops both
 * the connection and the open flag without waiting.
 */
package com.rensanex.t.is10.business.video;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.business.rtsp_push.RtspBusiness;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudVideoManageTest {

    @Test
    public void doorVideoIsPushedOverAConnectedRtspStreamUntilTheCameraStops() throws Exception {
        // The settings store is the app's, reached through its context.
        MyApp.mContext = RuntimeEnvironment.getApplication();
        // The push URL is stored before openCamera, which is expected to connect right away.
        SettingBusiness.getInstance().setSettingItem(Constants.RTSP_STREAM_URL, "rtsp://127.0.0.1:8554/live/");
        CloudVideoManage cloudVideo = CloudVideoManage.getInstance();
        cloudVideo.openCamera();
        assertTrue(RtspBusiness.getInstance().isConnect());
        // Polls at most 50 times at 100 ms, so frames get about five seconds to arrive before the
        // assertion below fails.
        for (int i = 0; i < 50 && !cloudVideo.checkIsOpenCamera(); i++) {
            Thread.sleep(100);
        }
        assertTrue("camera frames reach the encoder", cloudVideo.checkIsOpenCamera());

        // Both flags are checked straight after stopCamera returns, with no polling.
        cloudVideo.stopCamera();
        assertFalse(RtspBusiness.getInstance().isConnect());
        assertFalse(cloudVideo.checkIsOpenCamera());
    }
}
