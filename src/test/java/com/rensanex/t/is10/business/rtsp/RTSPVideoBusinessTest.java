package com.rensanex.t.is10.business.rtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.rensanex.devices.MediaFramework;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.activity.ip.CameraShowActivity;
import com.rensanex.t.is10.ui.activity.ip.bean.CameraBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The camera screen plays the chosen IP camera through RTSPVideoBusiness, steps to the next
 * camera, pauses with the screen and lets the player go when the screen closes. Robolectric's
 * MediaPlayer stands in for the stream decoder: it reports the stream prepared and playing but
 * decodes no picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RTSPVideoBusinessTest {
    private static final String GATE = "rtsp://127.0.0.1:8554/gate";
    private static final String GARDEN = "rtsp://127.0.0.1:8554/garden";

    @Test
    public void cameraScreenPlaysChosenCameraStepsOnAndReleasesOnClose() {
        Application app = RuntimeEnvironment.getApplication();
        MyApp.mContext = app;
        Hawk.init(app).build();
        MyApp.settingBusiness = SettingBusiness.getInstance().init();
        ToastUtils.init(app);
        // the cameras answer with a live stream
        MediaFramework.install();
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Hawk.put("RTSP_MONITOR_LIST", new ArrayList<>(Arrays.asList(camera("Gate", GATE), camera("Garden", GARDEN))));

        // Robolectric moves the fake clock on by a frame (15 ms) each time a frame is asked for, and
        // the screen's countdown label, ticked by a real-time java.util.Timer, asks for more of
        // them the slower setup runs: four frames pass the stream's 50 ms connect. With frames
        // drawn only when the test moves the clock, setup leaves the clock where it was.
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(app, CameraShowActivity.class)
                .putExtra("rtspUrl", GATE).putExtra("name", "Gate").putExtra("position", 0);
        ActivityController<CameraShowActivity> controller = Robolectric.buildActivity(CameraShowActivity.class, intent).setup();
        CameraShowActivity screen = controller.get();
        RTSPVideoBusiness business = RTSPVideoBusiness.getInstance();
        assertFalse("still connecting", business.isPlaying());
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(business.isPlaying());
        assertEquals(DataSource.toDataSource(GATE), shadowOf(players.get(0)).getDataSource());

        screen.findViewById(R.id.iv_next).performClick();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(business.isPlaying());
        assertEquals(DataSource.toDataSource(GARDEN), shadowOf(players.get(1)).getDataSource());

        controller.pause();
        assertFalse(business.isPlaying());
        controller.resume();
        assertTrue(business.isPlaying());
        controller.pause().stop().destroy();
        assertFalse(business.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    private static CameraBean camera(String name, String url) {
        CameraBean bean = new CameraBean();
        bean.setName(name);
        bean.setRtspUrl(url);
        return bean;
    }
}
