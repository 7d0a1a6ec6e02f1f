// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). Plain stand-in that lets the project's code run; no real SIP, no media. Called members only.
package org.pjsip.pjsua2;

public class AccountConfig {
    private String idUri = "";
    private AccountRegConfig regConfig = new AccountRegConfig();
    private AccountSipConfig sipConfig = new AccountSipConfig();
    private AccountMediaConfig mediaConfig = new AccountMediaConfig();

    public String getIdUri() { return idUri; }
    public void setIdUri(String idUri) { this.idUri = idUri; }
    public AccountRegConfig getRegConfig() { return regConfig; }
    public void setRegConfig(AccountRegConfig regConfig) { this.regConfig = regConfig; }
    public AccountSipConfig getSipConfig() { return sipConfig; }
    public void setSipConfig(AccountSipConfig sipConfig) { this.sipConfig = sipConfig; }
    public AccountMediaConfig getMediaConfig() { return mediaConfig; }
    public void setMediaConfig(AccountMediaConfig mediaConfig) { this.mediaConfig = mediaConfig; }
}
