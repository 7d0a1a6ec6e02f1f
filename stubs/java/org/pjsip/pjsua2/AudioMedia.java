// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). Plain stand-in that lets the project's code run; no real SIP, no media. Called members only.
package org.pjsip.pjsua2;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** An audio port of the conference bridge. The stand-in keeps the connections; no audio flows. */
public class AudioMedia {
    private final String name;
    private final Set<AudioMedia> sinks = new CopyOnWriteArraySet<>();

    public AudioMedia(String name) {
        this.name = name;
    }

    public void startTransmit(AudioMedia sink) throws Exception {
        sinks.add(sink);
    }

    public void stopTransmit(AudioMedia sink) throws Exception {
        sinks.remove(sink);
    }

    @Override
    public String toString() {
        return name + "->" + sinks.size();
    }
}
