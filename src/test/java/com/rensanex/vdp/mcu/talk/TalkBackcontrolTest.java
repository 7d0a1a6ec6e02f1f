package com.rensanex.vdp.mcu.talk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.rensanex.general.hardware.i2c.ShadowI2CDevice;
import com.rensanex.general.mcu.McuTestLink;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Commands to the MCU: answering the ringing outdoor station, unlocking door 1 and hanging up go
 * out as frames the MCU takes (sync, length, operation at 11, data, CRC8), and its answers come
 * back as call states.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TalkBackcontrolTest {
    private McuTestLink link;

    @Before
    public void setUp() {
        link = McuTestLink.start();
    }

    @After
    public void tearDown() {
        link.stop();
    }

    private static byte[] data(byte[] frame) {
        return Arrays.copyOfRange(frame, 12, frame.length - 1);
    }

    @Test
    public void answerUnlockAndHangUpReachTheMcu() throws Exception {
        ShadowI2CDevice.ring(2, 1);
        assertEquals("EVENT_MCU_RINGING", link.nextMcuEvent(3000).getEvent());

        TalkBackcontrol.getInstance().answer();
        byte[] answer = McuTestLink.awaitFrame(0x85, 2000);
        assertNotNull(answer);
        // outdoor station to indoor (21), hand-set function, device type 2, address 1
        assertArrayEquals(new byte[]{21, 3, 0, 2, 1}, data(answer));
        assertEquals("EVENT_MCU_TALK_BACK", link.nextMcuEvent(3000).getEvent());

        TalkBackcontrol.getInstance().unlock();
        byte[] unlock = McuTestLink.awaitFrame(0x89, 2000);
        assertNotNull(unlock);
        assertEquals(13, unlock.length);
        assertEquals("EVENT_MCU_UNLOCKED", link.nextMcuEvent(3000).getEvent());

        TalkBackcontrol.getInstance().handUp();
        assertArrayEquals(new byte[]{1}, data(McuTestLink.awaitFrame(0x87, 2000)));
        assertEquals("EVENT_MCU_RELEASE", link.nextMcuEvent(3000).getEvent());
        assertEquals(TalkBackcontrol.STA_RELEASE, TalkBackcontrol.getInstance().getDeviceState());
    }
}
