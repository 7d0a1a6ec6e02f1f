// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class TlsConfig {
    private boolean verifyServer;
    private long method;

    public boolean isVerifyServer() { return verifyServer; }
    public void setVerifyServer(boolean verifyServer) { this.verifyServer = verifyServer; }
    public long getMethod() { return method; }
    public void setMethod(long method) { this.method = method; }
}
