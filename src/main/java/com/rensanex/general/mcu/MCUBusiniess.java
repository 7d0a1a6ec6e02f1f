/*
 * Connects MCULib to two I2C slaves on the same /dev/i2c-1 bus: one at address 0x52 carries
 * protocol data and one at 0x70 carries key events and key-light frames. init hands MCULib a
 * writer that sends its output over I2C, and register installs the interrupt-driven callbacks that
 * pass incoming data to MCULib and key codes to MCU_KEY.
 */
package com.rensanex.general.mcu;

import android.util.Log;

import com.rensanex.general.hardware.i2c.I2CModule;
import com.rensanex.general.toolutil.ByteUtil;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.util.LogUtil;
import com.rensanex.vdp.mcu.MCULib;
import com.rensanex.vdp.mcu.protocol.McuReceiveAnalyzer;

public class MCUBusiniess {

    private static final String DEVICE_NAME = "/dev/i2c-1";

    private static final int I2C_INTERRUPT_PIN = 201;
    private static final byte SALAVE_ADDR = 0x52;
    private static final byte SALAVE_ADDR_TALK_READ = 0x52;
    private static final String DEVICE_NAME_KEY = "/dev/i2c-1";

    private static final int KEY_INTERRUPT_PIN = 228;
    private static final byte KEY_SALAVE_ADDR = 0x70;
    private static final byte KEY_SALAVE_ADDR_TALK_READ = 0x70;

    private final String TAG = "MCUBusiniess";
    private MCUBusiniess() {
    }

    /**
     * The holder class is loaded on the first getInstance call and the JVM initializes it once, so
     * the instance is created lazily without explicit locking.
     */
    private static class SingletonHolder {
        private static final MCUBusiniess INSTANCE = new MCUBusiniess();
    }

    public static MCUBusiniess getInstance() {
        return MCUBusiniess.SingletonHolder.INSTANCE;
    }

    public void init(){
        MCULib.getInstance().init(MyApp.mContext,(byte[] buffer, int offset, int length) -> {
            // Sends buffer.length bytes, so the offset and length that MCULib passes are not
            // applied.
            I2CModule.getInstance().write(DEVICE_NAME, buffer, buffer.length);
        });
    }

    public void register(){
        I2CModule.getInstance().register(DEVICE_NAME, I2C_INTERRUPT_PIN, SALAVE_ADDR, SALAVE_ADDR_TALK_READ, (data, result) -> {
            LogUtil.d("i2c data",result+""+ByteUtil.byteArrayToHexStr(data));
            LogUtil.d(TAG,"MCUBUSINESS---->收到I2C数据");
            MCULib.getInstance().readData(0x1001,data);
        });

        I2CModule.getInstance().register(DEVICE_NAME_KEY, KEY_INTERRUPT_PIN, KEY_SALAVE_ADDR, KEY_SALAVE_ADDR_TALK_READ, ( boolean isPress,byte[] data, int codeType)->{
            // Only the first byte is used as the key code; keyDeal takes an int, so bytes above
            // 0x7F arrive negative and match no case there.
            byte data0 = data[0];
            Log.e(TAG, "recvKeyDeal: " + data0);
            MCU_KEY.getInstance().keyDeal(isPress,data0);
        });
    }

    public void writeKeyData(byte[] data){
        // Addressed to the key slave at 0x70; MCU_KEY sends its light frames through here,
        // including empty arrays.
        I2CModule.getInstance().write(DEVICE_NAME_KEY, KEY_SALAVE_ADDR, data, data.length);
    }

    public void setIsInitialization(){
        McuReceiveAnalyzer.getInstance().setIsInitialization();
    }
}
