// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

/** An audio media format: clock rate, channels, frame time and sample size. */
public class MediaFormatAudio {
    private long clockRate;
    private long channelCount;
    private long frameTimeUsec;
    private long bitsPerSample;

    public long getClockRate() { return clockRate; }
    public void setClockRate(long clockRate) { this.clockRate = clockRate; }
    public long getChannelCount() { return channelCount; }
    public void setChannelCount(long channelCount) { this.channelCount = channelCount; }
    public long getFrameTimeUsec() { return frameTimeUsec; }
    public void setFrameTimeUsec(long frameTimeUsec) { this.frameTimeUsec = frameTimeUsec; }
    public long getBitsPerSample() { return bitsPerSample; }
    public void setBitsPerSample(long bitsPerSample) { this.bitsPerSample = bitsPerSample; }
}
