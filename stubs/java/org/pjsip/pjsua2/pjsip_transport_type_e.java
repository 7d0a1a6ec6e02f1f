// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

/** SIP transport types. */
public final class pjsip_transport_type_e {
    public final static int PJSIP_TRANSPORT_UNSPECIFIED = 0;
    public final static int PJSIP_TRANSPORT_UDP = 1;
    public final static int PJSIP_TRANSPORT_TCP = 2;
    public final static int PJSIP_TRANSPORT_TLS = 3;
}
