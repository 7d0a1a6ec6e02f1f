// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

/** The library module class; its Java side loads the native code, which this stand-in has none of. */
public class pjsua2 {
}
