/*
 * Holds one audio frame as a format tag, a byte buffer and a length. The constructor and setters
 * store the array reference they are given, so the caller and this object share one buffer.
 */
package com.rensanex.general.audio;

public class AudioFrameData {
    public String audioFormat;
    public byte[] buff;
    public int len;
    public AudioFrameData(String audioFormat, byte[] buff, int len) {
        this.audioFormat = audioFormat;
        this.buff = buff;
        this.len = len;
    }

    public String getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }

    public byte[] getBuff() {
        return buff;
    }

    public void setBuff(byte[] buff) {
        this.buff = buff;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }
}
