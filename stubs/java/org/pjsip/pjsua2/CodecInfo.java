// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class CodecInfo {
    private String codecId = "";
    private short priority;
    private String desc = "";

    public String getCodecId() { return codecId; }
    public void setCodecId(String codecId) { this.codecId = codecId; }
    public short getPriority() { return priority; }
    public void setPriority(short priority) { this.priority = priority; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
}
