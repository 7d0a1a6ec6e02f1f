package com.rensanex.general.audio.codecs;

import java.io.ByteArrayOutputStream;

/**
 * Sample-rate converter for interleaved signed 16-bit little-endian PCM (mono or stereo), by
 * linear interpolation. Fed data is converted at once; the result waits until
 * receiveConvertedData takes it. The last input sample of each feed is kept, so consecutive
 * feeds join without a gap.
 */
public class AudioConvertor {

    private int channels = 1;
    private int inSampleRate;
    private int outSampleRate;
    private double step = 1.0;
    private double pos = 0;
    private short[] last = null;
    private final ByteArrayOutputStream converted = new ByteArrayOutputStream();

    /**
     * Byte size of nbSamples frames in the given layout and format.
     */
    public static int getResampleBuffSize(AudioCodec.ChannelLayout channelLayout, AudioCodec.SampleFormat sampleFormat, int nbSamples) {
        return AudioCodec.getChannels(channelLayout) * AudioCodec.getBytesPerSample(sampleFormat) * nbSamples;
    }

    /**
     * Only S16 is converted; the output keeps the input's layout.
     */
    public int init(AudioCodec.ChannelLayout inChannelLayout, AudioCodec.SampleFormat inSampleFmt, int inSampleRate,
                    AudioCodec.ChannelLayout outChannelLayout, AudioCodec.SampleFormat outSampleFmt, int outSampleRate, int nbSamples) {
        if (inSampleFmt != AudioCodec.SampleFormat.AV_SAMPLE_FMT_S16 || outSampleFmt != AudioCodec.SampleFormat.AV_SAMPLE_FMT_S16
                || inChannelLayout != outChannelLayout || inSampleRate <= 0 || outSampleRate <= 0) {
            return -1;
        }
        synchronized (converted) {
            this.channels = AudioCodec.getChannels(inChannelLayout);
            this.inSampleRate = inSampleRate;
            this.outSampleRate = outSampleRate;
            this.step = (double) inSampleRate / outSampleRate;
            this.pos = 0;
            this.last = null;
            converted.reset();
        }
        return 0;
    }

    public int feedData(byte[] data, int len) {
        synchronized (converted) {
            int frames = len / (2 * channels);
            if (frames <= 0) {
                return 0;
            }
            int head = last == null ? 0 : 1;
            int total = frames + head;
            short[] in = new short[total * channels];
            if (last != null) {
                System.arraycopy(last, 0, in, 0, channels);
            }
            for (int i = 0; i < frames * channels; i++) {
                in[head * channels + i] = (short) ((data[2 * i] & 0xFF) | (data[2 * i + 1] << 8));
            }
            while (pos <= total - 1) {
                int i = (int) pos;
                double frac = pos - i;
                for (int c = 0; c < channels; c++) {
                    int a = in[i * channels + c];
                    int b = i + 1 < total ? in[(i + 1) * channels + c] : a;
                    int s = (int) Math.round(a + (b - a) * frac);
                    converted.write(s & 0xFF);
                    converted.write((s >> 8) & 0xFF);
                }
                pos += step;
            }
            pos -= total - 1;
            last = new short[channels];
            System.arraycopy(in, (total - 1) * channels, last, 0, channels);
            return frames;
        }
    }

    public int getConvertedSize() {
        synchronized (converted) {
            return converted.size();
        }
    }

    /**
     * Moves up to out.length converted bytes into out and returns how many.
     */
    public int receiveConvertedData(byte[] out) {
        synchronized (converted) {
            byte[] all = converted.toByteArray();
            int n = Math.min(out.length, all.length);
            System.arraycopy(all, 0, out, 0, n);
            converted.reset();
            converted.write(all, n, all.length - n);
            return n;
        }
    }

    /**
     * Input is converted as it is fed, so nothing is held back.
     */
    public void flush() {
    }

    public void close() {
        synchronized (converted) {
            converted.reset();
            last = null;
            pos = 0;
        }
    }

}
