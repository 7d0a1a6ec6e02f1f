// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class AccountInfo {
    private int id;
    private boolean isDefault;
    private String uri;
    private boolean regIsConfigured;
    private boolean regIsActive;
    private int regExpiresSec;
    private int regStatus;
    private String regStatusText;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public boolean isIsDefault() { return isDefault; }
    public void setIsDefault(boolean isDefault) { this.isDefault = isDefault; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public boolean isRegIsConfigured() { return regIsConfigured; }
    public void setRegIsConfigured(boolean regIsConfigured) { this.regIsConfigured = regIsConfigured; }
    public boolean isRegIsActive() { return regIsActive; }
    public void setRegIsActive(boolean regIsActive) { this.regIsActive = regIsActive; }
    public int getRegExpiresSec() { return regExpiresSec; }
    public void setRegExpiresSec(int regExpiresSec) { this.regExpiresSec = regExpiresSec; }
    public int getRegStatus() { return regStatus; }
    public void setRegStatus(int regStatus) { this.regStatus = regStatus; }
    public String getRegStatusText() { return regStatusText; }
    public void setRegStatusText(String regStatusText) { this.regStatusText = regStatusText; }
}
