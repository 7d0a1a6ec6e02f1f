/*
 * Keeps a running ring of playback samples indexed by the total written count. A pull returns the
 * slice that ended a fixed delay before the newest sample, for use as an echo reference. Push and
 * pull are synchronized, so a pull never sees a half-written push.
 */
package com.rensanex.t.is10.business.pjsip;

import java.util.Arrays;

/**
 * 固定延迟对齐缓冲（PCM16-LE）
 * 将最近 delayMs 的远端信号总是对齐返回
 */
public class FixedDelayRenderBuffer {

    private final short[] ring;
    private final int delaySamples;
    private long totalWrittenSamples = 0;

    public FixedDelayRenderBuffer(int sampleRate, int delayMs, int bufferMs) {
        this.delaySamples = sampleRate * delayMs / 1000;
        int ringSamples    = sampleRate * bufferMs / 1000;

        if (ringSamples <= delaySamples + 320) {                         // 保护：20 ms 取样
            throw new IllegalArgumentException("ring buffer too small");
        }
        this.ring = new short[ringSamples];
    }

    /**
     * Samples are read as little-endian byte pairs, and an odd trailing byte is ignored.
     */
    public synchronized void pushRenderPcm16Le(byte[] src, int offset, int len) {
        int n = len / 2;
        for (int i = 0; i < n; i++) {
            int lo = src[offset + i * 2] & 0xFF;
            int hi = src[offset + i * 2 + 1] << 8;
            short val = (short) (hi | lo);
            long idx = totalWrittenSamples + i;
            ring[(int) (idx % ring.length)] = val;
        }
        totalWrittenSamples += n;
    }

    /**
     * A pull does not consume samples. With a delay of 2240 and n = 320 it needs 2560 written
     * samples. At 3000 written it copies samples 440–759, and it repeats the same slice until more
     * samples are pushed.
     */
    public synchronized void pullDelayedRenderPcm16Le(byte[] dst, int offset, int len) {
        int n = len / 2;
        if (totalWrittenSamples < delaySamples + n) {
            Arrays.fill(dst, offset, offset + len, (byte) 0);
            return;
        }
        long startIdx = totalWrittenSamples - delaySamples - n;
        for (int i = 0; i < n; i++) {
            short val = ring[(int) ((startIdx + i) % ring.length)];
            dst[offset + i * 2]     = (byte) (val & 0xFF);
            dst[offset + i * 2 + 1] = (byte) ((val >> 8) & 0xFF);
        }
    }
}
