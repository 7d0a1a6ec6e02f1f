// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

/** Receives the library's log lines. */
public abstract class LogWriter {
    public abstract void write(LogEntry entry);
}
