/*
 * Feeds video frames into a single AvcEncoder on the GVSBaseBusiness handler thread and passes
 * encoded output to a registered callback. start opens the encoder once, and inputData measures
 * the frame rate and posts each H264EncodeBean to the handler. messageDeal then converts each
 * frame by format before encoding: I420 becomes NV21, NV21 goes as is, and JPEG is decoded, scaled
 * and converted to I420 and then NV21. H264 frames skip the encoder. Encoded output returns
 * through onFrame, and startFlag and avcEncoder are guarded by lock in start, stop, inputData and
 * messageDeal.
 */
package com.rensanex.t.is10.business.audio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodec;
import android.os.Message;
import android.util.Log;

import com.rensanex.general.toolsutils.FileUtils;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.video.codecs.AvcEncoder;
import com.rensanex.general.video.codecs.YuvUtils;
import com.rensanex.t.is10.business.GVSBaseBusiness;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  H264编码转换业务。
 */

public class H264EncodeBusiness extends GVSBaseBusiness implements AvcEncoder.EncodeCallBack{
    private static final String TAG = H264EncodeBusiness.class.getSimpleName();
    /**
     * Receives encoded frames from onFrame; while it is null, output is dropped.
     */
    private AvcEncoder.EncodeCallBack encodeCallBack;

    /**
     * Target size for JPEG input and for opening the encoder. start overwrites width and height
     * only when it creates the encoder.
     */
    private int width = 640;
    private int height = 480;
    /**
     * The encoder opens with these fields, 15 fps and 500000 bit/s, not with the fps passed to
     * start.
     */
    private int fps = 15;
    private int bitrate = 500000;

    private boolean startFlag = false;

    private static H264EncodeBusiness h264EncodeBusiness;
    /**
     * Nothing in this class sets it true. When true, it adds timing logs and writes intermediate
     * pixel buffers through FileUtils.
     */
    private boolean isDebug = false;

    /**
     * Values of H264EncodeBean.getFormat that choose the conversion path in messageDeal. Any other
     * value is ignored there.
     */
    public static final int H264_SOUECE_JPEG = 0x00;
    public static final int H264_SOUECE_I420 = 0x01;
    public static final int H264_SOUECE_NV21 = 0x02;
    public static final int H264_SOUECE_H264 = 0x03;     //直接回调给组装类的原始串流回调帧

    private AvcEncoder avcEncoder = null;

    public AvcEncoder.EncodeCallBack getEncodeCallBack() {
        return encodeCallBack;
    }

    public void setEncodeCallBack(AvcEncoder.EncodeCallBack encodeCallBack) {
        this.encodeCallBack = encodeCallBack;
    }

    public static H264EncodeBusiness getInstance() {
        synchronized (H264EncodeBusiness.class) {
            if (h264EncodeBusiness == null) {
                h264EncodeBusiness = new H264EncodeBusiness();
            }
            return h264EncodeBusiness;
        }
    }

    private Object lock = new Object();

    /**
     * Only the first call after construction or stop takes effect; later calls while started are
     * ignored. With isCallBackFlag false, the encoder has no callback until openEncodeCallBack.
     */
    public void start(int width, int height, int fps, boolean isCallBackFlag) {
        LogUtil.d(TAG,"Start Encode");
        synchronized (lock) {
            if (!startFlag) {
                startFlag = true;
                if (avcEncoder == null) {
                    this.width = width;
                    this.height = height;
                    avcEncoder = new AvcEncoder();
                    avcEncoder.open(this.width,
				    				this.height,
				    				this.fps,
				    				this.bitrate,
				    				isCallBackFlag ? this : null);
                }
            }
        }
    }

    public void start(int width, int height, int fps) {
        start(width, height, fps, true);
    }

    public void start(int width, int height) {
        start(width, height, 25);
    }

    /**
     * Closing and dropping the encoder lets the next start open a fresh one with new dimensions.
     */
    public void stop() {
        synchronized (lock) {
            if (startFlag) {
                startFlag = false;
                if (avcEncoder != null) {
                    avcEncoder.close();
                    avcEncoder = null;
                }
            }
        }
    }

    /**
     * Frame-rate counter state: when the current one-second window began, the frames counted in
     * it, and the last full count.
     */
    private long startMs = 0;
    private int frameCount = 0;
    private int prevFps = 0;

    /**
     * Counts and posts a frame only while started. For example, if 15 calls arrive and 1004 ms
     * have passed since the window began, prevFps becomes 15, it is logged, and the window
     * restarts from now.
     */
    public void inputData(H264EncodeBean obj) {
        synchronized (lock) {
            if (startFlag) {
                if (startMs == 0) {
                    startMs = System.currentTimeMillis();
                }

                frameCount++;
                long now = System.currentTimeMillis();
                long timespan = now - startMs;
                if (timespan >= 1000) {
                    prevFps = frameCount;
                    frameCount = 0;
                    startMs = now;

					SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
					String currentTime = time.format(new Date());
                    String msg = String.format("[%s] Current FPS: %d", currentTime, prevFps);
                    Log.d(TAG, msg);
                }

                Message message = getHandler().obtainMessage();
                message.obj = obj;
                message.sendToTarget();
            }
        }
    }

    @Override
    protected void messageDeal(Message message) {
        synchronized (lock) {
        // Rechecks startFlag because a frame posted before stop can be handled after it; such
        // frames are dropped.
        if (startFlag && avcEncoder != null) {
            long stime = 0;
            H264EncodeBean obj = (H264EncodeBean) message.obj;
            switch (obj.getFormat()) {
                case H264_SOUECE_I420:
                    if (isDebug) stime = System.currentTimeMillis();
                    // NV21 needs width*height*3/2 bytes, e.g. 460800 for 640x480.
                    byte[] yuv420sp = new byte[obj.getWidth() * obj.getHeight() * 3 / 2];
                    YuvUtils.yuvI420ToNV21(obj.getData(), yuv420sp, obj.getWidth(), obj.getHeight());
                    if(isDebug){
                        LogUtil.d(TAG, "yuv420 to yuv420sp time:" + (System.currentTimeMillis() - stime) + "ms");
                        stime = System.currentTimeMillis();
                    }
                    int statusi420 = avcEncoder.encode(yuv420sp);
                    if(isDebug){
                        LogUtil.d(TAG, "H264 encode time:" + (System.currentTimeMillis() - stime) + "ms----statusi420:" + statusi420);
                    }
                    break;
                case H264_SOUECE_NV21:
                    if (isDebug) stime = System.currentTimeMillis();
                    int status = avcEncoder.encode(obj.getData());
                    if(isDebug){
                        LogUtil.d(TAG, "H264 encode time:" + (System.currentTimeMillis() - stime) + "ms----status:" + status);
                    }
                    break;
                case H264_SOUECE_JPEG:
                    stime = System.currentTimeMillis();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // This first pass only reads the JPEG dimensions into options and returns no
                    // bitmap.
                    options.inJustDecodeBounds = true;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(obj.getData(), 0, obj.getLen(), options);
                    options.inSampleSize = calculateInSampleSize(options, width, height);
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;//采样定义为ARGB_8888，与下方四字节RGBA缓冲一致
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    options.inJustDecodeBounds = false;

                    bitmap = BitmapFactory.decodeByteArray(obj.getData(), 0, obj.getLen(), options);
                    if(null != bitmap){
                        if (isDebug) {
                            LogUtil.d(TAG, "Jpeg decode time:" + (System.currentTimeMillis() - stime) + "ms");
                        }

                        // Sampling shrinks only by a whole factor, so the bitmap is then scaled to
                        // exactly width by height.
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                        stime = System.currentTimeMillis();
                        ByteBuffer buffer = ByteBuffer.allocate(
                                bitmap.getWidth() * bitmap.getHeight() * 4);
                        bitmap.copyPixelsToBuffer(buffer);
                        if(isDebug){
                            FileUtils.saveBuffer("pic", "pic2.rgb", buffer.array());
                        }

                        byte[] yuv420 = new byte[bitmap.getWidth() * bitmap.getHeight() * 3 / 2];
                        YuvUtils.rgbaToI420(
                                16781349,
                                buffer.array(),
                                yuv420,
                                bitmap.getWidth(),
                                bitmap.getHeight()
                        );

                        if(isDebug){
                            LogUtil.d(TAG, "Bitmap decode time:" + (System.currentTimeMillis() - stime) + "ms");
                            FileUtils.saveBuffer("pic", "pic.yuv420", yuv420);
                            stime = System.currentTimeMillis();
                        }

                        // The I420 result is turned into NV21, the same layout the NV21 path hands
                        // straight to the encoder.
                        byte[] yuv420sp2 = new byte[bitmap.getWidth() * bitmap.getHeight() * 3 / 2];
                        YuvUtils.yuvI420ToNV21(yuv420, yuv420sp2, bitmap.getWidth(), bitmap.getHeight());
                        if(isDebug){
                            LogUtil.d(TAG, "yuv420 to yuv420sp time:" + (System.currentTimeMillis() - stime) + "ms");
                            FileUtils.saveBuffer("pic", "pic1.yuv420sp", yuv420sp2);
                            stime = System.currentTimeMillis();
                        }

                        avcEncoder.encode(yuv420sp2);
                        if(isDebug){
                            LogUtil.d(TAG, "H264 encode time:" + (System.currentTimeMillis() - stime) + "ms");
                        }
                    } else {
                        LogUtil.e(TAG, "Jpeg decode to bitmap errot!");
                        return;
                    }
                    break;
                case H264_SOUECE_H264:
                    // Already encoded data bypasses the encoder and goes to onFrame with no
                    // BufferInfo and flag -1.
                    onFrame(obj.getData(),obj.getLen(),null,-1);
                    break;
            }

        }
        }
    }

    /**
     * Returns the larger of the rounded height and width ratios, or 1 when the source is no bigger
     * than the request. For example, 1920x1080 into 640x480 gives ratios 2.25 and 3.0, which round
     * to 2 and 3, so the result is 3.
     */
    private int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight
    ) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final float heightRatio = (float) height / (float) reqHeight;
            final float widthRatio = (float) width / (float) reqWidth;

            inSampleSize = Math.max(Math.round(heightRatio), Math.round(widthRatio));
        }
        return inSampleSize;
    }

    /**
     * Returns 0 when no encoder is open; otherwise returns whatever the encoder's readFrameDate
     * returns.
     */
    public int pushH264Frame(byte[] frame,int offset,int len){
        if(null == avcEncoder)
            return 0;
        return avcEncoder.readFrameDate(frame,offset,len);
    }

    /**
     * This method and openEncodeCallBack stop and resume encoder output to onFrame without closing
     * the encoder. Both do nothing when no encoder is open.
     */
    public void closeEncodeCallBack(){
        if(null != avcEncoder)
            avcEncoder.closeCallBack();
    }
    public void openEncodeCallBack(){
        if(null != avcEncoder)
            avcEncoder.setEncodeCallBack(this);
    }
    //sps pps信息添加 'I'frame
    public VideoIFrameBean dealWithspsPps(byte[] frame){
        // Needs an open encoder and a frame of at least five bytes. If byte 4 is 101 (the I-frame
        // check used here) and SPS/PPS bytes exist, it returns them followed by the frame, flagged
        // true; 30 plus 1000 bytes gives 1030. Otherwise it returns the frame unchanged, flagged
        // false.
        byte[] spspps = avcEncoder.getSpsPps();
        if(frame[4] == 101 && spspps != null){//如果开头字节为I帧才对I帧做处理
            byte[]  tmpFrame = new byte[spspps.length+frame.length];
            System.arraycopy(spspps, 0, tmpFrame, 0, spspps.length);
            System.arraycopy(frame, 0, tmpFrame, spspps.length, frame.length);
            return new VideoIFrameBean(true, tmpFrame);
        } else{
            return new VideoIFrameBean(false, frame);
        }
    }
    /**
     * Forwards only while started and only when buf is non-empty. The check uses the array size,
     * not length.
     */
    @Override
    public void onFrame(byte[] buf, int length, MediaCodec.BufferInfo bi, int flag) {
        if (startFlag) {
            if (encodeCallBack != null) {
                if(buf.length > 0 ) {
                    encodeCallBack.onFrame(buf, length, bi, flag);
                }
            }
        }
    }
}
