/*
 * Wraps a native audio compressor behind a long handle: initLimit creates it, LimitProcess runs
 * byte buffers through it, and release frees it and sets the handle back to -1.
 */
package com.rensanex.general.audio.resample;

public class AudioFilter
{
    public static final String arg = "threshold=0.3981:ratio=20:attack=0.01:release=10:knee=2:makeup=1:link=average:detection=rms";
    public static final String filterName = "acompressor";
    /**
     * native obj handle
     */
    long p_userData = -1;

    public int initLimit(int sampleRate,int channels,int channelLayout, int sampleFmt,String filterName,String args)
    {
        p_userData = initDaLimit(sampleRate,channels,channelLayout,sampleFmt,filterName,args);
        if(p_userData ==-1)
        {
            return -1;
        }
        return 0;
    }

    /**
     * Returns -1 without entering native code while no handle exists, such as before a successful
     * initLimit or after release.
     */
    public int LimitProcess(byte[] inputData, int inputDataSize, int thresholdRmsValue)
    {
        if(p_userData == -1)
        {
            return -1;
        }
        return daLimitProcess(p_userData,inputData,inputDataSize,thresholdRmsValue);
    }

    public int release()
    {
        int ret = releaseDaLimit(p_userData);
        p_userData = -1;
        return ret;
    }

    private native long initDaLimit(int sampleRate,int channels,int channelLayout, int sampleFmt,String filterName,String args);
    private native int daLimitProcess(long p_userData, byte[] inputData, int inputDataSize, int thresholdRmsValue);
    private native int releaseDaLimit(long p_userData);
    static {
        // Loading happens once when the class initializes, before any native method can be called.
        System.loadLibrary("libresample");
    }
}
