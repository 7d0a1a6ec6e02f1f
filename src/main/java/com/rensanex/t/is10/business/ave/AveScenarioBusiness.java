/*
 * Sends each scenario command as a form POST, field "cmd", to the /scenario path of the smart-home
 * server. Each call runs on its own new thread and reuses AvePollingBusiness's client and
 * timeouts. The outcome is only logged.
 */
package com.rensanex.t.is10.business.ave;

import com.rensanex.general.network.NetWorkTools;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.LogUtil;

import java.net.URL;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs a home-screen scenario shortcut: its command goes to the AVE smart-home server
 * ("AVE_SMART_HOME").
 */
public class AveScenarioBusiness {
    private static final String TAG = "AveScenarioBusiness";
    private static AveScenarioBusiness aveScenarioBusiness;

    public static AveScenarioBusiness getInstance() {
        synchronized (AveScenarioBusiness.class) {
            if (aveScenarioBusiness == null) {
                aveScenarioBusiness = new AveScenarioBusiness();
            }
            return aveScenarioBusiness;
        }
    }

    public void sendCommand(String cmd) {
        new Thread(() -> {
            try {
                // The address setting is read again for every command and cut to scheme and
                // authority. A malformed value throws, and the command is logged and dropped
                // without a retry.
                URL url = new URL(NetWorkTools.urlAddHttp(SettingBusiness.getInstance().readSettingItem("AVE_SMART_HOME")));
                Request request = new Request.Builder()
                        .url(url.getProtocol() + "://" + url.getAuthority() + "/scenario")
                        .post(new FormBody.Builder().add("cmd", cmd).build())
                        .build();
                // try-with-resources closes the response. The status code is logged but not acted
                // on.
                try (Response response = AvePollingBusiness.getInstance().getClient().newCall(request).execute()) {
                    LogUtil.d(TAG, "scenario " + cmd + " -> " + response.code());
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "scenario " + cmd + " " + e);
            }
        }, TAG).start();
    }
}
