/*
 * Buffers encoded audio and video frames in two blocking queues and writes them into one Mp4Muxer
 * from two long-running worker threads. startRecord starts the workers once and creates the muxer
 * for the target file, while putAudioFrame and putVideoFrame only enqueue. Each worker takes a
 * frame, then under the shared lock either registers its track format while the muxer reports
 * STAT_WAIT_TRACK or, once it reports STAT_RUNNING, restamps and writes the frame. stopRecord
 * takes the same lock to stop the muxer, drop queued frames and reset the time base, so no worker
 * writes during a stop.
 */
package com.rensanex.lib.librtsp.record;

import com.rensanex.lib.librtsp.bean.AudioFrameBean;
import com.rensanex.lib.librtsp.bean.VideoFrameBean;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * RecordVideo.java: com.rensanex.lib.librtsp.record 录制视频
 */
public class RecordVideo {
    private final String TAG = "record--->";
    /**
     * The deques are created without a capacity, so put does not block on a full queue and
     * producers are not held back by the writers.
     */
    private final LinkedBlockingDeque<VideoFrameBean> videoFrameData = new LinkedBlockingDeque<>();
    private final LinkedBlockingDeque<AudioFrameBean> audioFrameData = new LinkedBlockingDeque<>();
    private Mp4Muxer mp4Muxer;
    /**
     * Shared time base in microseconds for both tracks; 0 means unset, and the first frame written
     * on either track sets it.
     */
    private long pts;
    private Executor threadQueue = null;
    private boolean init = false;
    /**
     * Guards mp4Muxer and pts between the two workers and stopRecord.
     */
    private final Object lock = new Object();
    private static volatile RecordVideo recordVideo;

    private RecordVideo() {

    }

    /**
     * The default pool is created on first use. A custom executor must be set before the first
     * startRecord, because the workers are submitted then.
     */
    public Executor getThreadQueue() {
        if (threadQueue == null) {
            threadQueue = Executors.newCachedThreadPool();
        }
        return threadQueue;
    }

    public <T extends Executor> void setThreadQueue(T threadQueue) {
        this.threadQueue = threadQueue;
    }

    public static RecordVideo getInstance() {
        if (recordVideo == null) {
            synchronized (RecordVideo.class) {
                if (recordVideo == null) {
                    recordVideo = new RecordVideo();
                }
            }
        }
        return recordVideo;
    }

    /**
     * Each submitted loop never returns, so each one holds an executor thread for good. Calling
     * this again would start a second pair of consumers.
     */
    public void init() {
        getThreadQueue().execute(inputAudio);
        getThreadQueue().execute(inputVideo);
    }

    public int getMuxerStat() {
        // -10 signals that no muxer exists.
        if (mp4Muxer == null) return -10;
        return mp4Muxer.getMuxerStat();
    }

    public void startRecord(String outPath, String videoFileName) {
        try {
            if (!init) {
                init = true;
                init();
            }
            // Keeps a muxer already created by setRecordCallback, so a callback attached before
            // starting stays in place.
            if (mp4Muxer == null ) {
                mp4Muxer = new Mp4Muxer();
            }
            // Any exception here is printed and swallowed; the caller gets no signal.
            mp4Muxer.startRecord(outPath + File.separator + videoFileName);//开启录像

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println(TAG + "  startRecord");
    }

    public void putAudioFrame(AudioFrameBean frameBean) {
        try {
            audioFrameData.put(frameBean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void putVideoFrame(VideoFrameBean videoFrameBean) {
        try {
            videoFrameData.put(videoFrameBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println(TAG + "  putVideoFrame");

    }

    public void stopRecord() {
        synchronized (lock) {
            // Stopping before any start, or stopping twice, does nothing.
            if (mp4Muxer==null){
                return;
            }
            mp4Muxer.stop();
            // With the muxer null, workers discard taken frames until the next startRecord. Frames
            // still queued for the old file are dropped, and the next recording restarts its
            // timestamps at 0.
            mp4Muxer = null;
            audioFrameData.clear();
            videoFrameData.clear();
            pts = 0;
            System.out.println(TAG + " " + Thread.currentThread().getName() + " stop record");
        }
    }

    /**
     * Ignored until a muxer exists, that is, after startRecord or setRecordCallback.
     */
    public void setAddAudio(boolean isAdd){
        if (mp4Muxer == null ) return;
        mp4Muxer.setAddAudio(isAdd);
    }

    /**
     * Creates the muxer if needed so the callback can be attached before recording starts.
     */
    public void setRecordCallback(RecordCallBack recordCallBack){
        if (mp4Muxer==null){
            mp4Muxer = new Mp4Muxer();
        }
        mp4Muxer.setRecordCallBack(recordCallBack);
    }

    public RecordCallBack getRecordCallback(){
        if (mp4Muxer==null){
            return null;
        }
        return mp4Muxer.getRecordCallBack();
    }

    // -------------------------------------子线程 ----------------------------------------

    private final Runnable inputAudio = () -> {
        Thread.currentThread().setName("mp4-input-audio-pack-Queue");
        while (true) {
            try {
                // take blocks until a frame arrives. It runs outside the lock, so an empty queue
                // never delays stopRecord.
                AudioFrameBean frameBean = audioFrameData.take();
                synchronized (lock) {
                    if (mp4Muxer != null) {
                        // In any other state the frame is dropped. In STAT_WAIT_TRACK only its
                        // format is used and the frame itself is not written.
                        switch (mp4Muxer.getMuxerStat()) {
                            case Mp4Muxer.STAT_RUNNING:
                                // Uses the same wall-clock base as the video track.
                                if (this.pts == 0) {
                                    this.pts = System.nanoTime() / 1000;
                                }
                                frameBean.bufferInfo.presentationTimeUs = (System.nanoTime() / 1000) - pts;
                                mp4Muxer.writeAudioData(frameBean.outputBuffer, frameBean.bufferInfo);
                                System.out.println(TAG + "  writeAudioData");
                                break;
                            case Mp4Muxer.STAT_WAIT_TRACK:
                                if (mp4Muxer.isAddAudioTrack())
                                    mp4Muxer.addAudioTrack(frameBean.mediaFormat);
                                break;
                        }
                    }
                    System.out.println(TAG + "  release writeAudioData");
                }
            } catch (Exception e) {
                // Exceptions, including interruption of take, are printed and the loop continues.
                e.printStackTrace();
            }
        }
    };

    private final Runnable inputVideo = () -> {
        Thread.currentThread().setName("mp4-input-video-pack-Queue");
        while (true) {
            try {
                // Same flow as the audio worker, but it registers the video track and writes video
                // data.
                VideoFrameBean videoInfoBean = videoFrameData.take();
                synchronized (lock) {
                    if (mp4Muxer != null) {
                        switch (mp4Muxer.getMuxerStat()) {
                            case Mp4Muxer.STAT_RUNNING:
                                if (this.pts == 0) {
                                    this.pts = System.nanoTime() / 1000;
                                }
                                // Replaces the encoder timestamp with wall-clock microseconds
                                // since the first written frame of either track. For example, a frame
                                // written 40 ms after the first one gets 40000.
                                videoInfoBean.bufferInfo.presentationTimeUs = (System.nanoTime() / 1000) - pts;
                                mp4Muxer.writeVideoData(videoInfoBean.outputBuffer, videoInfoBean.bufferInfo);
                                System.out.println(TAG + "  writeVideoData");
                                break;
                            case Mp4Muxer.STAT_WAIT_TRACK:
                                if (mp4Muxer.isAddVideoTrack())
                                    mp4Muxer.addVideoTrack(videoInfoBean.mediaFormat);
                                break;
                        }
                    }
                    // Logs the number of video frames still waiting after each one is handled.
                    System.out.println(TAG +Thread.currentThread().getName()+ "  release writeVideoData "+videoFrameData.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
