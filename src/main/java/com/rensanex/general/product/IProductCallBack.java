package com.rensanex.general.product;

/**
 * What the factory tool's commands read and change on the device.
 */
public interface IProductCallBack {
    boolean writeHardwareVersion(String hardwareVersion);

    String readHardwareVersion();

    String readSoftwareVersion();

    boolean writeMacAddr(byte[] mac);

    byte[] readMacAddr();

    void reboot();

    void reset();

    void preset();

    boolean configHead(byte[] head, byte[] faccode);

    byte[] readHead();

    void batchCustomCmdDeal(String customCmd);

    void batchAutoSetRoomNumber();
}
