// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class JbufState {
    private long size;
    private int avgDelayMsec;

    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public int getAvgDelayMsec() { return avgDelayMsec; }
    public void setAvgDelayMsec(int avgDelayMsec) { this.avgDelayMsec = avgDelayMsec; }
}
