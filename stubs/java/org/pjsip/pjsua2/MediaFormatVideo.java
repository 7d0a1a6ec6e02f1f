// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class MediaFormatVideo {
    private long width;
    private long height;
    private int fpsNum;
    private int fpsDenum;
    private long avgBps;
    private long maxBps;

    public long getWidth() { return width; }
    public void setWidth(long width) { this.width = width; }
    public long getHeight() { return height; }
    public void setHeight(long height) { this.height = height; }
    public int getFpsNum() { return fpsNum; }
    public void setFpsNum(int fpsNum) { this.fpsNum = fpsNum; }
    public int getFpsDenum() { return fpsDenum; }
    public void setFpsDenum(int fpsDenum) { this.fpsDenum = fpsDenum; }
    public long getAvgBps() { return avgBps; }
    public void setAvgBps(long avgBps) { this.avgBps = avgBps; }
    public long getMaxBps() { return maxBps; }
    public void setMaxBps(long maxBps) { this.maxBps = maxBps; }
}
