/*
 * Plain holder for this device's identity (model, code, software, hardware and MCU versions) and
 * its network settings (MAC, IP, mask and gateway), plus a six-byte address; every member is a
 * direct getter or setter with no checks.
 */
package com.rensanex.general.update;

/**
 * What the LAN update tool is told about this device and matches its search against.
 */
public class UpdateDevInfo {
    /**
     * Starts at UpdateProtocol's default model, as the code field below starts at its default
     * code, so both hold a value before any setter runs; the other strings stay null until set.
     */
    private String devModel = UpdateProtocol.DEV_MODEL_DEFAULT;
    private String secCode = UpdateProtocol.SEC_CODE_DEFAULT;
    private String softwareVersion;
    private String hardwareVersion;
    private String mcuVersion;
    private String mac;
    private String ip;
    private String mask;
    private String gateWay;
    /**
     * Six zero bytes until set; setAddr stores the caller's array as given and getAddr returns
     * this same array, so changes made through either reference show in the bean.
     */
    private byte[] addr = new byte[6];

    public String getDevModel() {
        return devModel;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public String getSecCode() {
        return secCode;
    }

    public void setSecCode(String secCode) {
        this.secCode = secCode;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getMcuVersion() {
        return mcuVersion;
    }

    public void setMcuVersion(String mcuVersion) {
        this.mcuVersion = mcuVersion;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getGateWay() {
        return gateWay;
    }

    public void setGateWay(String gateWay) {
        this.gateWay = gateWay;
    }

    public byte[] getAddr() {
        return addr;
    }

    public void setAddr(byte[] addr) {
        this.addr = addr;
    }
}
