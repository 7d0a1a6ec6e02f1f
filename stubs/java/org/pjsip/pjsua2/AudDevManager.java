// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). Plain stand-in that lets the project's code run; no real SIP, no media. Called members only.
package org.pjsip.pjsua2;

/** The sound device manager: the capture and playback ports of the bridge. */
public class AudDevManager {
    private final AudioMedia capture = new AudioMedia("capture");
    private final AudioMedia playback = new AudioMedia("playback");

    public AudioMedia getCaptureDevMedia() throws Exception {
        return capture;
    }

    public AudioMedia getPlaybackDevMedia() throws Exception {
        return playback;
    }
}
