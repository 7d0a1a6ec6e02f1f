/*
 * Feeds MCU frames in through the shadowed I2C device or straight into MCULib.readData, then waits
 * on the test link for the events the analyzer posts. The first test rings from device type 2 at
 * address 3 and expects the ringing event with those fields and the analyzer in STA_RING. It then
 * expects a door-open event that carries "2". The second test sends a release frame with a bad CRC
 * and one with a bad sync, and expects no event. It then sends the correct frame behind one noise
 * byte and expects it to be parsed.
 */
package com.rensanex.vdp.mcu.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.rensanex.general.hardware.i2c.ShadowI2CDevice;
import com.rensanex.general.mcu.McuTestLink;
import com.rensanex.vdp.mcu.CRC8;
import com.rensanex.vdp.mcu.MCULib;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import eventbus.bean.EventBean;

/**
 * Call events from the MCU: frames read over I2C are checked (sync, length, CRC8), parsed and
 * posted as EventBean EVENT_MCU_*.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class McuReceiveAnalyzerTest {
    private McuTestLink link;

    @Before
    public void setUp() {
        link = McuTestLink.start();
    }

    @After
    public void tearDown() {
        link.stop();
    }

    @Test
    public void ringFromOutdoorStationIsPosted() throws Exception {
        ShadowI2CDevice.ring(2, 3);
        EventBean event = link.awaitMcuEvent("EVENT_MCU_RINGING", 3000);
        assertNotNull(event);
        JSONObject talk = event.getArg();
        assertEquals(2, talk.getInt("deviceType"));
        assertEquals(3, talk.getInt("DeviceAddr"));
        // The state is read after the event arrives, so the analyzer must have set it before or
        // while posting.
        assertEquals(McuReceiveAnalyzer.STA_RING, McuReceiveAnalyzer.getInstance().getCurrentState());

        ShadowI2CDevice.doorOpened(2);
        event = link.awaitMcuEvent("EVENT_MCU_OPEN_DOOR", 3000);
        assertEquals("2", event.getArg2());
    }

    @Test
    public void frameFailingCrcOrSyncIsDropped() throws Exception {
        // release (7) from the outdoor station: data {0, 2, 1, 30, 0x11}
        byte[] frame = {0x55, (byte) 0xff, 6, 0, 0, 0, 0, 0, 0, 0, 0, 7, 0, 2, 1, 30, 0x11, 0};
        // XOR with 0x01 makes the stored byte differ from the computed CRC in one bit, so it can
        // never match.
        frame[frame.length - 1] = (byte) (CRC8.getcrc8Send(frame) ^ 0x01);
        // A clone is passed, so the later edits to frame cannot alter an array that readData may
        // still hold.
        MCULib.getInstance().readData(0x1001, frame.clone());
        byte[] noSync = frame.clone();
        // The second sync byte becomes 0x55 and the CRC is recomputed, so the sync is the only
        // fault.
        noSync[1] = 0x55;
        noSync[noSync.length - 1] = CRC8.getcrc8Send(noSync);
        MCULib.getInstance().readData(0x1001, noSync);
        // awaitMcuEvent gives null when nothing arrives in time, so 500 ms of silence stands for
        // both frames being dropped.
        assertNull(link.awaitMcuEvent("EVENT_MCU_RELEASE", 500));

        // the same frame with its CRC8, behind a byte of noise
        frame[frame.length - 1] = CRC8.getcrc8Send(frame);
        // noisy[0] stays 0 and the frame starts at index 1, so the reader must find the sync after
        // the noise.
        byte[] noisy = new byte[frame.length + 1];
        System.arraycopy(frame, 0, noisy, 1, frame.length);
        MCULib.getInstance().readData(0x1001, noisy);
        EventBean event = link.awaitMcuEvent("EVENT_MCU_RELEASE", 2000);
        assertNotNull(event);
        // The expected 1 matches the data byte at index 14 of the frame.
        assertEquals(1, event.getArg().getInt("DeviceAddr"));
    }
}
