// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class VidCodecParam {
    private MediaFormatVideo encFmt = new MediaFormatVideo();
    private MediaFormatVideo decFmt = new MediaFormatVideo();
    private CodecFmtpVector encFmtp = new CodecFmtpVector();
    private CodecFmtpVector decFmtp = new CodecFmtpVector();

    public MediaFormatVideo getEncFmt() { return encFmt; }
    public void setEncFmt(MediaFormatVideo encFmt) { this.encFmt = encFmt; }
    public MediaFormatVideo getDecFmt() { return decFmt; }
    public void setDecFmt(MediaFormatVideo decFmt) { this.decFmt = decFmt; }
    public CodecFmtpVector getEncFmtp() { return encFmtp; }
    public void setEncFmtp(CodecFmtpVector encFmtp) { this.encFmtp = encFmtp; }
    public CodecFmtpVector getDecFmtp() { return decFmtp; }
    public void setDecFmtp(CodecFmtpVector decFmtp) { this.decFmtp = decFmtp; }
}
