/*
 * Turns a layout into a channel count and a sample format into a byte width.
 * AudioConvertor.getResampleBuffSize multiplies the two by the frame count, so 480 stereo S16
 * frames need 2 * 2 * 480 = 1920 bytes.
 */
package com.rensanex.general.audio.codecs;

/**
 * Audio layouts and sample formats the codecs and converters of this package are set up with.
 */
public class AudioCodec {

    public enum ChannelLayout {
        MONO,
        STEREO
    }

    public enum SampleFormat {
        AV_SAMPLE_FMT_U8,
        AV_SAMPLE_FMT_S16,
        AV_SAMPLE_FMT_S32,
        AV_SAMPLE_FMT_FLT,
        AV_SAMPLE_FMT_DBL
    }

    public static int getChannels(ChannelLayout channelLayout) {
        return channelLayout == ChannelLayout.STEREO ? 2 : 1;
    }

    public static int getBytesPerSample(SampleFormat sampleFormat) {
        switch (sampleFormat) {
            case AV_SAMPLE_FMT_U8:
                return 1;
            case AV_SAMPLE_FMT_S16:
                return 2;
            case AV_SAMPLE_FMT_DBL:
                return 8;
            // S32 and FLT both reach this branch and take 4 bytes.
            default:
                return 4;
        }
    }
}
