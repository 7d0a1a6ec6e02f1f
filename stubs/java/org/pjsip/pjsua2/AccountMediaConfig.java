// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class AccountMediaConfig {
    private int srtpUse;

    public int getSrtpUse() { return srtpUse; }
    public void setSrtpUse(int srtpUse) { this.srtpUse = srtpUse; }
}
