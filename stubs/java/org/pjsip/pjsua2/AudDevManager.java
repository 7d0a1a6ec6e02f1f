// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.rensanex.pjsip.dev.ExAudioCapDev;
import com.rensanex.pjsip.dev.ExAudioPlayDev;

import java.util.Arrays;
import java.util.Collection;

/**
 * The sound device manager: the capture and playback ports of the bridge. The sound device is this
 * library's external audio device (pjsip/dev ExAudioCapDev and ExAudioPlayDev, which the app's
 * callbacks drive), opened in the bridge's format when a port is first connected to the capture or
 * playback port, and stopped and released when no such connection remains, as pjsua opens and
 * closes its sound device.
 */
public class AudDevManager {
    private volatile ExAudioCapDev capDev;
    private volatile ExAudioPlayDev playDev;

    private final AudioMedia capture = new AudioMedia("capture") {
        @Override
        byte[] getFrame() {
            ExAudioCapDev dev = capDev;
            if (dev == null) {
                return null;
            }
            byte[] frame = new byte[Endpoint.FRAME_BYTES];
            int n = dev.read(frame, 0, frame.length);
            return n > 0 ? Arrays.copyOf(frame, n) : null;
        }
    };
    private final AudioMedia playback = new AudioMedia("playback") {
        @Override
        void putFrame(byte[] frame) {
            ExAudioPlayDev dev = playDev;
            if (dev != null) {
                dev.write(frame, 0, frame.length);
            }
        }
    };

    public AudioMedia getCaptureDevMedia() throws Exception {
        return capture;
    }

    public AudioMedia getPlaybackDevMedia() throws Exception {
        return playback;
    }

    /** Opens the sound device when the connection involves it. */
    synchronized void connected(AudioMedia source, AudioMedia sink) {
        if (capDev != null || (source != capture && sink != playback)) {
            return;
        }
        capDev = new ExAudioCapDev(MediaRecorder.AudioSource.VOICE_COMMUNICATION, Endpoint.CLOCK_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                ExAudioCapDev.getMinBufferSize(Endpoint.CLOCK_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        playDev = new ExAudioPlayDev(AudioManager.STREAM_VOICE_CALL, Endpoint.CLOCK_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                ExAudioPlayDev.getMinBufferSize(Endpoint.CLOCK_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT),
                AudioTrack.MODE_STREAM);
        capDev.startRecording();
        playDev.play();
    }

    /** Closes the sound device when no port of the bridge is connected to it any more. */
    synchronized void closeIfIdle(Collection<AudioMedia> ports) {
        if (capDev == null || !capture.sinks.isEmpty()) {
            return;
        }
        for (AudioMedia port : ports) {
            if (port.sinks.contains(playback)) {
                return;
            }
        }
        capDev.stop();
        capDev.release();
        playDev.stop();
        playDev.release();
        capDev = null;
        playDev = null;
    }
}
