/*
 * Keeps an ordered list of remote endpoints, each with an address, a port and an audio flag.
 * Callers add entries, then walk them by index from 0 to getRemoteCount() - 1.
 */
package com.rensanex.t.is10.business.audio;

import java.util.ArrayList;
import java.util.List;

/**
 * The peers of a call that audio is sent to, each with whether it takes audio.
 */
public class RemoteInfo {

    public static class Remote {
        private final String ip;
        private final int port;
        private final boolean audioFlag;

        public Remote(String ip, int port, boolean audioFlag) {
            this.ip = ip;
            this.port = port;
            this.audioFlag = audioFlag;
        }



        public boolean getAudioFlag() {
            return audioFlag;
        }
    }

    private final List<Remote> remotes = new ArrayList<>();

    public void addRemote(Remote remote) {
        remotes.add(remote);
    }

    public int getRemoteCount() {
        return remotes.size();
    }

    /**
     * The index must lie in 0..getRemoteCount()-1 or ArrayList throws IndexOutOfBoundsException.
     * Entries stay in the order they were added.
     */
    public Remote getRemote(int index) {
        return remotes.get(index);
    }
}
