package com.rensanex.natives;

import com.rensanex.webrtc_new.WebRtcNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the WebRTC echo canceller native library (webrtc_new; not served, does not load
 * off the device), as a Robolectric shadow: Start and Stop keep the state, and ProcessData passes
 * the near-end audio through unchanged (no echo is removed).
 */
@Implements(value = WebRtcNative.class, isInAndroidSdk = false)
public class ShadowWebRtcNative {
    private static volatile boolean started = false;

    @Implementation
    protected static int Start(int sampleRate, int channel, int audio_bits, int mode) {
        started = true;
        return 0;
    }

    @Implementation
    protected static int ProcessData(short[] inputData, short[] outputData, int format) {
        if (!started || inputData == null || outputData == null) {
            return -1;
        }
        System.arraycopy(inputData, 0, outputData, 0, Math.min(inputData.length, outputData.length));
        return 0;
    }

    @Implementation
    protected static void Stop() {
        started = false;
    }
}
