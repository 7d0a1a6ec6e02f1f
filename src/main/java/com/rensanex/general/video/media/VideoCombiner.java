/*
 * Builds the output with MediaExtractor and MediaMuxer. A first pass opens only the first file to
 * choose one video and one audio format. Then each file is opened in order, its video and audio
 * samples are copied into the matching output track, and a time offset is advanced. The listener
 * may be null; if set, it gets a start call, one progress call per file, and a final call with the
 * result. Any exception ends the run, and the finally block releases whatever is still open, so
 * the result is false.
 */
package com.rensanex.general.video.media;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.base.logger.LogUtil;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Joins MP4 files one after another into one MP4 file, without re-encoding: the first file's
 * video and audio formats make the output tracks, and each file's samples follow the previous
 * file's, their times shifted by the length written so far.
 */
public class VideoCombiner {
    private static final String TAG = "VideoCombiner";
    /**
     * Every sample passes through one heap buffer of this size, so each sample read must fit in 1
     * MiB.
     */
    private static final int MAX_BUFF_SIZE = 1024 * 1024;

    public interface VideoCombineListener {
        void onCombineStart();

        void onCombineProcessing(int current, int sum);

        void onCombineFinished(boolean success);
    }

    private final List<String> videoList;
    private final String outputPath;
    private final VideoCombineListener listener;

    public VideoCombiner(List<String> videoList, String outputPath, VideoCombineListener listener) {
        this.videoList = videoList;
        this.outputPath = outputPath;
        this.listener = listener;
    }

    public boolean combineVideo() {
        if (listener != null) {
            listener.onCombineStart();
        }
        boolean success = false;
        MediaMuxer muxer = null;
        MediaExtractor first = null;
        MediaExtractor extractor = null;
        try {
            MediaFormat videoFormat = null;
            MediaFormat audioFormat = null;
            first = new MediaExtractor();
            // An empty list throws here; the exception is caught, so the listener still gets
            // onCombineFinished(false).
            first.setDataSource(videoList.get(0));
            for (int i = 0; i < first.getTrackCount(); i++) {
                MediaFormat format = first.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Only the first track of each kind in the first file is kept; later tracks of the
                // same kind there are ignored.
                if (mime.startsWith("video/") && videoFormat == null) {
                    videoFormat = format;
                } else if (mime.startsWith("audio/") && audioFormat == null) {
                    audioFormat = format;
                }
            }
            first.release();
            first = null;

            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // A kind that is missing from the first file gets -1, and it is then skipped in every
            // file at the outTrack check.
            int videoTrack = videoFormat != null ? muxer.addTrack(videoFormat) : -1;
            int audioTrack = audioFormat != null ? muxer.addTrack(audioFormat) : -1;
            muxer.start();

            ByteBuffer buffer = ByteBuffer.allocate(MAX_BUFF_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long ptsOffset = 0;
            for (int n = 0; n < videoList.size(); n++) {
                extractor = new MediaExtractor();
                extractor.setDataSource(videoList.get(n));
                long lastPts = 0;
                // Tracks are copied one at a time, each selected on its own, so readSampleData
                // returns only that track's samples: the whole video track, then the whole audio
                // track.
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                    int outTrack = mime.startsWith("video/") ? videoTrack : mime.startsWith("audio/") ? audioTrack : -1;
                    if (outTrack < 0) {
                        continue;
                    }
                    extractor.selectTrack(i);
                    int size;
                    while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                        info.offset = 0;
                        info.size = size;
                        info.flags = extractor.getSampleFlags();
                        // Example: if the first file's latest sample time is 4,000,000 µs,
                        // ptsOffset becomes 4,000,001, so the second file's sample at 0 is written
                        // at 4,000,001 µs.
                        info.presentationTimeUs = ptsOffset + extractor.getSampleTime();
                        // lastPts is the maximum over all copied tracks of this file, so the next
                        // offset is past the later of the video and audio samples.
                        lastPts = Math.max(lastPts, extractor.getSampleTime());
                        muxer.writeSampleData(outTrack, buffer, info);
                        extractor.advance();
                    }
                    // The track is unselected so the next track's reads do not return this track's
                    // samples too.
                    extractor.unselectTrack(i);
                }
                extractor.release();
                extractor = null;
                // The +1 places the next file's first sample strictly after this file's latest
                // one, rather than at the same time.
                ptsOffset += lastPts + 1;
                if (listener != null) {
                    listener.onCombineProcessing(n + 1, videoList.size());
                }
            }
            // stop is reached only when every file was copied; on failure the finally block only
            // releases the muxer.
            muxer.stop();
            success = true;
        } catch (Exception e) {
            LogUtil.e(TAG, "combine fail " + e);
        } finally {
            if (first != null) {
                first.release();
            }
            if (extractor != null) {
                extractor.release();
            }
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception e) {
                    LogUtil.e(TAG, "release muxer fail " + e);
                }
            }
        }
        if (listener != null) {
            listener.onCombineFinished(success);
        }
        return success;
    }
}
