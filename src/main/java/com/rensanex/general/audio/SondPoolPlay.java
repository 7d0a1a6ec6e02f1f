package com.rensanex.general.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.rensanex.general.logutil.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Short sounds (key tones, prompts, rings) through one SoundPool. Sounds are loaded once by
 * resource id; playResId plays a loaded sound (loop 0 once, -1 until stopped) and stopPlayResId
 * stops the last stream started for that id.
 */
public class SondPoolPlay {
    private static final String TAG = "SondPoolPlay";
    private static final int MAX_STREAMS = 4;
    private static SondPoolPlay sondPoolPlay = null;

    private final Context context;
    private final SoundPool soundPool;
    private final Map<Integer, Integer> soundIds = new HashMap<>();
    private final Map<Integer, Integer> streamIds = new HashMap<>();

    private SondPoolPlay(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        soundPool = new SoundPool.Builder()
                .setMaxStreams(MAX_STREAMS)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build())
                .build();
    }

    public static SondPoolPlay getInstance(Context context) {
        synchronized (SondPoolPlay.class) {
            if (sondPoolPlay == null) {
                sondPoolPlay = new SondPoolPlay(context);
            }
        }
        return sondPoolPlay;
    }

    /**
     * Loads the raw resource once; a second load of the same id keeps the first.
     */
    public synchronized int load(int resId, int priority) {
        Integer soundId = soundIds.get(resId);
        if (soundId == null) {
            soundId = soundPool.load(context, resId, priority);
            soundIds.put(resId, soundId);
        }
        return soundId;
    }

    /**
     * Returns the stream id, or 0 when the sound was never loaded or could not play.
     */
    public synchronized int playResId(int resId, int loop) {
        Integer soundId = soundIds.get(resId);
        if (soundId == null) {
            LogUtil.w(TAG, "sound not loaded:" + resId);
            return 0;
        }
        int streamId = soundPool.play(soundId, 1.0f, 1.0f, 1, loop, 1.0f);
        if (streamId != 0) {
            streamIds.put(resId, streamId);
        }
        return streamId;
    }

    public synchronized void stopPlayResId(int resId) {
        Integer streamId = streamIds.remove(resId);
        if (streamId != null) {
            soundPool.stop(streamId);
        }
    }
}
