/*
 * Looks up hardware settings stored in string-array resources and picks the array by Build.DEVICE.
 * Each entry is a comma-separated "name,value" pair. getStringConfigByName returns the value for a
 * given name, and getIntConfigByName parses that value as an integer. getFm1188Config returns one
 * whole array instead of a single value.
 */
package com.rensanex.general.hardware;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.rensanex.general.toolutil.LogUtil;

public class HardwareSetConfig {
    private static HardwareSetConfig hardwareSetConfig = null;
    private final String TAG = "HardwareSetConfig";
    public HardwareSetConfig() {
    }


    /**
     * Creates the instance lazily without a lock; the public constructor also allows other
     * instances.
     */
    public static HardwareSetConfig getInstance() {
        if (hardwareSetConfig == null)
            hardwareSetConfig = new HardwareSetConfig();
        return hardwareSetConfig;
    }

    public String getStringConfigByName(Context context, String name) {
        String configArray[] = null;
        Resources resources = context.getResources();
        LogUtil.d(TAG, "Build.HARDWARE:" + Build.DEVICE);
        // Only "tulip-p2" selects the second array; "tulip-p1" and every other device read the
        // first.
        if (Build.DEVICE.equals("tulip-p1"))
        {
            configArray = resources.getStringArray(com.rensanex.t.is10.R.array.A64_hareware);
        } else if (Build.DEVICE.equals("tulip-p2"))
        {
            configArray = resources.getStringArray(com.rensanex.t.is10.R.array.A64_hareware_lingdong);
        } else {
            configArray = resources.getStringArray(com.rensanex.t.is10.R.array.A64_hareware);
        }
        if (configArray != null) {
            // Returns the value of the first entry whose text before the first comma equals name:
            // "gpio,228" with name "gpio" gives "228". An entry without a comma makes names[1]
            // throw ArrayIndexOutOfBoundsException.
            for (int i = 0; i < configArray.length; i++) {
                String[] names = configArray[i].split(",");
                if (name.equals(names[0])) {
                    return names[1];
                }
            }
        }
        // An empty string means no entry matched.
        return "";
    }

    public int getIntConfigByName(Context context, String name) {
        // An unknown name yields "", and parseInt rejects it with NumberFormatException.
        return Integer.parseInt(getStringConfigByName(context, name));
    }

    public String[] getFm1188Config(Context context) {
        LogUtil.d(TAG, "Build.HARDWARE:" + Build.HARDWARE);
        // All three branches load the same array, so the result does not depend on Build.HARDWARE.
        if (Build.HARDWARE.equals("sun8i"))
            return context.getResources().getStringArray(com.rensanex.t.is10.R.array.A64_fm1188_config);
        else if (Build.HARDWARE.equals("sun50i"))
            return context.getResources().getStringArray(com.rensanex.t.is10.R.array.A64_fm1188_config);
        else
            return context.getResources().getStringArray(com.rensanex.t.is10.R.array.A64_fm1188_config);
    }
}
