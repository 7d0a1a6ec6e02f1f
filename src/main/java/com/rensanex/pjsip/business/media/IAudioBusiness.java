/*
 * Supplies outgoing voice-message audio on each capture read and receives the buffered reply when
 * playback is released.
 */
package com.rensanex.pjsip.business.media;

public interface IAudioBusiness {
    byte[] getVoiceMessageAudioData();

    void recVoiceMessageAudioData(byte[] audioData);
}
