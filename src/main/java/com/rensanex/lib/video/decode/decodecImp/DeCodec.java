/*
 * Decodes H.264 or H.265 with Android's asynchronous MediaCodec. Callers push compressed frames
 * through putFrameData into a bounded deque. The codec's callbacks, run on a dedicated
 * HandlerThread, move those frames into input buffers. Decoded output goes either to a decode
 * callback as YUV planes or is rendered to a Surface. One ReentrantLock serializes init, destroy,
 * the format-change rebuild and both buffer callbacks, while the BaseCodec state (free, running,
 * end) decides which of them act.
 */
package com.rensanex.lib.video.decode.decodecImp;

import android.graphics.SurfaceTexture;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.rensanex.lib.video.base.BaseCodec;
import com.rensanex.lib.video.bean.FrameBean;
import com.rensanex.lib.video.bean.FrameBeanPool;
import com.rensanex.lib.video.cons.CodeConst;
import com.rensanex.lib.video.decode.IDecodeApi;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Created by DecodeManager.chooseCode; one instance serves one handler thread.
 */
class DeCodec extends BaseCodec implements IDeCodec{
    private  MediaCodec mediaCodec;
    /**
     * Must be set before init: when non-null, the codec is configured without a surface and frames
     * are delivered as Image planes.
     */
    private  Comparable<Object[]> decodeCallBack;
    /**
     * Receives status numbers through compareTo; destroy clears it on every call.
     */
    private Comparable<Integer> statCallBack;
    private  Surface surface;
    private SurfaceTexture surfaceTexture;//未设置surface时作为解码输出的载体
    /**
     * decodeType keeps the init argument for rebuilds; width and height start as the init size and
     * become the cropped output size after a format change.
     */
    private int decodeType, width,height, frame;
    /**
     * Origin in nanoseconds for generated timestamps; 0 means the clock has not started.
     */
    private long startTime = 0;
    /**
     * Holds at most 200 frames: putFrameData fills it, and each input-buffer callback drains one
     * frame.
     */
    private final LinkedBlockingDeque<FrameBean> inputData = new LinkedBlockingDeque<>(200);//队列用于存放发送的数据
    /**
     * Set to null by destroy.
     */
    private FrameBeanPool frameBeanPool = new FrameBeanPool();
    /**
     * Must be reentrant because onOutputFormatChanged holds it while reInitDeCode calls init,
     * which locks it again.
     */
    private final ReentrantLock lock = new ReentrantLock();
    /**
     * Its looper runs every MediaCodec callback of this instance; it is started once here and quit
     * by destroy.
     */
    private  final HandlerThread handlerThread = new HandlerThread("deCodeThread");

    /**
     * Starts the handler thread at maximum priority; nothing restarts it later.
     */
    protected <T extends Exception> DeCodec(Executor threadQueue) {
        setThreadQueue(threadQueue);
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        handlerThread.start();
    }

    /**
     * Lazily makes an offscreen SurfaceTexture-backed surface when neither a surface nor a decode
     * callback exists, so the codec has a render target; otherwise returns the current surface,
     * which may be null.
     */
    private Surface getSurface() {
        if (surface == null && decodeCallBack == null) {//没有使用surface且没有回调
            surfaceTexture = new SurfaceTexture(1);
            surface = new Surface(surfaceTexture);
        }
        return surface;
    }

    /**
     * Runs with the lock held. The crop values are treated as inclusive bounds, hence +1: crop
     * 0..1919 by 0..1079 gives 1920x1080. If init was given 1920x1088, the old codec is stopped,
     * reset and released, the state is forced to free, and after 100 ms a new codec is built at
     * the new size. Returns whether a rebuild happened.
     */
    private boolean reInitDeCode(MediaCodec mediaCodec) {
        int left = mediaCodec.getOutputFormat().getInteger("crop-left");
        int right = mediaCodec.getOutputFormat().getInteger("crop-right");
        int top = mediaCodec.getOutputFormat().getInteger("crop-top");
        int bottom = mediaCodec.getOutputFormat().getInteger("crop-bottom");

        // 计算实际的宽度和高度
        int newWidth = right - left + 1;
        int newHeight = bottom - top + 1;

        boolean reInit = false;

        if (this.width != newWidth || this.height != newHeight) {
            reInit = true;
            log("DeCodec w h inconsistent" + " ,Re init DeCodec" + " thisW:" + this.width + " thisH" + this.height + " newW:" + newWidth + " newH:" + newHeight);
            this.width = newWidth;
            this.height = newHeight;
            // Each teardown step has its own try, so a failure in stop or reset does not skip
            // release.
            try {
                mediaCodec.stop();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                mediaCodec.reset();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                mediaCodec.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // init builds a codec only from the free state; from running it would return -8 and
            // build nothing.
            setCodeStat(DE_CODE_STAT_FREE);
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The result is ignored; on failure init leaves the state free and mediaCodec null.
            init(decodeType, this.width, this.height, this.frame);
        }
        return reInit;
    }

    /**
     * Acts only from the free state: running returns -8, and end returns 0 without doing anything.
     * deCodeType 0 gives an AVC decoder, 1 gives HEVC, and any other value returns -7. An
     * exception during setup releases the partial codec, restores free and returns -2. The finally
     * block unlocks on every path.
     */
    @Override
    public int init(int deCodeType, int w, int h, int frame) {
        try {
            lock.lock();
            switch (getCodeStat()) {
                case DE_CODE_STAT_FREE: {
                    this.decodeType = deCodeType;
                    this.width = w;
                    this.height = h;
                    this.frame = frame;

                    MediaFormat deCodeForMat;
                    if (deCodeType == IDecodeApi.DECODE_TYPE_MEDIACODEC) {
                        mediaCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                        deCodeForMat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, this.width, this.height);
                    } else if (deCodeType == IDecodeApi.DECODE_TYPE_FFMPEG) {
                        mediaCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
                        deCodeForMat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, this.width, this.height);
                    } else {
                        log("Unsupported DeCodec");
                        return CodeConst.DECODE_RE_CODE_NOT_SUPPORT;
                    }

                    // Callbacks are posted to the handler thread's looper, so input, output and
                    // format events all arrive on that one thread.
                    mediaCodec.setCallback(new MediaCodec.Callback() {

                        @Override
                        public void onInputBufferAvailable(MediaCodec codec, int index) {
                            DeCodec.this.onInputBufferAvailable(codec, index);
                        }

                        @Override
                        public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                            DeCodec.this.onOutputBufferAvailable(codec, index, info);
                        }

                        @Override
                        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                            // Errors are only logged; the state stays running.
                            log("Output  onError: ");
                        }

                        @Override
                        public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                            log("Output format changed: " + format);//用来监视输出格式变化
                            lock.lock();
                            try {
                                reInitDeCode(codec);
                            } finally {
                                lock.unlock();
                            }
                        }
                    }, new Handler(handlerThread.getLooper()));


                    // With a decode callback there is no surface, so output stays in buffers that
                    // onOutputBufferAvailable reads as Images. Without one, output renders to the
                    // set surface or to the offscreen fallback.
                    mediaCodec.configure(deCodeForMat, decodeCallBack == null ? getSurface() : null, null, 0);

                    mediaCodec.start();
                    log("Start DeCodec Media:" + deCodeType + " width:" + width + " height:" + height + " frame:" + frame);
                    // Running is set only after start succeeds, which lets putFrameData begin
                    // queueing; the stat callback then gets 0 (STAT_CODE_START).
                    setCodeStat(DE_CODE_STAT_RUNNING);
                    if (statCallBack != null) {
                        statCallBack.compareTo(CodeConst.DECODE_RE_CODE_STAT_CODE_START);
                    }
                }
                break;
                case DE_CODE_STAT_RUNNING: {
                    log(" DeCodec running");
                    return CodeConst.DECODE_RE_CODE_DECODE_RUNNING;
                }
                case DE_CODE_STAT_END: {
                    return CodeConst.CODE_RE_CODE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("DeCodec Start Error" + e);
            if (mediaCodec != null) {
                try {
                    mediaCodec.release();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                mediaCodec = null;
            }
            setCodeStat(DE_CODE_STAT_FREE);
            return CodeConst.DECODE_RE_CODE_INIT_FAIL;
        } finally {
            lock.unlock();
        }
        return CodeConst.CODE_RE_CODE;
    }

    /**
     * Runs without the lock. It returns -3 unless running, -4 for null data, and -1 once destroy
     * has nulled the pool. The frame is wrapped in a pooled FrameBean and offered to the deque. If
     * 200 frames are already waiting, offer adds nothing, yet 0 is still returned. The last
     * parameter is stored as the frame's size.
     */
    @Override
    public int putFrameData(byte[] data, int offset, long pts, int frame) {
        try {
            int stat = getCodeStat();
            if (stat == DE_CODE_STAT_RUNNING) {
                if (data == null) {
                    return CodeConst.DECODE_RE_CODE_INPUT_DATA_NULL;
                } else {
                    try {
                        if (frameBeanPool == null) {
                            return CodeConst.CODE_RE_CODE_ERROR;
                        }
                        FrameBean newFrameBean = frameBeanPool.getFrameBean();
                        newFrameBean.setFrameData(data);
                        newFrameBean.setOffset(offset);
                        newFrameBean.setPts(pts);
                        newFrameBean.setSize(frame);
                        inputData.offer(newFrameBean);
                        return CodeConst.CODE_RE_CODE;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return CodeConst.CODE_RE_CODE_ERROR;
                    }
                }

            } else {
                return CodeConst.DECODE_RE_CODE_NOT_RUNNING;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CodeConst.DECODE_RE_CODE_NOT_RUNNING;
    }

    /**
     * Passing the surface already held returns -1 and changes nothing. Otherwise the surface is
     * stored for the next init and, while running, switched onto the live codec. An exception from
     * that switch is printed, and 0 is still returned.
     */
    @Override
    public int setSurface(Surface surface) {
        if (this.surface != null && this.surface.equals(surface)) {
            return CodeConst.CODE_RE_CODE_ERROR;
        }
        this.surface = surface;
        if (mediaCodec != null && getCodeStat() == DE_CODE_STAT_RUNNING) {
            try {
                mediaCodec.setOutputSurface(surface);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return CodeConst.CODE_RE_CODE;
    }

    /**
     * Tears down only from running; otherwise it returns -3. The finally block runs on every path,
     * including that early return. So the stat callback, if set, always receives 2
     * (DE_CODE_STAT_END), is then dropped, and the state ends as free.
     */
    @Override
    public int destroy() {
        try {
            lock.lock();
            int stat = getCodeStat();
            if (stat == DE_CODE_STAT_RUNNING) {
                // Frames still waiting are discarded without being decoded.
                inputData.clear();
                frameBeanPool.release();
                frameBeanPool = null;
                handlerThread.quitSafely();
                if (mediaCodec != null) {
                    try {
                        mediaCodec.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        mediaCodec.reset();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        mediaCodec.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Resets the timestamp origin so a later clock starts fresh.
                    startTime = 0;
                    mediaCodec = null;
                    decodeCallBack = null;
                }
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                    surfaceTexture = null;
                }
            } else {
                log("DeCodec not running!!!");
                return CodeConst.DECODE_RE_CODE_NOT_RUNNING;
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("DeCode free error!!!" + e);
            return CodeConst.DECODE_RE_CODE_NOT_RUNNING;
        } finally {
            if (statCallBack != null) {
                statCallBack.compareTo(BaseCodec.DE_CODE_STAT_END);
            }
            statCallBack = null;
            setCodeStat(DE_CODE_STAT_FREE);
            lock.unlock();
        }
        return CodeConst.CODE_RE_CODE;
    }

    @Override
    public int setDecodeCallBack(Comparable<Object[]> call) {
        this.decodeCallBack = call;
        return CodeConst.CODE_RE_CODE;
    }

    @Override
    public int setStatCallBack(Comparable<Integer> callBack) {
        this.statCallBack = callBack;
        return CodeConst.CODE_RE_CODE;
    }

    /**
     * Returns the input format (type 0) or output format (type 1) only while running; otherwise,
     * or with no codec or another type, it returns null.
     */
    @Override
    public MediaFormat getMediaFormat(int type) {
        if (mediaCodec == null) {
            return null;
        }
        if (getCodeStat() == DE_CODE_STAT_RUNNING) {
            if (type == CodeConst.IN_MEDIA_FORMAT) {
                return mediaCodec.getInputFormat();
            } else if (type == CodeConst.OUT_MEDIA_FORMAT) {
                return mediaCodec.getOutputFormat();
            }
        }
        return null;
    }

    @Override
    public void openLog(boolean open) {
        setLog(open);
    }

    @Override
    public int getDecodeStat() {
        return getCodeStat();
    }

    /**
     * Runs on the handler thread for each input slot the codec frees, and ignores slots while the
     * state is free or end. Otherwise it takes the oldest waiting frame. If there is none, if its
     * data is null, or if its offset is outside [0, size), the slot is handed back empty.
     */
    private void onInputBufferAvailable(MediaCodec codec, int index) {
        try {
            lock.lock();
            int decodeStat = getDecodeStat();
            if (decodeStat == BaseCodec.DE_CODE_STAT_FREE || decodeStat == BaseCodec.DE_CODE_STAT_END) {
                return;
            }
            ByteBuffer inputBuffer = codec.getInputBuffer(index);

            if (inputBuffer != null) {
                FrameBean inputFrame = inputData.poll();

                if (inputFrame != null && inputFrame.getFrameData() != null) {
                    long pts = inputFrame.getPts();
                    int size = inputFrame.getSize();
                    int offset = inputFrame.getOffset();

                    // With size 1000, offset 0 passes and queues 1000 bytes; offset 1000 fails,
                    // and that frame is logged and discarded.
                    if (offset >= 0 && offset < size) {
                        // Copies the first size bytes of the frame's array, then writes them into
                        // the cleared codec buffer.
                        byte[] input = new byte[inputFrame.getSize()];
                        System.arraycopy(inputFrame.getFrameData(), 0, input, 0, inputFrame.getSize());

                        inputBuffer.clear();
                        inputBuffer.put(input);

                        // The first frame with pts <= 0 starts a clock. From then on, every
                        // frame's time is the microseconds elapsed since that moment, and the
                        // caller's pts is ignored. Before that, the caller's pts is used as given.
                        // For example, a frame arriving 40 ms after the start gets 40000.
                        if (pts <= 0 && startTime == 0) {
                            startTime = System.nanoTime();
                        }

                        long ptsUse = (startTime != 0) ? (System.nanoTime() - startTime) / 1000 : pts;

                        codec.queueInputBuffer(index, inputFrame.getOffset(),
                                size - offset, ptsUse, 0);

                        // Returns the holder to the pool once its bytes are queued.
                        frameBeanPool.releaseFrameBean(inputFrame);
                        return;
                    } else {
                        log("invalid input buffer params: size=" + size + ", offset=" + offset);
                    }
                }
            }


            // Returns the slot to the codec as a zero-length buffer so it does not stay held.
            codec.queueInputBuffer(index, 0, 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Skips output while free or end. With a decode callback and a three-plane Image, it reports 1
     * to the stat callback (the same number as DECODE_RE_CODE_STAT_CODE_PIC). It then passes
     * [width, height, Y, U, V, null, Image] to the decode callback and releases the buffer without
     * rendering. In every other case it reports 1 and releases with render true, so the frame is
     * drawn to the surface.
     */
    private void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
        try {
            lock.lock();
            int decodeStat = getDecodeStat();
            if (decodeStat == BaseCodec.DE_CODE_STAT_FREE || decodeStat == BaseCodec.DE_CODE_STAT_END) {
                return;
            }
            if (decodeCallBack != null) {
                Image image;
                image = codec.getOutputImage(index);
                if (image != null) {
                    Image.Plane[] planes = image.getPlanes();
                    if (planes != null) {
                        ByteBuffer bufferY = planes[0].getBuffer();
                        ByteBuffer bufferU = planes[1].getBuffer();
                        ByteBuffer bufferV = planes[2].getBuffer();


                        if (bufferY != null && bufferU != null && bufferV != null) {
                            if (statCallBack != null) {
                                statCallBack.compareTo(BaseCodec.DE_CODE_STAT_RUNNING);
                            }

                            Object[] objects = new Object[7];
                            // These are the current dimensions, which reInitDeCode updates to the
                            // cropped size.
                            objects[0] = width;
                            objects[1] = height;
                            objects[2] = bufferY;
                            objects[3] = bufferU;
                            objects[4] = bufferV;
                            objects[5] = null;
                            objects[6] = image;

                            // Runs synchronously on the handler thread with the lock held, and the
                            // buffer is released right after it returns, so the plane buffers are
                            // valid only during this call.
                            decodeCallBack.compareTo(objects);

                            codec.releaseOutputBuffer(index, false);
                            return;
                        }
                    }
                }
            }

            if (statCallBack != null) {
                statCallBack.compareTo(BaseCodec.DE_CODE_STAT_RUNNING);
            }

            codec.releaseOutputBuffer(index, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Overrides the base logger: every message goes to standard output with its own prefix,
     * whatever flag openLog set.
     */
    @Override
    public void log(String msg) {
        System.out.println("Decode--->" + msg);
    }
}
