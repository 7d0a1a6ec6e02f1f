// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

import java.util.ArrayList;

/** List of CodecFmtp, as the pjsua2 vector type. */
public class CodecFmtpVector extends ArrayList<CodecFmtp> {
}
