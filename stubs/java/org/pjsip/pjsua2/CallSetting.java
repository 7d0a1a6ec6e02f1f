// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). Plain stand-in that lets the project's code run; no real SIP, no media. Called members only.
package org.pjsip.pjsua2;

public class CallSetting {
    private long audioCount;
    private long videoCount;

    public long getAudioCount() { return audioCount; }
    public void setAudioCount(long audioCount) { this.audioCount = audioCount; }
    public long getVideoCount() { return videoCount; }
    public void setVideoCount(long videoCount) { this.videoCount = videoCount; }
}
