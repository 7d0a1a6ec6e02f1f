/*
 * Forwards each event from the device center to the app's EventBus. onEvent copies the report's
 * function id and value into a MessageData and posts it on the default bus, with no filtering by
 * device or function and without attaching the IotContext.
 */
package com.rensanex.h.bc_iothub.impl;

import android.content.Context;
import android.util.Log;

import com.rensanex.devicecenter.IotContext;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.callback.OnEventListener;
import com.rensanex.h.bc_iothub.module_test.MessageData;

import org.greenrobot.eventbus.EventBus;

public class IotEventImpl implements OnEventListener {

    private static final String TAG = "IotEventImpl";
    private static Context mContext;

    private static class Holder {
        private static final IotEventImpl INSTANCE = new IotEventImpl();
    }

    public static IotEventImpl getInstance(Context context) {
        // Each call replaces the static context, so the last caller's context is the one kept,
        // while the instance itself is created only once.
        mContext = context;
        return IotEventImpl.Holder.INSTANCE;
    }

    /**
     * onEvent for app
     * @param iotContext Context
     * @param bean Data
     */
    @Override
    public void onEvent(IotContext iotContext, ReqReportBean bean) {
        Log.i(TAG, "onService: " + bean.toString());

        MessageData messageData = new MessageData();
        messageData.setFunctionId(bean.getFunctionId());
        messageData.setMessage(bean.getValue());

        EventBus.getDefault().post(messageData);
    }

}
