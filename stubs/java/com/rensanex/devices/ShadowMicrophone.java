package com.rensanex.devices;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.rensanex.natives.SoundCard;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Stand-in for the device's microphone behind android.media.AudioRecord (a device), as a
 * Robolectric shadow in place of Robolectric's own, whose reads return at once: the sound card's
 * clock runs from startRecording at the recording's rate and format, and a read waits until the
 * clock has reached the bytes it asks for, as the card makes it wait. A read gives what the
 * microphone hears: silence, unless a test gives it a sound ({@link #hear}).
 */
@Implements(AudioRecord.class)
public class ShadowMicrophone {

    private static volatile AudioRecordSource sound;

    @RealObject
    private AudioRecord audioRecord;
    private long startNanos = -1;
    private long bytes;

    /** What the microphone hears from now on (null: silence). */
    public static void hear(AudioRecordSource source) {
        sound = source;
    }

    @Resetter
    public static void reset() {
        sound = null;
    }

    @Implementation
    protected static int native_get_min_buff_size(int sampleRateInHz, int channelCount, int audioFormat) {
        int bytesPerSample = bytesPerSample(audioFormat);
        if (bytesPerSample <= 0 || channelCount <= 0 || sampleRateInHz <= 0) {
            return AudioRecord.ERROR_BAD_VALUE;
        }
        // a quarter of a second of sound
        return channelCount * bytesPerSample * (sampleRateInHz / 4);
    }

    @Implementation
    protected int native_start(int syncEvent, int sessionId) {
        synchronized (this) {
            startNanos = System.nanoTime();
            bytes = 0;
        }
        return 0;
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        int size = available(sizeInBytes, 1, isBlocking);
        Arrays.fill(audioData, offsetInBytes, offsetInBytes + size, (byte) 0);
        AudioRecordSource source = sound;
        return paced(source == null ? size : source.readInByteArray(audioData, offsetInBytes, size, isBlocking), 1);
    }

    @Implementation
    protected int native_read_in_short_array(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
        int size = available(sizeInShorts, 2, isBlocking);
        Arrays.fill(audioData, offsetInShorts, offsetInShorts + size, (short) 0);
        AudioRecordSource source = sound;
        return paced(source == null ? size : source.readInShortArray(audioData, offsetInShorts, size, isBlocking), 2);
    }

    @Implementation
    protected int native_read_in_float_array(float[] audioData, int offsetInFloats, int sizeInFloats, boolean isBlocking) {
        int size = available(sizeInFloats, 4, isBlocking);
        Arrays.fill(audioData, offsetInFloats, offsetInFloats + size, 0f);
        AudioRecordSource source = sound;
        return paced(source == null ? size : source.readInFloatArray(audioData, offsetInFloats, size, isBlocking), 4);
    }

    @Implementation
    protected int native_read_in_direct_buffer(Object jBuffer, int sizeInBytes, boolean isBlocking) {
        // as on the device, the buffer's position is left where it is
        ByteBuffer buffer = ((ByteBuffer) jBuffer).duplicate();
        int size = available(Math.min(sizeInBytes, buffer.remaining()), 1, isBlocking);
        buffer.duplicate().put(new byte[size]);
        AudioRecordSource source = sound;
        return paced(source == null ? size : source.readInDirectBuffer(buffer, size, isBlocking), 1);
    }

    private int bytesPerSecond() {
        return audioRecord.getSampleRate() * audioRecord.getChannelCount() * bytesPerSample(audioRecord.getAudioFormat());
    }

    /** How many units a read gets: all it asks for when blocking, else what the card holds now. */
    private synchronized int available(int units, int unitBytes, boolean isBlocking) {
        if (startNanos < 0) {
            startNanos = System.nanoTime();
        }
        if (isBlocking || units <= 0) {
            return Math.max(units, 0);
        }
        if (bytesPerSecond() <= 0) {
            return units;
        }
        long held = (System.nanoTime() - startNanos) * bytesPerSecond() / 1000000000L - bytes;
        return (int) Math.max(0, Math.min(units, held / unitBytes));
    }

    /** Waits until the card's clock has reached the units read; returns the count (or error). */
    private int paced(int units, int unitBytes) {
        if (units <= 0 || bytesPerSecond() <= 0) {
            return units;
        }
        long dueNanos;
        synchronized (this) {
            bytes += (long) units * unitBytes;
            dueNanos = startNanos + bytes * 1000000000L / bytesPerSecond();
        }
        SoundCard.waitUntil(dueNanos);
        return units;
    }

    private static int bytesPerSample(int audioFormat) {
        switch (audioFormat) {
            case AudioFormat.ENCODING_PCM_8BIT:
                return 1;
            case AudioFormat.ENCODING_PCM_16BIT:
            case AudioFormat.ENCODING_DEFAULT:
                return 2;
            case AudioFormat.ENCODING_PCM_24BIT_PACKED:
                return 3;
            case AudioFormat.ENCODING_PCM_FLOAT:
            case AudioFormat.ENCODING_PCM_32BIT:
                return 4;
            default:
                return 0;
        }
    }
}
