/*
 * Configures a native sample-rate converter for one channel count and sample format, then passes
 * byte buffers to it along with the stored settings. initConverter must run first to create the
 * handle used by converter and release.
 */
package com.rensanex.general.audio.resample;

public class AudioSampleConverter
{
    /**
     * native obj handle
     */
    private long p_swContext = -1;

    /**
     * Channel counts accepted by initConverter; any other value makes it return -1.
     */
    public static final int CHANNEL_STEREO = 2;
    public static final int CHANNEL_QUAD = 4;
    public static final int CHANNEL_MONO = 1;
    public static final int CHANNEL_SIX = 6;
    private int nbSamples;
    private int ch;
    private int sampleFmt;
    private int srcRate;
    private int dstRate;

    /**
     * Integer format codes passed straight to native code as srcSampleFmt.
     */
    public static class AudioSampleFmt
    {
        public static final int AV_SAMPLE_FMT_U8 = 0;          ///< unsigned 8 bits
        public static final int AV_SAMPLE_FMT_S16 = 1;         ///< signed 16 bits
        public static final int AV_SAMPLE_FMT_S32 = 2;        ///< signed 32 bits
        public static final int AV_SAMPLE_FMT_FLT = 3;      ///< float
        public static final int AV_SAMPLE_FMT_DBL = 4;        ///< double
        public static final int AV_SAMPLE_FMT_U8P = 5;        ///< unsigned 8 bits #, planar
        public static final int AV_SAMPLE_FMT_S16P = 6;       ///< signed 16 bits #, planar
        public static final int AV_SAMPLE_FMT_S32P = 7;        ///< signed 32 bits #, planar
        public static final int AV_SAMPLE_FMT_FLTP = 8;    ///< float #, planar
        public static final int AV_SAMPLE_FMT_DBLP = 9;       ///< double #, planar
        public static final int AV_SAMPLE_FMT_S64 = 10;        ///< signed 64 bits
        public static final int AV_SAMPLE_FMT_S64P = 11;       ///< signed 64 bits #, planar

        public static final int AV_SAMPLE_FMT_NB = 12;          ///< Number #, of sample formats
    }

    /**
     * The source format is also passed as the destination format, so only the sample rate changes.
     * Returns -1 for an unsupported channel count and leaves the handle at -1; otherwise returns 0
     * whatever the native call produced.
     */
    public int initConverter(int ch, int nbSamples, int srcRate, int srcSampleFmt, int dstRate)
    {
        this.ch = ch;
        this.nbSamples = nbSamples;
        this.sampleFmt = srcSampleFmt;
        this.srcRate = srcRate;
        this.dstRate = dstRate;
        switch (ch){
            case CHANNEL_STEREO:
                p_swContext = initConverter2ch(srcRate,srcSampleFmt,dstRate,srcSampleFmt );
                break;
            case CHANNEL_QUAD:
                p_swContext = initConverter4ch(srcRate,srcSampleFmt,dstRate,srcSampleFmt );
                break;
            case CHANNEL_MONO:
                p_swContext = initConverter1ch(srcRate,srcSampleFmt,dstRate,srcSampleFmt );
                break;
            case CHANNEL_SIX:
                p_swContext = initConverter6ch(srcRate,srcSampleFmt,dstRate,srcSampleFmt );
                break;
            default:
                return -1;
        }
        return 0;
    }

    public byte[] converter(byte[] inputData, int size, int cleanBuff)
    {
        // Every setting stored by initConverter is resent with each call; dstRate comes before
        // srcRate here, matching the native signature.
        return converter(p_swContext, inputData, size, ch, nbSamples, sampleFmt, dstRate, srcRate,cleanBuff);
    }

    public int release()
    {
        // The handle field keeps its value after release.
        return release(p_swContext);
    }

    private native byte[] converter(long p_userData, byte[] inputData, int size, int ch, int nbSamples, int srcSampleFmt, int dstRate, int srcRate,int cleanBuff);
    private native long initConverter1ch(int srcRate,int srcSampleFmt, int dstRate,int dstSampleFmt);
    private native long initConverter2ch(int srcRate,int srcSampleFmt, int dstRate,int dstSampleFmt);
    private native long initConverter4ch(int srcRate,int srcSampleFmt, int dstRate,int dstSampleFmt);
    private native long initConverter6ch(int srcRate,int srcSampleFmt, int dstRate,int dstSampleFmt);
    private native int release(long p_userData);
    static {
        // Runs once at class initialization so the native methods are linked before any call.
        System.loadLibrary("libresample");
    }
}
