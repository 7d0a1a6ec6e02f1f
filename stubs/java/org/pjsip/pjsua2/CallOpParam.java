// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

/** Parameters of a call operation: status code, call setting and the SIP headers/body to send. */
public class CallOpParam {
    private CallSetting opt = new CallSetting();
    private int statusCode;
    private String reason = "";
    private SipTxOption txOption = new SipTxOption();

    public CallOpParam() {
    }

    public CallOpParam(boolean useDefaultCallSetting) {
        if (useDefaultCallSetting) {
            opt.setAudioCount(1);
            opt.setVideoCount(1);
        }
    }

    public CallSetting getOpt() { return opt; }
    public void setOpt(CallSetting opt) { this.opt = opt; }
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }
    public String getReason() { return reason; }
    public void setReason(String reason) { this.reason = reason; }
    public SipTxOption getTxOption() { return txOption; }
    public void setTxOption(SipTxOption txOption) { this.txOption = txOption; }
}
