package com.rensanex.natives;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the board's sound card as the lib_audio_record native library opens it (one PCM
 * stream per handle), shared by ShadowRecordMic and ShadowPlayAudio: capture gives silence and
 * playback is a sink, both paced at the stream's byte rate as the card's clock paces them.
 */
public class SoundCard {

    static class Stream {
        final int bytesPerSecond;
        boolean running;
        long startNanos;
        long bytes;

        Stream(int bytesPerSecond) {
            this.bytesPerSecond = bytesPerSecond;
        }
    }

    private static final Map<Long, Stream> streams = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);

    static long open(int channel, int sampleRate, int bitsPerSample) {
        if (channel <= 0 || sampleRate <= 0 || (bitsPerSample != 8 && bitsPerSample != 16 && bitsPerSample != 32)) {
            return -1;
        }
        long handle = nextHandle.getAndIncrement();
        streams.put(handle, new Stream(channel * sampleRate * bitsPerSample / 8));
        return handle;
    }

    static int start(long handle) {
        Stream stream = streams.get(handle);
        if (stream == null) {
            return -1;
        }
        stream.running = true;
        stream.startNanos = System.nanoTime();
        stream.bytes = 0;
        return 0;
    }

    static int stop(long handle) {
        Stream stream = streams.get(handle);
        if (stream == null) {
            return -1;
        }
        stream.running = false;
        return 0;
    }

    static int release(long handle) {
        return streams.remove(handle) != null ? 0 : -1;
    }

    /**
     * Moves size bytes through the stream, waiting until the card's clock has reached them;
     * returns size, or -1 when the stream is not running.
     */
    static int transfer(long handle, int size) {
        Stream stream = streams.get(handle);
        if (stream == null || !stream.running || size < 0) {
            return -1;
        }
        stream.bytes += size;
        waitUntil(stream.startNanos + stream.bytes * 1000000000L / stream.bytesPerSecond);
        return size;
    }

    /** Waits until the card's clock (System.nanoTime) reaches dueNanos. */
    public static void waitUntil(long dueNanos) {
        long waitNanos = dueNanos - System.nanoTime();
        if (waitNanos > 0) {
            try {
                Thread.sleep(waitNanos / 1000000L, (int) (waitNanos % 1000000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
