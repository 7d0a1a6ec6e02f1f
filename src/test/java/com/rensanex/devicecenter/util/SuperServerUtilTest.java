/*
 * Sets a system property through SuperServerUtil's root shell and expects true and the same value
 * read back; the nanoTime suffix gives each run a key no earlier run set.
 */
package com.rensanex.devicecenter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuperServerUtilTest {

    @Test
    public void propertySetThroughRootShellReportsSuccess() {
        String key = "persist.test.util" + System.nanoTime();
        assertTrue(SuperServerUtil.setSystemProperty(key, "1"));
        assertEquals("1", SuperServerUtil.getSystemProperty(key));
    }
}
