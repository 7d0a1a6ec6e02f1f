// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). Plain stand-in that lets the project's code run; no real SIP, no media. Called members only.
package org.pjsip.pjsua2;

public class JbufState {
    private long frameSize;
    private long minPrefetch;
    private long maxPrefetch;
    private long burst;
    private long prefetch;
    private long size;
    private int avgDelayMsec;
    private int minDelayMsec;
    private int maxDelayMsec;

    public long getFrameSize() { return frameSize; }
    public void setFrameSize(long frameSize) { this.frameSize = frameSize; }
    public long getMinPrefetch() { return minPrefetch; }
    public void setMinPrefetch(long minPrefetch) { this.minPrefetch = minPrefetch; }
    public long getMaxPrefetch() { return maxPrefetch; }
    public void setMaxPrefetch(long maxPrefetch) { this.maxPrefetch = maxPrefetch; }
    public long getBurst() { return burst; }
    public void setBurst(long burst) { this.burst = burst; }
    public long getPrefetch() { return prefetch; }
    public void setPrefetch(long prefetch) { this.prefetch = prefetch; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public int getAvgDelayMsec() { return avgDelayMsec; }
    public void setAvgDelayMsec(int avgDelayMsec) { this.avgDelayMsec = avgDelayMsec; }
    public int getMinDelayMsec() { return minDelayMsec; }
    public void setMinDelayMsec(int minDelayMsec) { this.minDelayMsec = minDelayMsec; }
    public int getMaxDelayMsec() { return maxDelayMsec; }
    public void setMaxDelayMsec(int maxDelayMsec) { this.maxDelayMsec = maxDelayMsec; }
}
