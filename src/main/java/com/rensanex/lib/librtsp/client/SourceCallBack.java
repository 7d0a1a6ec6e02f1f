/*
 * Callbacks that native code invokes on the client: encoded video frames with size, timestamp and
 * frame type, audio frames and format, stream info bytes, and errors.
 */
package com.rensanex.lib.librtsp.client;

public interface SourceCallBack {
    void onVideoBuffCallBack(int type, int height, int width, int frame, long timestamp_usec, int dataOffset, int frameFlag, byte[] buff);

    void onAudioBuffCallBack(int audioCodecType, int sampleRateInHz, int channelConfig, int bufferSizeInBytes, long timeStamp, int dataOffset, byte[] buff);

    void onAudioInfoCallBack(int sampleRateInHz, int channelConfig, int bufferSizeInBytes, int codecType);

    void onError(int errCode, String errDescrip);

    void onVideoInfoCallBack(int height, int width, int codecType,byte[] info);
}
