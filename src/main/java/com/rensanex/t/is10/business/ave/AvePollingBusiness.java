/*
 * A lazily created singleton owns one OkHttp client with 3-second connect and read timeouts, and
 * at most one polling thread. setAveSecurityFlag starts or stops that thread, and sendClose stops
 * it. While the volatile flag is set, the thread loops through readState, onState and a one-second
 * sleep. onState compares each reading with the previous one, so a ring starts only when an alarm
 * moves into PRESENT. AveRingBusiness reuses the client and getServerAddress, and
 * AveScenarioBusiness reuses the client.
 */
package com.rensanex.t.is10.business.ave;

import com.google.gson.Gson;
import com.rensanex.general.network.NetWorkTools;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.business.ave.bean.AveStateBean;

import org.greenrobot.eventbus.EventBus;

import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Polls the alarm state of the AVE security server set in ConfigAveAddressFragment ("AVE_SECURITY")
 * while a security page is enabled (SETTING_DOMINA_PRO_SECURITY or SETTING_SECURITY_SECURITY).
 * Every state read is posted (the home screen shows it); an alarm that becomes PRESENT rings
 * through AveRingBusiness.
 */
public class AvePollingBusiness {
    private static final String TAG = "AvePollingBusiness";
    static final String STATE_PATH = "/alarm/state";
    static final String CANCEL_PATH = "/alarm/cancel";
    /**
     * This is the sleep between polls. A slow or silent server adds up to its timeouts on top, so
     * one cycle can take well over a second.
     */
    private static final long POLL_PERIOD_MS = 1000;
    private static AvePollingBusiness avePollingBusiness;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .build();
    /**
     * The field is volatile because the polling thread reads it on every pass while setters run on
     * other threads. Clearing it ends the loop even when the interrupt lands during an HTTP call
     * and is lost.
     */
    private volatile boolean aveSecurityFlag;
    private Thread pollThread;
    /**
     * Holds the previous reading, changed only under the instance lock. Null means no reading yet,
     * so the first PRESENT after a start or after sendClose counts as newly raised.
     */
    private AveStateBean lastState;

    public static AvePollingBusiness getInstance() {
        synchronized (AvePollingBusiness.class) {
            if (avePollingBusiness == null) {
                avePollingBusiness = new AvePollingBusiness();
            }
            return avePollingBusiness;
        }
    }

    private AvePollingBusiness() {
        // Any stored value other than "0" counts as enabled, and that includes null when the
        // setting is absent. Polling therefore starts on first use unless both settings are
        // exactly "0".
        boolean proSecurity = !"0".equals(SettingBusiness.getInstance().readSettingItem("SETTING_DOMINA_PRO_SECURITY"));
        boolean security = !"0".equals(SettingBusiness.getInstance().readSettingItem("SETTING_SECURITY_SECURITY"));
        setAveSecurityFlag(proSecurity || security);
    }

    /**
     * The server's base address ("http://host[:port]") from the AVE_SECURITY setting.
     */
    static String getServerAddress() {
        try {
            URL url = new URL(NetWorkTools.urlAddHttp(SettingBusiness.getInstance().readSettingItem("AVE_SECURITY")));
            return url.getProtocol() + "://" + url.getAuthority();
        } catch (Exception e) {
            LogUtil.e(TAG, "invalid AVE address " + e);
            return null;
        }
    }

    OkHttpClient getClient() {
        return client;
    }

    /**
     * true starts polling, false stops it.
     */
    public synchronized void setAveSecurityFlag(boolean flag) {
        aveSecurityFlag = flag;
        // Calling twice with the same value does nothing extra. True with a live thread starts no
        // second one, and false with no thread has nothing to stop.
        if (!flag && pollThread != null) {
            // The interrupt wakes the thread from its sleep, and it exits because the flag is
            // already false.
            pollThread.interrupt();
            pollThread = null;
        }
        if (flag && pollThread == null) {
            // A new Thread is made each time, since a finished Thread cannot be started again.
            pollThread = new Thread(this::poll, TAG);
            pollThread.start();
        }
    }

    /**
     * Ends the polling session with the server: polling stops and the last state is forgotten.
     */
    public synchronized void sendClose() {
        aveSecurityFlag = false;
        if (pollThread != null) {
            pollThread.interrupt();
            pollThread = null;
        }
        // Cleared after stopping, so the next session treats its first PRESENT reading as new and
        // rings again.
        lastState = null;
    }

    private void poll() {
        while (aveSecurityFlag) {
            AveStateBean state = readState();
            // The flag is checked again after the possibly slow HTTP call, so a reading that
            // finishes after a stop is dropped instead of ringing.
            if (state != null && aveSecurityFlag) {
                onState(state);
            }
            try {
                Thread.sleep(POLL_PERIOD_MS);
            } catch (InterruptedException e) {
                // An interrupt means a stop was asked for, so the loop ends at once rather than
                // polling again.
                break;
            }
        }
        LogUtil.d(TAG, "polling stopped");
    }

    private AveStateBean readState() {
        String address = getServerAddress();
        if (address == null) {
            return null;
        }
        Request request = new Request.Builder().url(address + STATE_PATH).build();
        try (Response response = client.newCall(request).execute()) {
            // Non-2xx responses and responses without a body count as no reading, and the loop
            // tries again next period.
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // Gson maps the JSON body onto AveStateBean. A parse failure falls into the catch
            // below and is only logged.
            return new Gson().fromJson(response.body().string(), AveStateBean.class);
        } catch (Exception e) {
            LogUtil.w(TAG, "poll " + address + " " + e);
            return null;
        }
    }

    /**
     * Synchronized so the read-and-replace of lastState does not interleave with sendClose
     * clearing it.
     */
    private synchronized void onState(AveStateBean state) {
        int present = AveState.PRESENT.getState();
        // An alarm counts as raised when it is PRESENT (3) now and was not PRESENT before.
        // Readings 1 then 3 ring once; 3 then 3 rings nothing more.
        boolean systemRaised = state.getSystemAlarmState() == present
                && (lastState == null || lastState.getSystemAlarmState() != present);
        boolean additionalRaised = state.getAdditionalAlarmState() == present
                && (lastState == null || lastState.getAdditionalAlarmState() != present);
        boolean changed = lastState == null
                || lastState.getSystemAlarmState() != state.getSystemAlarmState()
                || lastState.getAdditionalAlarmState() != state.getAdditionalAlarmState();
        lastState = state;
        if (systemRaised) {
            AveRingBusiness.getInstance().ring(true);
        }
        if (additionalRaised) {
            AveRingBusiness.getInstance().ring(false);
        }
        // When neither alarm is PRESENT the ring stops. stop() already ignores the call when
        // nothing is ringing.
        if (state.getSystemAlarmState() != present && state.getAdditionalAlarmState() != present) {
            AveRingBusiness.getInstance().stop();
        }
        if (changed) {
            LogUtil.d(TAG, "AVE state " + state.getSystemAlarmState() + " " + state.getAdditionalAlarmState());
        }
        // Every reading is posted, changed or not, while only changes are logged.
        EventBus.getDefault().post(state);
    }
}
