/*
 * Checks the two-channel playback rules of the MediaPlay singleton under Robolectric. On the
 * normal channel, a lower-priority sound, or a looping one of equal priority, is refused while a
 * ring plays, and a higher priority replaces it. The superposition channel plays alongside the
 * ring. Every MediaPlayer the code creates is captured, so the test can ask the newest one whether
 * it is playing.
 */
package com.rensanex.general.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

import org.robolectric.RuntimeEnvironment;

import com.rensanex.devices.MediaFramework;
import com.rensanex.t.is10.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPlayTest {
    /**
     * Filled by the create listener in creation order and never shrunk, so the last element is the
     * most recently created player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // The board's decoder plays every raw ring (each lasts 300 ms).
        MediaFramework.install();
        // Registered before any play call, so the players MediaPlay creates are all captured.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void ringsPlayByPriorityOnTheNormalChannelAndOverlapOnTheOther() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MediaPlay mediaPlay = MediaPlay.getInstance();

        assertTrue(mediaPlay.play(context, R.raw.ringtone, true, 2, MediaPlay.MEDIA_PLAY_FLAG_NORMAL));
        // The PA must already be open when play returns true, before any wait.
        assertEquals(PAControl.PA_OPEN, PAControl.getState());
        // 100 ms is well inside the 300 ms ring, so the ring is still running when it is checked.
        Thread.sleep(100);
        MediaPlayer ring = players.get(players.size() - 1);
        assertTrue(ring.isPlaying());

        // A lower priority, or a loop of the same priority, does not interrupt the ring.
        assertFalse(mediaPlay.play(context, R.raw.deny, false, 1, MediaPlay.MEDIA_PLAY_FLAG_NORMAL));
        assertFalse(mediaPlay.play(context, R.raw.ringback, true, 2, MediaPlay.MEDIA_PLAY_FLAG_NORMAL));
        // The second channel plays over it.
        assertTrue(mediaPlay.play(context, R.raw.touch, false, 0, MediaPlay.MEDIA_PLAY_FLAG_SUPERPOSITION));
        assertTrue(ring.isPlaying());

        // A higher priority replaces the ring.
        assertTrue(mediaPlay.play(context, R.raw.ave_alarm, true, 3, MediaPlay.MEDIA_PLAY_FLAG_NORMAL));
        // A short wait lets the alarm player start and the replaced ring stop.
        Thread.sleep(50);
        MediaPlayer alarm = players.get(players.size() - 1);
        assertTrue(alarm.isPlaying());
        // The list never drops a player, so this amounts to the ring no longer playing.
        assertFalse(players.contains(ring) && ring.isPlaying());

        mediaPlay.stop(R.raw.ave_alarm);
        mediaPlay.stop(R.raw.touch);
        // With the alarm stopped the normal channel is idle, so the priority 1 sound refused
        // earlier is accepted now; it is stopped so nothing plays past the test.
        assertTrue(mediaPlay.play(context, R.raw.deny, false, 1, MediaPlay.MEDIA_PLAY_FLAG_NORMAL));
        mediaPlay.stop(R.raw.deny);
    }
}
