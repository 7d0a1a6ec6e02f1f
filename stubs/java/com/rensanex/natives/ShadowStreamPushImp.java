package com.rensanex.natives;

import com.rensanex.lib.librtsp.push.RtspPushCallBack;
import com.rensanex.lib.librtsp.push.StreamPushConst;
import com.rensanex.lib.librtsp.push.StreamPushImp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native side of librtsp's stream pusher (StreamPushImp's native methods; the
 * library is not served and does not load off the device), as a Robolectric shadow. It keeps one
 * session per handle, checks what the native layer checks (codec, started state, frame bounds),
 * counts the frames it accepts and reports the connect state to the status callback. The RTSP
 * server it would stream to is not contacted: a start counts as connected.
 */
@Implements(value = StreamPushImp.class, isInAndroidSdk = false)
public class ShadowStreamPushImp {

    static class Session {
        String url;
        String rtspPath;
        RtspPushCallBack callBack;
        int videoCodec = -1;
        boolean started;
        long frames;
        long bytes;
    }

    private static final Map<Long, Session> sessions = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);

    @Implementation
    protected long initCtx(String serverUrl, int serverPort, String rtspPath, Map<String, String> connentType, int openLog, RtspPushCallBack callBack) {
        if (serverUrl == null || rtspPath == null || connentType == null || connentType.get("rtsp_transport") == null) {
            return -1;
        }
        Session session = new Session();
        session.url = "rtsp://" + serverUrl + ":" + serverPort + "/" + rtspPath;
        session.rtspPath = rtspPath;
        session.callBack = callBack;
        long handle = nextHandle.getAndIncrement();
        sessions.put(handle, session);
        return handle;
    }

    @Implementation
    protected int setVideoInfo(long pUserData, int videoCodec, int videoFPS, int imageWidth, int imageHeight) {
        Session session = sessions.get(pUserData);
        if (session == null || videoFPS <= 0 || imageWidth <= 0 || imageHeight <= 0
                || (videoCodec != StreamPushConst.VIDEO_CODEC_H264 && videoCodec != StreamPushConst.VIDEO_CODEC_H265)) {
            return -1;
        }
        session.videoCodec = videoCodec;
        return 0;
    }

    @Implementation
    protected int setAudioInfo(long pUserData, int audioCodec, int audioChannel, int sampleRate, int sampleFormat) {
        return sessions.containsKey(pUserData) && audioChannel > 0 && sampleRate > 0 ? 0 : -1;
    }

    @Implementation
    protected int start(long pUserData) {
        Session session = sessions.get(pUserData);
        if (session == null || session.videoCodec < 0) {
            return -1;
        }
        notify(session, StreamPushConst.STATUS_CODE_CONNECTING);
        session.started = true;
        notify(session, StreamPushConst.STATUS_CODE_CONNECTED);
        return 0;
    }

    @Implementation
    protected int pushData(long pUserData, int frameType, byte[] buf, int offset, int size, long timestamp) {
        Session session = sessions.get(pUserData);
        if (session == null || !session.started || offset + size > buf.length) {
            return -1;
        }
        session.frames++;
        session.bytes += size;
        return 0;
    }

    @Implementation
    protected int release(long pUserData) {
        Session session = sessions.remove(pUserData);
        if (session == null) {
            return -1;
        }
        if (session.started) {
            notify(session, StreamPushConst.STATUS_CODE_DISCONNECT);
        }
        return 0;
    }

    private static void notify(Session session, int status) {
        if (session.callBack != null) {
            session.callBack.onConnectStatus(session.rtspPath, status, 0);
        }
    }
}
