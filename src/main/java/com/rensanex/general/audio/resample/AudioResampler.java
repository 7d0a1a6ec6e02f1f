/*
 * Resamples mono 16-bit PCM from one rate to another as data arrives. writeData collects input in
 * a source ring buffer and feeds it to an AudioConvertor in fixed-size chunks. Each converted
 * chunk goes either to a registered callback or to a destination ring buffer that readData drains.
 * All state changes run under one lock, and start must come before writes or reads take effect;
 * stop ends that phase.
 */
package com.rensanex.general.audio.resample;

import com.rensanex.general.audio.codecs.AudioCodec;
import com.rensanex.general.audio.codecs.AudioConvertor;
import com.rensanex.general.logutil.LogUtil;
import com.rensanex.general.toolsutils.RingrBuffer;

public class AudioResampler {

    private final String TAG = AudioResampler.class.getSimpleName();

    /**
     * Set by start and cleared by stop under the lock; isStarting reads it without the lock.
     */
    private boolean startFlag = false;
    private Object lock = new Object();

    public interface ResampleCallBack
    {
        void onFrameData(byte[] data,int dataLen);
    }

    private AudioConvertor resampleConvertor = null;
    private int mResampleNbSample = 256;
    private RingrBuffer resampleSrcBuff = null;
    private RingrBuffer resampleDstBuff = null;
    private int mSrcSampleRateInHz = 8000;
    private int mDstSampleRateInHz = 16000;
    private int resampleBuffSize;
    private ResampleCallBack resampleCallBack = null;

    /**
     * Does nothing if already started. Each ring buffer holds five times its sample rate in bytes,
     * so 8000 Hz gives 40000 bytes, which is 2.5 seconds of mono 16-bit audio.
     */
    public void start(int srcSampleRate, int dstSampleRate, int nbSamples) {
        synchronized (lock) {
            if(!startFlag) {
                startFlag = true;
                mSrcSampleRateInHz = srcSampleRate;
                mDstSampleRateInHz = dstSampleRate;
                mResampleNbSample = nbSamples;
                resampleBuffSize = AudioConvertor.getResampleBuffSize(AudioCodec.ChannelLayout.MONO, AudioCodec.SampleFormat.AV_SAMPLE_FMT_S16, mResampleNbSample);
                resampleSrcBuff = new RingrBuffer(srcSampleRate * 5);
                resampleDstBuff = new RingrBuffer(dstSampleRate * 5);
                LogUtil.d(TAG,"srcSampleRate:" + srcSampleRate + ",dstSampleRate:" + dstSampleRate + ",srcBuffSize" +(srcSampleRate * 5)+ ",destBuffSize:" + (dstSampleRate * 5));
                resampleConvertor = new AudioConvertor();
                resampleConvertor.init(AudioCodec.ChannelLayout.MONO, AudioCodec.SampleFormat.AV_SAMPLE_FMT_S16, mSrcSampleRateInHz, AudioCodec.ChannelLayout.MONO, AudioCodec.SampleFormat.AV_SAMPLE_FMT_S16, mDstSampleRateInHz, mResampleNbSample);
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if(startFlag) {
                startFlag = false;
                resampleConvertor.flush();
                resampleConvertor.close();
                resampleConvertor = null;
                resampleSrcBuff = null;
                resampleDstBuff = null;
            }
        }
    }

    /**
     * Returns -1 when not started, otherwise len. Only whole chunks of resampleBuffSize bytes are
     * converted; a shorter remainder stays in the source buffer for the next call.
     */
    public int writeData(byte[] data, int len) {
        synchronized (lock) {
            if(startFlag) {
                resampleSrcBuff.write(data, 0, len);
                while(resampleSrcBuff.getLength() >= resampleBuffSize) {
                    byte[] buff = new byte[resampleBuffSize];
                    resampleSrcBuff.read(buff, 0, resampleBuffSize);
                    resampleConvertor.feedData(buff, resampleBuffSize);
                    int recvLen = resampleConvertor.getConvertedSize();
                    if(recvLen > 0) {
                        byte[] outBuf = new byte[recvLen];
                        recvLen = resampleConvertor.receiveConvertedData(outBuf);
                        // With a callback set, output bypasses the destination buffer, so readData
                        // sees none of it; the callback runs while the lock is held.
                        if(resampleCallBack != null) {
                            resampleCallBack.onFrameData(outBuf, recvLen);
                        } else {
                            resampleDstBuff.write(outBuf, 0, recvLen);
                        }
                    }
                }
            } else {
                return -1;
            }
        }
        return len;
    }

    /**
     * All or nothing: returns -1 unless at least len converted bytes are buffered, so callers may
     * need to check getDataLen first.
     */
    public int readData(byte[] data, int len) {
        synchronized (lock) {
            if(startFlag && resampleDstBuff.getLength()>=len) {
                return resampleDstBuff.read(data, 0, len);
            }
            return -1;
        }
    }

    public int getDataLen() {
        synchronized (lock) {
            return startFlag ? resampleDstBuff.getLength() : 0;
        }
    }

    /**
     * Empties both buffers but keeps the convertor and the started state.
     */
    public void reset() {
        synchronized (lock) {
            if(resampleSrcBuff != null) {
                resampleSrcBuff.reset();
            }
            if(resampleDstBuff != null) {
                resampleDstBuff.reset();
            }
        }
    }

    public void setResampleCallBack(ResampleCallBack resampleCallBack) {
        synchronized (lock) {
            this.resampleCallBack = resampleCallBack;
        }
    }

    public int getmSrcSampleRateInHz() {
        return mSrcSampleRateInHz;
    }

    public int getmDstSampleRateInHz() {
        return mDstSampleRateInHz;
    }

    public boolean isStarting() {
        return startFlag;
    }
}
