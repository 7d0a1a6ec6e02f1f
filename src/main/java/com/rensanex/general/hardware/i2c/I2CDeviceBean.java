/*
 * Holds a device name, interrupt pin and slave address together with the I2CDevice that I2CModule
 * built from them; the write address lives only inside the device.
 */
package com.rensanex.general.hardware.i2c;

public class I2CDeviceBean {
    /**
     * I2CModule.register sets this after starting the device; it is null before then.
     */
    private I2CDevice i2CDevice;
    /**
     * I2CModule uses this as the lookup key, so changing it through the setter changes which name
     * finds this entry.
     */
    private String deviceName;
    private int interruptPin;
    private byte salaveAddr;

    public I2CDeviceBean(String deviceName, int interruptPin, byte salaveAddr) {
        this.deviceName = deviceName;
        this.interruptPin = interruptPin;
        this.salaveAddr = salaveAddr;
    }

    public I2CDevice getI2CDevice() {
        return i2CDevice;
    }

    public void setI2CDevice(I2CDevice i2CDevice) {
        this.i2CDevice = i2CDevice;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getInterruptPin() {
        return interruptPin;
    }

    public void setInterruptPin(int interruptPin) {
        this.interruptPin = interruptPin;
    }

    public byte getSalaveAddr() {
        return salaveAddr;
    }

    public void setSalaveAddr(byte salaveAddr) {
        this.salaveAddr = salaveAddr;
    }
}
