/*
 * Wraps a native RTSP push context whose handle sits in pUserData, with -1 meaning none. init
 * creates the handle through initCtx. The setup and push methods pass the handle to their matching
 * native calls, and release frees it and sets it back to -1. Each method holds one lock, so the
 * handle cannot be freed while another call is using it.
 */
package com.rensanex.lib.librtsp.push;

import java.util.Map;

public class StreamPushImp implements IStreamPush {
    private static final String TAG = StreamPushImp.class.getSimpleName();

    static {
        // Loading happens when the class is first initialized; if the library cannot be found,
        // System.loadLibrary throws and the class cannot be used.
        System.loadLibrary("librtsp");
    }

    private long pUserData = -1;
    private final Object lock = new Object();

    @Override
    public int init(String serverUrl, int serverPort, String rtspPath, Map<String, String> connentType) {
        synchronized (lock) {
            if (serverUrl == null || serverUrl.isEmpty()) return -2;
            // Returns -2 for a null or empty server before this check; here, for example, 554
            // passes while 0 returns -3.
            if (serverPort <= 0 || serverPort >= 65535) return -3;//port is error
            // This overload passes log flag 0 and no callback; a native result of -1 maps to -1,
            // and any other handle maps to 0.
            this.pUserData = initCtx(serverUrl, serverPort, rtspPath, connentType, 0, null);
            return this.pUserData == -1 ? -1 : 0;
        }
    }

    @Override
    public int init(String severUrl, int port, String steamName, Map<String, String> connentType, int openLog) {
        synchronized (lock) {
            if (severUrl == null || severUrl.isEmpty()) return -2;
            if (port <= 0 || port >= 65535) return -3;//port is error
            this.pUserData = initCtx(severUrl, port, steamName, connentType, openLog, null);
            return this.pUserData == -1 ? -1 : 0;
        }

    }

    @Override
    public int setVideoInfo(int videoCodec, int videoFPS, int imageWidth, int imageHeight) {
        synchronized (lock) {
            if (this.pUserData != -1) {
                return setVideoInfo(this.pUserData, videoCodec, videoFPS, imageWidth, imageHeight);
            } else {
                return -1;
            }
        }
    }

    @Override
    public int setVideoInfo(int videoCodec, int videoFPS) {
        synchronized (lock) {
            if (this.pUserData != -1) {
                // Fills in the default image size of 640x480.
                return setVideoInfo(this.pUserData, videoCodec, videoFPS, 640, 480);
            } else {
                return -1;
            }
        }
    }

    @Override
    public int setAudioInfo(int audioCodec, int audioChannel, int sampleRate, int sampleFormat) {
        synchronized (lock) {
            if (this.pUserData != -1) {
                return setAudioInfo(this.pUserData, audioCodec, audioChannel, sampleRate, sampleFormat);
            } else {
                return -1;
            }
        }
    }

    @Override
    public int start() {
        synchronized (lock) {
            if (this.pUserData != -1) {
                return start(this.pUserData);
            } else {
                return -1;
            }
        }
    }

    @Override
    public int pushFrame(int frameType, byte[] buf, int offset, int size, long timestamp) {
        synchronized (lock) {
            // The handle is checked first and gives -1; then a null buffer gives -4, a negative
            // offset -5, and a size of zero or less -6.
            if (this.pUserData != -1) {
                if (buf == null) {
                    return -4;
                } else if (offset <= -1) {
                    return -5;
                } else if (size <= 0) {
                    return -6;
                } else {
                    return pushData(this.pUserData, frameType, buf, offset, size, timestamp);
                }
            } else {
                return -1;
            }
        }
    }

    @Override
    public int release() {
        synchronized (lock) {
            if (this.pUserData != -1) {
                int ret = release(this.pUserData);
                // The handle is reset after the native release so later calls return -1 instead of
                // reaching a freed context; a second release returns -1.
                this.pUserData = -1;
                return ret;
            } else {
                return -1;
            }
        }
    }

    /**
     * The callBack argument is always null from this class.
     */
    private native long initCtx(String serverUrl, int serverPort, String rtspPath, Map<String, String> connentType, int openLog, RtspPushCallBack callBack);

    private native int start(long pUserData);

    private native int release(long pUserData);

    private native int pushData(long pUserData, int frameType, byte[] buf, int offset, int size, long timestamp);

    private native int setVideoInfo(long pUserData, int videoCodec, int videoFPS, int imageWidth, int imageHeight);

    private native int setAudioInfo(long pUserData, int audioCodec, int audioChannel, int sampleRate, int sampleFormat);
}
