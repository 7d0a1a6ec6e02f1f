// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class SipHeader {
    private String hName;
    private String hValue;

    public String getHName() { return hName; }
    public void setHName(String hName) { this.hName = hName; }
    public String getHValue() { return hValue; }
    public void setHValue(String hValue) { this.hValue = hValue; }
}
