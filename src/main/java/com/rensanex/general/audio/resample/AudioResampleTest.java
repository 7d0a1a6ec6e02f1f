/*
 * Reads raw PCM from one file in fixed chunks and pushes each chunk through a shared
 * AudioConvertor to change layout, sample format and rate. Whatever converted bytes are ready are
 * appended to the output file. After the input ends, the convertor is flushed and drained once
 * more. The finally block closes the convertor and both streams.
 */
package com.rensanex.general.audio.resample;

import com.rensanex.general.audio.codecs.AudioCodec;
import com.rensanex.general.audio.codecs.AudioConvertor;
import com.rensanex.general.logutil.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class AudioResampleTest
{
    private static final String TAG = AudioResampleTest.class.getSimpleName();
    /**
     * A single static instance serves every call of audioResampleTest; each call initializes it
     * and closes it again.
     */
    private static AudioConvertor audioConvertor = new AudioConvertor();

    /**
     * Bytes needed for the given number of sample frames is channels times samples times bytes per
     * sample, so stereo S16 with 1024 samples gives 2*1024*2 = 4096. A layout other than MONO or
     * STEREO makes the channel count 0, and an unlisted format returns 0.
     */
    private static int getBuffSize(AudioCodec.ChannelLayout channelLayout, AudioCodec.SampleFormat sampleFmt, int samples)
    {
        int ch = 0;
        switch (channelLayout)
        {
            case MONO:
                ch =1;
                break;
            case STEREO:
                ch = 2;
                break;
            default:
                    break;
        }
        switch (sampleFmt) {
            case AV_SAMPLE_FMT_U8:          ///< unsigned 8 bits
                return ch*samples;
            case AV_SAMPLE_FMT_S16:         ///< signed 16 bits
                return ch*samples*2;
            case AV_SAMPLE_FMT_S32:         ///< signed 32 bits
                return ch*samples*4;
            case AV_SAMPLE_FMT_FLT:         ///< float
                return ch*samples*4;
            case AV_SAMPLE_FMT_DBL:         ///< double
                return ch*samples*8;
            default:
                break;
        }
        return 0;
    }
    public static void audioResampleTest( String inFilePath, String outFilePath, AudioCodec.ChannelLayout inChannelLayout, AudioCodec.SampleFormat inSampleFmt, int inSampleRate, AudioCodec.ChannelLayout outChannelLayout, AudioCodec.SampleFormat outSampleFmt, int outSampleRate)
    {
        long st = System.currentTimeMillis();
        LogUtil.d(TAG,"audioResampleTest start-->"+st);
        FileInputStream inFileInputStream = null;
        FileOutputStream outFileOutputStream = null;
        boolean convertorInited = false;
        try {
            inFileInputStream = new FileInputStream(new File(inFilePath));
            outFileOutputStream = new FileOutputStream(new File(outFilePath));
            // Sized for 1024 input frames, the same frame count passed to init.
            byte[] buff = new byte[getBuffSize(inChannelLayout,inSampleFmt,1024)];
            audioConvertor.init(inChannelLayout,inSampleFmt,inSampleRate,outChannelLayout,outSampleFmt,outSampleRate,1024);
            convertorInited = true;
            int len = 0;
            // Ends at end of file, when read returns -1; each chunk is fed and any ready output is
            // drained before the next read.
            while ((len = inFileInputStream.read(buff))>0)
            {
                long st1 = System.currentTimeMillis();
                audioConvertor.feedData(buff,len);
                int recvLen = audioConvertor.getConvertedSize();
                LogUtil.d(TAG,"out len:"+recvLen+"  time:"+(System.currentTimeMillis()-st1));
                if(recvLen>0)
                {
                    byte[] outBuf = new byte[recvLen];
                    // The count actually copied is used for the write, not the size reported
                    // before it.
                    recvLen = audioConvertor.receiveConvertedData(outBuf);
                    outFileOutputStream.write(outBuf,0,recvLen);
                }
            }
            LogUtil.d(TAG,"file read in finish!");
            // Flush releases samples the convertor still holds, and they get one final drain.
            audioConvertor.flush();
            int recvLen = audioConvertor.getConvertedSize();
            LogUtil.d(TAG,"out len2:"+recvLen);
            if(recvLen>0) {
                byte[] outBuf = new byte[recvLen];
                recvLen = audioConvertor.receiveConvertedData(outBuf);
                outFileOutputStream.write(outBuf, 0, recvLen);
            }
            long endTime = System.currentTimeMillis();
            LogUtil.d(TAG, "audioResampleTest finish,cost "+(endTime-st)+"ms");
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally {
            // Each close has its own try so a failure in one does not skip the others; the
            // convertor is closed only if init succeeded.
            try {
                if (convertorInited) audioConvertor.close();
            } catch (Exception e) { e.printStackTrace(); }
            try {
                if (inFileInputStream != null) inFileInputStream.close();
            } catch (Exception e) { e.printStackTrace(); }
            try {
                if (outFileOutputStream != null) outFileOutputStream.close();
            } catch (Exception e) { e.printStackTrace(); }
        }
    }
}
