// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class OnIncomingCallParam {
    private int callId;
    private SipRxData rdata;

    public int getCallId() { return callId; }
    public void setCallId(int callId) { this.callId = callId; }
    public SipRxData getRdata() { return rdata; }
    public void setRdata(SipRxData rdata) { this.rdata = rdata; }
}
