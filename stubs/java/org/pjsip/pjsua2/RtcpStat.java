// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class RtcpStat {
    private RtcpStreamStat txStat = new RtcpStreamStat();
    private RtcpStreamStat rxStat = new RtcpStreamStat();
    private MathStat rttUsec = new MathStat();

    public RtcpStreamStat getTxStat() { return txStat; }
    public void setTxStat(RtcpStreamStat txStat) { this.txStat = txStat; }
    public RtcpStreamStat getRxStat() { return rxStat; }
    public void setRxStat(RtcpStreamStat rxStat) { this.rxStat = rxStat; }
    public MathStat getRttUsec() { return rttUsec; }
    public void setRttUsec(MathStat rttUsec) { this.rttUsec = rttUsec; }
}
