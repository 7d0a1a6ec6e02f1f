/*
 * Turns MCU commands into framed byte buffers and writes them to MCUDriver under message type
 * 0x1002. Each public method fills a small payload, picks a command byte and calls sendData.
 * sendData frames the payload with packCalCRCbuffer, writes the frame and logs it in hex. The
 * class keeps no mutable state, so its methods can be called in any order.
 */
package com.rensanex.vdp.mcu.protocol;

import com.base.logger.LogUtil;
import com.rensanex.general.toolsutils.ChangNumUtils;
import com.rensanex.vdp.mcu.CRC8;
import com.rensanex.vdp.mcu.MCUDriver;

public class McuSendProtocal {
    private static final byte[] SYN_CODE = {(byte) 0x55, (byte) 0xFF};
    private static final int READMCUVERSION = 0x80;
    private static final int WRITEEPROM = 0x81;
    private static final int READEEPROM = 0x82;
    private static final int CALLISIS = 0x83;
    private static final int MONITOROS = 0x84;
    /**
     * Unlike the other command codes this one is a byte. answer passes it to sendData as an int,
     * where it widens to -123, and the (byte) cast there restores 0x85 in the frame.
     */
    private static final byte ANSWER = (byte) 0x85;
    private static final int HANDUP = 0x87;
    private static final int UNLOCK = 0x89;
    private static final int UNLOCK2 = 0x88;
    private static final int UNLOCK3 = 0x8f;
    private static final int UNLOCK4 = 0x94;
    private static final int RESET_FACTORY_SET = 0x93;
    private static final int APPHANDIN = 0x86;
    private static final int MESSAGE_TYPE = 0x1002;
    private static final int FEEDDOG = 0x91;
    private static final int REBOOT = 0x92;
    public static final int CHANG_CAMERA = 0x8e;
    private static final int DO_NOT_DISTURB_MODE = 0x8d;  //免擾模式
    //value
    private static final int FUNCTIONCODE = 0x00;
    /**
     * Function byte that nextCamera puts at payload offset 1, where the plain monitor request puts
     * FUNCTIONMONITOR.
     */
    public static final byte FUNCTION_CHANG_CAMERA = 6;
    public static final byte DEVICEIS = 1, DEVICEOS = 2;
    /**
     * Although it sits among the values, this is the command code sent by
     * setRingAndCallEndUnlockTime.
     */
    public static final int RING_AND_CALL_END_UNLOCK_TIME = 0xA0;
    /**
     * Call-type bytes written at payload offset 0 of the call, monitor and answer requests.
     */
    public static final byte CALL_OUT_INDOOR1 = 1, CALL_OUT_INDOOR2 = 2, OS2IS = 21, IST2OS = 4, MONITOR = 3, BROADCAST = 22;

    /**
     * SYN_CODE(2) + data_len(1) + 0(1) + reserve_Byte(7) + func_Code(1) + temp_Data(N) + crc(1)
     */
    private static byte[] packCalCRCbuffer(byte function_Code, byte[] temp_Data) {
        final int index_func = 11;
        // A payload longer than 249 bytes makes the method return null instead of a frame.
        if (temp_Data != null && temp_Data.length + 6 > 255) {
            return null;
        }
        int temp_lenth = temp_Data == null ? 0 : temp_Data.length;
        // The frame is the payload plus 13 bytes: two sync bytes, the length, a zero, seven
        // reserved bytes left zero by array creation, the function code and the CRC. A three-byte
        // payload gives a 16-byte frame.
        int msg_data_lenth = temp_lenth + 13;
        byte buffer[] = new byte[msg_data_lenth];
        // 穿帧头
        System.arraycopy(SYN_CODE, 0, buffer, 0, 2);
        // The length byte counts the function code plus the payload, so that three-byte payload
        // stores 4 here.
        buffer[2] = (byte) (temp_lenth + 1);
        buffer[3] = 0;
        // 包内容
        buffer[index_func] = function_Code;
        if (temp_Data != null) {
            System.arraycopy(temp_Data, 0, buffer, index_func + 1, temp_Data.length);
        }
        //crc
        buffer[msg_data_lenth - 1] = CRC8.getcrc8Send(buffer);
        return buffer;
    }

    /**
     * 数据发送
     */
    public static void sendData(int function_Type, byte[] temp_Data) {
        // The int command is cut to its low eight bits, so 0x80 goes out as the byte 0x80 even
        // though Java reads that byte as -128.
        byte[] buffer = packCalCRCbuffer((byte) function_Type, temp_Data);
        MCUDriver.getInstance().write(MESSAGE_TYPE, buffer);
        LogUtil.i("TalkProtocal", "sendData" + ChangNumUtils.byte2HexStr(buffer, " "));
    }


    /**
     * 读取mcu 版本号
     */
    public static void readMcuVersion() {
        sendData(READMCUVERSION, null);
    }


    /**
     * 读取房间号
     */
    public static void readRoomNum() {
        // The room number is read with the three-byte prefix 0,0,1, and writeRoomNum sends the
        // same prefix followed by the value.
        sendData(READEEPROM, new byte[]{0, 0, 1});
    }

    /**
     * 写入房间号
     */
    public static void writeRoomNum(int roomNum) {
        // Only the low byte of roomNum is sent, so 300 is written as 44.
        sendData(WRITEEPROM, new byte[]{0, 0, 1, (byte) roomNum});
    }

    /**
     * 写入免打扰 不校验
     */
    public static void writeDoorToDoorSwitch(int doorToDoorSwitch) {
        // Same layout as writeRoomNum with the prefix 0,1,1, which readDoorToDoorSwitch uses to
        // read the value back.
        sendData(WRITEEPROM, new byte[]{0, 1, 1, (byte) doorToDoorSwitch});
    }

    /**
     * 读取免打扰 不校验
     */
    public static void readDoorToDoorSwitch() {
        sendData(READEEPROM, new byte[]{0, 1, 1});
    }

    /**
     * 跳转
     */
    public static void callOUt(byte callType, byte funcType, byte deviceType, int deviceAddr) {
        // Five-byte payload: call type, function, a zero at offset 2, device type, then the low
        // byte of the address.
        byte[] data = new byte[5];
        data[0] = callType;
        data[1] = funcType;
        data[3] = deviceType;
        data[4] = (byte) deviceAddr;
        sendData(CALLISIS, data);
    }

    /**
     * 广播
     */
    public static void callOUtAll(byte callType, byte funcType, byte deviceType, int deviceAddr) {
        // Produces a frame identical to callOUt's, with the same CALLISIS command and payload
        // layout.
        byte[] data = new byte[5];
        data[0] = callType;
        data[1] = funcType;
        data[3] = deviceType;
        data[4] = (byte) deviceAddr;
        sendData(CALLISIS, data);
    }

    /**
     * 监视
     */
    public static void sendMonitor(int deviceAddr) {
        byte[] data = new byte[5];
        data[0] = MONITOR;
        // FUNCTIONMONITOR is declared further down, and static constants can be used in method
        // bodies regardless of declaration order.
        data[1] = FUNCTIONMONITOR;
        data[3] = DEVICEOS;
        data[4] = (byte) deviceAddr;
        sendData(MONITOROS, data);
    }

    /**
     * Function bytes placed at payload offset 1 by the call, monitor and answer requests.
     */
    public static final byte FUNCTIONCALL = 1;
    public static final byte FUNCTIONACTIVE = 5;
    public static final byte FUNCTIONMONITOR = 2;
    public static final byte FUNCTIONHAND = 3;

    /**
     * 接听
     */
    public static void answer(byte callType, byte funcType, byte deviceType, int deviceAddr) {
        byte[] data = new byte[5];
        data[0] = callType;
        data[1] = funcType;
        data[3] = deviceType;
        data[4] = (byte) deviceAddr;
        // Same five-byte layout as callOUt under the ANSWER command; answerApp sends the same
        // layout under APPHANDIN.
        sendData(ANSWER, data);
    }

    /**
     * 拨打app回复
     */
    public static void answerApp(byte callType, byte funcType, byte deviceType, int deviceAddr) {
        byte[] data = new byte[5];
        data[0] = callType;
        data[1] = funcType;
        data[3] = deviceType;
        data[4] = (byte) deviceAddr;
        sendData(APPHANDIN, data);
    }

    /**
     * 挂机
     */
    public static void handup(byte handUpState) {
        byte[] buffer = new byte[1];
        buffer[0] = handUpState;
        sendData(HANDUP, buffer);
    }


    /**
     * 主机开锁
     */
    public static void unlock() {
        // With no payload the frame is 13 bytes long and its length byte is 1.
        sendData(UNLOCK, null);
    }


    /**
     * 门口机开锁
     */
    public static void unlock2() {
        sendData(UNLOCK2, null);
    }

    public static void unlock3() {
        sendData(UNLOCK3, null);
    }

    public static void unlock4() {
        sendData(UNLOCK4, null);
    }

    public static void unlockWithNum(int unlockNum) {
        // Same UNLOCK command as unlock, but with a three-byte payload of zero, 2, then the low
        // byte of unlockNum, so unlockNum 3 gives 00 02 03.
        byte[] buffer = new byte[3];
        buffer[1] = 2;
        buffer[2] = (byte) unlockNum;
        sendData(UNLOCK, buffer);
    }

    public static void unlockWithNum2(int unlockNum) {
        byte[] buffer = new byte[3];
        buffer[1] = 2;
        buffer[2] = (byte) unlockNum;
        sendData(UNLOCK2, buffer);
    }

    /**
     * 恢复出厂设置
     */
    public static void resetFactorySet() {
        sendData(RESET_FACTORY_SET, null);
    }

    /**
     * 下一个监视
     */
    public static void nextDevice(int deviceAddr) {
        // Produces exactly the same frame as sendMonitor.
        final byte[] data = new byte[5];
        data[0] = MONITOR;
        data[1] = FUNCTIONMONITOR;
        data[3] = DEVICEOS;
        data[4] = (byte) deviceAddr;
        sendData(MONITOROS, data);
    }

    public static void watchDog(int feedValue) {
        byte[] buffer = new byte[1];
        buffer[0] = (byte) feedValue;
        sendData(FEEDDOG, buffer);
    }

    public static void reboot() {
        sendData(REBOOT, null);
    }

    /**
     * 下一个摄像头
     */
    public static void nextCamera(int displayMode, int cameraMode, int deviceAddr) {
        final byte[] data = new byte[6];
        data[0] = MONITOR;
        data[1] = FUNCTION_CHANG_CAMERA;
        data[3] = DEVICEOS;
        data[4] = (byte) deviceAddr;
        // cameraMode goes in the high nibble and displayMode in the low one, so cameraMode 1 with
        // displayMode 2 gives 0x12. A displayMode above 15 spills into the camera bits, and the
        // byte cast drops any cameraMode bits above the fourth.
        data[5] = (byte) ((cameraMode << 4) | displayMode);
        sendData(MONITOROS, data);
    }

    public static void nextCamera2() {
        sendData(CHANG_CAMERA, null);
    }


    /**
     * 设置mcu 免扰
     *
     * @param mode 0关闭，1开启
     */
    public static void doNotDisturbMode(int mode) {
        byte[] buffer = new byte[]{(byte) mode};
        sendData(DO_NOT_DISTURB_MODE, buffer);
    }

    //设置门锁打开时间

    /**
     * @param ringTime   振铃时间
     * @param unLockTime 开锁时间
     */
    public static void setRingAndCallEndUnlockTime(int ringTime, int unLockTime) {
        // Ring time goes first and unlock time second, each cut to its low byte.
        byte[] buffer = new byte[]{(byte) ringTime, (byte) unLockTime};
        sendData(RING_AND_CALL_END_UNLOCK_TIME, buffer);
    }
}
