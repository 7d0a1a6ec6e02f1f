/*
 * Public contract of a video decoder: choose it, init it with type and size, push compressed
 * frames, and send output to a Surface or to registered callbacks until release.
 */
package com.rensanex.lib.video.decode;

import android.media.MediaFormat;
import android.view.Surface;

import java.util.concurrent.Executor;

public interface IDecodeApi {
    int DECODE_TYPE_MEDIACODEC = 0;
    int DECODE_TYPE_FFMPEG = 1;
    /**
     * Call before init; in DecodeManager this creates the underlying decoder.
     */
    int chooseCode(int deCodeType,boolean enableDeCodeCallBack);
    /**
     * codeType 0 makes an AVC decoder and 1 an HEVC decoder.
     */
    int init(int codeType,int w,int h,int frame);
    int putFrameData(byte[] data,int offset,long time,int size);
    int setSurface(Surface surface);
    int release();
    void openLog(boolean open);
    int getDecodeStat();

    /**
     *  参数说明
     *  width height Y U V null Image
     */
    void addDecodeCallBack(Comparable<Object[]> call);

    /**
     *  参数说明
     *  int -- CodeConst.DECODE_RE_CODE_STAT_CODE_*状态
     */
    void addStatCallBack(Comparable<Integer> call);
    <T extends Executor> void setThreadQueue(T executor);
    /**
     * type is CodeConst.IN_MEDIA_FORMAT or OUT_MEDIA_FORMAT.
     */
    MediaFormat getMediaFormat(int type);
    void removeDecodeCallBack(Comparable<Object[]> call);
    void removeStatCallBack(Comparable<Integer> call);
}
