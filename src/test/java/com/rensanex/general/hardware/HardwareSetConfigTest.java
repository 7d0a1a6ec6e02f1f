/*
 * Reads board hardware settings by name through the HardwareSetConfig singleton: a known name
 * yields its integer value, and an unknown name yields an empty string rather than null.
 */
package com.rensanex.general.hardware;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The board's hardware settings ("name,value" entries of A64_hareware) as MediaBusiness reads the
 * notify volume from them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HardwareSetConfigTest {

    @Test
    public void settingIsReadByName() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(8, HardwareSetConfig.getInstance().getIntConfigByName(context, "RingVolume1"));
        // A missing name is not an error; the string lookup falls back to "".
        assertEquals("", HardwareSetConfig.getInstance().getStringConfigByName(context, "NoSuchSetting"));
    }
}
