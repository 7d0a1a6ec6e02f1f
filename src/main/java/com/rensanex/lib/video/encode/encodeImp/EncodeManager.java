/*
 * A front end that hands one IEnCodec instance each IEncodeApi call and fans its events out to
 * many listeners. chooseCode must run first. It builds the MediaCodec encoder and wires that
 * encoder's single encode and stat callbacks to loops over the listener lists held by BaseApi.
 * setEncodeCallBack and setStatCallBack only add to those lists, which are read again on each
 * event, so listeners can be added before or after chooseCode.
 */
package com.rensanex.lib.video.encode.encodeImp;

import android.media.MediaFormat;

import androidx.annotation.NonNull;

import com.rensanex.lib.video.base.BaseApi;
import com.rensanex.lib.video.encode.IEncodeApi;

import java.util.concurrent.Executor;

public class EncodeManager extends BaseApi implements IEncodeApi {

    /**
     * Null until chooseCode builds it. init, putFrameData and release return -1 while it is null,
     * but the other delegating methods call it directly and need chooseCode first.
     */
    private IEnCodec enCodec;

    @Override
    public int chooseCode(int encodeType, boolean isCallBack) {
        switch (encodeType) {
            // The FFmpeg choice builds nothing and leaves enCodec as it was, yet still returns 0.
            case ENCODE_TYPE_FFMPEG: {
                break;
            }
            default: {
                this.enCodec = new EnCodec();
                // Without isCallBack no encode callback is set. Encoded frames then queue inside
                // the encoder for readEncodeFrame, and listeners added with setEncodeCallBack
                // receive nothing.
                if (isCallBack) {
                    enCodec.setEncodeCallBack(byteData -> {
                        for (Object obj : getCodeCallBack()) {
                            Comparable<byte[]> cb = (Comparable<byte[]>) obj;
                            if (cb != null) cb.compareTo(byteData);
                        }
                        return 0;
                    });
                }
                // The stat callback is always installed. Each listener's compareTo result is
                // ignored, and the lambda returns 0.
                enCodec.setStatCallBack(stat -> {
                    for (Object obj : getStatCallBack()) {
                        Comparable<Integer> integerComparable = (Comparable<Integer>) obj;
                        integerComparable.compareTo(stat);
                    }
                    return 0;
                });
                break;
            }
        }
        return 0;
    }

    @Override
    public int init(int encodeType, int codeWidth, int codeHeight, int frameRate, int bitRate, boolean iFrameAddSpsPps) {
        if (enCodec == null) {
            return -1;
        }
        return enCodec.init(encodeType, codeWidth, codeHeight, frameRate, bitRate, iFrameAddSpsPps);
    }

    @Override
    public int putFrameData(byte[] buffer, int offset, int size) {
        if (enCodec == null) {
            return -1;
        }
        return enCodec.putFrameData(buffer, offset, size);
    }

    @Override
    public int release() {
        if(enCodec==null){
            return -1;
        }
        // destroy clears the encoder's own callbacks, while the listener lists here remain. After
        // release, a new chooseCode is needed before listeners receive frames again.
        return enCodec.destroy();
    }

    @Override
    public int setEncodeCallBack(@NonNull Comparable<byte[]> encodeCallBack) {
        addCallBack(encodeCallBack, CALL_BACK_TYPE_CODE);
        return 0;
    }

    @Override
    public void removeEncodeCallBack(@NonNull Comparable<byte[]> encodeCallBack) {
        removeCllBack(encodeCallBack, CALL_BACK_TYPE_CODE);
    }

    @Override
    public int readEncodeFrame(byte[] buffer, int offset, int size) {
        return enCodec.readEncodeFrame(buffer, offset, size);
    }

    @Override
    public int setStatCallBack(@NonNull Comparable<Integer> statCallBack) {
        addCallBack(statCallBack, CALL_BACK_TYPE_STAT);
        return 0;
    }

    @Override
    public void removeStatCallBack(Comparable<Integer> statCallBack) {
        removeCllBack(statCallBack, CALL_BACK_TYPE_STAT);
    }

    @Override
    public <T extends Executor> void setThreadQueue(T handler) {
        enCodec.setThreadQueue(handler);
    }

    @Override
    public MediaFormat getMediaFormat(int inOrOut) {
        return enCodec.getMediaFormat(inOrOut);
    }

    @Override
    public byte[] getSps() {
        return enCodec.getSps();
    }

    @Override
    public byte[] getPps() {
        return enCodec.getPps();
    }

    @Override
    public void openLog(boolean open) {
        enCodec.openLog(open);
    }

    @Override
    public int getEncodeStat() {
        return enCodec.getEncodeStat();
    }
}
