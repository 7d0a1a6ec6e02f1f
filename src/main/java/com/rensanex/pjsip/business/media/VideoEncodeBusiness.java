/*
 * Supplies H.264 frames to the capture device callback from a source chosen by the configured
 * IVideoEncodeConfig. The source is the local camera through the EncodeHelp encoder, YUV frames
 * pulled from the config on a worker thread and encoded, or H.264 that the config supplies
 * directly. start sets up the source, getFrameDate copies the next frame into the caller's buffer,
 * and stop tears the source down; all three synchronize on lock. The static videoQueue is filled
 * by VideoDecodeBusiness, and on call 2 getFrameDate relays those frames instead of local video
 * when the talkback states call for it.
 */
package com.rensanex.pjsip.business.media;

import com.rensanex.pjsip.business.CloudTalkBackControl;
import com.rensanex.pjsip.business.LocalTalkBackControl;
import com.rensanex.pjsip.dev.H264VideoCapDev;
import com.rensanex.general.video.camera.CameraParameters;
import com.rensanex.pjsip.video.camera.LocalCamera;
import com.rensanex.pjsip.video.codec.encode.EncodeHelp;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoEncodeBusiness implements H264VideoCapDev.H264VideoCapDevCallBack {
    private final String TAG = VideoEncodeBusiness.class.getSimpleName();
    private final LocalCamera localCamera = new LocalCamera();
    private IVideoEncodeConfig iVideoEncodeConfig;
    private final Object lock = new Object();
    /**
     * Static and unbounded. It is filled by the decode side and cleared by start here, by stop on
     * call 2, and by the decode side's start and stop; getFrameDate reads it with a non-blocking
     * poll.
     */
    public final static LinkedBlockingQueue<byte[]> videoQueue = new LinkedBlockingQueue<>();
    private final AtomicBoolean pollingCameraData = new AtomicBoolean(false);
    /**
     * pollingCameraData stops the mode 2 worker; the generation lets an older worker exit even if
     * a later start has set the flag true again.
     */
    private final AtomicInteger pollGeneration = new AtomicInteger(0);
    /**
     * The encoder and camera always use 640x480 at 15 fps and 800000 bps; the w and h given to
     * start only reach the config's onStart.
     */
    private final int width = 640, height = 480;
    private final int frameRate = 15;
    private final int bitRate = 800000;
    /**
     * True while the encoder is being fed. start will not run again for calls 0 and 2 until stop
     * clears it, and getFrameDate reads encoder output only while it is set.
     */
    private final AtomicBoolean send = new AtomicBoolean(false);
    private final CloudTalkBackControl cloudTalkBackControl = new CloudTalkBackControl();
    private final LocalTalkBackControl localTalkBackControl = new LocalTalkBackControl();
    /**
     * Stays -1 until set. getFrameDate compares it against 0/2 and 1/3 to choose local video or
     * relayed frames, and it is passed to the config when pulling data.
     */
    private final AtomicInteger atType = new AtomicInteger(-1);

    public void setEnCodeType(int type) {
        atType.set(type);
    }

    private int getEnCodeType() {
        return atType.get();
    }

    @Override
    public void start(int callId, int w, int h) {
        synchronized (lock) {
            if (iVideoEncodeConfig == null) {
                return;
            }
            videoQueue.clear();
            log(TAG + "H264VideoEncodeDevCallBack->start");
            switch (callId) {
                case 0:
                case 2: {
                    // A second start while sending is ignored; mode 1 never sets send, so a
                    // repeated start calls onStart again.
                    if (send.get()) {
                        return;
                    }
                    int iEncodeType = iVideoEncodeConfig.openPutData();
                    switch (iEncodeType) {
                        case 0: {
                            // Without a camera HAL the start is abandoned with send still false,
                            // so a later start can retry.
                            if (!localCamera.checkHalExist()) {
                                log("camera hal no exist");
                                send.set(false);
                                return;
                            }
                            send.set(true);
                            EncodeHelp.getInstance().init(0, false);
                            EncodeHelp.getInstance().startEncode(0, width, height, frameRate, bitRate, true);
                            CameraParameters cameraParameters = new CameraParameters();
                            cameraParameters.setPreviewFrameRate(frameRate);
                            cameraParameters.setPreViewWidth(width);
                            cameraParameters.setPreViewHeigh(height);
                            localCamera.setCameraParameters(cameraParameters);
                            // Each camera frame is pushed into the encoder from the camera
                            // callback, and getFrameDate later reads the encoded output.
                            localCamera.setiCameraCallBack(cameraDataBean -> {
                                byte[] data = cameraDataBean.getData();
                                EncodeHelp.getInstance().pushFrame(data, 0, cameraDataBean.getDataLen());
                            });
                            localCamera.openCamera();
                            break;
                        }
                        case 1: {
                            iVideoEncodeConfig.onStart(w, h);
                            break;
                        }
                        case 2: {
                            EncodeHelp.getInstance().init(0, false);
                            EncodeHelp.getInstance().startEncode(0, width, height, frameRate, bitRate, true);
                            iVideoEncodeConfig.onStart(w, h);
                            // The generation is taken before polling starts; after a stop and a
                            // new start, the older thread sees a different generation and ends.
                            final int generation = pollGeneration.incrementAndGet();
                            pollingCameraData.set(true);
                            send.set(true);
                            // Runs outside the lock and polls without sleeping, so putYuv420spData
                            // sets the pace. The loop ends once stop clears pollingCameraData.
                            new Thread(() -> {
                                while (pollingCameraData.get() && pollGeneration.get() == generation) {
                                    if (iVideoEncodeConfig != null) {
                                        // A null or empty result is skipped, and the loop asks
                                        // again at once.
                                        byte[] bytes = iVideoEncodeConfig.putYuv420spData(getEnCodeType());
                                        if (bytes != null && bytes.length != 0) {
                                            EncodeHelp.getInstance().pushFrame(bytes, 0, bytes.length);
                                        }
                                    }
                                }
                            }).start();
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns the number of bytes written into data, or 0 when there is no frame: no config, a
     * call id other than 0 or 2, inactive talkback states, or a frame larger than datalen.
     */
    @Override
    public int getFrameDate(byte[] data, int offset, int datalen, int callId) {
        synchronized (lock) {
            if (iVideoEncodeConfig == null) {
                return 0;
            }
            int iEncodeType = iVideoEncodeConfig.openPutData();
            switch (callId) {
                case 0: {
                    // Call 0 sends local video only while cloud talkback state is 0.
                    if (cloudTalkBackControl.getTalkBackStat() == 0) {
                        switch (iEncodeType) {
                            case 0:
                            case 2: {
                                if (send.get()) {
                                    return EncodeHelp.getInstance().readEncodeFrame(data, offset, datalen);
                                }
                                break;
                            }
                            case 1: {
                                byte[] bytes = null;
                                try {
                                    bytes = iVideoEncodeConfig.put264Data(getEnCodeType());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A frame from the config is copied to the start of data; one that
                                // does not fit is dropped and 0 is returned, e.g. 1200 bytes with
                                // a datalen of 1000.
                                if (bytes != null && bytes.length > 0 && fitsBuffer(bytes, data, datalen)) {
                                    System.arraycopy(bytes, 0, data, 0, bytes.length);
                                    return bytes.length;
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
                case 2: {
                    if (iEncodeType != 0 && iEncodeType != 1 && iEncodeType != 2) {
                        break;
                    }
                    int cloudTalkBackStat = cloudTalkBackControl.getTalkBackStat();
                    int localTalkBackStat = localTalkBackControl.getTalkBackStat();
                    // Local video wins on call 2 when cloud state is 4 or 6, local state is 0 and
                    // the encode type is 0 or 2; e.g. cloud 4, local 0, type 2 sends local video,
                    // while cloud 4, local 4 falls to the relay branch.
                    if ((cloudTalkBackStat == 4 || cloudTalkBackStat == 6) && localTalkBackStat == 0
                            && (getEnCodeType() == 0 || getEnCodeType() == 2)) {
                        // In mode 1, or in modes 0 and 2 while send is false, the frame is taken
                        // as H.264 from the config instead.
                        if (iEncodeType != 1 && send.get()) {
                            return EncodeHelp.getInstance().readEncodeFrame(data, offset, datalen);
                        }
                        byte[] bytes = null;
                        try {
                            bytes = iVideoEncodeConfig.put264Data(getEnCodeType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bytes != null && bytes.length > 0 && fitsBuffer(bytes, data, datalen)) {
                            System.arraycopy(bytes, 0, data, 0, bytes.length);
                            return bytes.length;
                        }
                        break;
                    }
                    // Relay applies whenever cloud state is 4, or when it is 6 with a non-zero
                    // local state and an encode type of 1 or 3.
                    if (cloudTalkBackStat == 4 || (cloudTalkBackStat == 6 && localTalkBackStat != 0
                            && (getEnCodeType() == 1 || getEnCodeType() == 3))) {
                        // frames queued by the decoder side are passed through
                        byte[] queued = videoQueue.poll();
                        // A polled frame that does not fit is discarded, not put back.
                        if (queued != null && fitsBuffer(queued, data, datalen)) {
                            System.arraycopy(queued, 0, data, 0, queued.length);
                            return queued.length;
                        }
                    }
                    break;
                }
            }
            return 0;
        }
    }

    /**
     * Flags are cleared for every call id, which ends the mode 2 worker and allows a new start;
     * source teardown and encoder release happen only for calls 0 and 2.
     */
    @Override
    public void stop(int callId) {
        synchronized (lock) {
            if (iVideoEncodeConfig == null) {
                return;
            }
            send.set(false);
            pollingCameraData.set(false);
            if (callId == 0 || callId == 2) {
                if (callId == 2) {
                    videoQueue.clear();
                }
                try {
                    if (iVideoEncodeConfig == null) {
                        return;
                    }
                    // The mode is asked for again here, so teardown follows the config's current
                    // answer, not the one start used.
                    int iEncodeType = iVideoEncodeConfig.openPutData();
                    switch (iEncodeType) {
                        case 0: {
                            localCamera.destory();
                            break;
                        }
                        case 1:
                        case 2: {
                            iVideoEncodeConfig.onStop();
                            break;
                        }
                    }
                    EncodeHelp.getInstance().release();
                } catch (Exception e) {
                    // If teardown throws, the camera and the encoder are both released regardless
                    // of mode.
                    e.printStackTrace();
                    localCamera.destory();
                    EncodeHelp.getInstance().release();
                }
            }
            log(TAG + "H264VideoEncodeDevCallBack->stop");
        }
    }

    /**
     * Only takes the lock; teardown is done in stop.
     */
    @Override
    public void release(int callId) {
        synchronized (lock) {

        }
    }

    public void setVideoEncodeConfig(IVideoEncodeConfig iVideoEncodeConfig) {
        this.iVideoEncodeConfig = iVideoEncodeConfig;
    }

    /**
     * True only when src fits both the stated length and the real array; e.g. 900 bytes fit a
     * datalen of 1000 backed by a 1000-byte array.
     */
    private boolean fitsBuffer(byte[] src, byte[] data, int datalen) {
        return data != null && src.length <= datalen && src.length <= data.length;
    }

    /**
     * Writes to standard output, not the Android log.
     */
    private void log(String s) {
        System.out.println(this.getClass().getSimpleName() + "--->" + s);
    }
}
