// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class SipRxData {
    private String info;
    private String wholeMsg;
    private String srcAddress;

    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public String getWholeMsg() { return wholeMsg; }
    public void setWholeMsg(String wholeMsg) { this.wholeMsg = wholeMsg; }
    public String getSrcAddress() { return srcAddress; }
    public void setSrcAddress(String srcAddress) { this.srcAddress = srcAddress; }
}
