/*
 * Plays one sound at a time on a named channel with Android MediaPlayer, using priority to decide
 * whether a new request may cut off the current one. Both play overloads replace any current
 * player, take a PA lock under the channel name through PAControl and start playback; when the PA
 * is still closed, the start is delayed by 20 ms. stop, onCompletion and onError each free the
 * player, give the PA lock back and return the channel to idle. All of these run under playLock,
 * which also guards the delayed start task.
 */
package com.rensanex.general.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import com.rensanex.general.logutil.LogUtil;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class MediaChanel implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private MediaPlayer player = null;
    private final String TAG = "MediaChanel";
    /**
     * state is STA_PLAYING from a successful play until stop, completion or error, including the
     * 20 ms before a delayed start.
     */
    private final int STA_IDEL = 0;
    private final int STA_PLAYING = 1;
    /**
     * Priority of the sound now or last played; play compares a request against it only while
     * state is STA_PLAYING.
     */
    private int priority = 0;
    /**
     * Set only by the resource-id play overload, which MediaPlay.stop matches to pick a channel;
     * the path overload leaves the previous value.
     */
    private int resId;
    private int state = STA_IDEL;
    private boolean isLoop = false;
    private String chanelName;
    /**
     * Single monitor for play, stop, the MediaPlayer callbacks and the timer task, so none of them
     * sees a half-released player.
     */
    private Object playLock = null;

    public MediaChanel(String chanelName) {
        this.chanelName = chanelName;
        playLock = new Object();
    }

    public int getState() {
        return state;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public String getChanelName() {
        return chanelName;
    }

    public void setChanelName(String chanelName) {
        this.chanelName = chanelName;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * Builds a MediaPlayer and, by reflection on hidden framework classes, gives it a
     * SubtitleController whose mHandler is set to a new Handler, then registers it through
     * setSubtitleAnchor. Any exception is logged and the player is returned without that setup, so
     * every path returns the new instance.
     */
    private MediaPlayer getMediaPlayer(Context context) {
        MediaPlayer tempPlayer = new MediaPlayer();
        Class<?> mMediaTimeProviderClass;
        Class<?> mSubtitleControllerClass;
        Class<?> mSubtitleControllerAnchorClass;
        Class<?> mSubtitleControllerListenerClass;

        Constructor<?> mSubtitleControllerConstructor;
        Object mSubtitleController;

        Method mMediaPlayerSetSubtitleAnchorMethod;

        Field mSubtitleControllerHandlerField;

        try {
            mMediaTimeProviderClass = Class
                    .forName("android.media.MediaTimeProvider");
            mSubtitleControllerClass = Class
                    .forName("android.media.SubtitleController");
            mSubtitleControllerAnchorClass = Class
                    .forName("android.media.SubtitleController$Anchor");
            mSubtitleControllerListenerClass = Class
                    .forName("android.media.SubtitleController$Listener");

            mSubtitleControllerConstructor = mSubtitleControllerClass
                    .getConstructor(new Class[]{Context.class, mMediaTimeProviderClass,mSubtitleControllerListenerClass});
            mSubtitleController = mSubtitleControllerConstructor.newInstance(new Object[]{
                    context, null, null});

            mSubtitleControllerHandlerField = mSubtitleControllerClass
                    .getDeclaredField("mHandler");
            mSubtitleControllerHandlerField.setAccessible(true);
            // If setting the field is refused, the player is returned early without an anchor; the
            // finally block still restores the field's accessibility.
            try {
                mSubtitleControllerHandlerField.set(mSubtitleController,
                        new Handler());
            } catch (IllegalAccessException e) {
                return tempPlayer;
            } finally {
                mSubtitleControllerHandlerField.setAccessible(false);
            }

            mMediaPlayerSetSubtitleAnchorMethod = tempPlayer
                    .getClass()
                    .getMethod(
                            "setSubtitleAnchor",
                            new Class[]{
                                    mSubtitleControllerClass,
                                    mSubtitleControllerAnchorClass});

            mMediaPlayerSetSubtitleAnchorMethod.invoke(tempPlayer,
                    mSubtitleController, null);
        } catch (Exception e) {
            LogUtil.d(TAG, "getMediaPlayer crash ,exception = " + e);
        }
        return tempPlayer;
    }

    /**
     * Returns true when a player was created and started or scheduled to start. Returns false when
     * the request loses on priority or the resource cannot be opened.
     */
    public boolean play(Context context, int id, boolean loop, int priority) {
        synchronized (playLock) {
            if(state == STA_PLAYING) {
                // Looping requests must beat the current priority strictly, while one-shot
                // requests only need to match it. With a current priority of 3, a looping request
                // at 3 is refused, but a one-shot request at 3 replaces the sound.
                if (loop) {
                    if(priority <= this.priority) {
                        LogUtil.w(TAG, "playing higher priority audio...-->" + chanelName);
                        return false;
                    } else {
                        // The old player is released, but state and the PA lock are kept. The
                        // requestLock call below then returns false because the name is already
                        // held, so the PA lock count does not change on replacement.
                        if(player != null) {
                            if(player.isPlaying()) {
                                player.stop();
                            }
                            player.release();
                            player = null;
                        }
                    }
                } else {
                    if(priority < this.priority) {
                        LogUtil.w(TAG, "playing higher priority audio...-->" + chanelName);
                        return false;
                    } else {
                        if(player != null) {
                            if(player.isPlaying()) {
                                player.stop();
                            }
                            player.release();
                            player = null;
                        }
                    }
                }
            }
            // These are stored before creation, so a failed create still leaves the new priority,
            // resId and loop flag in place.
            this.priority = priority;
            resId = id;
            isLoop = loop;
            player = MediaPlayer.create(context, id);
            if(player != null) {
                player.setVolume(1.0f,1.0f);
                player.setLooping(loop);
                player.setOnCompletionListener(this);
                player.setOnErrorListener(this);
                // When the PA is closed, requestLock opens it at once and the start is put off 20
                // ms. The task checks player under playLock because stop or a newer play may have
                // released it in the meantime.
                if(PAControl.getState() == PAControl.PA_CLOSE) {
                    PAControl.requestLock(chanelName);
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            synchronized (playLock) {
                                if (player != null) {
                                    player.start();
                                }
                            }
                        }
                    },20);
                    LogUtil.d(TAG,"open pa first, media play delay start!-->" + chanelName);
                } else {
                    PAControl.requestLock(chanelName);
                    player.start();
                    LogUtil.d(TAG,"media play start!-->" + chanelName);
                }
                state = STA_PLAYING;
                return true;
            } else {
                // stop acts only while state is STA_PLAYING. If a previous sound was replaced,
                // this frees its still-held PA lock and sets the channel idle; from idle it does
                // nothing.
                stop();
                LogUtil.e(TAG,"media creat erro!-->" + chanelName);
                return false;
            }
        }
    }

    /**
     * Uses the same priority rules as the resource overload, but loads from a file path with a
     * synchronous prepare. An IOException releases the new player and is rethrown, and this
     * overload neither sets the volume nor updates resId.
     */
    public boolean play(Context context, String path, boolean loop, int priority) throws IOException {
        synchronized (playLock) {
            if(state == STA_PLAYING) {
                if (loop) {
                    if(priority <= this.priority) {
                        LogUtil.w(TAG, "playing higher priority audio...-->" + chanelName);
                        return false;
                    } else {
                        if(player != null) {
                            if(player.isPlaying()) {
                                player.stop();
                            }
                            player.release();
                            player = null;
                        }
                    }
                } else {
                    if(priority < this.priority) {
                        LogUtil.w(TAG, "playing higher priority audio...-->" + chanelName);
                        return false;
                    } else {
                        if(player != null) {
                            if(player.isPlaying()) {
                                player.stop();
                            }
                            player.release();
                            player = null;
                        }
                    }
                }
            }
            this.priority = priority;
            isLoop = loop;
            player = new MediaPlayer();
            try {
                player.setDataSource(path);
                player.prepare();
            } catch (IOException e) {
                player.release();
                player = null;
                throw e;
            }
            if(player != null) {
                player.setLooping(loop);
                player.setOnCompletionListener(this);
                player.setOnErrorListener(this);
                if(PAControl.getState() == PAControl.PA_CLOSE) {
                    PAControl.requestLock(chanelName);
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            synchronized (playLock) {
                                if (player != null) {
                                    player.start();
                                }
                            }
                        }
                    },20);
                    LogUtil.d(TAG,"open pa first, media play delay start!-->" + chanelName);
                } else {
                    PAControl.requestLock(chanelName);
                    player.start();
                    LogUtil.d(TAG,"media play start!-->" + chanelName);
                }
                state = STA_PLAYING;
                return true;
            } else {
                stop();
                LogUtil.e(TAG,"media creat erro!-->" + chanelName);
                return false;
            }
        }
    }

    /**
     * Ignored unless the channel is playing. The PA lock is released before the player is torn
     * down, so PAControl's delayed close can begin while release runs.
     */
    public void stop() {
        synchronized (playLock) {
            if (state == STA_PLAYING) {
                LogUtil.d(TAG, "media play stop!-->" + chanelName);
                PAControl.releaseLock(chanelName);
                state = STA_IDEL;
                if (player != null) {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    player.release();
                    player = null;
                }
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        synchronized (playLock) {
            if (player != null) {
                player.release();
                player = null;
            }
            PAControl.releaseLock(chanelName);
            state = STA_IDEL;
            LogUtil.d(TAG, "media play done!-->" + chanelName);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        synchronized (playLock) {
            if (player != null) {
                player.release();
                player = null;
            }
            PAControl.releaseLock(chanelName);
            state = STA_IDEL;
            LogUtil.d(TAG, "media play erro!-->" + chanelName);
            return true;
        }
    }
}
