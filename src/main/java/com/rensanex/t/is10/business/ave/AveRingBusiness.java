package com.rensanex.t.is10.business.ave;

import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.business.media.MediaBusiness;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Rings for an AVE alarm (the system alarm or the additional one) and sends the user's cancel of
 * either to the AVE security server.
 */
public class AveRingBusiness {
    private static final String TAG = "AveRingBusiness";
    private static AveRingBusiness aveRingBusiness;
    private volatile boolean ringing;

    public static AveRingBusiness getInstance() {
        synchronized (AveRingBusiness.class) {
            if (aveRingBusiness == null) {
                aveRingBusiness = new AveRingBusiness();
            }
            return aveRingBusiness;
        }
    }

    public boolean isRinging() {
        return ringing;
    }

    /**
     * Starts the alarm ring; isSystemAlarm tells which alarm rang.
     */
    void ring(boolean isSystemAlarm) {
        LogUtil.d(TAG, "AVE alarm " + (isSystemAlarm ? "system" : "additional"));
        MediaBusiness.playAlarmVoiceAve(isSystemAlarm);
        ringing = true;
    }

    /**
     * Stops the ring once the server reports no alarm.
     */
    void stop() {
        if (ringing) {
            ringing = false;
            MediaBusiness.stopAlarmVoiceAve();
        }
    }

    public void setSystemAlarmCancel(int state) {
        sendCancel("system", state);
    }

    public void setAdditionalAlarmCancel(int state) {
        sendCancel("additional", state);
    }

    /**
     * Sets the alarm to state on the server, off the calling thread.
     */
    private void sendCancel(String alarm, int state) {
        String address = AvePollingBusiness.getServerAddress();
        if (address == null) {
            return;
        }
        new Thread(() -> {
            Request request = new Request.Builder()
                    .url(address + AvePollingBusiness.CANCEL_PATH)
                    .post(new FormBody.Builder().add("alarm", alarm).add("state", String.valueOf(state)).build())
                    .build();
            try (Response response = AvePollingBusiness.getInstance().getClient().newCall(request).execute()) {
                LogUtil.d(TAG, "cancel " + alarm + " -> " + response.code());
            } catch (Exception e) {
                LogUtil.w(TAG, "cancel " + alarm + " " + e);
            }
        }, TAG).start();
    }
}
