// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). Plain stand-in that lets the project's code run; no real SIP, no media. Called members only.
package org.pjsip.pjsua2;

public class CallSendRequestParam {
    private String method = "";
    private SipTxOption txOption = new SipTxOption();

    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public SipTxOption getTxOption() { return txOption; }
    public void setTxOption(SipTxOption txOption) { this.txOption = txOption; }
}
