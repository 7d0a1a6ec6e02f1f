// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class StreamStat {
    private RtcpStat rtcp = new RtcpStat();
    private JbufState jbuf = new JbufState();

    public RtcpStat getRtcp() { return rtcp; }
    public void setRtcp(RtcpStat rtcp) { this.rtcp = rtcp; }
    public JbufState getJbuf() { return jbuf; }
    public void setJbuf(JbufState jbuf) { this.jbuf = jbuf; }
}
