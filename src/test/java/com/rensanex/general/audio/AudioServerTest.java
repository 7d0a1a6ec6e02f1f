/*
 * Tests how AudioServer shares microphone audio between watchers. A shadowed microphone plays a
 * sine tone. Each watcher has its own format and rate, counts the bytes it gets and, for G.711,
 * records the decoded peak. One test checks that each watcher's share matches its rate and that
 * the tone keeps its level. The other checks that a watcher added right after the last one left
 * still gets audio.
 */
package com.rensanex.general.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rensanex.devices.ShadowMicrophone;
import com.rensanex.general.audio.codecs.G711;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioServerTest {

    /** The microphone hears a 1 kHz tone at 44.1 kHz. */
    private static final ShadowAudioRecord.AudioRecordSource TONE = new ShadowAudioRecord.AudioRecordSource() {
        // The sample counter carries over between reads, so the sine stays continuous; the source
        // is static, so the count also carries across tests.
        private long sample = 0;

        @Override
        public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
            // Writes 16-bit little-endian samples, low byte first, and stops before an odd last
            // byte while still reporting the full size read.
            for (int i = 0; i + 1 < sizeInBytes; i += 2) {
                // Amplitude 10000 out of 32767; a 1 kHz tone at 44100 Hz takes about 44.1 samples
                // per cycle.
                short s = (short) (10000 * Math.sin(2 * Math.PI * 1000 * sample++ / 44100.0));
                audioData[offsetInBytes + i] = (byte) s;
                audioData[offsetInBytes + i + 1] = (byte) (s >> 8);
            }
            return sizeInBytes;
        }
    };

    static class CountingWatcher extends AudioWatcher {
        final AtomicInteger bytes = new AtomicInteger();
        /**
         * Volatile because frames arrive on another thread while the test thread reads the value.
         */
        volatile int peak = 0;

        CountingWatcher(String name, String format, int rate) {
            super(name, format, rate);
        }

        @Override
        public void update(AudioFrameData frame) {
            bytes.addAndGet(frame.getLen());
            if (AudioServer.AUDIO_G711.equals(frame.getAudioFormat())) {
                // G.711 uses one byte per sample, so len bytes decode to len samples.
                short[] pcm = new short[frame.getLen()];
                G711.decode(frame.getBuff(), 0, frame.getLen(), pcm);
                for (short s : pcm) {
                    peak = Math.max(peak, Math.abs(s));
                }
            }
        }
    }

    @Test
    public void watchersGetTheMicrophoneAtTheirOwnRateAndFormat() throws Exception {
        ShadowMicrophone.hear(TONE);
        CountingWatcher raw = new CountingWatcher("raw", AudioServer.AUDIO_PCM, 44100);
        CountingWatcher g711At8k = new CountingWatcher("g711At8k", AudioServer.AUDIO_G711, 8000);
        CountingWatcher pcmAt16k = new CountingWatcher("pcmAt16k", AudioServer.AUDIO_PCM, 16000);
        AudioServer server = AudioServer.getInstance();
        assertTrue(server.addObserver(raw));
        assertTrue(server.addObserver(g711At8k));
        assertTrue(server.addObserver(pcmAt16k));
        // The first reads after a start are dropped; then about a second of audio is taken.
        for (int i = 0; i < 100 && raw.bytes.get() < 88200; i++) {
            // Up to 100 waits of 100 ms (10 s) until raw has 88200 bytes: 44100 16-bit samples,
            // one second at 44.1 kHz.
            Thread.sleep(100);
        }
        server.removeObserver(raw);
        server.removeObserver(g711At8k);
        server.removeObserver(pcmAt16k);

        // Two bytes per 16-bit PCM sample.
        int rawSamples = raw.bytes.get() / 2;
        assertTrue("raw capture " + rawSamples, rawSamples > 44100 / 2);
        // Each resampled watcher gets its own rate's share of what was captured; the resampler
        // holds back at most one 1024-sample chunk.
        assertEquals(rawSamples * 8000.0 / 44100, g711At8k.bytes.get(), 1024 * 8000.0 / 44100 + rawSamples * 0.02);
        // For 44100 raw samples, the 8 kHz watcher expects 8000 bytes within about 186 + 882 =
        // 1068. The 16 kHz watcher expects 16000 samples within about 372 + 882.
        assertEquals(rawSamples * 16000.0 / 44100, pcmAt16k.bytes.get() / 2, 1024 * 16000.0 / 44100 + rawSamples * 0.02);
        // The tone comes through the resampler and the A-law coding at its level.
        assertTrue("peak " + g711At8k.peak, g711At8k.peak > 8000 && g711At8k.peak < 11000);
    }

    @Test
    public void aWatcherAddedRightAfterTheLastOneLeftStillGetsTheMicrophone() throws Exception {
        ShadowMicrophone.hear(TONE);
        AudioServer server = AudioServer.getInstance();
        CountingWatcher first = new CountingWatcher("first", AudioServer.AUDIO_PCM, 44100);
        assertTrue(server.addObserver(first));
        // Waits up to 10 s for the first audio to arrive.
        for (int i = 0; i < 100 && first.bytes.get() == 0; i++) {
            Thread.sleep(100);
        }
        assertTrue("first capture", first.bytes.get() > 0);
        // One user of the microphone stops and the next starts at once (a call after a call).
        server.removeObserver(first);
        // The new watcher is added with no pause after the removal above.
        CountingWatcher next = new CountingWatcher("next", AudioServer.AUDIO_PCM, 44100);
        assertTrue(server.addObserver(next));
        // Waits up to 5 s for audio to reach the new watcher.
        for (int i = 0; i < 50 && next.bytes.get() == 0; i++) {
            Thread.sleep(100);
        }
        server.removeObserver(next);
        assertTrue("capture after the new watcher", next.bytes.get() > 0);
    }
}
