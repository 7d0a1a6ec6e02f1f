/*
 * Wraps one EasyPusher in a lazily created shared instance so callers can start an RTSP push
 * session, feed it audio and video frames, and end it. initPusher must come first, because both
 * push methods return -1 and send nothing while no pusher exists. stop clears the pusher so that a
 * later initPusher can start a new session.
 */
package com.rensanex.lib_push_rtsp;

import android.content.Context;
import android.util.Log;

import org.easydarwin.push.EasyPusher;
import org.easydarwin.push.InitCallback;

public class RtspPushManage {

    private static final String TAG = RtspPushManage.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile RtspPushManage rtspPushManage = null;
    private EasyPusher mEasyPusher;

    public static RtspPushManage getInstance() {
        if (rtspPushManage == null) {
            synchronized (RtspPushManage.class) {
                // Rechecked under the lock so two racing threads cannot each create an instance.
                if (rtspPushManage == null) {
                    rtspPushManage = new RtspPushManage();
                }
            }
        }
        return rtspPushManage;
    }

    public int initPusher(Context context, String path) {
        if (mEasyPusher == null) {
            mEasyPusher = new EasyPusher();
            mEasyPusher.initPush(context, new InitCallback() {
                @Override
                public void onCallback(int i) {
                    Log.d(TAG,"initPush-->"+i);
                }
            });

            //音视频编码参数
            mEasyPusher.setMediaInfo(28, 15 , 86018, 1, 8000, 16);


            mEasyPusher.start("rtsp.example", "554", path, 1);
        } else {
            // Calling this while a session is active leaves that session untouched and reports -1.
            return -1;
        }
        return 0;
    }

    public int pushVideo(byte[] data, int offset, int length, long timestamp, boolean isKeyFrame) {


        if (mEasyPusher != null) {
            // Key frames go out with frame type 1 and other video frames with type 2, while audio
            // uses 0.
            if (isKeyFrame) {
                mEasyPusher.push(data, offset, length, timestamp, 1);
            } else {
                mEasyPusher.push(data, offset, length, timestamp, 2);
            }
            return 0;
        }

        return -1;
    }

    /**
     * Pushes an audio frame if the pusher is running.
     */
    public int pushAudioData(byte[] data, int offset, int length, long timestamp) {
        if (mEasyPusher != null) {
            mEasyPusher.push(data, offset, length, timestamp, 0);
            return 0;
        }
        return -1;
    }

    public void stop() {

        if (mEasyPusher != null) {
            mEasyPusher.stop();
            // Clearing the field lets initPusher build a fresh pusher, and later push calls return
            // -1.
            mEasyPusher = null;
        }
    }

}
