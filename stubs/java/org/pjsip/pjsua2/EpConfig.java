// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class EpConfig {
    private UaConfig uaConfig = new UaConfig();
    private LogConfig logConfig = new LogConfig();

    public UaConfig getUaConfig() { return uaConfig; }
    public void setUaConfig(UaConfig uaConfig) { this.uaConfig = uaConfig; }
    public LogConfig getLogConfig() { return logConfig; }
    public void setLogConfig(LogConfig logConfig) { this.logConfig = logConfig; }
}
