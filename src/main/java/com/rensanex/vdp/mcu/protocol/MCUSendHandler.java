/*
 * Sends byte arrays posted to it on its Looper to the MCU through the write interface held by
 * MCULib; a null array or a missing interface drops the message without error.
 */
package com.rensanex.vdp.mcu.protocol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rensanex.vdp.mcu.MCULib;

/**
 * mcu协议发送处理类
 */
public class MCUSendHandler extends Handler {

    public MCUSendHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        byte[] buffer = (byte[]) msg.obj;
        if (MCULib.getInstance().getWriteMcuInterface() != null &&  buffer != null) {// 将数据发送给mcu
            MCULib.getInstance().getWriteMcuInterface().sendMcuData(buffer,0,buffer.length);
        }
    }

}
