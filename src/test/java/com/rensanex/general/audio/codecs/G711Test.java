/*
 * Checks the A-law codec. A 1 kHz tone is encoded through both the byte and the short entry
 * points, which must agree, and is decoded back within A-law's step size. Fixed inputs then pin
 * the silence byte and the two saturation bytes.
 */
package com.rensanex.general.audio.codecs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class G711Test {

    @Test
    public void pcmSurvivesALawRoundTripWithinItsQuantizationStep() {
        short[] pcm = new short[160];
        for (int i = 0; i < pcm.length; i++) {
            // Amplitude 20000 at 8000 samples/s gives 8 samples per cycle; 160 samples are 20 ms.
            pcm[i] = (short) (20000 * Math.sin(2 * Math.PI * 1000 * i / 8000.0));
        }
        byte[] pcmBytes = new byte[pcm.length * 2];
        for (int i = 0; i < pcm.length; i++) {
            // Little-endian: the low byte comes first, then the high byte.
            pcmBytes[2 * i] = (byte) pcm[i];
            pcmBytes[2 * i + 1] = (byte) (pcm[i] >> 8);
        }
        byte[] alawFromBytes = new byte[pcm.length];
        byte[] alawFromShorts = new byte[pcm.length];
        // Encoding writes one A-law byte per 16-bit sample, so 320 input bytes give 160.
        assertEquals(160, G711.encode(pcmBytes, 0, pcmBytes.length, alawFromBytes));
        G711.encode(pcm, 0, pcm.length, alawFromShorts);
        assertArrayEquals(alawFromShorts, alawFromBytes);

        byte[] decoded = new byte[pcm.length * 2];
        assertEquals(320, G711.decode(alawFromBytes, 0, alawFromBytes.length, decoded));
        for (int i = 0; i < pcm.length; i++) {
            // The low byte is masked to stop sign extension, and the signed high byte carries the
            // sign. For a sample of 20000 the allowed error is 20000/32 + 16 = 641.
            short back = (short) ((decoded[2 * i] & 0xFF) | (decoded[2 * i + 1] << 8));
            // A-law keeps 4 mantissa bits per segment: the error stays under 1/32 of the value
            // (plus the smallest step near zero).
            assertTrue("sample " + i, Math.abs(back - pcm[i]) <= Math.abs(pcm[i]) / 32 + 16);
        }
    }

    @Test
    public void alawSilenceByteDecodesToNearZeroAndExtremesSaturate() {
        byte[] out = new byte[2];
        G711.decode(new byte[]{0x55}, 0, 1, out);
        assertTrue(Math.abs((short) ((out[0] & 0xFF) | (out[1] << 8))) <= 8);
        assertEquals((byte) 0xAA, G711.linear2alaw(Short.MAX_VALUE));
        assertEquals((byte) 0x2A, G711.linear2alaw(Short.MIN_VALUE));
    }
}
