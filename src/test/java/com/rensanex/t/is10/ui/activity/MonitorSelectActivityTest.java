package com.rensanex.t.is10.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.rensanex.general.mcu.McuTestLink;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.Screenshots;
import com.rensanex.t.is10.business.iot.OutdoorListBusiness;
import com.rensanex.t.is10.ui.activity.monitoring.talkback.TalkBackBusiness;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Choosing the door station on the monitor choice opens the monitoring screen through the
 * talkback, which asks the MCU to monitor the outdoor station; hanging up there ends it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w1024dp-h600dp-land-mdpi")
public class MonitorSelectActivityTest {
    private McuTestLink link;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(TalkBackBusiness.getInstance());
        link.stop();
    }

    @Test
    public void doorStationOpensTheMonitoringScreen() throws Exception {
        ScreensTestSupport.startApp();
        link = McuTestLink.start();
        // InitService sets up the outdoor stations' relays
        OutdoorListBusiness.getInstance().initOutdoorRelayData();
        // MainActivity hands itself to TalkBackBusiness
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        TalkBackBusiness.getInstance().init(main);

        MonitorSelectActivity select = Robolectric.buildActivity(MonitorSelectActivity.class).setup().get();
        assertTrue(Screenshots.showsSomething(Screenshots.take(select, "MonitorSelectActivity")));
        ScreensTestSupport.click(select.findViewById(R.id.ll_indoor));
        assertTrue(select.isFinishing());

        Intent started = null;
        long end = System.currentTimeMillis() + 5000;
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            started = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("no screen opened", started);
        MonitoringActivity screen = Robolectric.buildActivity(MonitoringActivity.class, started).setup().get();
        // once the screen is up the talkback asks the MCU to monitor (0x84) and the MCU answers
        assertNotNull(McuTestLink.awaitFrame(0x84, 5000));
        assertNotNull(link.awaitMcuEvent("EVENT_MCU_MONITORING", 3000));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_unlock1).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_end).getVisibility());
        assertTrue(Screenshots.showsSomething(Screenshots.take(screen, "MonitoringActivity")));

        // hanging up ends the monitoring at the MCU, and its release closes the screen
        ScreensTestSupport.click(screen.findViewById(R.id.btn_end));
        assertNotNull(McuTestLink.awaitFrame(0x87, 3000));
        end = System.currentTimeMillis() + 5000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(screen.isFinishing());
    }
}
