/*
 * Mutable holder for one outgoing datagram, with plain getters and setters; nothing ties len to
 * buff's length, so the code that fills it must keep len within the array.
 */
package com.rensanex.general.update;

/**
 * One datagram queued on UpdateConnect: the first len bytes of buff to destIp:destPort.
 */
public class UpdateUdpBean {
    private String destIp;
    private int destPort;
    private byte[] buff;
    private int len;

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

    public byte[] getBuff() {
        return buff;
    }

    public void setBuff(byte[] buff) {
        this.buff = buff;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }
}
