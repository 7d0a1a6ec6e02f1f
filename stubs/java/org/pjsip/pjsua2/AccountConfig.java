// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class AccountConfig {
    private String idUri = "";
    private AccountRegConfig regConfig = new AccountRegConfig();
    private AccountSipConfig sipConfig = new AccountSipConfig();
    private AccountMediaConfig mediaConfig = new AccountMediaConfig();
    private AccountVideoConfig videoConfig = new AccountVideoConfig();

    public String getIdUri() { return idUri; }
    public void setIdUri(String idUri) { this.idUri = idUri; }
    public AccountRegConfig getRegConfig() { return regConfig; }
    public void setRegConfig(AccountRegConfig regConfig) { this.regConfig = regConfig; }
    public AccountSipConfig getSipConfig() { return sipConfig; }
    public void setSipConfig(AccountSipConfig sipConfig) { this.sipConfig = sipConfig; }
    public AccountMediaConfig getMediaConfig() { return mediaConfig; }
    public void setMediaConfig(AccountMediaConfig mediaConfig) { this.mediaConfig = mediaConfig; }
    public AccountVideoConfig getVideoConfig() { return videoConfig; }
    public void setVideoConfig(AccountVideoConfig videoConfig) { this.videoConfig = videoConfig; }
}
