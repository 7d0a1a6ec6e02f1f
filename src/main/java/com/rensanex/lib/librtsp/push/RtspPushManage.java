/*
 * Keeps one process-wide RTSP pusher, backed by at most one StreamPushImp at a time. initPusher
 * checks the address, builds an options map for the chosen transport, then calls init,
 * setVideoInfo (H264, 25 fps) and start in that order. The push methods forward frames to that
 * pusher, and stopPusher releases it and drops the reference. Every use of the pusher reference
 * goes through one lock. getConnectStat reads an atomic value without taking that lock.
 */
package com.rensanex.lib.librtsp.push;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class RtspPushManage implements IRtspPush {
    private static final String TAG = RtspPushManage.class.getSimpleName();
    private IStreamPush iStreamPush;
    /**
     * Starts at -1 and becomes STATUS_CODE_CONNECTED (2) only when start returns 0; stopPusher
     * resets it to -1, and nothing else in this class changes it, so a failed start keeps the
     * earlier value.
     */
    private final AtomicInteger connectStat = new AtomicInteger(-1);
    private final Object lock = new Object();
    /**
     * Only the five-argument initPusher sets this, so log() stays silent until that overload is
     * called with 1.
     */
    private int logOpen = 0;
    private RtspPushManage() {
    }

    /**
     * The holder class creates INSTANCE on the first getInstance call, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    private static class SingletonHelper {
        private static final RtspPushManage INSTANCE = new RtspPushManage();
    }

    public static RtspPushManage getInstance() {
        return SingletonHelper.INSTANCE;
    }

    @Override
    public int initPusher(String severUrl, String port, String steamName, int connentType) {
        synchronized (lock) {
            // Returns -1 without touching any state when an argument is null or empty or when port
            // is not an integer.
            if (checkParameters(severUrl, port, steamName) != 0) return -1;
            // init streamPusher
            if (iStreamPush == null) {
                // Setup runs only when no pusher exists; a repeat call while one is active skips
                // everything and still returns 0, so the first address and transport stay in
                // effect.
                log("initialization..." + severUrl + port + steamName + connentType);
                iStreamPush = new StreamPushImp();
                Map<String, String> connectType = new HashMap<>();
                connectType.put("max_delay", String.valueOf(1));
                // 3 * 1000 * 1000 gives the string "3000000"; this entry, max_delay "1" and
                // rtsp_transport go to init unchanged.
                connectType.put("timeout", String.valueOf(3 * 1000 * 1000));
                // Transport 0 maps to "tcp" and 1 to "udp"; any other value clears iStreamPush so
                // a later call can start over, and returns -1.
                switch (connentType) {
                    case RTSP_PUSH_CONNECT_TYPE_TCP:
                        connectType.put("rtsp_transport", "tcp");
                        break;
                    case RTSP_PUSH_CONNECT_TYPE_UDP:
                        connectType.put("rtsp_transport", "udp");
                        break;
                    default:
                        log("unknow connect type");
                        iStreamPush = null;
                        return -1;
                }
                // The port already parsed in checkParameters. The results of init, setVideoInfo
                // and start are only logged; a failing step does not stop the next one, and the
                // method still returns 0.
                int initRes = iStreamPush.init(severUrl, Integer.parseInt(port), steamName, connectType);
                log("set video info.. init result:" + initRes);
                // init video info
                int videoInfoResult = iStreamPush.setVideoInfo(StreamPushConst.VIDEO_CODEC_H264, 25);
                log("starting..video info result:" + videoInfoResult);
                // start pusher
                int startResult = iStreamPush.start();
                log("start result" + startResult);
                if (startResult == 0) {
                    connectStat.set(StreamPushConst.STATUS_CODE_CONNECTED);
                }
            }
            return 0;
        }
    }

    /**
     * Returns 0 when all three strings are non-empty and port parses as an int, else -1; for
     * example "554" passes, while "abc" or "" fails.
     */
    private int checkParameters(String severUrl, String port, String steamName) {
        if (severUrl == null || severUrl.isEmpty() || port == null || port.isEmpty() || steamName == null || steamName.isEmpty()) {
            log("error parameters");
            return -1;
        }
        try {
            Integer.parseInt(port);
        } catch (Exception e) {
            log(e.toString());
            Thread.currentThread().interrupt();
            return -1;
        }
        return 0;
    }

    /**
     * Follows the same sequence as the four-argument overload, but it also stores logOpen and
     * passes it to init.
     */
    @Override
    public int initPusher(String serverUrl, String port, String rtspPath, int connectType, int logOpen) {
        synchronized (lock) {
            if (checkParameters(serverUrl, port, rtspPath) != 0) return -1;
            // init streamPusher
            if (iStreamPush == null) {
                log("initialization..." + serverUrl + port + rtspPath + connectType);
                this.logOpen = logOpen;
                // init client
                iStreamPush = new StreamPushImp();
                Map<String, String> connectTypeMap = new HashMap<>();
                connectTypeMap.put("max_delay", String.valueOf(1));
                connectTypeMap.put("timeout", String.valueOf(3 * 1000 * 1000));
                switch (connectType) {
                    case RTSP_PUSH_CONNECT_TYPE_TCP:
                        connectTypeMap.put("rtsp_transport", "tcp");
                        break;
                    case RTSP_PUSH_CONNECT_TYPE_UDP:
                        connectTypeMap.put("rtsp_transport", "udp");
                        break;
                    default:
                        log("unknow connect type");
                        iStreamPush = null;
                        return -1;
                }
                // init steam pusher
                int initRes = iStreamPush.init(serverUrl, Integer.parseInt(port), rtspPath, connectTypeMap, logOpen);
                log("set video info.. init result:" + initRes);
                // init video info
                int videoInfoResult = iStreamPush.setVideoInfo(StreamPushConst.VIDEO_CODEC_H264, 25);
                log("starting..video info result:" + videoInfoResult);
                // start pusher
                int startResult = iStreamPush.start();
                log("start result" + startResult);
                if (startResult == 0) {
                    connectStat.set(StreamPushConst.STATUS_CODE_CONNECTED);
                    log("changer status to 0");
                }
            }
            return 0;
        }
    }

    @Override
    public int pushVideoData(byte[] data, int dataIndex, int dataSize, long timeStamp, boolean bKeyFrame) {
        synchronized (lock) {
            if (iStreamPush != null) {
                // Key frames go out as FRAME_TYPE_SYNC (1) and others as FRAME_TYPE_P_B (2); the
                // pusher's own code, including its argument checks, is returned.
                return iStreamPush.pushFrame(bKeyFrame ? StreamPushConst.FRAME_TYPE_SYNC : StreamPushConst.FRAME_TYPE_P_B, data, dataIndex, dataSize, timeStamp);
            }
        }
        return -1;
    }

    @Override
    public int pushAudioData(byte[] data, int dataIndex, int dataSize, long timeStamp) {
        synchronized (lock) {
            if (iStreamPush != null) {
                // Audio uses the same pushFrame call with frameType 0; this class never calls
                // setAudioInfo.
                return iStreamPush.pushFrame(0, data, dataIndex, dataSize, timeStamp);
            }
        }
        return -1;
    }

    @Override
    public int stopPusher() {
        // The status is reset before taking the lock, so getConnectStat already reports -1 while
        // release runs. Returns -1 when nothing was set up, else the release code.
        connectStat.set(-1);
        synchronized (lock) {
            if (iStreamPush != null) {
                log("release ...");
                int ret = iStreamPush.release();
                iStreamPush = null;
                return ret;
            }
        }
        return -1;
    }

    @Override
    public int getConnectStat() {
        return connectStat.get();
    }

    /**
     * Writes at error level only when logOpen is 1; the default 0 suppresses all output.
     */
    private void log(String s) {
        if (this.logOpen == 1) {
            Log.e(TAG,s);
        }
    }
}
