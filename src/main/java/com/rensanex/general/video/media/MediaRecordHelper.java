/*
 * Records encoded audio and video into an MP4 file from raw frames pushed in by the caller. The
 * caller calls startRecord, then feeds frames through audioFillData and videoFillData, then calls
 * stopRecord. The encoders' output callbacks add the muxer tracks and write the samples. Those
 * callbacks and the public methods share the flag fields and startPts, and both tracks are stamped
 * from one wall-clock origin.
 */
package com.rensanex.general.video.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.base.logger.LogUtil;
import com.rensanex.general.audio.codecs.AACEncoder;
import com.rensanex.general.video.codecs.AvcEncoder;

import java.nio.ByteBuffer;

public class MediaRecordHelper {
    private final String TAG = "MediaRecordHelper";
    /**
     * Gates every path: fill calls, both encoder callbacks, and stopRecord all do nothing while
     * this is false.
     */
    private boolean startFlag = false;
    //视频相关
    private AvcEncoder avcEncoder = null;
    //音频相关
    private AACEncoder aacEncoder = null;
    private Mp4Muxer mediaMuxer;
    /**
     * Microsecond origin for both tracks, set by whichever track writes first, so audio and video
     * timestamps share one time base.
     */
    private long startPts = 0;
    private MediaFormat vFormat, aFormat;
    private boolean videoAddFlag = false;
    /**
     * This flag belongs to each instance.
     */
    private volatile boolean audioAddFlag = false;
    /**
     * Set only by the video callback after the muxer starts. Audio writes are dropped until it is
     * true, even once the audio track has been added.
     */
    private boolean muxerStartFlag = false;

    private final Object lock = new Object();

    public MediaRecordHelper() {
    }

    //启动视频录制
    public void startRecord(boolean isNeedSound, int samplerate, int width, int height, int bitrate, String outputFormatPath) {
        // The lock makes a second startRecord that runs while recording is already active do
        // nothing.
        synchronized (lock) {
            if (!startFlag) {
                LogUtil.d(TAG, "startRecord video...");
                startFlag = true;
                audioAddFlag = isNeedSound;
                videoAddFlag = false;
                muxerStartFlag = false;
                mediaMuxer = new Mp4Muxer(outputFormatPath);
                //启动音频编码
                aacEncoder = new AACEncoder();
                // Here audioAddFlag means "audio track still to be added". It is cleared on the
                // first encoded output, so aFormat is taken from the encoder and registered with
                // the muxer only once.
                aacEncoder.open(samplerate, 96 * 1000, 1, (data, mOutputBuffer, mBufferInfo) -> {
                    if (audioAddFlag) {
                        audioAddFlag = false;
                        try {
                            aFormat = aacEncoder.getOutputFormat();
                            mediaMuxer.addAudioTrack(aFormat);
                        } catch (Exception e) {
                            LogUtil.w(TAG, "addAudioTrack fail " + e);
                        }
                    }
                    if (startFlag) {
                        addMuxerAudioData(data, mBufferInfo);
                    }
                });
                //启动视频编码
                avcEncoder = new AvcEncoder();
                // On the first encoded video output, the video track is added and the muxer is
                // started. That makes the video callback, not startRecord, the point where writing
                // can begin.
                avcEncoder.open(width, height, 8, bitrate,
                        (data, length, mBufferInfo, flag) -> {
                            try {
                                if (startFlag) {
                                    if (!videoAddFlag) {
                                        videoAddFlag = true;
                                        //添加视频轨道
                                        vFormat = avcEncoder.getOutputFormat();
                                        mediaMuxer.addVideoTrack(vFormat);

                                        if (videoAddFlag) {
                                            LogUtil.d(TAG, "mediaMuxer start...");
                                            mediaMuxer.start();
                                            muxerStartFlag = true;
                                        }
                                    }
                                    addMuxerVideoData(data);
                                }
                            } catch (Exception e) {
                                LogUtil.w(TAG, "addVideoTrack fail " + e);
                            }
                        });
            }
        }
    }

    private void addMuxerVideoData(byte[] data) {
        MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
        if (mediaMuxer != null && muxerStartFlag) {
            mBufferInfo.offset = 0;
            mBufferInfo.size = data.length;
            // Reads the byte after a 4-byte start code as the H.264 NAL header; its low 5 bits
            // give the unit type. For example, 0x65 & 0x1F = 5 (IDR) is marked as a keyframe, and
            // 0x67 gives 7 (SPS) and 0x68 gives 8 (PPS), both marked as codec config.
            byte type = data[4];
            if ((type & 0x1F) == 5) {
                LogUtil.d(TAG, "onDecodeVideoFrame: -->I帧");
                mBufferInfo.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
            } else if ((type & 0x1F) == 7 || (type & 0x1F) == 8) {
                mBufferInfo.flags = MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
            } else {
                mBufferInfo.flags = 0;
            }
            ByteBuffer mOutputBuffer = ByteBuffer.wrap(data, mBufferInfo.offset, mBufferInfo.size);
            // For example, if the first write happens at nanoTime 5,000,000,000, startPts becomes
            // 5,000,000. A write 40 ms later is then stamped 40,000 µs.
            if (startPts == 0) {
                startPts = System.nanoTime() / 1000;
            }
            mBufferInfo.presentationTimeUs = System.nanoTime() / 1000 - startPts;
            mediaMuxer.writeVideoData(mOutputBuffer, mBufferInfo);
        }
    }

    private void addMuxerAudioData(byte[] data, MediaCodec.BufferInfo info) {
        MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
        if (mediaMuxer != null && muxerStartFlag) {
            mBufferInfo.offset = 0;
            mBufferInfo.size = data.length;
            // Keeps the encoder's own flags for audio, while video flags are derived from the NAL
            // type.
            mBufferInfo.flags = info.flags;
            ByteBuffer mOutputBuffer = ByteBuffer.wrap(data, mBufferInfo.offset, mBufferInfo.size);
            if (startPts == 0) {
                startPts = System.nanoTime() / 1000;
            }
            mBufferInfo.presentationTimeUs = System.nanoTime() / 1000 - startPts;
            mediaMuxer.writeAudioData(mOutputBuffer, mBufferInfo);
        }
    }

    //关闭视频录制
    public void stopRecord() {
        // Clears the flags before closing anything, so callbacks that fire during close skip
        // writing. Both encoders are closed before the muxer is stopped and dropped.
        if (startFlag) {
            startFlag = false;
            audioAddFlag = false;
            videoAddFlag = false;
            muxerStartFlag = false;
            if (aacEncoder != null) {
                aacEncoder.close();
                aacEncoder = null;
            }
            if (avcEncoder != null) {
                avcEncoder.close();
                avcEncoder = null;
            }
            if (mediaMuxer != null) {
                mediaMuxer.stop();
                mediaMuxer = null;
            }
        }
    }

    //填充音频数据
    public void audioFillData(byte[] buffer, int length) {
        // Raw audio is forwarded only while recording; the encoded result comes back through the
        // callback registered in startRecord.
        if (startFlag) {
            if (aacEncoder != null) {
                aacEncoder.encode(buffer);
            }
        }
    }

    //填充视频数据
    public void videoFillData(byte[] buffer, int length) {
        if (startFlag) {
            if (avcEncoder != null) {
                avcEncoder.encode(buffer);
            }
        }
    }

}
