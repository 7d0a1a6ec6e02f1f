// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class AccountRegConfig {
    private String registrarUri = "";
    private boolean registerOnAdd = true;
    private long timeoutSec = 300;
    private long retryIntervalSec;

    public String getRegistrarUri() { return registrarUri; }
    public void setRegistrarUri(String registrarUri) { this.registrarUri = registrarUri; }
    public boolean isRegisterOnAdd() { return registerOnAdd; }
    public void setRegisterOnAdd(boolean registerOnAdd) { this.registerOnAdd = registerOnAdd; }
    public long getTimeoutSec() { return timeoutSec; }
    public void setTimeoutSec(long timeoutSec) { this.timeoutSec = timeoutSec; }
    public long getRetryIntervalSec() { return retryIntervalSec; }
    public void setRetryIntervalSec(long retryIntervalSec) { this.retryIntervalSec = retryIntervalSec; }
}
