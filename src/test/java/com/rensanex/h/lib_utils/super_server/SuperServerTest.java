/*
 * Sets a uniquely named persist property through the root shell and polls getSystemProperty up to
 * 100 times, 50 ms apart, until it reads back. It then checks the value again through ExeCommand
 * with getprop. The value contains an apostrophe.
 */
package com.rensanex.h.lib_utils.super_server;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuperServerTest {

    @Test
    public void propertySetThroughRootShellReadsBackWithGetprop() throws InterruptedException {
        // The nanoTime suffix keeps the key from matching a property left over from an earlier
        // run.
        String key = "persist.test.storage" + System.nanoTime();
        SuperServer.setSystemProperty(key, "it's 1");
        // the root shell runs the command on its own; wait for it as the callers do
        String value = "";
        for (int i = 0; i < 100 && !"it's 1".equals(value); i++) {
            Thread.sleep(50);
            value = SuperServer.getSystemProperty(key);
        }
        assertEquals("it's 1", value);

        String out = new ExeCommand().run("getprop " + key, 5000).getResult();
        assertEquals("it's 1\n", out);
    }
}
