/*
 * Copies a time range of an MP4 file into a new MP4 file without re-encoding, and reads the
 * duration of a file's video track. cropVideo uses one MediaExtractor to demux and one MediaMuxer
 * to write. It registers the video and audio tracks with the muxer and starts it. It then copies
 * the video samples for the range, and after them the audio samples. Output timestamps are rebuilt
 * from zero using a per-track sample interval measured from two early samples. The shared release
 * helper frees both objects on every exit path of cropVideo.
 */
package com.rensanex.general.video.media;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.base.logger.LogUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * @Description mp4视频的裁剪截取工具
 **/
public class MP4VideoExtractor {

    private static final String TAG = "MP4VideoExtractor";

    /**
     * 获取mp4视频的时长，以微秒为单位
     */
    public static long getVideoDuration(String videoPath) {
        // Stays 0 and is returned as 0 when the source cannot be opened, when there is no video
        // track, or when reading the video track's format throws before this is assigned.
        long duration = 0l;
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(videoPath);
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                // A failure while reading one track's format is logged and the loop moves on to
                // the next track instead of aborting the whole probe.
                try {
                    MediaFormat format = mediaExtractor.getTrackFormat(i);
                    String mimeString = format.getString(MediaFormat.KEY_MIME);
                    if (mimeString.startsWith("video/")) {//如果是视频
                        int width = format.getInteger(MediaFormat.KEY_WIDTH);
                        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                        // The maximum input size is only logged here.
                        int maxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                        duration = format.getLong(MediaFormat.KEY_DURATION);
                        LogUtil.d(TAG, "width and height is " + width + " " + height + ";maxInputSize is " + maxInputSize + ";duration is " + duration);

                        // Only the first video track's duration is used; any later video track is
                        // ignored.
                        break;
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, " read error " + e.getMessage());
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure alike, so the native extractor is released even when
            // setDataSource throws.
            mediaExtractor.release();
        }
        return duration;
    }


    /**
     * 截取mp4视频
     *
     * @param videoPath    视频路径
     * @param cropStartUs  截取的开始点，以微秒为单位
     * @param cropDuration 截取的长度，以微秒为单位，为0时截取到结尾
     * @param dstPath      截取后的文件存放路径
     */
    public static boolean cropVideo(String videoPath, long cropStartUs, long cropDuration, String dstPath) {
        // Both start as null so that release() in the finally block only frees what was actually
        // created before a failure.
        MediaExtractor mediaExtractor = null;
        MediaMuxer mediaMuxer = null;
        try {
            //分离器
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(videoPath);
            //混合器
            mediaMuxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // A muxer index of -1 means no such track was added, and that is what the audio check
            // after the video copy relies on. The *FormatIndex values are extractor track numbers,
            // which differ from the muxer's output indices.
            int videoOutputIndex = -1;
            int videoFormatIndex = 0;

            int audioOutputIndex = -1;
            int audioFormatIndex = 0;

            int maxInputSize = 0;//视频最大输入大小，用作缓冲区大小
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                try {
                    MediaFormat format = mediaExtractor.getTrackFormat(i);
                    String mimeString = format.getString(MediaFormat.KEY_MIME);
                    if (mimeString.startsWith("video/")) {//如果是视频
                        videoFormatIndex = i;
                        int width = format.getInteger(MediaFormat.KEY_WIDTH);
                        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                        maxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                        long duration = format.getLong(MediaFormat.KEY_DURATION);
                        // Clamps the requested range to the track. For example, with a duration of
                        // 10,000,000 µs, a start of 2,000,000 and a length of 9,000,000, the end
                        // (11,000,000) passes the duration, so the length becomes 8,000,000. A
                        // start of 12,000,000 is rejected.
                        if (cropStartUs < duration) {
                            if (cropDuration != 0 && (cropDuration + cropStartUs) >= duration) {
                                LogUtil.e(TAG, "clip duration is error!change to actual duration!");
                                cropDuration = duration - cropStartUs;
                            }
                        } else {
                            LogUtil.e(TAG, "clip point is error!");
                            // Returns before the muxer is started; the finally block still
                            // releases the extractor and muxer.
                            return false;
                        }
                        LogUtil.d(TAG, "width and height is " + width + " " + height + ";maxInputSize is " + maxInputSize + ";duration is " + duration);

                        // Every track must be added before mediaMuxer.start(), which is why both
                        // tracks are registered in this loop before any sample is copied.
                        videoOutputIndex = mediaMuxer.addTrack(format);
                    }
                    if (mimeString.startsWith("audio/")) {
                        audioFormatIndex = i;
                        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);//通道数量
                        int audioMaxInputSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);//音频缓存大小
                        long audioDuration = format.getLong(MediaFormat.KEY_DURATION);
                        LogUtil.d(TAG, "sampleRate is " + sampleRate + ";channelCount is " + channelCount + ";audioMaxInputSize is " + audioMaxInputSize + ";audioDuration is " + audioDuration);
                        audioOutputIndex = mediaMuxer.addTrack(format);
                    }
                    LogUtil.d(TAG, "file mime is " + mimeString);
                } catch (Exception e) {
                    LogUtil.e(TAG, " read error " + e.getMessage());
                }
            }

            // One heap buffer sized from the video track's maximum input size is reused for every
            // video and every audio sample read below.
            ByteBuffer byteBuffer = ByteBuffer.allocate(maxInputSize);
            mediaMuxer.start();
            //写入视频数据
            mediaExtractor.selectTrack(videoFormatIndex);
            MediaCodec.BufferInfo videoInfo = new MediaCodec.BufferInfo();
            videoInfo.presentationTimeUs = 0;
            long videoSampleTimeUs;
            //计算视频帧间隔
            mediaExtractor.readSampleData(byteBuffer, 0);
            // skip first I frame
            if (mediaExtractor.getSampleFlags() == MediaExtractor.SAMPLE_FLAG_SYNC) {
                mediaExtractor.advance();
            }
            mediaExtractor.readSampleData(byteBuffer, 0);
            long firstVideoPTS = mediaExtractor.getSampleTime();//获取时间
            mediaExtractor.advance();
            mediaExtractor.readSampleData(byteBuffer, 0);
            long secondVideoPTS = mediaExtractor.getSampleTime();
            videoSampleTimeUs = Math.abs(secondVideoPTS - firstVideoPTS);
            LogUtil.d(TAG, "videoSampleTime is " + videoSampleTimeUs);
            // Rewinds after the probing reads moved the extractor forward. SEEK_TO_PREVIOUS_SYNC
            // makes the first copied sample a keyframe at or before cropStartUs, so the output can
            // begin slightly earlier than requested.
            mediaExtractor.seekTo(cropStartUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            while (true) {
                int readCount = mediaExtractor.readSampleData(byteBuffer, 0);
                if (readCount < 0) {
                    mediaExtractor.unselectTrack(videoFormatIndex);
                    break;
                }
                mediaExtractor.getSampleTrackIndex();
                long presentationTimeUs = mediaExtractor.getSampleTime();
                int sampleFlag = mediaExtractor.getSampleFlags();
                // The first sample past cropStartUs + cropDuration is read but not written, and
                // copying stops there. A cropDuration of 0 copies until the extractor returns a
                // negative count at end of stream.
                if (cropDuration != 0 && presentationTimeUs > (cropStartUs + cropDuration)) {
                    mediaExtractor.unselectTrack(videoFormatIndex);
                    break;
                }
                // The payload is already in byteBuffer, so advancing before writing does not
                // affect what is written.
                mediaExtractor.advance();

                videoInfo.offset = 0;
                videoInfo.size = readCount;
                videoInfo.flags = sampleFlag;
                mediaMuxer.writeSampleData(videoOutputIndex, byteBuffer, videoInfo);
                // Output timestamps ignore the source times: they run 0, interval, 2×interval and
                // so on. With a 33,333 µs interval, the third written frame is stamped 66,666.
                videoInfo.presentationTimeUs += videoSampleTimeUs;
            }
            // A file without an audio track ends after the video pass; the finally block still
            // releases both objects.
            if (audioOutputIndex < 0) {
                mediaMuxer.stop();
                return true;
            }
            //写入音频数据
            mediaExtractor.selectTrack(audioFormatIndex);
            MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
            audioInfo.presentationTimeUs = 0;
            long audioSampleTimeUs;
            mediaExtractor.readSampleData(byteBuffer, 0);
            // Skips the audio sample at time 0 before measuring, so the interval comes from the
            // next two audio sample times.
            if (mediaExtractor.getSampleTime() == 0) {
                mediaExtractor.advance();
            }
            mediaExtractor.readSampleData(byteBuffer, 0);
            long firstAudioPTS = mediaExtractor.getSampleTime();
            mediaExtractor.advance();
            mediaExtractor.readSampleData(byteBuffer, 0);
            long secondAudioPTS = mediaExtractor.getSampleTime();
            audioSampleTimeUs = Math.abs(secondAudioPTS - firstAudioPTS);
            LogUtil.d(TAG, "AudioSampleTime is " + audioSampleTimeUs);
            // The audio track is positioned with SEEK_TO_CLOSEST_SYNC, unlike the video track,
            // which uses the previous sync point.
            mediaExtractor.seekTo(cropStartUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            while (true) {
                int readCount = mediaExtractor.readSampleData(byteBuffer, 0);
                if (readCount < 0) {
                    mediaExtractor.unselectTrack(audioFormatIndex);
                    break;
                }
                int trackIndex = mediaExtractor.getSampleTrackIndex();
                long presentationTimeUs = mediaExtractor.getSampleTime();
                LogUtil.d(TAG, "trackIndex is " + trackIndex + ";presentationTimeUs is " + presentationTimeUs);
                // Uses the same end test as the video loop. Since cropDuration may already have
                // been clamped, both tracks stop at the same end time.
                if (cropDuration != 0 && presentationTimeUs > (cropStartUs + cropDuration)) {
                    mediaExtractor.unselectTrack(audioFormatIndex);
                    break;
                }
                mediaExtractor.advance();
                audioInfo.offset = 0;
                audioInfo.size = readCount;
                mediaMuxer.writeSampleData(audioOutputIndex, byteBuffer, audioInfo);
                // Audio timestamps are rebuilt in the same way from 0, stepping by the measured
                // audio interval.
                audioInfo.presentationTimeUs += audioSampleTimeUs;
            }

            // stop() finalizes the MP4 file. The muxer and extractor are released in the finally
            // block.
            mediaMuxer.stop();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "error path" + e.getMessage());
        } finally {
            release(mediaExtractor, mediaMuxer);
        }
        return false;
    }

    /**
     * An exception from muxer.release() is caught and logged so that the extractor is still
     * released afterwards.
     */
    private static void release(MediaExtractor extractor, MediaMuxer muxer) {
        if (muxer != null) {
            try {
                muxer.release();
            } catch (Exception e) {
                LogUtil.e(TAG, "release error " + e.getMessage());
            }
        }
        if (extractor != null) {
            extractor.release();
        }
    }


}
