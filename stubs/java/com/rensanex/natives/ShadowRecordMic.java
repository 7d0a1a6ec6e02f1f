package com.rensanex.natives;

import com.rensanex.lib.lib_audio_record.RecordMic;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

/**
 * Stand-in for the capture side of the lib_audio_record native library (RecordMic's native
 * methods; not served, does not load off the device), as a Robolectric shadow: the board's
 * microphone is a device, so reads give silence at the stream's rate (SoundCard).
 */
@Implements(value = RecordMic.class, isInAndroidSdk = false)
public class ShadowRecordMic {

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
    protected int read(long p_user_data, byte[] buffer, int offset, int size) {
        int n = SoundCard.transfer(p_user_data, size);
        if (n > 0) {
            Arrays.fill(buffer, offset, offset + n, (byte) 0);
        }
        return n;
    }
}
