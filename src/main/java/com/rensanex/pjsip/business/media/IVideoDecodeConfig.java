/*
 * Declares video decode callbacks: start with the image size, stop, H.264 chunks as array slices,
 * YUV frames as Y, U, V and UV buffers, and a step number. It also holds two sets of integer codes
 * from 0 to 2.
 */
package com.rensanex.pjsip.business.media;

import java.nio.ByteBuffer;

public interface IVideoDecodeConfig {
    int DECODE_STATE_START = 0;
    int DECODE_STATE_RUNNING = 1;
    int DECODE_STATE_STOP = 2;

    int RECEIVE_STEAM_CODE_DEFAULT_DECODE = 0;
    int RECEIVE_STEAM_CODE_H264 = 1;
    int RECEIVE_STEAM_CODE_YUV = 2;

    int receiveDecodeSteam();

    void onStart(int imgWidth, int imgHeight);

    void onStop();

    void on264Data(byte[] data, int offset, int len);

    void yuvData(int Width, int Height, ByteBuffer y, ByteBuffer u, ByteBuffer v, ByteBuffer uv);

    void decodeStat(int step);
}
