// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class RtcpStreamStat {
    private long pkt;
    private long bytes;
    private long loss;
    private MathStat jitterUsec = new MathStat();

    public long getPkt() { return pkt; }
    public void setPkt(long pkt) { this.pkt = pkt; }
    public long getBytes() { return bytes; }
    public void setBytes(long bytes) { this.bytes = bytes; }
    public long getLoss() { return loss; }
    public void setLoss(long loss) { this.loss = loss; }
    public MathStat getJitterUsec() { return jitterUsec; }
    public void setJitterUsec(MathStat jitterUsec) { this.jitterUsec = jitterUsec; }
}
