/*
 * Holds one decoded MCU frame as separate fields: two sync bytes, length, function code, operation
 * code, payload and checksum byte. MCUReceiveHandler creates one with the no-argument constructor,
 * copies the sync bytes into the array that getSynCode returns, then sets payload, checksum,
 * function and operation codes. McuReceiveAnalyzer then reads the codes and payload to dispatch
 * it. Byte arrays are stored and returned as the same references, without copying.
 */
package com.rensanex.vdp.mcu.event_buss_event;

import java.util.Arrays;

/**
 * MCUFrameDataBean
 */
public class McuFrameDataBean {
    /**同步码*/
    private byte[] synCode;
    /**数据长度*/
    private int dataLen;
    /**功能码*/
    private int functionCode;
    /**操作码*/
    private int operationCode;
    /**数据内容 全部负荷*/
    private byte[] data;
    /**校验码*/
    private byte crc;

    /**
     * The sync array is pre-sized to two bytes because the receive handler copies into it directly
     * rather than calling setSynCode.
     */
    public McuFrameDataBean(){
        synCode = new byte[2];
    }

    public McuFrameDataBean(byte[] synCode, int dataLen, int functionCode, int operationCode, byte[] data, byte crc) {
        this.synCode = synCode;
        this.dataLen = dataLen;
        this.functionCode = functionCode;
        this.operationCode = operationCode;
        this.data = data;
        this.crc = crc;
    }

    public byte getCrc() {
        return crc;
    }

    public void setCrc(byte crc) {
        this.crc = crc;
    }

    public byte[] getSynCode() {
        return synCode;
    }

    public void setSynCode(byte[] synCode) {
        this.synCode = synCode;
    }

    public int getDataLen() {
        return dataLen;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public int getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(int functionCode) {
        this.functionCode = functionCode;
    }

    public int getOperationCode() {
        return operationCode;
    }

    public void setOperationCode(int operationCode) {
        this.operationCode = operationCode;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /**
     * Arrays.toString prints both arrays element by element and prints "null" for an array that
     * was never set.
     */
    @Override
    public String toString() {
        return "McuFrameDataBean{" +
                "synCode=" + Arrays.toString(synCode) +
                ", dataLen=" + dataLen +
                ", functionCode=" + functionCode +
                ", operationCode=" + operationCode +
                ", data=" + Arrays.toString(data) +
                ", crc=" + crc +
                '}';
    }
}
