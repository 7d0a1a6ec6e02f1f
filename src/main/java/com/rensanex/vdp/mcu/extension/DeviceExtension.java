/*
 * Records in shared preferences whether this device acts as a main unit (0) or an extension (1);
 * McuReceiveAnalyzer writes it from button frames.
 */
package com.rensanex.vdp.mcu.extension;

import com.rensanex.general.toolutil.SharedPreferencesTool;

/**分机主机区分
 */
public class DeviceExtension {
    /**分机*/
    public static final int EXTENSION = 1;
    /**主机*/
    public static final int MAIN_EXTENSION = 0;
    public static final String DEVICE_EXTENSION ="DEVICE_EXTENSION";

    /**设置设备类型*/
    public static void setDevice(int key){
        SharedPreferencesTool.putInt(DEVICE_EXTENSION,key);
    }

    /**获取设备类型*/
    public static int getDeviceExtension(){
        // Returns 0, the main-unit value, when nothing was ever stored.
        return SharedPreferencesTool.getInt(DEVICE_EXTENSION,0);
    }
}
