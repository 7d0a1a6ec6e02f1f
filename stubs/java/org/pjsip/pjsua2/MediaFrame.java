// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

/** A media frame: its type (pjmedia_frame_type), bytes and size. */
public class MediaFrame {
    private int type;
    private ByteVector buf = new ByteVector();
    private long size;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public ByteVector getBuf() { return buf; }
    public void setBuf(ByteVector buf) { this.buf = buf; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
}
