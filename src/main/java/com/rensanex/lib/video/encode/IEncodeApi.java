/*
 * The public contract for a video encoder. A caller picks a backend with chooseCode, configures it
 * with init and pushes raw frames with putFrameData. Encoded frames come back either through
 * Comparable listeners, whose compareTo receives each value, or by polling readEncodeFrame. The
 * encoder is shut down with release.
 */
package com.rensanex.lib.video.encode;

import android.media.MediaFormat;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public interface IEncodeApi {

    /**
     * chooseCode takes this value. EncodeManager builds its MediaCodec-based encoder for this
     * value and for every other value except ENCODE_TYPE_FFMPEG.
     */
    int ENCODE_TYPE_MEDIACODEC=0;

    /**
     * For this value EncodeManager builds no encoder and keeps whatever encoder it already held,
     * which may be none.
     */
    int ENCODE_TYPE_FFMPEG=1;


    /**
     * @param encodeType  编码方式:
     */
    int chooseCode(@IntRange(from = 0, to = 1) int encodeType, boolean isCallBack);

    /**
     * 参数初始化
     */
    int init(int encodeType, int codeWidth, int codeHeight, int frameRate, int bitRate, boolean iFrameAddSpsPps);
    /**
     * 数据输入
     */
    int putFrameData(byte[] buffer, int offset, int size);
    /**
     * 释放编解码器
     */
    int release();
    /**
     * 设置编码器的回调
     */
    int setEncodeCallBack(@NonNull Comparable<byte[]> encodeCallBack);


    /**
     * 移除回调
     */
    void removeEncodeCallBack(@NonNull Comparable<byte[]> encodeCallBack);

    /**
     * 若是没有设置数据回调则需要主动调用此函数去拉取数据
     */
    int readEncodeFrame(byte[] buffer, int offset, int size);

    /**
     *
     * 仅用于ffmpeg设置工作线程的线程队列
     */

    <T extends Executor> void setThreadQueue(T handler);

    /**
     * 设置状态回调
     */
    int setStatCallBack(@NonNull Comparable<Integer> statCallBack);

    /**
     * 移除状态回调
     */
    void removeStatCallBack(Comparable<Integer> statCallBack);

    /**
     * 获取编码器输入或输出format  此方法应在状态回调启动后使用
     *
     * @param inOrOut 0 ：input 1：output
     */
    MediaFormat getMediaFormat(int inOrOut);

    /**
     * 获取编码状态
     */
    int getEncodeStat();

    byte[] getSps();

    byte[] getPps();

    void openLog(boolean open);

}
