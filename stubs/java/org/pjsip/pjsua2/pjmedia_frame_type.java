// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

/** Types of media frames. */
public final class pjmedia_frame_type {
    public final static int PJMEDIA_FRAME_TYPE_NONE = 0;
    public final static int PJMEDIA_FRAME_TYPE_AUDIO = 1;
    public final static int PJMEDIA_FRAME_TYPE_EXTENDED = 2;
    public final static int PJMEDIA_FRAME_TYPE_VIDEO = 3;
}
