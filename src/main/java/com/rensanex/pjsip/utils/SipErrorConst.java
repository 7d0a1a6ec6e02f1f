/*
 * Holds SIP error-code constants. SIP_ERROR_MSG_DNS_ANALYSIS_FAILED joins ten codes, 320051
 * through 320060, into one comma-separated string, so callers can split it on commas.
 */
package com.rensanex.pjsip.utils;

public class SipErrorConst {
    public static final String SIP_ERROR_MSG_DNS_ANALYSIS_FAILED = "320051," +
                                                                "320052,"     +
                                                                "320053,"     +
                                                                "320054,"     +
                                                                "320055,"     +
                                                                "320056,"     +
                                                                "320057,"     +
                                                                "320058,"     +
                                                                "320059,"     +
                                                                "320060";

    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private SipErrorConst(){

    };
}
