// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class OnCallTransferRequestParam {
    private String dstUri = "";
    private int statusCode;
    private SipHeaderVector hdrList = new SipHeaderVector();
    private Call newCall;

    public String getDstUri() { return dstUri; }
    public void setDstUri(String dstUri) { this.dstUri = dstUri; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public SipHeaderVector getHdrList() { return hdrList; }
    public void setHdrList(SipHeaderVector hdrList) { this.hdrList = hdrList; }
    /** The call the transferee places to dstUri when it accepts (202). */
    public Call getNewCall() { return newCall; }
    public void setNewCall(Call newCall) { this.newCall = newCall; }
}
