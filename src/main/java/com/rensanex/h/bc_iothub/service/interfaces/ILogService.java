/*
 * Reacts to log level and real-time log switches, which the implementer supplies. Its default
 * methods forward file uploads and text reports to the IotLog singleton.
 */
package com.rensanex.h.bc_iothub.service.interfaces;

import com.rensanex.devicecenter.callback.OnUploadCallback;
import com.rensanex.h.bc_iothub.system.IotLog;

import org.greenrobot.eventbus.EventBus;

public interface ILogService {

    void onLogLevelChange(String level);

    void onRealTimeLog(Boolean isRealTimeLog);


    default void uploadLogFile(String filePath){
        // The upload outcome reaches listeners only as EventBus string events, and the returned
        // fileSyncId is not passed on.
        IotLog.getInstance().logFileReport(filePath, new OnUploadCallback() {
            @Override
            public void onFail() {

                EventBus.getDefault().post("UPLOAD_LOG_FAIL");
            }

            @Override
            public void onResponse(String fileSyncId) {
                EventBus.getDefault().post("UPLOAD_LOG_SUCCESS");
            }
        });
    }



    default void report(String content){
        IotLog.getInstance().logReport(content);
    }
}
