package com.rensanex.general.mcu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.orhanobut.hawk.Hawk;
import com.rensanex.general.hardware.i2c.ShadowI2CDevice;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.activity.MonitoringActivity;
import com.rensanex.t.is10.ui.activity.monitoring.talkback.TalkBackBusiness;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A call from the outdoor station: the ring the MCU reports opens the call screen through the
 * talkback, and answering, unlocking door 1 and hanging up on that screen reach the MCU as its
 * command frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class McuCallTest {
    private McuTestLink link;
    private Activity main;

    @Before
    public void setUp() {
        link = McuTestLink.start();
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        // MainActivity hands itself to TalkBackBusiness
        main = Robolectric.buildActivity(Activity.class).setup().get();
        TalkBackBusiness.getInstance().init(main);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(TalkBackBusiness.getInstance());
        link.stop();
    }

    @Test
    public void ringOpensCallScreenWhoseAnswerUnlockAndHangUpReachTheMcu() throws Exception {
        ShadowI2CDevice.ring(2, 1);
        Intent started = null;
        long end = System.currentTimeMillis() + 5000;
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            started = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(MonitoringActivity.class.getName(), started.getComponent().getClassName());

        ShadowI2CDevice.clearReceived();
        // the user confirmed calls on this unit before
        SettingBusiness.getInstance().setSettingItem("KEY_HAS_CONFIRMED_MAKE_CALL", "1");
        MonitoringActivity screen = Robolectric.buildActivity(MonitoringActivity.class, started).setup().get();
        screen.findViewById(R.id.btn_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // answered: outdoor station to indoor (21), hand-set, device type 2, address 1
        byte[] answer = McuTestLink.awaitFrame(0x85, 3000);
        assertArrayEquals(new byte[]{21, 3, 0, 2, 1}, Arrays.copyOfRange(answer, 12, answer.length - 1));
        // the MCU puts the line through; the talkback takes the talk state on its queue
        assertNotNull(link.awaitMcuEvent("EVENT_MCU_TALK_BACK", 3000));
        Thread.sleep(500);
        screen.findViewById(R.id.btn_unlock1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        byte[] unlock = McuTestLink.awaitFrame(0x89, 3000);
        assertNotNull(unlock);
        assertEquals(13, unlock.length);

        screen.findViewById(R.id.btn_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        byte[] hangUp = McuTestLink.awaitFrame(0x87, 3000);
        assertNotNull(hangUp);
        assertEquals(1, hangUp[12]);
    }
}
