package com.rensanex.natives;

import com.rensanex.lib.lib_audio_record.PlayAudio;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the playback side of the lib_audio_record native library (PlayAudio's native
 * methods; not served, does not load off the device), as a Robolectric shadow: the board's
 * speaker is a device, so writes are taken at the stream's rate and dropped (SoundCard).
 */
@Implements(value = PlayAudio.class, isInAndroidSdk = false)
public class ShadowPlayAudio {

    @Implementation
    protected long init(int card, int device, int channel, int sampleRate, int bitsPerSample, int readsize, int readCount) {
        return SoundCard.open(channel, sampleRate, bitsPerSample);
    }

    @Implementation
    protected int start(long p_user_data) {
        return SoundCard.start(p_user_data);
    }

    @Implementation
    protected int stop(long p_user_data) {
        return SoundCard.stop(p_user_data);
    }

    @Implementation
    protected int release(long p_user_data) {
        return SoundCard.release(p_user_data);
    }

    @Implementation
    protected int write(long p_user_data, byte[] buffer, int offset, int size) {
        return SoundCard.transfer(p_user_data, size);
    }
}
