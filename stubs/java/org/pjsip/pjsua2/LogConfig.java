// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

public class LogConfig {
    private long level = 5;
    private long consoleLevel;
    private long decor = 0x3ff;
    private LogWriter writer;

    public long getLevel() { return level; }
    public void setLevel(long level) { this.level = level; }
    public long getConsoleLevel() { return consoleLevel; }
    public void setConsoleLevel(long consoleLevel) { this.consoleLevel = consoleLevel; }
    public long getDecor() { return decor; }
    public void setDecor(long decor) { this.decor = decor; }
    public LogWriter getWriter() { return writer; }
    public void setWriter(LogWriter writer) { this.writer = writer; }
}
