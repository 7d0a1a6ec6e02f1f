package com.rensanex.general.update;

/**
 * One update file to fetch: the tool's TCP address (destIp:destPort), the local port the
 * connection leaves from, the file's id, type, length and name, and the transfer settings agreed
 * in the protocol exchange.
 */
public class UpdateTaskBean {
    public String taskId;
    public byte[] cid;
    public byte[] fileId;
    public byte type;
    public int fileLength;
    public String fileName;
    public String filePath;
    public String destIp;
    public int destPort;
    public int localPort;
    public int timeOutMax;
    public int resendDelay;
    public int packSize;
}
