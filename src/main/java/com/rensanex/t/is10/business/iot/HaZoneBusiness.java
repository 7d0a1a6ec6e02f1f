/*
 * Reports the home zone as the fixed value "1", wrapped in an HaZoneAttrParam and serialized for
 * the attribute read. The value is not read from settings, and write() always refuses with false.
 */
package com.rensanex.t.is10.business.iot;

import com.rensanex.h.bc_iothub.attribute.IAttributeControl;
import com.rensanex.h.bc_iothub.attribute.parameter.HaZoneAttrParam;

/**
 * 家庭防区
 */
public class HaZoneBusiness implements IAttributeControl {

    private static final String TAG = "HaZoneBusiness";
    private static final String HA_ZONE = "1";

    private static class Holder {
        private static final HaZoneBusiness INSTANCE = new HaZoneBusiness();
    }

    public static HaZoneBusiness getInstance() {
        return HaZoneBusiness.Holder.INSTANCE;
    }

    @Override
    public String read() {
        HaZoneAttrParam param = new HaZoneAttrParam();
        param.setHaZone(getHaZone());
        return HaZoneAttrParam.serialFromParameter(param);
    }

    /**
     * Static, so other code can read the same fixed zone without the singleton.
     */
    public static String getHaZone() {
        return HA_ZONE;
    }

    @Override
    public boolean write(String str) {
        return false;
    }
}
