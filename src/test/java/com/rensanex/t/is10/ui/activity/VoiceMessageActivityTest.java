/*
 * Runs the voice message screen against a fake microphone and captures whatever is written to any
 * AudioTrack. TONE answers every microphone read with a sine wave and counts reads in a shared
 * counter. Each test takes the counter value before waiting, so counts left by earlier recordings
 * do not matter. Recording and playback run off the main thread, so waitFor polls a condition
 * while pumping the main looper. Each test resets the "VoiceMessageBean" list in Hawk and the
 * first-recording setting before it builds the activity.
 */
package com.rensanex.t.is10.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.rensanex.devices.ShadowMicrophone;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.setting.SettingsStart;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.Screenshots;
import com.rensanex.t.is10.bean.VoiceMessageBean;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.security.file.SampleSecurityFileInputStream;
import com.rensanex.t.is10.view.LongTextNoticeDialogFragment;
import com.rensanex.t.is10.view.NormalDialogFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

/**
 * A voice message: the record button takes the microphone through AudioServer into an encrypted
 * file listed on the screen, and tapping the entry plays that file on the screen's AudioTrack.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class, qualifiers = "w1024dp-h600dp-land-mdpi")
public class VoiceMessageActivityTest {

    /** The microphone hears a 1 kHz tone at 44.1 kHz; each read takes a quarter of a second. */
    private static final AtomicInteger reads = new AtomicInteger();
    /**
     * Fills each buffer with 16-bit samples of amplitude 10000 and reports every read as full by
     * returning the requested size; e.g. sample 11 gives sin(2π·1000·11/44100) ≈ 1.0, so about
     * 10000.
     */
    private static final ShadowAudioRecord.AudioRecordSource TONE = new ShadowAudioRecord.AudioRecordSource() {
        // Keeps counting across reads so the wave runs on without a jump from one buffer to the
        // next.
        private long sample = 0;

        @Override
        public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
            // Writes whole two-byte samples only; with an odd size such as 5, bytes 0 to 3 are
            // filled and the last is left as is.
            for (int i = 0; i + 1 < sizeInBytes; i += 2) {
                short s = (short) (10000 * Math.sin(2 * Math.PI * 1000 * sample++ / 44100.0));
                // Low byte first, then high byte: little-endian PCM, e.g. 10000 = 0x2710 is stored
                // as 0x10, 0x27.
                audioData[offsetInBytes + i] = (byte) s;
                audioData[offsetInBytes + i + 1] = (byte) (s >> 8);
            }
            // Counted so the tests can wait for a set number of reads instead of a fixed time.
            reads.incrementAndGet();
            return sizeInBytes;
        }
    };

    @Test
    public void recordedMessageIsListedAndPlaysBack() throws Exception {
        // Installed before the app starts so the recorder reads from TONE.
        ShadowMicrophone.hear(TONE);
        SettingsStart.start(RuntimeEnvironment.getApplication());
        ScreensTestSupport.startApp();
        // "0" makes the first recording ask for confirmation, which this test accepts below.
        SettingBusiness.getInstance().setSettingItem("KEY_HAS_CONFIRMED_ADD_LOCAL_VOICE_MAIL", "0");
        // Clears saved messages so the new one is the only entry, at index 0.
        Hawk.put("VoiceMessageBean", null);
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        // Collects every buffer any AudioTrack plays; it is locked because playback writes from
        // another thread while the test reads the size.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        });
        VoiceMessageActivity activity = Robolectric.buildActivity(VoiceMessageActivity.class).setup().get();

        ScreensTestSupport.click(activity.findViewById(R.id.btn_record));
        // the first recording asks first; OK records and is remembered
        LongTextNoticeDialogFragment ask = (LongTextNoticeDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        ScreensTestSupport.click(ask.requireDialog().findViewById(R.id.btn_ok));
        assertEquals("1", SettingBusiness.getInstance().readSettingItem("KEY_HAS_CONFIRMED_ADD_LOCAL_VOICE_MAIL"));
        // AudioServer drops the first six reads after a start
        int start = reads.get();
        // Nine reads past the start leave at least three after the six dropped, about 0.75 s of
        // tone: roughly 66150 bytes at two bytes a sample, above the 44100 checked below.
        waitFor(() -> reads.get() >= start + 9);
        // The second tap stops the recording, which saves it.
        ScreensTestSupport.click(activity.findViewById(R.id.btn_record));

        List<VoiceMessageBean> saved = Hawk.get("VoiceMessageBean");
        assertEquals(1, saved.size());
        // The stored file is encrypted; this reads it back decrypted, as raw sample bytes.
        byte[] recorded = SampleSecurityFileInputStream.getBytes(saved.get(0).getLocalUrl());
        assertTrue("some sound was recorded: " + recorded.length, recorded.length > 44100);
        // A peak above 5000, half of TONE's amplitude, rules out silence or a faint signal.
        assertTrue("the tone is heard", peak(recorded, recorded.length) > 5000);

        assertTrue(Screenshots.showsSomething(Screenshots.take(activity, "VoiceMessageActivity")));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Tapping the row's type icon starts playback of that message.
        ScreensTestSupport.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_type));
        waitFor(() -> {
            synchronized (played) {
                return played.size() >= recorded.length;
            }
        });
        byte[] out;
        synchronized (played) {
            out = played.toByteArray();
        }
        // Byte-for-byte equality also fails if playback sent more than the recording, e.g. the
        // file twice.
        assertArrayEquals("the speaker gets the recorded sound", recorded, out);
        assertTrue("the new mark is cleared once heard", !((List<VoiceMessageBean>) Hawk.get("VoiceMessageBean")).get(0).isNew());
        ScreensTestSupport.click(activity.findViewById(R.id.ll_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingAllDuringARecordingKeepsTheRecordingsFile() throws Exception {
        ShadowMicrophone.hear(TONE);
        SettingsStart.start(RuntimeEnvironment.getApplication());
        ScreensTestSupport.startApp();
        // "1" skips the confirmation, so each tap on record starts or stops at once.
        SettingBusiness.getInstance().setSettingItem("KEY_HAS_CONFIRMED_ADD_LOCAL_VOICE_MAIL", "1");
        Hawk.put("VoiceMessageBean", null);
        VoiceMessageActivity activity = Robolectric.buildActivity(VoiceMessageActivity.class).setup().get();
        // a first message, so there is something to delete
        ScreensTestSupport.click(activity.findViewById(R.id.btn_record));
        int first = reads.get();
        waitFor(() -> reads.get() >= first + 9);
        ScreensTestSupport.click(activity.findViewById(R.id.btn_record));

        // Starts a second recording and leaves it running during the delete.
        ScreensTestSupport.click(activity.findViewById(R.id.btn_record));
        int second = reads.get();
        waitFor(() -> reads.get() >= second + 9);
        ScreensTestSupport.click(activity.findViewById(R.id.tv_right));
        NormalDialogFragment sure = (NormalDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        // Confirms only if a confirmation dialog was shown.
        if (sure != null) {
            ScreensTestSupport.click(sure.requireDialog().findViewById(R.id.btn_ok));
        }
        // Stops the running recording after the delete, so its save comes after the list was
        // cleared.
        ScreensTestSupport.click(activity.findViewById(R.id.btn_record));

        List<VoiceMessageBean> saved = Hawk.get("VoiceMessageBean");
        // Whether the first message survives is left open; only a non-empty list is required.
        assertTrue("the recording is listed", saved.size() >= 1);
        // Every listed entry must still have its file on disk, so an entry whose file the delete
        // removed fails here.
        for (VoiceMessageBean message : saved) {
            assertTrue("a listed message has its file: " + message.getLocalUrl(), new File(message.getLocalUrl()).isFile());
        }
    }

    @Test
    public void aMessageLeftAtNoonShowsTwelveOnTheTwelveHourClock() throws Exception {
        SettingsStart.start(RuntimeEnvironment.getApplication());
        ScreensTestSupport.startApp();
        // "1" switches the list to the twelve-hour clock.
        SettingBusiness.getInstance().setSettingItem(Constants.TIME_FORMAT_TWELVE, "1");
        Calendar noon = Calendar.getInstance();
        noon.set(2024, Calendar.MARCH, 5, 12, 5, 0);
        List<VoiceMessageBean> messages = new ArrayList<>();
        // The file path does not exist; only the date text is checked, so no file is needed.
        messages.add(new VoiceMessageBean(noon.getTimeInMillis(), "/nonexistent.amr", false));
        Hawk.put("VoiceMessageBean", messages);

        VoiceMessageActivity activity = Robolectric.buildActivity(VoiceMessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TextView date = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_date);
        // Day, month and year without leading zeros, then 12:05 PM: noon must show as 12, not 0.
        assertEquals("5-3-2024 12:05 PM", date.getText().toString());
    }

    /**
     * Returns the largest absolute 16-bit sample; the low byte is masked with 0xff so its sign
     * does not spread, e.g. 0x10, 0x27 gives 10000, and an odd last byte is ignored.
     */
    private static int peak(byte[] pcm, int len) {
        int peak = 0;
        for (int i = 0; i + 1 < len; i += 2) {
            peak = Math.max(peak, Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8))));
        }
        return peak;
    }

    /**
     * Polls every 20 ms for up to 10 s, running due main-looper tasks each round so callbacks
     * posted there can make the condition true; a condition already true returns at once.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
