/*
 * When openGetAudioData is true at play time, replaces the AudioTrack; recAudioData receives every
 * written chunk outside talk-back state 7.
 */
package com.rensanex.pjsip.business.media;

public interface IAudioPlayConfig {
    boolean openGetAudioData();

    void onStart(int streamType, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes, int mode);

    void onStop();

    void onRelease();

    void recAudioData(byte[] audioData, int offsetInBytes, int sizeInBytes);
}
