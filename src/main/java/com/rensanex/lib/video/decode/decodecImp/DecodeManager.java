/*
 * Public front end that owns one IDeCodec, created by chooseCode, and forwards init, frames,
 * surface, release and queries to it. While none exists it answers -1, null or free. The decoder
 * gets one decode callback and one stat callback, and each loops over BaseApi's lists at dispatch
 * time, so listeners added or removed later still take effect. chooseCode must precede init.
 */
package com.rensanex.lib.video.decode.decodecImp;

import android.media.MediaFormat;
import android.view.Surface;

import com.rensanex.lib.video.base.BaseApi;
import com.rensanex.lib.video.base.BaseCodec;
import com.rensanex.lib.video.cons.CodeConst;
import com.rensanex.lib.video.decode.IDecodeApi;

import java.util.concurrent.Executor;

public class DecodeManager extends BaseApi implements IDecodeApi {
    private IDeCodec decode;

    /**
     * Any type other than 1 destroys the current decoder, if any, and builds a new DeCodec with
     * this manager's executor. Type 1 changes nothing and leaves the previous decoder, or none, in
     * place. The codec actually used follows init's type: chooseCode(0, true) then init(1, ...)
     * gives HEVC. Always returns 0.
     */
    @Override
    public int chooseCode(int deCodeType, boolean enableDeCodeCallBack) {
        if (deCodeType != DECODE_TYPE_FFMPEG) {
            //硬解码
            if (decode != null) {
                decode.destroy();
            }
            decode = new DeCodec(getExecutors());
            // Without this flag no decode callback is set, so output renders to a surface and code
            // listeners never fire.
            if (enableDeCodeCallBack) {
                decode.setDecodeCallBack(objects -> {
                    // A CopyOnWriteArrayList iterates a snapshot, so listeners added or removed
                    // during dispatch do not disturb the loop.
                    for (Comparable comparable : getCodeCallBack()) {
                        if (comparable != null) {
                            comparable.compareTo(objects);
                        }
                    }
                    return CodeConst.CODE_RE_CODE;
                });
            }
            // destroy drops this stat callback, so after release only a new chooseCode restores
            // stat events.
            decode.setStatCallBack(stat -> {
                for (Comparable comparable : getStatCallBack()) {
                    comparable.compareTo(stat);
                }
                return CodeConst.CODE_RE_CODE;
            });
        }
        return CodeConst.CODE_RE_CODE;
    }

    @Override
    public int init(int codeType, int w, int h, int frame) {
        if (decode == null) {
            return CodeConst.CODE_RE_CODE_ERROR;
        } else {
            return decode.init(codeType, w, h, frame);
        }
    }

    @Override
    public int putFrameData(byte[] data, int offset, long time, int size) {
        if (decode == null) {
            return CodeConst.CODE_RE_CODE_ERROR;
        } else {
            return decode.putFrameData(data, offset, time, size);
        }
    }

    @Override
    public int setSurface(Surface surface) {
        if (decode == null) {
            return CodeConst.CODE_RE_CODE_ERROR;
        } else {
            return decode.setSurface(surface);
        }
    }

    /**
     * The decoder reference stays assigned after destroy.
     */
    @Override
    public int release() {
        if (decode == null) {
            return CodeConst.CODE_RE_CODE_ERROR;
        } else {
            return decode.destroy();
        }
    }

    @Override
    public void openLog(boolean open) {
        if (decode == null) {
            return;
        } else {
            decode.openLog(open);
        }
    }

    /**
     * Reports 0 (free) while no decoder has been chosen.
     */
    @Override
    public int getDecodeStat() {
        if (decode == null) {
            return BaseCodec.DE_CODE_STAT_FREE;
        } else {
            return decode.getDecodeStat();
        }
    }

    @Override
    public void addDecodeCallBack(Comparable<Object[]> call) {
        addCallBack(call, CALL_BACK_TYPE_CODE);
    }

    @Override
    public void addStatCallBack(Comparable<Integer> call) {
        addCallBack(call, CALL_BACK_TYPE_STAT);
    }

    @Override
    public <T extends Executor> void setThreadQueue(T executor) {
        super.setExecutors(executor);
    }

    @Override
    public MediaFormat getMediaFormat(int type) {
        if (decode == null) {
            return null;
        } else {
            return decode.getMediaFormat(type);
        }
    }

    @Override
    public void removeDecodeCallBack(Comparable<Object[]> call) {
        removeCllBack(call, CALL_BACK_TYPE_CODE);
    }

    @Override
    public void removeStatCallBack(Comparable<Integer> call) {
        removeCllBack(call, CALL_BACK_TYPE_STAT);
    }
}
