/*
 * Keeps a registry of I2C devices keyed by device name and routes calls to them. register builds
 * an I2CDevice, starts it in data or key mode and adds a bean for it to the list. unregister,
 * write, read and setPollReadLen look the name up and forward the call to that device. Every
 * access to the list holds i2cLock, so registry changes and forwarded calls are serialized across
 * all devices.
 */
package com.rensanex.general.hardware.i2c;

import com.rensanex.general.logutil.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class I2CModule {
    private final String TAG = "I2CModule";
    private static I2CModule i2CModule;
    /**
     * May hold several beans with the same name; lookups always find the earliest one.
     */
    private List<I2CDeviceBean> i2cDevList = new ArrayList<>();
    /**
     * findI2CDev takes this lock again while its callers already hold it, which works because Java
     * monitors are reentrant.
     */
    private Object i2cLock = new Object();

    public I2CModule() {

    }

    /**
     * Creates the shared instance lazily under the class lock; the public constructor still allows
     * separate instances with their own lists.
     */
    public static I2CModule getInstance() {
        synchronized (I2CModule.class) {
            if (i2CModule == null) {
                i2CModule = new I2CModule();
            }
            return i2CModule;
        }
    }

    /**
     * Linear search in registration order; returns null when no name matches.
     */
    private I2CDeviceBean findI2CDev(String name) {
        synchronized (i2cLock) {
            Iterator<I2CDeviceBean> iterator = i2cDevList.iterator();
            while (iterator.hasNext()) {
                I2CDeviceBean ele = iterator.next();
                if (ele.getDeviceName().equals(name)) {
                    return ele;
                }
            }
            return null;
        }
    }

    /**
     * The result of start() is not checked, so true is returned even if the device failed to open;
     * after that, reads on it return 0 and writes send nothing.
     */
    public boolean register(String devName, int interruptPin, byte saladdr, byte writeAddr, I2CDevice.MCU_Recv_Callback recvCallback) {
        synchronized (i2cLock) {
            I2CDeviceBean i2CDeviceBean = new I2CDeviceBean(devName, interruptPin, saladdr);
            I2CDevice i2cDev = new I2CDevice(devName, interruptPin, saladdr, writeAddr);
            i2cDev.setRecvCallback(recvCallback);
            i2cDev.start();
            i2CDeviceBean.setI2CDevice(i2cDev);
            i2cDevList.add(i2CDeviceBean);
            LogUtil.d(TAG, "register i2c devie-->" + devName);
            return true;
        }
    }

    /**
     * Key mode: setKeyCallback stores the callback and startKey launches the key-polling thread;
     * the same start rule as the data variant applies.
     */
    public boolean register(String devName, int interruptPin, byte saladdr, byte writeAddr, I2CDevice.MCU_KEY_Callback recvCallback) {
        synchronized (i2cLock) {
            I2CDeviceBean i2CDeviceBean = new I2CDeviceBean(devName, interruptPin, saladdr);
            I2CDevice i2cDev = new I2CDevice(devName, interruptPin, saladdr, writeAddr,recvCallback);
            i2cDev.setKeyCallback(recvCallback);
            i2cDev.startKey();
            i2CDeviceBean.setI2CDevice(i2cDev);
            i2cDevList.add(i2CDeviceBean);
            LogUtil.d(TAG, "register i2c devie-->" + devName);
            return true;
        }
    }

    /**
     * Stops the device before removing its entry, so no polling thread outlives it; returns false
     * for an unknown name.
     */
    public boolean unregister(String devName) {
        synchronized (i2cLock) {
            I2CDeviceBean i2CDeviceBean = findI2CDev(devName);
            if (i2CDeviceBean != null) {
                LogUtil.d(TAG, "remove i2c devie-->" + devName);
                i2CDeviceBean.getI2CDevice().destory();
                i2cDevList.remove(i2CDeviceBean);
                return true;
            } else {
                LogUtil.e(TAG, "Can't find the i2c device-->" + devName);
                return false;
            }
        }
    }


    /**
     * true means only that the name was found; sendData returns nothing and sends nothing on an
     * unstarted device.
     */
    public boolean write(String devName, byte salaveAddr, byte[] buff, int len) {
        synchronized (i2cLock) {
            I2CDeviceBean i2CDeviceBean = findI2CDev(devName);
            if (i2CDeviceBean == null) {
                LogUtil.e(TAG, "i2c devie has not been registered-->" + devName);
                return false;
            }
            i2CDeviceBean.getI2CDevice().sendData(salaveAddr, buff, len);
            return true;
        }
    }

    public boolean write(String devName, byte[] buff, int len) {
        synchronized (i2cLock) {
            I2CDeviceBean i2CDeviceBean = findI2CDev(devName);
            if (i2CDeviceBean == null) {
                LogUtil.e(TAG, "i2c devie has not been registered-->" + devName);
                return false;
            }
            i2CDeviceBean.getI2CDevice().sendData(buff, len);
            return true;
        }
    }

    /**
     * Returns 0 both for an unknown name and for an unstarted device.
     */
    public int read(String devName, byte salaveAddr, byte[] buff, int len) {
        synchronized (i2cLock) {
            I2CDeviceBean i2CDeviceBean = findI2CDev(devName);
            if (i2CDeviceBean == null) {
                LogUtil.e(TAG, "i2c devie has not been registered-->" + devName);
                return 0;
            }
            return i2CDeviceBean.getI2CDevice().readData(salaveAddr, buff, len);
        }
    }

    public int read(String devName, byte[] buff, int len) {
        synchronized (i2cLock) {
            I2CDeviceBean i2CDeviceBean = findI2CDev(devName);
            if (i2CDeviceBean == null) {
                LogUtil.e(TAG, "i2c devie has not been registered-->" + devName);
                return 0;
            }
            return i2CDeviceBean.getI2CDevice().readData(buff, len);
        }
    }

    /**
     * Returns 0 even when nMaxLen is not positive and setI2CReadLenMax ignores it.
     */
    public int setPollReadLen(String devName, int nMaxLen) {
        synchronized (i2cLock) {
            I2CDeviceBean i2CDeviceBean = findI2CDev(devName);
            if (i2CDeviceBean == null) {
                LogUtil.e(TAG, "i2c devie has not been registered-->" + devName);
                return -1;
            }
            i2CDeviceBean.getI2CDevice().setI2CReadLenMax(nMaxLen);
            return 0;
        }
    }

}
