// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class OnInstantMessageParam {
    private String fromUri;
    private String toUri;
    private String contactUri;
    private String contentType;
    private String msgBody;
    private SipRxData rdata;

    public String getFromUri() { return fromUri; }
    public void setFromUri(String fromUri) { this.fromUri = fromUri; }
    public String getToUri() { return toUri; }
    public void setToUri(String toUri) { this.toUri = toUri; }
    public String getContactUri() { return contactUri; }
    public void setContactUri(String contactUri) { this.contactUri = contactUri; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public String getMsgBody() { return msgBody; }
    public void setMsgBody(String msgBody) { this.msgBody = msgBody; }
    public SipRxData getRdata() { return rdata; }
    public void setRdata(SipRxData rdata) { this.rdata = rdata; }
}
