/*
 * Reports this indoor unit's number by reading the "indoorNumber" setting on each read() call,
 * wrapping it in an InDoorNumberAttrParam and serializing it. A change to the setting appears on
 * the next read. The number cannot be set through this class: write() always returns false.
 */
package com.rensanex.t.is10.business.iot;

import android.util.Log;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.h.bc_iothub.attribute.IAttributeControl;
import com.rensanex.h.bc_iothub.attribute.parameter.InDoorNumberAttrParam;

/**
 * 室内机编号
 */
public class IndoorNumBusiness implements IAttributeControl {

    private static final String TAG = "TestIndoorNumBusiness";

    private static class Holder {
        private static final IndoorNumBusiness INSTANCE = new IndoorNumBusiness();
    }

    public static IndoorNumBusiness getInstance() {
        return IndoorNumBusiness.Holder.INSTANCE;
    }

    @Override
    public String read() {
        Log.d(TAG, "read: ");
        InDoorNumberAttrParam param = new InDoorNumberAttrParam();
        // The setting is read fresh each time and passed on as text without any parsing or
        // default.
        String indoorNum = SettingBusiness.getInstance().readSettingItem("indoorNumber");
        param.setIndoorNum(indoorNum);
        return InDoorNumberAttrParam.serialFromParameter(param);
    }

    @Override
    public boolean write(String str) {
        return false;
    }
}
