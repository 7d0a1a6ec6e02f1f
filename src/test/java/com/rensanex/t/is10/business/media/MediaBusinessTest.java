/*
 * Checks that an incoming-call ring plays through MediaBusiness at the ring volume and is released
 * when stopped, under Robolectric. The test first sets the app context, installs the board
 * decoder, records every MediaPlayer created, stores the ring settings and gives AudioServer an
 * AudioControl, then runs the pre-init. After that it starts the ring and checks the player, the
 * PA state, the music-stream level and the current volume entry. Finally it stops the ring and
 * checks that both the player and the volume entry are cleared.
 */
package com.rensanex.t.is10.business.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.rensanex.devices.MediaFramework;
import com.rensanex.general.audio.AudioServer;
import com.rensanex.general.audio.PAControl;
import com.rensanex.general.audio.VolumeControl;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaBusinessTest {

    @Test
    public void incomingCallRingsAtItsVolumeUntilStopped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The shared app context is set first, before the MediaFramework and setting singletons
        // are touched.
        MyApp.mContext = context;
        // The board's decoder plays every raw ring.
        MediaFramework.install();
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the code creates is collected here, so the test can check that the
        // ring made exactly one player and then look at that player's state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        SettingBusiness settings = SettingBusiness.getInstance();
        // The mute switch is off, the other-ring tone is entry "0", and its volume is 60 percent,
        // which gives the 9 steps checked below.
        settings.setSettingItem("MUTESWICH", "0");
        settings.setSettingItem("RINGTONE_OTHER", "0");
        settings.setSettingItem("RINGTONE_OTHER_PRO_v1", "60");
        AudioServer.getInstance().setiAudioControl(new AudioControl());
        // The pre-init runs only after the settings and the audio control are in place.
        MediaBusiness.mediaBusinessPreInit();

        MediaBusiness.playOtherRingIn();
        // The short pause lets playback start before the player is checked.
        Thread.sleep(100);
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        // The PA must be open while the ring sounds.
        assertEquals(PAControl.PA_OPEN, PAControl.getState());
        // 60 % of the 15 steps: the ring's level is set on the speaker.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(9, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // While the ring sounds, the current volume entry is the one named "RingToneOther".
        assertEquals("RingToneOther", VolumeControl.getInstance().getCurrentVolume().getName());

        MediaBusiness.stopOtherRingIn();
        // Stopping the ring stops the same player and clears the current volume entry, so
        // getCurrentVolume returns null.
        assertFalse(players.get(0).isPlaying());
        assertNull(VolumeControl.getInstance().getCurrentVolume());
    }
}
