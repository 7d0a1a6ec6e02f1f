// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). Plain stand-in that lets the project's code run; no real SIP, no media. Called members only.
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
