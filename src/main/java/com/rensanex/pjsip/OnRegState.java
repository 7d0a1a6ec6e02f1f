package com.rensanex.pjsip;

/**
 * Registration state of an account: the SIP status code (200 registered), its reason text and
 * the granted expiration in seconds.
 */
public class OnRegState {
    private final int code;
    private final String reason;
    private final int expiration;

    public OnRegState(int code, String reason, int expiration) {
        this.code = code;
        this.reason = reason;
        this.expiration = expiration;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public int getExpiration() {
        return expiration;
    }
}
