package com.rensanex.t.is10.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.LanTestSupport;
import com.rensanex.t.is10.business.ave.AvePollingBusiness;
import com.rensanex.t.is10.business.ave.AveRingBusiness;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.security.PasswordSettingChecker;
import com.rensanex.t.is10.security.bean.PasswordParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.ave.AveServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AvePollingActivityTest {

    private static void type(AvePollingActivity activity, String digits) {
        for (char c : digits.toCharArray()) {
            activity.onClickNumber(String.valueOf(c));
        }
        activity.onClickOk();
    }

    @Test
    public void alarmFromTheAveServerRingsAndTheUserPasswordDisarmsIt() throws Exception {
        Application app = LanTestSupport.startApp();
        AveServer server = new AveServer(0).startServer();
        try {
            SettingBusiness.getInstance().setSettingItem("AVE_SECURITY", "127.0.0.1:" + server.getListeningPort());
            SettingBusiness.getInstance().setSettingItem("SETTING_SECURITY_SECURITY", "1");
            PasswordSettingChecker.savePwd(new PasswordParams(getClass(), "psw_user_security", "246810"));
            AvePollingBusiness.getInstance();

            server.raiseAlarm(true);
            LanTestSupport.waitFor(() -> AveRingBusiness.getInstance().isRinging(), 5000);
            assertTrue(AveRingBusiness.getInstance().isRinging());
            assertEquals(1, MediaBusiness.getAveAlarmState());

            // the home screen's system-alarm icon opens the password screen
            Intent intent = new Intent(app, AvePollingActivity.class).putExtra("AveAlarmType", true);
            AvePollingActivity activity = Robolectric.buildActivity(AvePollingActivity.class, intent).setup().get();
            type(activity, "135790");
            assertFalse(activity.isFinishing());
            Thread.sleep(300);
            assertEquals(AveServer.ALARM_PRESENT, server.getSystemAlarmState());

            type(activity, "246810");
            assertTrue(activity.isFinishing());
            LanTestSupport.waitFor(() -> !AveRingBusiness.getInstance().isRinging(), 5000);
            assertEquals(AveServer.ARMED, server.getSystemAlarmState());
            assertFalse(AveRingBusiness.getInstance().isRinging());
        } finally {
            AvePollingBusiness.getInstance().sendClose();
            server.stop();
        }
    }
}
