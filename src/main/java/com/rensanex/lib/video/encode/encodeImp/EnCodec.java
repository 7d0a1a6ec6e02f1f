/*
 * This is a hardware video encoder built on Android MediaCodec in asynchronous mode. putFrameData
 * pushes raw frames into a bounded queue. The codec's input callback runs on a dedicated
 * HandlerThread, takes one frame for each free input buffer and stamps it with the elapsed time in
 * microseconds. The output callback copies each encoded buffer and captures the parameter sets. It
 * can prepend the SPS to key frames, then passes the bytes to the encode callback or queues them
 * for readEncodeFrame. One ReentrantLock serializes init, destroy and both callbacks, and the
 * BaseCodec state makes the callbacks do nothing once the encoder is FREE or END.
 */
package com.rensanex.lib.video.encode.encodeImp;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.rensanex.lib.video.base.BaseCodec;
import com.rensanex.lib.video.bean.FrameBean;
import com.rensanex.lib.video.bean.FrameBeanPool;
import com.rensanex.lib.video.cons.CodeConst;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.locks.ReentrantLock;

public class EnCodec extends BaseCodec implements IEnCodec {
    /**
     * Created in init and set back to null by destroy or by a failed init. getMediaFormat returns
     * null while it is null.
     */
    private MediaCodec mediaCodec;
    /**
     * Raw frames waiting for a codec input buffer, with capacity 200. putFrameData fills it, and
     * each onInputBufferAvailable removes one item.
     */
    private final LinkedBlockingDeque<FrameBean> inputFrame;
    /**
     * Encoded frames kept for readEncodeFrame when no encode callback is set, with capacity 200.
     * Once 200 frames are unread, further frames are not added.
     */
    private final LinkedBlockingDeque<byte[]> outPut264Frame;
    private final FrameBeanPool frameBeanPool;
    private Handler handler;
    /**
     * The System.nanoTime of the first queued frame, where 0 means not yet set. destroy resets it,
     * so a new session starts its timestamps at zero again.
     */
    private long startTime = 0;
    /**
     * Shared by init, destroy and both codec callbacks, so a teardown cannot interleave with a
     * buffer being filled or drained.
     */
    private final ReentrantLock lock;
    /**
     * Runs the codec callbacks. destroy quits it and replaces it with an unstarted thread, which
     * init then starts.
     */
    private HandlerThread handlerThread;
    /**
     * When this is non-null, encoded frames go here instead of to outPut264Frame, and
     * readEncodeFrame refuses to read.
     */
    private Comparable<byte[]> encodeCallBack;
    private Comparable<Integer> statCallBack;



    /**
     * Protected, so instances come from this package or from subclasses, for example
     * EncodeManager.chooseCode. It starts the callback thread at once, so the first init finds the
     * thread already running.
     */
    protected EnCodec() {
        this.inputFrame = new LinkedBlockingDeque<>(200);
        this.outPut264Frame = new LinkedBlockingDeque<>(200);
        this.frameBeanPool = new FrameBeanPool();
        this.lock = new ReentrantLock();
        this.handlerThread = new HandlerThread("encodeThread");

        handlerThread.setPriority(Thread.MAX_PRIORITY);

        handlerThread.start();

    }

    /**
     * 初始化
     *
     */
    @Override
    public synchronized
    int init(@IntRange(from = 0, to = 1) int encodeType, int codeWidth, int codeHeight, int frameRate, int bitRate, boolean iFrameAddSpsPps) {
        try {
            lock.lock();
            // Only a FREE encoder may be configured, so a running encoder must be destroyed first.
            int encodeStat = getEncodeStat();
            if (encodeStat != DE_CODE_STAT_FREE) {
                log("Encode running!!!");
                return CodeConst.ENCODE_RE_CODE_ENCODE_RUNNING;
            }

            MediaFormat mediaFormat;
            // encodeType selects the MIME type. Any other value returns NOT_SUPPORT before a codec
            // is created.
            switch (encodeType) {
                case CodeConst.CODE_TYPE_H264: {
                    mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                    mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, codeWidth, codeHeight);
                    break;
                }
                case CodeConst.CODE_TYPE_H265: {
                    mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_HEVC);
                    mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, codeWidth, codeHeight);
                    break;
                }
                default:
                    log("unsupported Encoder");
                    return CodeConst.ENCODE_RE_CODE_NOT_SUPPORT;
            }

            // Bitrate and frame rate are passed through unchanged. KEY_I_FRAME_INTERVAL 1 asks for
            // a key frame about every second. The color format means input frames must be YUV420
            // semi-planar.
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            iFrameAddSpsPpsFlag = iFrameAddSpsPps;
            // After destroy this field holds a fresh thread that was never started. The thread has
            // to be started here before getLooper can supply the looper for the callback Handler.
            if (handlerThread.getState() == Thread.State.NEW) {
                handlerThread.start();
            }
            // The callback is registered before configure, as asynchronous MediaCodec requires.
            // Its Handler binds every callback to handlerThread.
            mediaCodec.setCallback(new MediaCodec.Callback() {
                @Override
                public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {

                    try {
                        lock.lock();
                        int encodeStat = getEncodeStat();
                        // Callbacks that arrive after destroy has set FREE, or while the state is
                        // END, return at once, and the input buffer is not queued back.
                        if (encodeStat == DE_CODE_STAT_FREE || encodeStat == DE_CODE_STAT_END) {
                            return;
                        }

                        FrameBean poll = inputFrame.poll();
                        // A frame is accepted only if its data is non-null, its size is above zero
                        // and its offset lies in [0, size). For example, offset 0 with size 0, or
                        // offset 10 with size 10, falls through to the empty queue call below.
                        if (poll != null && poll.getFrameData() != null && poll.getSize() > 0 && poll.getOffset() < poll.getSize() && poll.getOffset() >= 0 && poll.getSize() - poll.getOffset()>0) {
                            ByteBuffer inputBuffer = codec.getInputBuffer(index);
                            if (inputBuffer != null) {
                                inputBuffer.clear();
                                // The whole frame array is written from index 0, and the offset
                                // and size passed to queueInputBuffer then mark the valid region
                                // inside that buffer.
                                inputBuffer.put(poll.getFrameData());
                                if (startTime == 0) {
                                    startTime = System.nanoTime();
                                }

                                // Timestamps are microseconds since the first frame. For example,
                                // a frame queued 40 ms after the first gets 40,000,000 ns / 1000 =
                                // 40,000. The bean returns to the pool only after its bytes have
                                // been copied into inputBuffer.
                                codec.queueInputBuffer(index, poll.getOffset(), poll.getSize(), (System.nanoTime() - startTime) / 1000, 0);
                                frameBeanPool.releaseFrameBean(poll);
                                return;
                            }
                        }

                        // When there is no valid frame, the buffer is handed back to the codec
                        // with zero bytes instead of staying held by this class.
                        codec.queueInputBuffer(index, 0, 0, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        log("Encode err" + e);
                    } finally {
                        lock.unlock();
                    }
                }

                @Override
                public void onOutputBufferAvailable(@NonNull MediaCodec codec, final int index, @NonNull MediaCodec.BufferInfo info) {
                    try {
                        lock.lock();
                        int encodeStat = getEncodeStat();
                        if (encodeStat == DE_CODE_STAT_FREE || encodeStat == DE_CODE_STAT_END) {
                            return;
                        }

                        ByteBuffer outputBuffer = codec.getOutputBuffer(index);
                        if (outputBuffer == null) {
                            codec.releaseOutputBuffer(index, false);
                            return;
                        }

                        // The copy is sized by info.size, so the codec buffer can be released at
                        // the end of the method while the data lives on.
                        byte[] data = new byte[info.size];
                        // 获取数据
                        outputBuffer.get(data);

                        // Reads the NAL type from byte 4 after a 4-byte start code. H.264 uses the
                        // low 5 bits: 7 is SPS, 8 is PPS, 5 is IDR. HEVC uses bits 1-6: 32 is VPS,
                        // 33 is SPS, 34 is PPS, 19 and 20 are IDR.
                        int nalType = encodeType == CodeConst.CODE_TYPE_H265 ? (data[4] & 0x7e) >> 1 : data[4] & 0x1f;
                        // For H.265 both a VPS and an SPS land in sps. In either case the whole
                        // output buffer is stored, not only that one NAL unit.
                        if (encodeType == CodeConst.CODE_TYPE_H265 ? nalType == 32 || nalType == 33 : nalType == 7) {
                            log("onFrameData:sps");
                            sps = new byte[info.size];
                            System.arraycopy(data, 0, sps, 0, info.size);
                            // The raw buffer is also set as csd-0 on the MediaFormat object that
                            // getOutputFormat returns.
                            mediaCodec.getOutputFormat().setByteBuffer("csd-0", ByteBuffer.wrap(data));
                        } else if (nalType == (encodeType == CodeConst.CODE_TYPE_H265 ? 34 : 8)) {
                            log("onFrameData:pps");
                            // This copies into the existing pps array, which must already exist
                            // and be at least info.size bytes long.
                            System.arraycopy(data, 0, pps, 0, info.size);
                            mediaCodec.getOutputFormat().setByteBuffer("csd-1", ByteBuffer.wrap(data));
                        }

                        //若是I帧则要在前面加上sps
                        if ((encodeType == CodeConst.CODE_TYPE_H265 ? nalType == 19 || nalType == 20 : nalType == 5) && sps != null && iFrameAddSpsPpsFlag) {
                            byte[] targetBuffer = new byte[sps.length + info.size];
                            System.arraycopy(sps, 0, targetBuffer, 0, sps.length);
                            System.arraycopy(data, 0, targetBuffer, sps.length, data.length);
                            data = targetBuffer;
                        }


                        // encodeCallBack is read on every output frame, so setting it later
                        // switches delivery from the queue to the callback. When the queue already
                        // holds 200 frames, offer returns false and the frame is dropped.
                        if (encodeCallBack == null) {
                            outPut264Frame.offer(data);
                        } else {
                            encodeCallBack.compareTo(data);
                        }

                        // Releasing without rendering returns the buffer to the codec. The catch
                        // tries the same release, so an exception does not leave the buffer held.
                        codec.releaseOutputBuffer(index, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            codec.releaseOutputBuffer(index, false);
                        } catch (Exception ignored) {
                        }
                    } finally {
                        lock.unlock();
                    }
                }

                @Override
                public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {

                }

                @Override
                public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {

                }
            }, new Handler(handlerThread.getLooper()));
            // configure is followed by start. The state becomes RUNNING only after both succeed,
            // so on failure it stays as it was, and the catch releases the partly built codec and
            // returns -1.
            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediaCodec.start();
            setCodeStat(DE_CODE_STAT_RUNNING);
        }catch (Exception e){
            e.printStackTrace();
            log("Encode err"+e);
            if (mediaCodec != null) {
                try {
                    mediaCodec.release();
                } catch (Exception ignored) {
                }
                mediaCodec = null;
            }
            return -1;
        }finally {
            lock.unlock();
        }
        return 0;
    }

    @Override
    public int putFrameData(byte[] buffer, int offset, int size) {
        // Only a null buffer is rejected here. offset and size are stored without checks and are
        // validated only when the input callback takes the frame.
        if (buffer == null) return CodeConst.ENCODE_RE_CODE_ENCODE_INPUT_DATA_IS_NULL;
        try {
            FrameBean frameBean = frameBeanPool.getFrameBean();
            frameBean.setFrameData(buffer);
            frameBean.setOffset(offset);
            frameBean.setSize(size);
            // When 200 frames are already waiting, offer returns false and the frame is dropped,
            // yet 0 is still returned.
            inputFrame.offer(frameBean);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }




    @Override
    public int destroy() {
        try {

            lock.lock();
            int encodeStat = getEncodeStat();

            // FREE returns NOT_RUNNING, and any state other than RUNNING returns 0 without a
            // teardown. All early returns, including the null-codec one below, still pass through
            // finally, which sets the state to FREE.
            if(encodeStat==DE_CODE_STAT_FREE){
                return CodeConst.ENCODE_RE_CODE_ENCODE_NOT_RUNNING;
            }else if(encodeStat!=DE_CODE_STAT_RUNNING){
                return 0;
            }

            if (mediaCodec == null) {
                return 0;
            }

            // The queues and the pool are emptied first, so frames left over from this session are
            // not fed into a later one.
            inputFrame.clear();
            outPut264Frame.clear();
            frameBeanPool.release();
            // Callbacks waiting on the lock run after it is released, see FREE and return. The
            // replacement thread is left unstarted for init.
            handlerThread.quitSafely();
            handlerThread = new HandlerThread("encodeThread");
            handlerThread.setPriority(Thread.MAX_PRIORITY);

            // stop, reset and release each have their own try, so a failure in one still lets the
            // next one run.
            try {
                mediaCodec.stop();
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                mediaCodec.reset();
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                mediaCodec.release();
            }catch (Exception e){
                e.printStackTrace();
            }

            // Both callbacks are cleared, so after a new init, frames go to outPut264Frame until
            // setEncodeCallBack is called again.
            mediaCodec = null;
            startTime = 0;
            this.encodeCallBack=null;
            this.statCallBack=null;
        }catch (Exception e){
            e.printStackTrace();
            log("Encode destroy err:"+e);
        }finally {
            setCodeStat(DE_CODE_STAT_FREE);
            lock.unlock();
        }

        return 0;

    }

    /**
     * 设置编码回调
     */
    @Override
    public
    int setEncodeCallBack(Comparable<byte[]> encodeCallBack) {
        // Takes effect on the next output frame. Passing null switches delivery back to the queue
        // for readEncodeFrame.
        this.encodeCallBack = encodeCallBack;
        return 0;
    }

    /**
     * 读取一帧数据
     *
     * @return 数据大小
     */
    @Override
    public
    int readEncodeFrame(byte[] buffer, int offset, int size) {
        // Returns -1 in callback mode and -5 for a null buffer. The frame is removed before the
        // fit check, which requires offset + length <= size. With offset 0, size 1000 and a
        // 1200-byte frame, the call returns 0 and that frame is lost. An empty queue also returns
        // 0.
        if (encodeCallBack != null) {
            return -1;
        }

        if (buffer == null) {
            return -5;
        }

        byte[] data = outPut264Frame.poll();
        if (data != null && size >= (data.length + offset)) {
            System.arraycopy(data, 0, buffer, offset, data.length);
            return data.length;
        }
        return 0;
    }

    /**
     * 状态回调
     *
     */
    @Override
    public
    int setStatCallBack(Comparable<Integer> statCallBack) {
        this.statCallBack = statCallBack;
        return 0;
    }

    /**
     * 获取编码器输入或输出format  此方法应在状态回调启动后使用
     *
     * @param inOrOut 0 ：input 1：output
     */
    @Override
    public MediaFormat getMediaFormat(int inOrOut) {
        // Returns null when there is no codec, when the state is not RUNNING, or when inOrOut
        // matches neither constant.
        if (mediaCodec == null) return null;

        if (getEncodeStat() == DE_CODE_STAT_RUNNING) {
            switch (inOrOut) {
                case CodeConst.IN_MEDIA_FORMAT: {
                    return mediaCodec.getInputFormat();
                }
                case CodeConst.OUT_MEDIA_FORMAT: {
                    return mediaCodec.getOutputFormat();
                }
            }
        }

        return null;
    }




    @Override
    public void log(String msg) {
        // Writes to standard output with the Encode---> prefix.
        System.out.println("Encode--->" + msg);
    }

    @Override
    public byte[] getSps() {
        // Returns the field's own array, which the output callback replaces whenever a new
        // parameter set arrives.
        return sps;
    }

    @Override
    public byte[] getPps() {
        return pps;
    }

    @Override
    public void openLog(boolean open) {
        setLog(open);
    }

    @Override
    public int getEncodeStat() {
        // Reads the BaseCodec state, which init and destroy change through setCodeStat.
        return getCodeStat();
    }
}
