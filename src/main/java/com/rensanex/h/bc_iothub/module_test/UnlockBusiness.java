/*
 * Holds the exit door name and lock state for attribute reports and serves them through the
 * IAttributeControl read and write calls. The holder class creates one shared instance lazily.
 * Callers store values with the setters, and read packs the latest values into an UnlockAttrParam
 * and returns its serialized text.
 */
package com.rensanex.h.bc_iothub.module_test;

import android.util.Log;

import com.rensanex.h.bc_iothub.attribute.IAttributeControl;
import com.rensanex.h.bc_iothub.attribute.parameter.UnlockAttrParam;

/**
 * 属性设置的控制类
 */
public class UnlockBusiness implements IAttributeControl {

    private static final String TAG = "TestUnlockBusiness";
    private String doorNum;//出门口名称
    private int doorState; //锁的状态

    private UnlockBusiness() {}

    public static UnlockBusiness getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final UnlockBusiness INSTANCE = new UnlockBusiness();
    }

    /**
     * 设备上报属性时调用此方法
     **/

    @Override
    public String read() { //此方法提供属性的读取
        Log.d(TAG, "read: ");
        // Until the setters run, this reports state 0 and a null door name.
        UnlockAttrParam paramBean = new UnlockAttrParam();
        paramBean.setLockStatus(doorState);
        paramBean.setOutDoorNumber(doorNum);
        return UnlockAttrParam.serialFromParameter(paramBean);
    }

    /**
     * 设备属性写函数，当设备收到平台设置属性请求时会执行此函数
     */

    @Override
    public boolean write(String value) {

        // The value is not used, and every call returns false.
        return false;
    }

    public String getDoorNum() {
        return doorNum;
    }

    public void setDoorNum(String doorNum) {
        this.doorNum = doorNum;
    }

    public int getDoorState() {
        return doorState;
    }

    public void setDoorState(int doorState) {
        this.doorState = doorState;
    }
}
