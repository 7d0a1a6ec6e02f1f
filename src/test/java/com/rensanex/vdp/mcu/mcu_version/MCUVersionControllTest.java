/*
 * Checks that a version read from the MCU through the test link is stored and parsed. The stored
 * entry is removed first so an old value cannot pass. Then a read is requested, and the test polls
 * every 20 ms for up to 3 s until both readMcu and getMcuVersion return a value. Each test gets
 * its own link, started before and stopped after.
 */
package com.rensanex.vdp.mcu.mcu_version;

import static org.junit.Assert.assertEquals;

import com.rensanex.general.mcu.McuTestLink;
import com.rensanex.general.toolutil.SharedPreferencesTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The MCU version read at start-up: the MCU's BCD reply is stored as "mcuversion".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MCUVersionControllTest {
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
    public void versionReadFromMcuIsStored() throws Exception {
        SharedPreferencesTool.removeString(MCUVersionControll.getInstance().MCUVERSION);
        MCUVersionControll.getInstance().requestReadMcuVersion();
        long end = System.currentTimeMillis() + 3000;
        // The loop also ends on timeout, leaving the assertions to report whatever was read.
        while ((MCUVersionControll.getInstance().readMcu().isEmpty() || MCUVersionControll.getInstance().getMcuVersion() == null)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // the board's MCU: version 1.07 of 2024-05-20
        assertEquals("V1.07_20240520", MCUVersionControll.getInstance().readMcu());
        // getMcuVersion is expected to give the number part of readMcu's text: "1.07" from
        // "V1.07_20240520".
        assertEquals("1.07", MCUVersionControll.getInstance().getMcuVersion());
    }
}
