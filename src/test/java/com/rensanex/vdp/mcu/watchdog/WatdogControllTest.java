/*
 * Opens the watchdog, waits 1.3 s and counts the feed frames that the shadowed I2C device
 * received. It then closes the watchdog and checks that the last such frame carries 0 and that no
 * more arrive in a further 600 ms. feeds scans every received frame for command 0x91 at byte 11
 * and collects byte 12.
 */
package com.rensanex.vdp.mcu.watchdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rensanex.general.hardware.i2c.ShadowI2CDevice;
import com.rensanex.general.mcu.McuTestLink;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The watchdog: once opened the MCU is fed (0x91, 1) every 500 ms; closing stops the feeding and
 * tells the MCU (0x91, 0).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WatdogControllTest {
    private McuTestLink link;

    @Before
    public void setUp() {
        link = McuTestLink.start();
    }

    @After
    public void tearDown() {
        link.stop();
    }

    private static List<Integer> feeds() {
        List<Integer> values = new ArrayList<>();
        for (byte[] f : ShadowI2CDevice.received()) {
            // Java bytes are signed, so 0x91 (145) reads as -111; masking with 0xff restores 145.
            if ((f[11] & 0xff) == 0x91) {
                // Byte 12 is kept signed; the expected values 0 and 1 are the same either way.
                values.add((int) f[12]);
            }
        }
        return values;
    }

    @Test
    public void fedWhileOpenStoppedOnClose() throws Exception {
        WatdogControll.getInstance().swichtWatchdog(WatchdogSwitch.OPEN);
        Thread.sleep(1300);
        List<Integer> open = feeds();
        // At one feed per 500 ms, 1300 ms gives feeds at 500 and 1000 ms, plus one at 0 if feeding
        // starts at once; 4 leaves room for timing slack.
        assertTrue("fed about twice a second: " + open, open.size() >= 2 && open.size() <= 4);
        assertTrue(open.stream().allMatch(v -> v == 1));

        WatdogControll.getInstance().swichtWatchdog(WatchdogSwitch.CLOSE);
        Thread.sleep(700);
        List<Integer> all = feeds();
        // By 700 ms after closing, the close message must be the last 0x91 frame.
        assertEquals(Integer.valueOf(0), all.get(all.size() - 1));
        Thread.sleep(600);
        // The extra 600 ms is longer than one 500 ms feed interval, so any remaining feeding would
        // raise the count.
        assertEquals("no feeding after close", all.size(), feeds().size());
    }
}
