/*
 * A mutable holder of seven integer settings for an update destination, with plain getters and
 * setters and a printInfo method that logs all of them.
 */
package com.rensanex.general.update;

import com.rensanex.general.toolutil.LogUtil;

public class UpdateDestDescriptor {
    /**
     * Every field is 0 until it is set, and the setters store any value without checking it.
     */
    private int udpSupport;
    private int tcpSupport;
    private int packSize;
    private int concurrency;
    private int timeout;
    private int resendTime;
    private int protocol;



    public int getUdpSupport() {
        return udpSupport;
    }

    public void setUdpSupport(int udpSupport) {
        this.udpSupport = udpSupport;
    }

    public int getTcpSupport() {
        return tcpSupport;
    }

    public void setTcpSupport(int tcpSupport) {
        this.tcpSupport = tcpSupport;
    }

    public int getPackSize() {
        return packSize;
    }

    public void setPackSize(int packSize) {
        this.packSize = packSize;
    }

    public int getConcurrency() {
        return concurrency;
    }

    public void setConcurrency(int concurrency) {
        this.concurrency = concurrency;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getResendTime() {
        return resendTime;
    }

    public void setResendTime(int resendTime) {
        this.resendTime = resendTime;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void printInfo() {
        // Prints one name:value pair per line, in the same order the fields are declared, and logs
        // them as a single message under the class name as the tag.
        String strMess = String.format("udpSupport:%d\ntcpSupport:%d\npackSize:%d\nconcurrency:%d\ntimeout:%d\nresendTime:%d\nprotocol:%d\n",
                udpSupport,
                tcpSupport,
                packSize,
                concurrency,
                timeout,
                resendTime,
                protocol
                );
        LogUtil.d("UpdateDestDescriptor", strMess);
    }
}
