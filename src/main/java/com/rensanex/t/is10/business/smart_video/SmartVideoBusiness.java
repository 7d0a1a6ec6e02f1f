/*
 * Records a clip of live video frames, and audio frames when asked, into an MP4 file. snapVideo
 * stores a request, and start must come after it, because start names the file from that request's
 * time value. start registers watchers with VideoServer and AudioServer, and they pass each frame
 * to a new MediaRecordHelper while recording is on. When a video frame arrives videoDuration after
 * the start time, a timer calls stop, which closes the file and reports its path through the
 * request's callback. The flags, the helper and the timer are guarded by lock, and the watcher
 * callbacks use it too.
 */
package com.rensanex.t.is10.business.smart_video;

import android.graphics.Bitmap;
import android.os.Environment;

import com.rensanex.general.audio.AudioFrameData;
import com.rensanex.general.audio.AudioServer;
import com.rensanex.general.audio.AudioWatcher;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.video.VideoFrameData;
import com.rensanex.general.video.VideoServer;
import com.rensanex.general.video.VideoWatcher;
import com.rensanex.general.video.codecs.YuvUtils;
import com.rensanex.general.video.media.MP4VideoExtractor;
import com.rensanex.general.video.media.MediaRecordHelper;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SmartVideoBusiness {
    /**
     * Lazily created single instance.
     */
    private static SmartVideoBusiness smartVideoBusiness = null;
    private final String TAG = SmartVideoBusiness.class.getSimpleName();
    /**
     * The clips folder on external storage (/mnt/sdcard/smart_video/ on the board).
     */
    private String filePath = Environment.getExternalStorageDirectory().getPath() + "/smart_video/";
    /**
     * Clip length in milliseconds, checked against wall-clock time in the video watcher.
     */
    private long videoDuration = 16 * 1000;
    /**
     * Width, height and sample rate are replaced by the arguments of each start. The bit rate
     * stays fixed.
     */
    private int mWidth = 720;
    private int mHeight = 576;
    private int mSampleInHZ = 44100;
    private int bitRate = 1800000;
    private MediaRecordHelper mediaRecordHelper;
    /**
     * The clip being written. Its duration is replaced by the measured time in stopRecord.
     */
    private SmartVideoClipBean currentBean;
    private Object lock = new Object();

    /**
     * startFlag is true from start until stop. recordFlag is true only while the helper is
     * recording, so it stays false if the file could not be created.
     */
    private boolean startFlag = false;
    /**
     * Wall-clock time in milliseconds at which the current clip began.
     */
    private long videoStartTimeMap = 0;
    private boolean recordFlag = false;

    /**
     * Kept after stop, so a later start reuses this request unless snapVideo replaces it.
     */
    private SmartVideoRequestBean requestBean;
    private Timer mTimer;

    public static SmartVideoBusiness getInstance() {
        synchronized (SmartVideoBusiness.class) {
            if (smartVideoBusiness == null) {
                smartVideoBusiness = new SmartVideoBusiness();
            }
        }

        return smartVideoBusiness;
    }

    /**
     * Returns the text between the last slash and the last dot, for example "/x/123.mp4" gives
     * "123". Returns null if either character is missing.
     */
    private String getFileName(String path) {
        int start = path.lastIndexOf("/");
        int end = path.lastIndexOf(".");
        if (start != -1 && end != -1) {
            return path.substring(start + 1, end);
        } else {
            return null;
        }
    }

    //get all files in the dir
    private static List<String> getFileList(String strPath) {
        List<String> result = new ArrayList<String>();
        File file = new File(strPath);
        File[] fileArray = file.listFiles();
        if (fileArray != null) {
            for (int i = 0; i < fileArray.length; i++) {
                if (!fileArray[i].isDirectory()) {
                    result.add(strPath + fileArray[i].getName());
                }
            }
        }

        return result;
    }

    private void initLocalVideoClip() {
        List<String> fileNames = getFileList(filePath);

        for (int i = 0; i < fileNames.size(); i++) {
            // Matches ".mp4" anywhere in the path, not only at the end.
            if (fileNames.get(i).indexOf(".mp4") != -1) {
                SmartVideoClipBean bean = new SmartVideoClipBean();
                // A base name that is not all digits, or has no dot, makes this throw
                // NumberFormatException and ends the scan.
                Long timeMap = Long.valueOf(getFileName(fileNames.get(i)));
                long duration = MP4VideoExtractor.getVideoDuration(fileNames.get(i));

                // Files with no readable duration are deleted and skipped.
                if (duration <= 0) {
                    File delete = new File(fileNames.get(i));
                    delete.delete();
                    LogUtil.w(TAG, "delete invalid mp4 file-->" + fileNames.get(i));
                    continue;
                }

                bean.setFileName(fileNames.get(i));
                bean.setTimeMap(timeMap.longValue());
                bean.setDuration(duration);

                LogUtil.d(TAG, String.format("initLocalVideoClip %d: %s,%d,%d", i, fileNames.get(i), timeMap, duration));
            }
        }

        SmartVideoClipManage.getInstance().flushVideoClip();
        SmartVideoClipManage.getInstance().lockVideo(false);
    }

    public boolean isStart() {
        return startFlag;
    }

    /**
     * snapVideo must have stored a request first, or reading requestBean below throws a
     * NullPointerException. A call made while already started is ignored.
     */
    public void start(boolean audioFlag, int width, int height, int sampleInHZ) {
        synchronized (lock) {

            if (!startFlag) {
                startFlag = true;
                this.mWidth = width;
                this.mHeight = height;
                this.mSampleInHZ = sampleInHZ;

                // Watchers are created again on each start, so every run uses its own format
                // arguments.
                videoWatcher = null;
                mAudioWatcher = null;
                if (videoWatcher == null) {
                    // observer video data
                    videoWatcher = new VideoWatcher("YUV420SP", width, height) {
                        @Override
                        public void update(VideoFrameData videoFrameData) {
                            synchronized (lock) {
                                if (startFlag) {
                                    if (recordFlag) {
                                        mediaRecordHelper.videoFillData(videoFrameData.getBuff(), videoFrameData.getBuff().length);
                                        // With start time T, a frame at T+16000 gives 16000 >=
                                        // 16000, so stop is scheduled 10 ms later on the timer
                                        // thread. Resetting the start time keeps frames arriving
                                        // in that gap from scheduling a second stop.
                                        if ((System.currentTimeMillis() - videoStartTimeMap) >= videoDuration) {
                                            videoStartTimeMap = System.currentTimeMillis();
                                            mTimer = new Timer();
                                            mTimer.schedule(new TimerTask() {
                                                @Override
                                                public void run() {
                                                    SmartVideoBusiness.this.stop();
                                                }
                                            }, 10);
                                        }
                                    }
                                }
                            }
                        }
                    };
                }

                // The watchers are registered while lock is held, so their callbacks wait until
                // startRecord below has set up the helper and the flag.
                VideoServer.getInstance().addObserver(videoWatcher);

                if (mAudioWatcher == null) {
                    // observer audio data
                    mAudioWatcher = new AudioWatcher("VoiceMessageActivity", "PCM", sampleInHZ, false) {
                        @Override
                        public void update(AudioFrameData audioFrameData) {
                            synchronized (lock) {
                                if (startFlag) {
                                    if (recordFlag) {
                                        mediaRecordHelper.audioFillData(audioFrameData.getBuff(),
                                                audioFrameData.getLen());
                                    }
                                }
                            }
                        }
                    };
                }
                mediaRecordHelper = new MediaRecordHelper();
                // This start time feeds both the length check and the clip's time value.
                videoStartTimeMap = System.currentTimeMillis();
                AudioServer.getInstance().addObserver(mAudioWatcher);

                // The file is named from the request's time value, not the current time: a value
                // of 5000 gives filePath + "5000.mp4".
                startRecord(audioFlag, getNewFileNameBy(requestBean.getTimeMapRef()), videoStartTimeMap);
            }
        }
    }


    /**
     * Cancels a pending auto-stop timer, then closes the clip. The observers are removed outside
     * the lock on every call, even when recording was not started.
     */
    public void stop() {
        synchronized (lock) {
            if (startFlag) {
                startFlag = false;
                if (mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
                stopRecord();
            }
        }

        VideoServer.getInstance().removeObserver(videoWatcher);
        AudioServer.getInstance().removeObserver(mAudioWatcher);
    }


    /**
     * Replaced on each start. stop removes whichever watchers are current.
     */
    private VideoWatcher videoWatcher = null;
    private AudioWatcher mAudioWatcher;


    /**
     * The buffer assumes 4 bytes per pixel. The result has w*h*3/2 bytes, for example 720x576
     * gives 622080.
     */
    public static byte[] bitMaptoYuv420sp(Bitmap bitmap) {
        //step 1: get pixel from bitmap
        ByteBuffer buf = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4);
        bitmap.copyPixelsToBuffer(buf);

        //step 2: convert rgba to yuv420 (I420)
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        byte[] yuv420sp = new byte[w * h * 3 / 2];
        long start = System.currentTimeMillis();
        YuvUtils.rgbaToI420(0x01001025, buf.array(), yuv420sp, w, h);

        //step 3: convert yuv420 to yuv420sp
        byte[] nv21 = new byte[w * h * 3 / 2];
        start = System.currentTimeMillis();
        YuvUtils.yuvI420ToNV21(yuv420sp, nv21, w, h);
        return nv21;
    }

    //Start recording
    private void startRecord(boolean audioFlag, String fileName, long timeMap) {
        synchronized (lock) {
            if (!recordFlag) {
                LogUtil.d(TAG, "startRecord:" + fileName);
                // A failure to create the file is logged, and recording is not started.
                try {
                    File file = new File(fileName);
                    if (file.exists() == false) {
                        LogUtil.d(TAG, "Create the file:" + fileName);
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "Error on creat File:" + e);
                    return;
                }

                // The clip starts with the nominal 16000 ms duration, and stopRecord replaces it.
                currentBean = new SmartVideoClipBean(fileName, timeMap, videoDuration);
                mediaRecordHelper.startRecord(audioFlag, mSampleInHZ, mWidth, mHeight, bitRate, fileName);
                recordFlag = true;
            }

        }
    }


    //return 0:command success,-1 command failed
    public int snapVideo(SmartVideoRequestBean bean) {
        synchronized (lock) {
            if (bean != null) {
                requestBean = bean;
                return 0;
            }

            return -1;
        }
    }


    //Stop recording
    private void stopRecord() {
        synchronized (lock) {
            if (recordFlag) {
                LogUtil.d(TAG, "stopRecord...");
                recordFlag = false;
                currentBean.setDuration(System.currentTimeMillis() - currentBean.getTimeMap());
                mediaRecordHelper.stopRecord();

                //callback to client
                if (requestBean != null && requestBean.iSmartSnapCallBack != null) {
                    requestBean.iSmartSnapCallBack.onSnapPicResult(true, currentBean.getFileName(), requestBean.customParameter);
                }
            }
        }
    }

    private String getNewFileName() {
        videoStartTimeMap = System.currentTimeMillis();
        return filePath + videoStartTimeMap + ".mp4";
    }

    /**
     * The name comes from the given value, but the start time is still reset to now.
     */
    public String getNewFileNameBy(long timeMap) {
        synchronized (lock) {
            videoStartTimeMap = System.currentTimeMillis();
            return filePath + timeMap + ".mp4";
        }
    }


}
