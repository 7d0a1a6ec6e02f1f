package com.rensanex.t.is10.protocol;

/**
 * One parsed port-8300 packet: the header and addresses of BaseData, the sender's ip and port, the
 * random and encryption codes, function and operation codes, the 2-byte length (low byte first)
 * and the payload after byte 42.
 */
public class BaseCommonData extends BaseData {
    private String destIp;
    private int destPort;
    private byte[] randomCode;
    private byte[] encryptionCode;
    private int functionCode;
    private int operationCode;
    private byte[] dataLength;
    private byte[] data;

    /** The address the packet came from, where replies go. */
    public String getDestIp() {
        return destIp;
    }

    public void setDestIp(String destIp) {
        this.destIp = destIp;
    }

    public int getDestPort() {
        return destPort;
    }

    public void setDestPort(int destPort) {
        this.destPort = destPort;
    }

    public byte[] getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(byte[] randomCode) {
        this.randomCode = randomCode;
    }

    public byte[] getEncryptionCode() {
        return encryptionCode;
    }

    public void setEncryptionCode(byte[] encryptionCode) {
        this.encryptionCode = encryptionCode;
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

    public byte[] getDataLength() {
        return dataLength;
    }

    public void setDataLength(byte[] dataLength) {
        this.dataLength = dataLength;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
