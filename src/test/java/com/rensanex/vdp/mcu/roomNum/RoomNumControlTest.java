/*
 * Sets room number 7 through RoomNumControl and checks three steps in order. The callback must
 * report flag 1 within 3 s. A frame with command 0x81 must carry the data bytes 0, 0, 1, 7.
 * getRoomNum must reach 7 within 2 s.
 */
package com.rensanex.vdp.mcu.roomNum;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rensanex.general.mcu.McuTestLink;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The room number set in the settings is written to the MCU's EEPROM, confirmed, read back and
 * kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoomNumControlTest {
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
    public void roomNumberIsWrittenToTheMcu() throws Exception {
        // A one-element array lets the lambda write the value; starting at -1 makes a missing call
        // visible.
        int[] flag = {-1};
        CountDownLatch confirmed = new CountDownLatch(1);
        RoomNumControl.getInstance().setISetRoom(7, num -> {
            flag[0] = num;
            confirmed.countDown();
        });
        assertTrue(confirmed.await(3, TimeUnit.SECONDS));
        assertEquals(1, flag[0]);
        // The frame is taken from byte 12 up to, but not including, the final CRC byte, which
        // leaves only the data.
        byte[] write = McuTestLink.awaitFrame(0x81, 1000);
        assertArrayEquals(new byte[]{0, 0, 1, 7}, Arrays.copyOfRange(write, 12, write.length - 1));

        // The value read back can arrive after the confirmation, so getRoomNum is polled every 20
        // ms.
        long end = System.currentTimeMillis() + 2000;
        while (RoomNumControl.getInstance().getRoomNum() != 7 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(7, RoomNumControl.getInstance().getRoomNum());
    }
}
