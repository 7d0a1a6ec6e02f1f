// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class MathStat {
    private int last;
    private int mean;

    public int getLast() { return last; }
    public void setLast(int last) { this.last = last; }
    public int getMean() { return mean; }
    public void setMean(int mean) { this.mean = mean; }
}
