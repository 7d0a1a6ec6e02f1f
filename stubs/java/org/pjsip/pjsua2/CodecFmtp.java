// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class CodecFmtp {
    private String name;
    private String val;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getVal() { return val; }
    public void setVal(String val) { this.val = val; }
}
