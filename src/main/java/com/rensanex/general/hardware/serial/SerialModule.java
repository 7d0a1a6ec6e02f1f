/*
 * Keeps a registry of opened serial devices keyed by their path string, so callers open a port
 * once with register, read and write through it by name, and close it with unregister. Each
 * registration wraps a SerialDevice and caches its input and output streams in a SerialDeviceBean
 * kept in one shared list, and lookups scan that list for an exact name match. Registration,
 * lookup and removal hold serialLock, while read and write hold it only during the lookup and then
 * use the cached stream outside the lock.
 */
package com.rensanex.general.hardware.serial;

import com.rensanex.general.logutil.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SerialModule {

    private final String TAG = "SerialModule";
    /**
     * Shared instance created lazily by getInstance; the constructor is public, so an instance
     * made with new keeps its own separate device list.
     */
    private static SerialModule serialModule;
    /**
     * Holds at most one entry per device name, because register refuses a name that is already
     * present.
     */
    private  List<SerialDeviceBean> serialDeviceList = new ArrayList<SerialDeviceBean>();
    private Object serialLock = new Object();

    public SerialModule(){
    }

    /**
     * The class lock is taken on every call, so two threads racing on first use still get the same
     * instance.
     */
    public static SerialModule getInstance(){
        synchronized (SerialModule.class) {
            if(serialModule == null) {
                serialModule = new SerialModule();
            }
        }
        return serialModule;
    }

    /**
     * Returns the first entry whose name equals the argument exactly, or null when the list is
     * empty or has no match. Callers that already hold serialLock may call this because Java
     * monitors are reentrant.
     */
    private SerialDeviceBean findSerialDev(String mDeviceName) {
        synchronized (serialLock) {
            SerialDeviceBean serialDeviceBeanItr = null;
            Iterator itpdbl = serialDeviceList.iterator();
            while (true) {
                if (!(itpdbl.hasNext())) return null;
                serialDeviceBeanItr = (SerialDeviceBean) itpdbl.next();
                if (serialDeviceBeanItr.getDeviceName().equals(mDeviceName))
                    return serialDeviceBeanItr;
            }
        }
    }

    public boolean register(String mDeviceName, int mBaudrate) {
        synchronized (serialLock) {
            if (findSerialDev(mDeviceName) != null) {
                LogUtil.d(TAG,"serial devie has been registered-->" + mDeviceName);
                return false;
            }
            try{
                // If opening throws, the catch below returns false before anything is added, so
                // the same name can be registered again later.
                SerialDevice serialDevice = new SerialDevice(new File(mDeviceName), mBaudrate, 0);
                SerialDeviceBean serialDeviceBeanItr = new SerialDeviceBean(mDeviceName);
                serialDeviceBeanItr.setSerialDevice(serialDevice);
                serialDeviceBeanItr.setInputStream(serialDevice.getInputStream());
                serialDeviceBeanItr.setOutputStream(serialDevice.getOutputStream());
                serialDeviceList.add(serialDeviceBeanItr);
                LogUtil.d(TAG, "register serial devie-->" + mDeviceName);
            } catch (Exception e){
                LogUtil.e(TAG,"register serial devie-->"+mDeviceName+" fail!");
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    public int read(String mDeviceName, byte[] mDataBuffer, int length) {
        SerialDeviceBean serialDeviceBeanItr = findSerialDev(mDeviceName);
        if (serialDeviceBeanItr != null) {
            int readSize = 0;
            try {
                // Returns the count from InputStream.read, which may be fewer than length and is
                // -1 at end of stream; if the read throws, readSize stays 0.
                readSize = serialDeviceBeanItr.getInputStream().read(mDataBuffer, 0, length);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return readSize;
        }
        // This -1 means the name is not registered, and callers cannot tell it apart from end of
        // stream.
        return -1;
    }

    public int write(String mDeviceName, byte[] mDataBuffer, int length) {
        SerialDeviceBean serialDeviceBeanItr = findSerialDev(mDeviceName);
        if (serialDeviceBeanItr != null) {
            try {
                serialDeviceBeanItr.getOutputStream().write(mDataBuffer, 0, length);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The requested length is returned as the count written; -1 comes only from an unknown
            // name.
            return length;
        }
        return -1;
    }

    public boolean unregister(String mDeviceName) {
        synchronized (serialLock){
            SerialDeviceBean serialDeviceBeanItr = findSerialDev(mDeviceName);
            if (serialDeviceBeanItr != null) {
                LogUtil.d(TAG, "remove serial devie-->" + mDeviceName);
                // The device is destroyed and its entry removed while serialLock is held, so a
                // lookup cannot run between the two steps.
                serialDeviceBeanItr.getSerialDevice().destroy();
                serialDeviceList.remove(serialDeviceBeanItr);
                return true;
            }else{
                LogUtil.e(TAG, "Can't find the serial device-->" + mDeviceName);
                return false;
            }
        }
    }
}
