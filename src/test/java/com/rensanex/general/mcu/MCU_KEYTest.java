/*
 * Drives the front keys through ShadowI2CDevice and reads the app events the MCU link posts,
 * through McuTestLink. Each test starts the link in setUp and unregisters it in tearDown, so
 * queued events do not carry into the next test. Key timing is set with sleeps: 300 ms for a short
 * press and 3300 ms for a long one.
 */
package com.rensanex.general.mcu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.rensanex.general.hardware.i2c.ShadowI2CDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Front keys on the key chip (0x70): the unlock key opens door 1 on a short press and door 2 when
 * held for 3 s; the answer key answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MCU_KEYTest {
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
    public void unlockKeyShortAndLongPress() throws Exception {
        press(8);
        assertEquals("EVENT_TALK_BUTTON_UNLOCK_ONE", link.nextAppEvent(2000));

        // Held past the 3 s threshold; the long-press event waits for the release, so nothing may
        // be queued yet.
        ShadowI2CDevice.pressKey(8);
        Thread.sleep(3300);
        // A 0 ms wait polls once without blocking.
        assertNull("nothing before the key comes up", link.nextAppEvent(0));
        ShadowI2CDevice.releaseKey();
        assertEquals("EVENT_TALK_BUTTON_UNLOCK_TWO", link.nextAppEvent(2000));

        press(1);
        assertEquals("EVENT_TALK_BUTTON_ANSWER", link.nextAppEvent(2000));
    }

    @Test
    public void anotherKeyAfterTheUnlockKeyOpensNoDoor() throws Exception {
        press(8);
        assertEquals("EVENT_TALK_BUTTON_UNLOCK_ONE", link.nextAppEvent(2000));

        press(2);
        // No door event may appear within 1500 ms after the other key.
        assertNull(link.nextAppEvent(1500));
    }

    /** A short press of the key. */
    private static void press(int key) throws InterruptedException {
        ShadowI2CDevice.pressKey(key);
        Thread.sleep(300);
        ShadowI2CDevice.releaseKey();
    }
}
