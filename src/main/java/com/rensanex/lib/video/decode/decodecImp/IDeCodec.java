/*
 * Internal decoder contract driven by DecodeManager and implemented by DeCodec. The order is init,
 * then putFrameData while running, then destroy. Callbacks set before init decide between surface
 * and buffer output.
 */
package com.rensanex.lib.video.decode.decodecImp;

import android.media.MediaFormat;
import android.view.Surface;

import java.util.concurrent.Executor;

interface IDeCodec {
    int init(int codeType, int w, int h, int frame);
    int putFrameData(byte[] data, int offset, long time, int size);
    int setSurface(Surface surface);
    int destroy();
    int setDecodeCallBack(Comparable<Object[]> call);
    int setStatCallBack(Comparable<Integer> callBack);
    MediaFormat getMediaFormat(int type);
    void openLog(boolean open);
    int getDecodeStat();
    <T extends Executor> void setThreadQueue(T Executor);
}
