/*
 * Loads the webrtc_new native library on class initialization and exposes static start,
 * buffer-processing and stop calls.
 */
package com.rensanex.webrtc_new;

public class WebRtcNative {
    static {
        System.loadLibrary("webrtc_new");
    }

    public static native int Start(int sampleRate, int channel, int audio_bits, int mode);

    public static native int ProcessData(short[] inputData, short[] outputData,int format);

    //释放实例
    public static native void Stop();
}
