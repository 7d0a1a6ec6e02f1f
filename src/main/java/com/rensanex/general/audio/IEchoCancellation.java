/*
 * Echo canceller contract: start at a sample rate, filter near/far frames, then stop.
 */
package com.rensanex.general.audio;

public interface IEchoCancellation {
    void start(int sampleRate);
    void stop();
    int echoCancellation(byte[] microWaveNear, byte[] outWaveFar, short[] nearOut);
}
