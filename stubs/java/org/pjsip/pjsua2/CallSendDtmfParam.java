// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class CallSendDtmfParam {
    private int method;
    private String digits;
    private long duration;

    public int getMethod() { return method; }
    public void setMethod(int method) { this.method = method; }
    public String getDigits() { return digits; }
    public void setDigits(String digits) { this.digits = digits; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
}
