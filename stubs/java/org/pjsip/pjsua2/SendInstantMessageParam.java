// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class SendInstantMessageParam {
    private String contentType = "";
    private String content = "";
    private SipTxOption txOption = new SipTxOption();

    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public SipTxOption getTxOption() { return txOption; }
    public void setTxOption(SipTxOption txOption) { this.txOption = txOption; }
}
