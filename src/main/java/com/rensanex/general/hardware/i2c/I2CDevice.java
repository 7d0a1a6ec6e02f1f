/*
 * Drives one I2C device through native calls, with an optional GPIO interrupt pin watched by a
 * background thread. start() or startKey() opens the device, exports and configures the pin, and
 * launches either a data-polling thread or a key-polling thread. destory() stops the thread,
 * closes the device and releases the pin, in that order. readData and sendData use the same file
 * descriptor, lock on the instance, and do nothing unless a start call has succeeded. Received
 * data reaches callers through an MCU_Recv_Callback or MCU_KEY_Callback set beforehand.
 */
package com.rensanex.general.hardware.i2c;

import android.util.Log;

import com.rensanex.general.hardware.gpio.GpioControl;
import com.rensanex.general.logutil.LogUtil;
import com.rensanex.general.toolutil.PrintUtil;

public class I2CDevice {
    private final String TAG = "I2CDevice";

    /**
     * Jni动态库函数接口
     */
    // 打开I2C设备
    private static native int open(String deviceName);

    // 关闭I2C设备
    private static native int close(int fd);

    // I2C读写数据
    private static native int write(int fd, byte slaveAddr, byte[] buff, int len);

    private static native int read(int fd, byte slaveAddr, byte[] buff, int len);

    // 查询I2C上是否有数据中断
    private static native int poll(int fd);

    // 轮询按键
    private static native int pollKey(int fd);

    // 中断引脚初始化
    private static native int setInterruptPin(String path);

    // 释放中断引脚
    private static native int releaseInterruptPin(int fd);

    static {
        // Runs once when the class loads; none of the native methods above can run until this
        // library is loaded, and a missing library raises UnsatisfiedLinkError.
        System.loadLibrary("i2c");
    }

    /**
     * 配置参数
     */
    private String DEVICE_NAME;// I2C设备文件名
    private int I2C_INTERRUPT_PIN;// 中断引脚
    private byte SALAVE_ADDR;
    private byte WRITE_ADDR;
    /**
     * Upper bound for each read in the data-polling thread. The read is also capped by the 50-byte
     * recvBuff, so a limit of 64 still reads at most 50 bytes.
     */
    private int I2C_DATA_LEN_MAX = 32;

    /**
     * Set only after start or startKey fully succeeds. It guards reads, writes and destory, and it
     * makes whichever start call comes second a no-op.
     */
    private boolean initFlag = false;
    private Thread pollThread = null;
    /**
     * Volatile so the polling thread sees destoryPollingThread clear it.
     */
    private volatile boolean pollFlag = false;

    /**
     * Shared receive buffer filled by the polling thread. The data callback gets this array
     * itself, so the next read overwrites its contents.
     */
    private byte[] recvBuff = new byte[50];
    private int recvLen;
    private MCU_Recv_Callback recvCallback = null;
    /**
     * Stays -1 until open succeeds, and every native read and write uses it.
     */
    private int i2c_fd = -1;
    private int interruptPin_fd = -1;

    //按键引脚
    private static int KEY_INTERRUPT_PIN = 228;
    //按键数据长度
    private int KEY_DATA_LEN = 2;
    private MCU_KEY_Callback keyCallback = null;

    /**
     * Only stores the settings; nothing is opened until start or startKey. An interruptPin of -1
     * skips the pin setup and the polling thread.
     */
    public I2CDevice(String deviceName, int interruptPin, byte salaveAddr, byte writeAddr) {
        this.DEVICE_NAME = deviceName;
        this.I2C_INTERRUPT_PIN = interruptPin;
        this.SALAVE_ADDR = salaveAddr;
        this.WRITE_ADDR = writeAddr;
        LogUtil.d(TAG, String.format("DeviceName:%s, pin:%d", deviceName, interruptPin));
    }

    public I2CDevice(String deviceName, int interruptPin, byte salaveAddr, byte writeAddr, MCU_KEY_Callback recvCallback) {
        this.DEVICE_NAME = deviceName;
        this.I2C_INTERRUPT_PIN = interruptPin;
        this.SALAVE_ADDR = salaveAddr;
        this.WRITE_ADDR = writeAddr;
        LogUtil.d(TAG, String.format("DeviceName:%s, pin:%d", deviceName, interruptPin));
    }

    // 初始化引脚
    private void gpioInit() {
        // Exports the pin, makes it an input that reports both edges, then hands its value file to
        // native setInterruptPin. The direction and edge files exist only after the export, which
        // fixes this order.
        if (I2C_INTERRUPT_PIN != -1) {
            GpioControl.gpio_export(I2C_INTERRUPT_PIN);
            GpioControl.gpio_direction(I2C_INTERRUPT_PIN, GpioControl.DIRECTION_IN);
            GpioControl.gpio_edge(I2C_INTERRUPT_PIN, GpioControl.EDGE_BOTH);
            interruptPin_fd = setInterruptPin("/sys/class/gpio/gpio" + I2C_INTERRUPT_PIN + "/value");
            LogUtil.d(TAG, "注册引脚:" + I2C_INTERRUPT_PIN + "：native return:" + interruptPin_fd);
        }
    }

    // 释放引脚
    private void gpioRemove() {
        // Undoes gpioInit: it releases the native pin handle first, then makes the pin an output
        // driven high, and unexports it last.
        if (I2C_INTERRUPT_PIN != -1) {
            releaseInterruptPin(interruptPin_fd);
            GpioControl.gpio_direction(I2C_INTERRUPT_PIN, GpioControl.DIRECTION_OUT);
            GpioControl.gpio_write(I2C_INTERRUPT_PIN, 1);
            GpioControl.gpio_unexport(I2C_INTERRUPT_PIN);
        }
    }

    // 创建一个轮询线程
    private void creatPollingThread() {
        // Each pass blocks in native poll on the pin. A result of 0 triggers one read of up to
        // min(I2C_DATA_LEN_MAX, 50) bytes. Only reads longer than 4 bytes reach recvCallback, so a
        // 4-byte read or a negative result is dropped.
        if (I2C_INTERRUPT_PIN != -1) {
            pollFlag = true;
            pollThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (pollFlag) {
                        int res = poll(interruptPin_fd);
                        if (res == 0) {
                            int recvLen = I2CDevice.this.recvLen = I2CDevice.read(i2c_fd, SALAVE_ADDR, I2CDevice.this.recvBuff, Math.min(I2C_DATA_LEN_MAX, I2CDevice.this.recvBuff.length));
                            if (recvLen > 4) {
                                if (recvCallback != null) {
                                    recvCallback.recvDeal(I2CDevice.this.recvBuff, recvLen);
                                }
                            }
                        }
                    }
                }
            });
            pollThread.start();
        }
    }

    // 摧毁轮询线程
    private void destoryPollingThread() {
        if (I2C_INTERRUPT_PIN != -1) {
            // Clearing pollFlag ends the loop after the current pass, and interrupt wakes the key
            // thread from its 100 ms sleep. join waits for the thread to finish, so the thread no
            // longer uses i2c_fd when destory closes it.
            pollFlag = false;
            pollThread.interrupt();
            try {
                pollThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    public boolean start() {
        // If open fails, start returns false with initFlag still false, so it can be retried; the
        // pin and the thread are set up only once a valid descriptor exists.
        synchronized (this) {
            if (initFlag == true) {
                LogUtil.d(TAG, "MCU_I2C is already start!");
                return true;
            }
            i2c_fd = open(DEVICE_NAME);
            if (i2c_fd < 0) {
                LogUtil.e(TAG, "MCU_I2C is open erro!");
                return false;
            }
            gpioInit();
            creatPollingThread();
            initFlag = true;
        }
        return true;
    }

    /***************
     * 启动按键监听
     ****************/
    public boolean startKey() {
        // Same as start, but launches the key thread. Both methods share initFlag, so calling one
        // after the other only logs and returns true without switching threads.
        synchronized (this) {
            if (initFlag == true) {
                LogUtil.d(TAG, "MCU_I2C is already start!");
                return true;
            }
            i2c_fd = open(DEVICE_NAME);
            if (i2c_fd < 0) {
                LogUtil.e(TAG, "MCU_I2C is open erro!");
                return false;
            }
            gpioInit();
            createPollingKeyThread();
            initFlag = true;
        }
        return true;
    }

    /**
     * Every 100 ms asks native pollKey for the pin state. A result of 0 reads a 2-byte report and
     * passes true, a result of 1 reads one and passes false, and any other result is ignored. Each
     * report is copied into a fresh array before the callback, so callers may keep it.
     */
    public void createPollingKeyThread() {
        if (I2C_INTERRUPT_PIN != -1) {
            pollFlag = true;
            pollThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (pollFlag) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        int res = pollKey(interruptPin_fd);
                        Log.e(TAG, "按键" + res);
                        if (res == 0) {
                            int recvLen = I2CDevice.this.recvLen = I2CDevice.read(i2c_fd, SALAVE_ADDR, I2CDevice.this.recvBuff, KEY_DATA_LEN);
                            // A short or failed read is logged and not delivered.
                            if (recvLen == KEY_DATA_LEN) {
                                byte[] recvBuff = new byte[recvLen];
                                System.arraycopy(I2CDevice.this.recvBuff, 0, recvBuff, 0, recvLen);
                                PrintUtil.printBufferHex("MCU_I2CKEY 按下 Recv:", recvBuff, recvLen);
                                if (keyCallback != null) {
                                    keyCallback.recvKeyDeal(true, recvBuff, recvLen);
                                }
                            } else {
                                LogUtil.w(TAG, "MCU_I2CKEY read fail!--->" + recvLen);
                            }
                        } else if (res == 1) {
                            int recvLen = I2CDevice.this.recvLen = I2CDevice.read(i2c_fd, SALAVE_ADDR, I2CDevice.this.recvBuff, KEY_DATA_LEN);
                            if (recvLen == KEY_DATA_LEN) {
                                byte[] recvBuff = new byte[recvLen];
                                System.arraycopy(I2CDevice.this.recvBuff, 0, recvBuff, 0, recvLen);
                                PrintUtil.printBufferHex("MCU_I2CKEY 抬起 Recv:", recvBuff, recvLen);
                                if (keyCallback != null) {
                                    keyCallback.recvKeyDeal(false, recvBuff, recvLen);
                                }
                            } else {
                                LogUtil.w(TAG, "MCU_I2CKEY read fail!--->" + recvLen);
                            }
                        }
                    }
                }
            });
            pollThread.start();
        }
    }

    public void destory() {
        synchronized (this) {
            // The thread stops before the descriptor closes, and the pin is released last. Calling
            // destory twice, or before any start, does nothing.
            if (initFlag == true) {
                destoryPollingThread();
                close(i2c_fd);
                gpioRemove();
                initFlag = false;
                LogUtil.d(TAG, "MCU_I2C close success!");
            }
        }
    }

    /**
     * MCU接收I2C桥数据
     *
     * @param recvCallback 数据回调函数
     */
    public void setRecvCallback(MCU_Recv_Callback recvCallback) {
        this.recvCallback = recvCallback;
    }

    public void setKeyCallback(MCU_KEY_Callback recvCallback) {
        this.keyCallback = recvCallback;
    }

    /**
     * Values of 0 or less are ignored and the previous limit is kept.
     */
    public void setI2CReadLenMax(int max) {
        if (max > 0) {
            I2C_DATA_LEN_MAX = max;
        }
    }

    /**
     * Returns the native result, or 0 when not started, so a 0 does not tell an unstarted device
     * from an empty read.
     */
    public int readData(byte salveaddr, byte[] data, int len) {
        synchronized (this) {
            if (initFlag == true) {
                return read(i2c_fd, salveaddr, data, len);
            } else {
                return 0;
            }

        }
    }

    public int readData(byte[] data, int len) {
        synchronized (this) {
            if (initFlag == true) {
                return read(i2c_fd, SALAVE_ADDR, data, len);
            } else {
                return 0;
            }

        }
    }

    /**
     * Does nothing when not started, and the native write result is discarded.
     */
    public void sendData(byte salveaddr, byte[] data, int len) {
        synchronized (this) {
            if (initFlag == true) {
                write(i2c_fd, salveaddr, data, len);
            }
        }
    }

    /**
     * Sends to WRITE_ADDR rather than SALAVE_ADDR, which the polling threads and readData(byte[],
     * int) use.
     */
    public void sendData(byte[] data, int len) {
        synchronized (this) {
            if (initFlag == true) {
                write(i2c_fd, WRITE_ADDR, data, len);
            }
        }
    }

    /**
     * 接收从机到主机数据时的回调接口
     */
    public interface MCU_Recv_Callback {
        /**
         * Called on the polling thread with the shared receive buffer and the number of bytes
         * read.
         */
        void recvDeal(byte[] buff, int len);
    }

    public interface MCU_KEY_Callback {
        /**
         * key is true for a pollKey result of 0 and false for 1; keys is a private copy of length
         * len.
         */
        void recvKeyDeal(boolean key, byte[] keys, int len);
    }

}
