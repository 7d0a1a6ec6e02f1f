/*
 * Checks time sync end to end against a stub NTP server whose clock runs 400 days ahead. The
 * server is built with port 0 and its actual port is read back through getPort. The settings point
 * NTP_SERVER at it and choose the GMT+05:00 zone, and then syncTime must succeed. The systemTime
 * setting, parsed in that zone, must lie within 3 s of the server's clock, and the one listener
 * must be told that same text exactly once.
 */
package com.rensanex.t.is10.util.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.LanTestSupport;
import com.rensanex.www.systemservera.SystemConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import stubs.ntp.NtpServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeSyncTest {

    @Test
    public void timeFromTheConfiguredServerSetsTheClockInTheChosenZone() throws Exception {
        LanTestSupport.startApp();
        // 400 × 86,400,000 = 34,560,000,000 ms, which is beyond int range, hence the long literal.
        // So large a gap cannot be mistaken for the machine's own clock.
        long offset = 400L * 24 * 60 * 60 * 1000; // the server is 400 days ahead of this machine
        try (NtpServer server = new NtpServer(0, offset)) {
            SettingBusiness.getInstance().setSettingItem("NTP_SERVER", "127.0.0.1:" + server.getPort());
            SettingBusiness.getInstance().setSettingItem("SELECT_TIME_ZONE_HOUR", "GMT+05:00");
            List<String> told = new ArrayList<>();
            TimeSync.getInstance().addListener(told::add);

            assertTrue(TimeSync.getInstance().syncTime());

            SimpleDateFormat format = new SimpleDateFormat(TimeSettingPresenter.TIME_PATTERN, Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("GMT+05:00"));
            String set = SystemConfigHelper.getInstance().readSettingItem("systemTime");
            // Parsing with the same pattern and zone that the setting uses yields epoch millis
            // comparable with the server's clock; the 3000 ms bound leaves room for the exchange
            // itself.
            long difference = format.parse(set).getTime() - server.currentTimeMillis();
            assertTrue(set, Math.abs(difference) < 3000);
            assertEquals(1, told.size());
            assertEquals(set, told.get(0));
        }
    }
}
