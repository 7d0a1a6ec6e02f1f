/*
 * The package-private encoder contract that EncodeManager delegates to. It mirrors IEncodeApi, but
 * it holds one encode callback and one stat callback instead of listener lists. It uses destroy in
 * place of release and has no chooseCode.
 */
package com.rensanex.lib.video.encode.encodeImp;

import android.media.MediaFormat;

import androidx.annotation.IntRange;

import java.util.concurrent.Executor;

interface IEnCodec {

    /**
     * 初始化
     */
    int init(@IntRange(from = 0, to = 1) int encodeType, int codeWidth, int codeHeight, int frameRate, int bitRate, boolean iFrameAddSpsPps);

    /**
     * 输入数据
     */
    int putFrameData(byte[] buffer, int offset, int size);

    /**
     * 销毁资源
     */
    int destroy();

    /**
     * 设置编码回调
     */
    int setEncodeCallBack(Comparable<byte[]> encodeCallBack);

    /**
     * 主动拉取
     */
    int readEncodeFrame(byte[] buffer, int offset, int size);

    /**
     *
     * 仅用于ffmpeg设置工作线程的线程队列
     */
    <T extends Executor> void setThreadQueue( T handler);



    /**
     * 设置状态回调
     */
    int setStatCallBack(Comparable<Integer> statCallBack);

    /**
     * 获取编码器输入或输出format  此方法应在状态回调启动后使用
     *
     * @param inOrOut 0 ：input 1：output
     */
    MediaFormat getMediaFormat(int inOrOut);


    /**
     * 获取编码状态
     *
     */
    int getEncodeStat();

    /**
     * EnCodec returns its stored SPS array itself, not a copy.
     */
    byte[] getSps();

    byte[] getPps();

    /**
     * EnCodec passes this flag to BaseCodec.setLog.
     */
    void openLog(boolean openLog);
}
