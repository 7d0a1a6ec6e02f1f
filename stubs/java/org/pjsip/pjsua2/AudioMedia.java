// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * An audio port of the conference bridge. Each frame time the bridge takes one frame from every
 * port that transmits (getFrame) and hands it to the port's sinks (putFrame); what a port gives
 * and takes depends on what it is (the sound device, a call, an application port).
 */
public class AudioMedia {
    private final String name;
    final Set<AudioMedia> sinks = new CopyOnWriteArraySet<>();

    public AudioMedia(String name) {
        this.name = name;
    }

    public void startTransmit(AudioMedia sink) throws Exception {
        sinks.add(sink);
        Endpoint ep = Endpoint.current();
        if (ep != null) {
            ep.connect(this, sink);
        }
    }

    public void stopTransmit(AudioMedia sink) throws Exception {
        sinks.remove(sink);
        Endpoint ep = Endpoint.current();
        if (ep != null) {
            ep.audDevManager().closeIfIdle(ep.ports());
        }
    }

    /** The frame this port gives the bridge this frame time, or null. */
    byte[] getFrame() {
        return null;
    }

    /** Takes a frame the bridge carries to this port. */
    void putFrame(byte[] frame) {
    }

    @Override
    public String toString() {
        return name + "->" + sinks.size();
    }
}
