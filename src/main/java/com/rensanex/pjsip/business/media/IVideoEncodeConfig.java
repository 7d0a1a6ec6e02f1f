/*
 * Declares video encode callbacks: an integer code from openPutData, start with a size, stop, and
 * byte arrays of H.264 or YUV420sp data requested by length.
 */
package com.rensanex.pjsip.business.media;

public interface IVideoEncodeConfig {
    int PUT_STEAM_CODE_DEFAULT_ENCODE = 0;
    int PUT_STEAM_CODE_264 = 1;
    int PUT_STEAM_CODE_YUV = 2;

    int openPutData();

    void onStart(int width, int height);

    void onStop();

    byte[] put264Data(int len);

    byte[] putYuv420spData(int len);
}
