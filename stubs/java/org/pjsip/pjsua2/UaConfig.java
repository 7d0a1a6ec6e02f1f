// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class UaConfig {
    private long maxCalls = 4;
    private String userAgent = "";
    private StringVector nameserver = new StringVector();

    public long getMaxCalls() { return maxCalls; }
    public void setMaxCalls(long maxCalls) { this.maxCalls = maxCalls; }
    public String getUserAgent() { return userAgent; }
    public void setUserAgent(String userAgent) { this.userAgent = userAgent; }
    public StringVector getNameserver() { return nameserver; }
    public void setNameserver(StringVector nameserver) { this.nameserver = nameserver; }
}
