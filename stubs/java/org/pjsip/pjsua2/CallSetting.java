// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class CallSetting {
    private long audioCount;
    private long videoCount;

    public long getAudioCount() { return audioCount; }
    public void setAudioCount(long audioCount) { this.audioCount = audioCount; }
    public long getVideoCount() { return videoCount; }
    public void setVideoCount(long videoCount) { this.videoCount = videoCount; }
}
