/*
 * Wraps a native RTSP library. init removes the Java-only default size options, then passes the
 * URL, the remaining options and this object to native start, and keeps the returned handle in
 * pUserData. Native code calls back through the SourceCallBack methods, and video frames, stream
 * info and errors are forwarded with the URL to the caller's ClientCallBack. A pUserData of -1
 * means there is no live session.
 */
package com.rensanex.lib.librtsp.client;

import com.rensanex.lib.librtsp.media.ClientCallBack;
import com.rensanex.lib.librtsp.media.FrameInfo;

import java.util.HashMap;

public class RtspClient implements Client, SourceCallBack {
    /**
     * Used by onVideoBuffCallBack when native code reports a width or height of zero or less; init
     * may override them from the options.
     */
    private int defWidth = 1280;
    private int defHeight = 720;
    /**
     * Handle returned by native start and passed to release; -1 means there is nothing to release.
     */
    long pUserData = -1;
    private String url;
    private ClientCallBack clientCallBack;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int init(String url, HashMap<String, String> option, ClientCallBack sourceCallBack) {
        // Re-initialising an active client first releases the old native session.
        if (pUserData != -1) {
            stop();
        }
        if (option != null) {
            // 默认宽高由java层处理，不传给native层
            String defWidth = option.get(Option.DEFAULT_WIDTH);
            String defHeight = option.get(Option.DEFAULT_HEIGHT);
            // The caller's map is mutated: a parsed or unparsable value (for example "abc", which
            // keeps the 1280 default) is removed in finally, but an empty string skips this block
            // and stays in the map sent to native code.
            if (defWidth != null && !defWidth.isEmpty()) {
                try {
                    this.defWidth = Integer.parseInt(defWidth);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    option.remove(Option.DEFAULT_WIDTH);
                }

            }
            if (defHeight != null && !defHeight.isEmpty()) {
                try {
                    this.defHeight = Integer.parseInt(defHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    option.remove(Option.DEFAULT_HEIGHT);
                }

            }
        }
        this.url = url;
        // Native init runs before every start, and init returns 0 whatever handle start yields.
        init();
        this.clientCallBack = sourceCallBack;
        pUserData = start(url, option, this);
        return 0;
    }

    @Override
    public int stop() {
        if (pUserData == -1) {
            return 0;
        }
        release(pUserData);
        pUserData = -1;
        return 0;
    }

    private native int init();

    private native long start(String url, HashMap<String, String> option, SourceCallBack sourceCallBack);

    private native int release(long id);

    @Override
    public void onVideoBuffCallBack(int type, int h, int w, int frame, long ptUsec, int dataOffset, int frameType, byte[] videoFrameBuff) {
        // Example: a frame reported as 0x0 becomes 1280x720 unless default_width/default_height
        // were set; videoFrameBuff must be non-null because its length is read.
        if (w <= 0) {
            w = defWidth;
        }
        if (h <= 0) {
            h = defHeight;
        }
        FrameInfo info = new FrameInfo();
        info.height = h;
        info.width = w;
        info.timestamp_usec = ptUsec;
        info.buffer = videoFrameBuff;
        info.length = videoFrameBuff.length;
        info.codec = type;
        // Without a positive stream timestamp, the wall clock in microseconds is used instead.
        if (ptUsec <= 0) {
            info.timestamp_usec = System.currentTimeMillis() * 1000L;
        }
        info.type = frameType;
        if (clientCallBack != null) {
            clientCallBack.onVideoBuffCallBack(type, info);
        }
    }

    @Override
    public void onVideoInfoCallBack(int h, int w, int codec, byte[] buff) {
        if (clientCallBack != null) {
            clientCallBack.onVideoInfoCallBack(url, h, w, codec, buff);
        }
    }

    @Override
    public void onAudioBuffCallBack(int audioCodecType, int sampleRateInHz, int channelConfig, int bufferSizeInBytes, long pts, int offset, byte[] buff) {

    }

    @Override
    public void onAudioInfoCallBack(int sampleRateInHz, int channelConfig, int bufferSizeInBytes, int codecType) {

    }

    @Override
    public void onError(int errCode, String msg) {
        // The native session is treated as ended, so a later stop or init does not call release on
        // this handle.
        pUserData = -1;
        if (clientCallBack != null) {
            clientCallBack.onError(errCode, this.url, msg);
        }
    }

    static {
        // Loads the native library when the class is initialised, before any native method can
        // run.
        System.loadLibrary("librtsp");
    }
}
