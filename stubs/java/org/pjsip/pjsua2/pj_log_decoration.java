// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

/** Log line decoration flags. */
public enum pj_log_decoration {
    PJ_LOG_HAS_DAY_NAME(1), PJ_LOG_HAS_YEAR(2), PJ_LOG_HAS_MONTH(4), PJ_LOG_HAS_DAY_OF_MON(8),
    PJ_LOG_HAS_TIME(16), PJ_LOG_HAS_MICRO_SEC(32), PJ_LOG_HAS_SENDER(64), PJ_LOG_HAS_NEWLINE(128),
    PJ_LOG_HAS_CR(256), PJ_LOG_HAS_SPACE(512), PJ_LOG_HAS_COLOR(1024);

    private final int value;

    pj_log_decoration(int value) {
        this.value = value;
    }

    public int swigValue() {
        return value;
    }
}
