/*
 * When openPushData is true, replaces the microphone; getTalkingAudioData must return at least
 * dataLen bytes, or the read yields none.
 */
package com.rensanex.pjsip.business.media;

public interface IAudioCapConfig {
    boolean openPushData();

    void onStart(int audioSource, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes);

    void onStop();

    void onRelease();

    byte[] getTalkingAudioData(int dataLen);
}
