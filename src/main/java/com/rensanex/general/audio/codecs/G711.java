package com.rensanex.general.audio.codecs;

/**
 * G.711 A-law codec (ITU-T G.711) for 16-bit little-endian mono PCM. One A-law byte per sample,
 * so encoding halves the byte count and decoding doubles it. 0x55 (0xD5) decodes to silence.
 */
public class G711 {

    private static final int[] SEG_END = {0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF, 0x1FFF, 0x3FFF, 0x7FFF};

    private G711() {
    }

    public static byte linear2alaw(short pcm) {
        int pcmVal = pcm >> 3;
        int mask;
        if (pcmVal >= 0) {
            mask = 0xD5;
        } else {
            mask = 0x55;
            pcmVal = -pcmVal - 1;
        }
        int seg = 0;
        while (seg < 8 && pcmVal > SEG_END[seg] >> 3) {
            seg++;
        }
        if (seg >= 8) {
            return (byte) (0x7F ^ mask);
        }
        int aval = seg << 4;
        if (seg < 2) {
            aval |= (pcmVal >> 1) & 0x0F;
        } else {
            aval |= (pcmVal >> seg) & 0x0F;
        }
        return (byte) (aval ^ mask);
    }

    public static short alaw2linear(byte alaw) {
        int aVal = (alaw & 0xFF) ^ 0x55;
        int t = (aVal & 0x0F) << 4;
        int seg = (aVal & 0x70) >> 4;
        switch (seg) {
            case 0:
                t += 8;
                break;
            case 1:
                t += 0x108;
                break;
            default:
                t += 0x108;
                t <<= seg - 1;
                break;
        }
        return (short) ((aVal & 0x80) != 0 ? t : -t);
    }

    /**
     * len is the count of PCM bytes (two per sample) from offset; len / 2 bytes go to out.
     */
    public static int encode(byte[] pcm, int offset, int len, byte[] out) {
        int samples = len / 2;
        for (int i = 0; i < samples; i++) {
            int p = offset + i * 2;
            out[i] = linear2alaw((short) ((pcm[p] & 0xFF) | (pcm[p + 1] << 8)));
        }
        return samples;
    }

    /**
     * len is the count of samples from offset; len bytes go to out.
     */
    public static int encode(short[] pcm, int offset, int len, byte[] out) {
        for (int i = 0; i < len; i++) {
            out[i] = linear2alaw(pcm[offset + i]);
        }
        return len;
    }

    /**
     * len A-law bytes from offset become len * 2 PCM bytes in out.
     */
    public static int decode(byte[] alaw, int offset, int len, byte[] out) {
        for (int i = 0; i < len; i++) {
            short s = alaw2linear(alaw[offset + i]);
            out[i * 2] = (byte) s;
            out[i * 2 + 1] = (byte) (s >> 8);
        }
        return len * 2;
    }

    /**
     * len A-law bytes from offset become len samples in out.
     */
    public static int decode(byte[] alaw, int offset, int len, short[] out) {
        for (int i = 0; i < len; i++) {
            out[i] = alaw2linear(alaw[offset + i]);
        }
        return len;
    }
}
