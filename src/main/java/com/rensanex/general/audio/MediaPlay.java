/*
 * Single shared entry point that routes play and stop requests to one of two MediaChanel
 * instances, chosen by a flag. Each channel keeps its own priority and its own PA lock name, so a
 * superposition sound can play over a normal one instead of interrupting it.
 */
package com.rensanex.general.audio;

import android.content.Context;

import com.rensanex.general.logutil.LogUtil;

/**
 * 音频播放模块；mediaFile: 音频文件；flag: MEDIA_PLAY_FLAG_NORMAL：普通播放和管理，高优先级打断低优先级；
 * MEDIA_PLAY_FLAG_SUPERPOSITION：内部单独一个播放通道，支持音频的播放叠加；<br>
 *         0: 定义音频播放标志，普通的音频文件，同时只播放一个，不支持播放的叠加，新的较高优先级的请求可以打断其他比自己优先级低的音频；<br>
 *         1: 定义音频文件的播放的第二个叠加通道，当音频文件可能同时存在时，非通道0，可以使用此方式；<br>
 * */
public class MediaPlay {
    private static final String TAG = "MediaPlay";
    public static final int MEDIA_PLAY_FLAG_NORMAL = 0;
    public static final int MEDIA_PLAY_FLAG_SUPERPOSITION = 1;
    private static volatile MediaPlay mediaPlay = null;
    private MediaChanel normalChanel = null;
    private MediaChanel superpositionChanel = null;

    private MediaPlay() {
        normalChanel = new MediaChanel("normalChanel1");
        superpositionChanel = new MediaChanel("superpositionChanl");
    }

    /**
     * Double-checked creation; volatile on mediaPlay makes the fully built instance visible to
     * threads that skip the lock.
     */
    public static MediaPlay getInstance() {
        if(mediaPlay == null) {
            synchronized (MediaPlay.class) {
                if(mediaPlay == null) {
                    mediaPlay = new MediaPlay();
                }
            }
        }
        return mediaPlay;
    }

    /**
     * Any flag other than 0 or 1 is refused with false, and nothing plays.
     */
    public boolean play(Context context, int mediaFile, boolean loopFlag, int priority, int flag) {
        if(flag == MEDIA_PLAY_FLAG_NORMAL) {
            return normalChanel.play(context, mediaFile, loopFlag, priority);
        } else if(flag == MEDIA_PLAY_FLAG_SUPERPOSITION) {
            return superpositionChanel.play(context, mediaFile, loopFlag, priority);
        } else {
            LogUtil.e(TAG, "Media play flag unknow!");
            return false;
        }
    }

    /**
     * Exceptions from the path channel, including a failed prepare, are caught here and turned
     * into false.
     */
    public boolean play(Context context, String path, boolean loopFlag, int priority, int flag) {
        try {
            if (flag == MEDIA_PLAY_FLAG_NORMAL) {
                return normalChanel.play(context, path, loopFlag, priority);
            } else if (flag == MEDIA_PLAY_FLAG_SUPERPOSITION) {
                return superpositionChanel.play(context, path, loopFlag, priority);
            } else {
                LogUtil.e(TAG, "Media play flag unknow!");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Picks the channel whose last resource id matches, checking the normal channel first; with no
     * match, the normal channel is stopped. Always returns true, even when nothing was playing.
     */
    public boolean stop(int mediaFile) {
        if(normalChanel.getResId() == mediaFile) {
            normalChanel.stop();
        } else if(superpositionChanel.getResId() == mediaFile) {
            superpositionChanel.stop();
        } else {
            normalChanel.stop();
        }
        return true;
    }
}
