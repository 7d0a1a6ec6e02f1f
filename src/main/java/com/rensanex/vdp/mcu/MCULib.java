/*
 * Singleton entry point for the MCU module. init stores the context and write interface, migrates
 * stored config and starts the driver threads. readData forwards received bytes to the driver's
 * receive thread.
 */
package com.rensanex.vdp.mcu;

import android.content.Context;

import com.rensanex.vdp.mcu.inter.IWriteMcuInterface;

public class MCULib {
    private static MCULib instance = null;
    private IWriteMcuInterface mcuInterface;
    public static Context mContext ;

    public Context getmContext() { return mContext; }

    private MCULib(){
    }

    public static MCULib getInstance() {
        if (instance == null) {
            instance = new MCULib();
        }
        return instance;
    }

    public int init(Context context, IWriteMcuInterface mcuInterface){
        this.mcuInterface = mcuInterface;
        // mContext is static because SharedPreferencesTool reads it directly.
        mContext = context;
        // This must come after mContext is set, because migrate opens storage through it.
        SharedPreferencesTool.migrate();
        MCUDriver.getInstance().init();
        return 1;
    }

    public IWriteMcuInterface getWriteMcuInterface(){
        return mcuInterface;
    }

    public void readData(int what, byte[] obj) {
        MCUDriver.getInstance().read(what, obj);
    }
}
