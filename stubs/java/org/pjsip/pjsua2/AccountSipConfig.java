// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class AccountSipConfig {
    private AuthCredInfoVector authCreds = new AuthCredInfoVector();
    private String contactUriParams = "";

    public AuthCredInfoVector getAuthCreds() { return authCreds; }
    public void setAuthCreds(AuthCredInfoVector authCreds) { this.authCreds = authCreds; }
    public String getContactUriParams() { return contactUriParams; }
    public void setContactUriParams(String contactUriParams) { this.contactUriParams = contactUriParams; }
}
