/*
 * Drives an FM1188 chip over a serial port and GPIO pins, and keeps a single shared instance. The
 * constructor opens the serial port, starts a receive thread and loads register/value pairs from
 * the hardware configuration. It then runs chipReset, which power-cycles the chip on a background
 * thread, waits until the chip reports ready and writes those pairs. Register access sends FC
 * F3-prefixed frames under one lock. readRegValue waits on a flag that the receive thread sets in
 * onDataReceived, so reads only work while that thread is running.
 */
package com.rensanex.general.fm1188;

import com.rensanex.general.audio.PAControl;
import com.rensanex.general.hardware.HardwareSetConfig;
import com.rensanex.general.hardware.gpio.GpioControl;
import com.rensanex.general.serial.SerialPort;
import com.rensanex.general.toolsutils.ChangNumUtils;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.toolutil.PrintUtil;
import com.rensanex.t.is10.MyApp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FM1188 {
    private final String TAG = "FM1188";

    /**
     * Number of 1 ms polls made for each reply, so each wait lasts at least about 500 ms before
     * the read gives up.
     */
    private final int FM1188_READ_TIMEOUT = 500;
    /**
     * Defaults only; the constructor replaces all four with values from the hardware
     * configuration.
     */
    private String SERIAL_NAME = "/dev/ttyS3";
    private int RESET_PIN = 231;
    private int PWD_PIN = 230;
    private int POWER_ENABLE_PIN = 361;

    /**
     * Command byte placed third in every frame, right after the FC F3 prefix.
     */
    private final byte MEM_WRITE = (byte)0x3B;
    private final byte MEM_READ = (byte)0x37;
    private final byte REG_WRITE = (byte)0x6A;
    private final byte REG_READ = (byte)0x60;

    /**
     * Set while a reset-and-configure run is in progress, so chipReset does not start a second run
     * at the same time.
     */
    private boolean initingFlag = false;
    /**
     * Handshake between readRegValue, which clears it before sending, and the receive thread,
     * which sets it after copying a reply; volatile so the polling loop sees the change.
     */
    private volatile boolean serialRecvFlag = false;
    /**
     * Holds the latest received chunk, cut to 50 bytes; readRegValue reads only index 0.
     */
    private byte[] serialRecvBuff = new byte[50];
    private int serialRecvLen = 0;

    private SerialPort mSerialPort;
    private OutputStream mOutputStream;
    private InputStream mInputStream;
    private ReadThread mReadThread;

    /**
     * Filled by loadConfig and written to the chip in list order once it is ready.
     */
    private List<FM1188_Config> regValueList = new ArrayList<FM1188_Config>();
    /**
     * Held for a whole write or read, so frames from different threads never interleave on the
     * wire and a read's replies are not taken by another read.
     */
    private Object mLock = new Object();
    
    private static FM1188 fm1188;

    public class FM1188_Config{
        public short reg;
        public short value;
    }
    
    /**
     * The first call also opens the serial port and starts a chip reset, because both happen in
     * the constructor.
     */
    public static FM1188 getInstance() {
        synchronized (FM1188.class) {
            if (fm1188 == null) {
                fm1188 = new FM1188();
            }
        }
        return fm1188;
    }

    public FM1188() {
        SERIAL_NAME = HardwareSetConfig.getInstance().getStringConfigByName(MyApp.getAppContext(), "FM1188_DeviceName");
        RESET_PIN = HardwareSetConfig.getInstance().getIntConfigByName(MyApp.getAppContext(), "FM1188_ResetPin");
        PWD_PIN = HardwareSetConfig.getInstance().getIntConfigByName(MyApp.getAppContext(), "FM1188_PowerDownPin");
        POWER_ENABLE_PIN = HardwareSetConfig.getInstance().getIntConfigByName(MyApp.getAppContext(), "FM1188_PowerEnablePin");

        try {
            // Opened at 9600 baud; if this fails, the streams stay null, sendData then drops every
            // frame and every read times out to 0.
            mSerialPort = new SerialPort(new File(SERIAL_NAME), 9600, 0);
            mInputStream = mSerialPort.getInputStream();
            mOutputStream = mSerialPort.getOutputStream();

            mReadThread = new ReadThread();
            mReadThread.start();

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Must come before chipReset, because the reset thread writes regValueList once the chip
        // is ready.
        loadConfig();
        // FM1188芯片复位
        chipReset();
    }

    /**
     * Turns each configured "reg,value" string into a pair, e.g. "0x1E3E, 0x0100" becomes "1E3E"
     * and "0100" after removing "0x" and spaces, and each is then converted to a short by
     * ChangNumUtils.
     */
    private void loadConfig() {
        MyApp.getAppContext().getResources();
        String[] configs = HardwareSetConfig.getInstance().getFm1188Config(MyApp.getAppContext());

        regValueList.clear();
        for (int i = 0; i < configs.length; i++) {
            String[] items = configs[i].split(",");
            // Entries without exactly one comma-separated pair are logged and skipped rather than
            // stopping the load.
            if (items.length == 2) {
                items[0] = items[0].replace("0x", "");
                items[1] = items[1].replace("0x", "");
                items[0] = items[0].replace(" ", "");
                items[1] = items[1].replace(" ", "");

                FM1188_Config config = new FM1188_Config();
                config.reg = ChangNumUtils.getShort(ChangNumUtils.hexStr2Bytes(items[0]), true);
                config.value = ChangNumUtils.getShort(ChangNumUtils.hexStr2Bytes(items[1]), true);
                regValueList.add(config);
            } else {
                LogUtil.e(TAG, "invalid fm1188 configs:" + configs[i]);
            }
        }
    }

    // 返回FM1188是否正在初始化
    public boolean getInitFlag() {
        return initingFlag;
    }

    // 设置FM1188电源管脚，true-输出高电平，false-输出低电平
    public void powerEnable(boolean enable) {
        // The pin is exported and set as an output on every call and is left exported afterwards.
        GpioControl.gpio_export(POWER_ENABLE_PIN);
        GpioControl.gpio_direction(POWER_ENABLE_PIN, "out");
        if (enable) {
            GpioControl.gpio_write(POWER_ENABLE_PIN, 1);
        } else {
            GpioControl.gpio_write(POWER_ENABLE_PIN, 0);
        }
    }

    // 设置FM1188的POWERDOWN管脚，true-输出低电平，false-输出高电平
    public void powerdownEnable(boolean enable) {
        // Active low: enable drives the pin to 0, and the pin is unexported after the write.
        GpioControl.gpio_export(PWD_PIN);
        GpioControl.gpio_direction(PWD_PIN, "out");
        if (enable) {
            GpioControl.gpio_write(PWD_PIN, 0);
        } else {
            GpioControl.gpio_write(PWD_PIN, 1);
        }
        GpioControl.gpio_unexport(PWD_PIN);
    }

    // 设置FM1188扬声器静音
    public void setSpkMute(boolean mute) {
        // Muting writes 0x0000 and unmuting writes 0xFFFF to the same register.
        Short regVal = (short)0x1E3F;
        if (mute) {
            writeRegValue(regVal, (short)0x0000);
        } else {
            writeRegValue(regVal, (short)0xFFFF);
        }
    }

    // 设置FM1188 MIC静音
    public void setMicMute(boolean mute) {
        Short regVal = (short)0x1E40;
        if (mute) {
            writeRegValue(regVal, (short)0x0000);
        } else {
            writeRegValue(regVal, (short)0xFFFF);
        }
    }

    // 设置扬声器音量
    public void setSpkVol(short vol) {
        Short regVal = (short)0x1E3E;
        writeRegValue(regVal, vol);
    }

    // 设置麦克风音量
    public void setMicVol(short vol) {
        Short regVal = (short)0x1E3D;
        writeRegValue(regVal, vol);
    }

    // 封装写FM1188过程
    protected void writeRegValue(Short reg, Short value) {
        synchronized (mLock) {
            // Only the first 7 of the 15 bytes are sent, e.g. reg 0x1E3E and value 0x0100 give FC
            // F3 3B 1E 3E 01 00.
            byte sendBuff[] = new byte[15];
            int index = 0;
            sendBuff[index++] = (byte)0xfc;
            sendBuff[index++] = (byte)0xf3;
            sendBuff[index++] = MEM_WRITE;
            sendBuff[index++] = (byte)((reg >> 8) & 0xff);
            sendBuff[index++] = (byte)(reg & 0xff);
            sendBuff[index++] = (byte)((value >> 8) & 0xff);
            sendBuff[index++] = (byte)(value & 0xff);
            sendData(sendBuff, index);
        }
    }

    // 封装读FM1188过程
    public short readRegValue(short reg) {
        // A read takes three frames: select the address with the memory-read command, then fetch
        // the low byte (0x25) and the high byte (0x26) with the register-read command, waiting for
        // a reply after each fetch.
        synchronized (mLock) {
            byte sendBuff[] = new byte[15];
            int index = 0;

            sendBuff[index++] = (byte)0xfc;
            sendBuff[index++] = (byte)0xf3;
            sendBuff[index++] = MEM_READ;
            sendBuff[index++] = (byte)((reg >> 8) & 0xff);
            sendBuff[index++] = (byte)(reg & 0xff);
            sendData(sendBuff, index);

            index = 0;
            sendBuff[index++] = (byte)0xfc;
            sendBuff[index++] = (byte)0xf3;
            sendBuff[index++] = REG_READ;
            sendBuff[index++] = (byte)0x25;

            // Cleared before sending so that an earlier reply is not taken as the answer to this
            // request.
            serialRecvFlag = false;
            sendData(sendBuff, index);

            int tryCount = 0;
            while (!serialRecvFlag && tryCount < FM1188_READ_TIMEOUT) {
                tryCount++;
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // On timeout the result is 0, which a caller cannot tell apart from a register that
            // really holds 0.
            if (tryCount >= FM1188_READ_TIMEOUT) {
                LogUtil.w(TAG, String.format("FM1188 read reg %x fail!", reg));
                return 0;
            }

            // Masking with 0xFF stops a byte such as 0x9C from sign-extending to 0xFF9C.
            short retVal = (short)(0x00ff & serialRecvBuff[0]); // low 8bit

            index = 0;
            sendBuff[index++] = (byte)0xfc;
            sendBuff[index++] = (byte)0xf3;
            sendBuff[index++] = REG_READ;
            sendBuff[index++] = (byte)0x26;

            serialRecvFlag = false;
            sendData(sendBuff, index);

            tryCount = 0;
            while (!serialRecvFlag && tryCount < FM1188_READ_TIMEOUT) {
                tryCount++;
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (tryCount >= FM1188_READ_TIMEOUT) {
                LogUtil.w(TAG, String.format("FM1188 read reg %x fail!", reg));
                return 0;
            }

            // The high byte is shifted into place, e.g. low 0x34 then high 0x12 gives 0x0034 |
            // 0x1200 = 0x1234.
            retVal |= ((short)serialRecvBuff[0] << 8);
            return retVal;
        }
    }

    /**
     * Hold reset low, assert power-down, cut power for 1 s, restore power for 1 s, release
     * power-down for 0.5 s, then release reset; about 2.7 s of sleeps in total, on the calling
     * thread.
     */
    private void reset() {
        final int reset_delay_ms = 1000;
        try {
            GpioControl.gpio_export(RESET_PIN);
            GpioControl.gpio_direction(RESET_PIN, "out");
            GpioControl.gpio_write(RESET_PIN, 0);

            powerdownEnable(true); // 拉低FM1188的POWER DOWN管脚
            Thread.sleep(100);

            powerEnable(false); // 拉低FM1188的电源
            Thread.sleep(reset_delay_ms);

            powerEnable(true); // 恢复FM1188电源
            Thread.sleep(reset_delay_ms);

            powerdownEnable(false); // 拉高FM1188的POWER DOWN管脚
            Thread.sleep(reset_delay_ms/2);

            GpioControl.gpio_write(RESET_PIN, 1);
            GpioControl.gpio_unexport(RESET_PIN);

            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // 封装FM1188芯片复位流程
    public void chipReset() {
        // Check-and-set under one lock, so two callers cannot both start a run; a call made while
        // a run is active only logs and returns.
        synchronized (this) {
            if (initingFlag) {
                LogUtil.d(TAG, "FM1188 initting...!");
                return;
            }
            initingFlag = true;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // 保持PA关闭并反复读取状态寄存器，最高位为1时开始配置
                PAControl.paEnable(false); // 保持PA关闭
                // Bit 15 of 0x1E3A is polled until it is set. Every fifth failed try repeats the
                // reset, and after 20 tries the run gives up. Each try can block for up to about a
                // second in readRegValue.
                short val;
                try {
                    LogUtil.d(TAG, "Start init FM1188...");
                    reset();
                    int tryCount = 0;
                    val = 0;
                    while (true) {
                        val = readRegValue((short)0x1E3A);
                        if ((val & 0x8000) != 0) {
                            break;
                        }
                        Thread.sleep(1);
                        tryCount++;
                        LogUtil.d(TAG, "tryCount:" + tryCount);
                        if ((tryCount % 5) == 0) {
                            reset();
                        }
                        if (tryCount >= 20) {
                            LogUtil.e(TAG, "FM1188 init fail!");
                            // This early return skips the unmute calls at the end, so the chip is
                            // left in whatever mute state the reset gave it.
                            initingFlag = false;
                            return;
                        }
                    }

                    LogUtil.d(TAG, String.format("FM1188 is ready, start write config value...%x", val));
                    // Pairs go out in configuration order, one frame each, with no read-back
                    // check.
                    for (int i = 0; i < regValueList.size(); i++) {
                        writeRegValue(regValueList.get(i).reg, regValueList.get(i).value);
                    }
                    Thread.sleep(100);
                    initingFlag = false;
                    LogUtil.d(TAG, "FM1188 init done!");

                } catch (InterruptedException e) {
                    initingFlag = false;
                    e.printStackTrace();
                }
                // Reached after a successful configuration or after an interrupt, but not after
                // the 20-try failure.
                setSpkMute(false);
                setMicMute(false);
                val = readRegValue((short)0x1E3E);
                LogUtil.d(TAG, "0x1E3E = "+val) ;
            }
        }).start();
    }

    /**
     * Writes the first messLen bytes; if the port never opened, the frame is dropped without any
     * log.
     */
    public void sendData(byte[] messBuff, int messLen) {
        if (mOutputStream != null) {
            try {
                mOutputStream.write(messBuff, 0, messLen);
            } catch (IOException e) {
                LogUtil.e(TAG, "serial write " + messLen + "bytes erro!");
                e.printStackTrace();
            }
        }
    }

    // 串口接收数据处理过程
    protected void onDataReceived(final byte[] buffer, final int size) {
        PrintUtil.printBufferHex("Serial recv:", buffer, size);
        // 接收缓冲区较小，超出部分丢弃
        int len = Math.min(size, serialRecvBuff.length);
        System.arraycopy(buffer, 0, serialRecvBuff, 0, len);
        // The flag is set last, so the length and buffer are already filled in when readRegValue
        // sees it.
        serialRecvLen = len;
        serialRecvFlag = true;
    }

    // 串口接收线程
    private class ReadThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Blocks on read and passes each non-empty chunk on. It stops on interrupt, on a null
            // stream or on the first IOException, after which reads can no longer complete.
            while (!isInterrupted()) {
                int size;
                try {
                    final byte buffer[] = new byte[64];
                    if (mInputStream == null)
                        return;
                    size = mInputStream.read(buffer);
                    if (size > 0) {
                        onDataReceived(buffer, size);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }
}
