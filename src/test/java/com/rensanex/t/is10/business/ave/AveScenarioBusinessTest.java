package com.rensanex.t.is10.business.ave;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.LanTestSupport;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ShadowRealSleepSystemClock;
import com.rensanex.t.is10.bean.ScenarioBean;
import com.rensanex.t.is10.ui.activity.MainActivity;
import com.rensanex.t.is10.ui.activity.ScreensTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.ave.AveServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, shadows = ShadowRealSleepSystemClock.class)
public class AveScenarioBusinessTest {

    @Test
    public void scenarioShortcutOnTheHomeScreenSendsItsCommandToTheAveServer() throws Exception {
        ScreensTestSupport.startApp();
        AveServer server = new AveServer(0).startServer();
        try {
            for (String key : new String[]{"AVE_SMART_HOME", "AVE_SECURITY"}) {
                SettingBusiness.getInstance().setSettingItem(key, "127.0.0.1:" + server.getListeningPort());
            }
            SettingBusiness.getInstance().setSettingItem("SETTING_DOMINA_PRO_SECURITY", "1");
            SettingBusiness.getInstance().setSettingItem("clouds_ave_cloud_enable", "0"); // no IoT cloud here
            // the first shortcut as the settings page stores it
            ScenarioBean evening = new ScenarioBean("Evening", 3);
            evening.cmd = "07";
            SettingBusiness.getInstance().setSettingItem("SETTING_SCENARIO1_v2", new Gson().toJson(evening));

            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView shortcuts = home.findViewById(R.id.rv_command_scene);
            ScreensTestSupport.click(shortcuts.getChildAt(0));
            LanTestSupport.waitFor(() -> server.getLastScenario() != null, 5000);
            assertEquals("07", server.getLastScenario());
        } finally {
            AvePollingBusiness.getInstance().sendClose();
            server.stop();
        }
    }
}
