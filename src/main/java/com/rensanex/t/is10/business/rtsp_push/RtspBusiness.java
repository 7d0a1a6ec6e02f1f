/*
 * Starts and stops an RTSP push stream of this device through RtspPushManage. start uses the
 * configured stream URL with the device id appended, or falls back to a default server address
 * built from the id. A flag makes start and stop act only once each: further starts do nothing
 * until stop runs. isConnect asks the push manager directly, whatever the flag says.
 */
package com.rensanex.t.is10.business.rtsp_push;

import android.text.TextUtils;
import android.util.Log;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.h.bc_iothub.IotHelper;
import com.rensanex.lib.librtsp.push.RtspPushManage;
import com.rensanex.t.is10.common.Constants;

import java.util.concurrent.atomic.AtomicBoolean;

public class RtspBusiness {
    private static final String TAG = RtspBusiness.class.getSimpleName();
    /**
     * True from start until stop, and guards against initialising the pusher twice.
     */
    private AtomicBoolean rtspOpen = new AtomicBoolean(false);

    private static volatile RtspBusiness rtspBusiness;


    /**
     * Double-checked locking. The field is volatile, so a thread that skips the lock still sees a
     * fully built instance.
     */
    public static RtspBusiness getInstance() {
        if (rtspBusiness == null) {
            synchronized (RtspBusiness.class) {
                if (rtspBusiness == null) {
                    rtspBusiness = new RtspBusiness();
                }
            }
        }

        return rtspBusiness;
    }

    public void start() {
        if (!rtspOpen.get()) {
            rtspOpen.set(true);

            String rtspUrl = SettingBusiness.getInstance().readSettingItem(Constants.RTSP_STREAM_URL);
            // The device id is added straight onto the configured URL with no separator, so the
            // setting must end where the id belongs.
            if (!TextUtils.isEmpty(rtspUrl)) {
                RtspPushManage.getInstance().initPusher(rtspUrl + IotHelper.getDeviceId(),
                        "555", "" + IotHelper.getDeviceId(), 0, 0);
            } else {
                rtspUrl = "rtsp://stream.example:554/" + IotHelper.getDeviceId();
                RtspPushManage.getInstance().initPusher(rtspUrl,
                        "554", "" + IotHelper.getDeviceId(), 0, 0);
            }

            Log.d(TAG, "start..." + rtspUrl);
        }
    }

    public void stop() {
        if (rtspOpen.get()) {
            rtspOpen.set(false);
            Log.d(TAG, "stop");
            RtspPushManage.getInstance().stopPusher();
        }
    }

    public boolean isConnect() {
        // True only when the push manager reports connection state 2.
        return RtspPushManage.getInstance().getConnectStat() == 2 ? true : false;
    }

}
