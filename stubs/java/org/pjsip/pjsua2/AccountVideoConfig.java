// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

/**
 * Video settings of an account: whether a call's video is sent from the capture device and shown
 * on the render device. This library's build (the app's H.264 devices) does both by default; the
 * app never sets them.
 */
public class AccountVideoConfig {
    private boolean autoShowIncoming = true;
    private boolean autoTransmitOutgoing = true;

    public boolean getAutoShowIncoming() { return autoShowIncoming; }
    public void setAutoShowIncoming(boolean autoShowIncoming) { this.autoShowIncoming = autoShowIncoming; }
    public boolean getAutoTransmitOutgoing() { return autoTransmitOutgoing; }
    public void setAutoTransmitOutgoing(boolean autoTransmitOutgoing) { this.autoTransmitOutgoing = autoTransmitOutgoing; }
}
