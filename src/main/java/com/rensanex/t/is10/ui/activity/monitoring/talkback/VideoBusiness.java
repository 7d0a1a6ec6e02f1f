/*
 * Keeps one shared camera session and covers three jobs: it shows live frames in a face view,
 * saves single frames as JPEG snapshots, and records short clips through SmartVideoBusiness.
 * openCamera registers a VideoWatcher with VideoServer, and every frame then passes through that
 * watcher's update method. takePicture only raises a flag; the next frame delivered consumes it
 * and is saved on a worker thread. The outcome is reported as an EventBus event. The status field
 * moves from RELEASE to RUNNING when the observer is added, and from RUNNING to TAKE_VIDEOING
 * while a clip records. It returns to RUNNING from the recording callback or the 16-tick timer,
 * and closeCamera sets it back to RELEASE. takePicture and takeVideo do nothing until openCamera
 * has succeeded.
 */
package com.rensanex.t.is10.ui.activity.monitoring.talkback;

import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.general.face_recognition.view.FaceGLSurfaceView;
import com.rensanex.general.face_recognition.view.FaceVideoBean;
import com.rensanex.general.toolsutils.MD5Util;
import com.rensanex.general.video.VideoFrameData;
import com.rensanex.general.video.VideoServer;
import com.rensanex.general.video.VideoWatcher;
import com.rensanex.t.is10.bean.PictureFileBean;
import com.rensanex.t.is10.bean.VideoFileBean;
import com.rensanex.t.is10.business.event_manage.EventBean;
import com.rensanex.t.is10.business.smart_video.SmartVideoBusiness;
import com.rensanex.t.is10.business.smart_video.SmartVideoRequestBean;
import com.rensanex.t.is10.business.video.VideoControl;
import com.rensanex.t.is10.security.SampleSecurityFileManager;
import com.rensanex.t.is10.util.FileUtils;
import com.rensanex.t.is10.util.ThreadPoolManager;
import com.rensanex.t.is10.util.YUV420spToBitmapUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

public class VideoBusiness {
    /**
     * 摄像头：正在运行
     */
    private static final int CAMERA_STATUS_RUNNING = 1;
    /**
     * 摄像头：拍摄视频中
     */
    private static final int CAMERA_STATUS_TAKE_VIDEOING = 3;
    /**
     * 视频宽度
     */
    private final static int VIDEO_WIDTH = 720;
    /**
     * 视频高度
     */
    private final static int VIDEO_HEIGHT = 576;
    /**
     * Audio sample rate passed to SmartVideoBusiness.start together with the 720x576 frame size.
     */
    private final static int AUDIO_HZ = 44100;
    /**
     * 视频抽帧，最大30帧
     */
    private AtomicInteger dropFrame = new AtomicInteger(0);
    /**
     * 摄像头状态：释放
     */
    private static final int CAMERA_STATUS_RELEASE = 0;
    /**
     * Name under which the recording timer is registered, stopped and destroyed in ExTimerManage.
     */
    private static final String EX_TAKE_VIDEO_TIME = "EX_TAKE_VIDEO_TIME";
    /**
     * Tick interval passed to registerExTimer; each tick reports a running count compared against
     * TAKE_VIDEO_TIME_MAX.
     */
    private static final int INTERVALS_TIME = 1000;
    /**
     * 拍摄视频最大时长
     */
    public static final int TAKE_VIDEO_TIME_MAX = 16;
    /**
     * Folder for snapshots, created by the private constructor so that savePictureFile can write
     * into it.
     */
    private static final String TAKE_PICTURE_FILE_SAVE_PATH = "/mnt/sdcard/snap";
    /**
     * Upper bound on snapshot entries; once it is reached, each new capture first deletes the
     * oldest file.
     */
    private static final int TAKE_PICTURE_MAX_COUNT = 5;
    private VideoControl videoControl = new VideoControl();
    private Thread cameraThread;
    //拍摄标志位
    private boolean takePictureFlag = false;
    /**
     * Both lists are returned directly by the getters and are emptied by openCamera and by
     * cleanList.
     */
    private VideoFileBean videoFileNameList = new VideoFileBean();
    private PictureFileBean pictureFileNameList = new PictureFileBean();
    private static volatile VideoBusiness instance;
    private SoftReference<FaceGLSurfaceView> faceGLSurfaceView;
    private int status = CAMERA_STATUS_RELEASE;
    /**
     * When true, a snapshot file is deleted right after its entry is added, so the list keeps the
     * entry but the file is gone.
     */
    private AtomicBoolean afterSaveFlag = new AtomicBoolean(false);

    private VideoBusiness() {
        initSavePath();
    }

    private void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 设置抓拍后是否保存
     * @param afterSaveFlag
     */
    public void setAfterSaveFlag(boolean afterSaveFlag) {
        this.afterSaveFlag.set(afterSaveFlag);
    }

    public PictureFileBean getPictureBean() {
        return pictureFileNameList;
    }

    public VideoFileBean getVideoBean() {
        return videoFileNameList;
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first callers end up with a
     * single instance.
     */
    public static VideoBusiness getInstance() {
        if (instance == null) {
            synchronized (VideoBusiness.class) {
                if (instance == null) {
                    instance = new VideoBusiness();
                }
            }
        }
        return instance;
    }

    private void initSavePath() {
        //初始化图片保存路径
        File file = new File(TAKE_PICTURE_FILE_SAVE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }

    }

    /**
     * The same instance must be passed to removeObserver in closeCamera, so it is kept here after
     * openCamera creates it.
     */
    private VideoWatcher videoWatcher;

    /**
     * 设置人脸识别组件
     *
     * @param faceGLSurfaceView
     */
    public void setFaceGLSurfaceView(SoftReference<FaceGLSurfaceView> faceGLSurfaceView) {
        this.faceGLSurfaceView = faceGLSurfaceView;
    }

    /**
     * 开启摄像头
     */
    public void openCamera(boolean useInternalBrightness, int brightness, int cameraId, int channelID) {
        // Only allowed from RELEASE, so a second call while running or recording neither registers
        // another watcher nor clears the lists.
        if (getStatus() != CAMERA_STATUS_RELEASE) return;
        if (pictureFileNameList == null) {
            videoFileNameList = new VideoFileBean();
        }
        if (videoFileNameList == null) {
            pictureFileNameList = new PictureFileBean();
        }
        // Clears the entries from the previous session; the files on disk stay untouched.
        videoFileNameList.getVideoFileData().clear();
        pictureFileNameList.getPictureFileData().clear();
        if (videoControl == null) {
            videoControl = new VideoControl();
        }
        // VideoServer is configured before addObserver, so the camera starts with this control,
        // brightness and camera id.
        VideoServer.getInstance().setiVideoControl(videoControl);
        VideoServer.getInstance().setVideoBrightnessRef(brightness);
        VideoServer.getInstance().setUseInternalBrightness(useInternalBrightness);
        VideoServer.getInstance().setCameraId(cameraId);
        videoWatcher = new VideoWatcher(
                "YUV420SP",
                VIDEO_WIDTH,
                VIDEO_HEIGHT
        ) {
            @Override
            public void update(VideoFrameData videoFrameData) {
                // Rendering needs a live view behind the soft reference, but the snapshot check
                // below runs either way.
                if (faceGLSurfaceView != null && faceGLSurfaceView.get() != null) {
                    if (dropFrame == null) {
                        dropFrame = new AtomicInteger(2);
                    }
                    // Drops frames until the counter passes 30; dropFrame() can rewind the counter
                    // to skip frames again.
                    if (dropFrame.get() <= 30) {
                        dropFrame.incrementAndGet();
                        return;
                    }
                    faceGLSurfaceView.get().refreshView(
                            new FaceVideoBean(
                                    "YUV420SP",
                                    videoFrameData.getWidth(),
                                    videoFrameData.getHeight(),
                                    videoFrameData.getBuff(),
                                    videoFrameData.getBuff().length
                            )
                    );
                }
                // The flag is cleared before the save is queued, so one takePicture call produces
                // at most one saved frame. The encode and write run off the frame callback.
                if (takePictureFlag) {
                    takePictureFlag = false;
                    ThreadPoolManager.getInstance().executeRunable(() -> {
                        if (savePictureFile(videoFrameData)) {
                            EventBus.getDefault().post(new EventBean("EVENT_UI_TAKE_PICTURE_SUCCESS"));
                        } else {
                            EventBus.getDefault().post(new EventBean("EVENT_UI_TAKE_PICTURE_FAILURE"));
                        }
                    });
                }
            }
        };
        //先打开摄像头，摄像头打开失败返回false
        boolean canOpenCamera = VideoServer.getInstance().addObserver(videoWatcher);
        // addObserver reports whether the camera opened; on failure the status stays RELEASE so
        // openCamera can be tried again.
        if (canOpenCamera) setStatus(CAMERA_STATUS_RUNNING);
        else setStatus(CAMERA_STATUS_RELEASE);

    }

    /**
     * Sets the counter to 2, so the next 29 frames (counter values 2 to 30) are skipped before
     * rendering resumes.
     */
    public void dropFrame() {
        if (dropFrame == null) {
            dropFrame = new AtomicInteger(2);
        }
        dropFrame.set(2);
    }

    /**
     * 保存文件
     */
    private boolean savePictureFile(VideoFrameData videoFrameData) {

        // One timestamp serves as both the temporary file name and the recorded capture time.
        String takePictureTime = String.valueOf(System.currentTimeMillis());
        // The frame is converted from YUV420SP to a bitmap and written under the timestamp name; a
        // null result from the save counts as failure.
        File fileTemp = FileUtils.saveBitmap(
                YUV420spToBitmapUtils.yuv420spToBitmap(videoFrameData.getBuff(), videoFrameData.getWidth(), videoFrameData.getHeight()),
                takePictureTime,
                TAKE_PICTURE_FILE_SAVE_PATH
        );
        if (fileTemp == null) return false;
        // The MD5 of the file contents becomes the final name, so two identical images get the
        // same name.
        String md5 = MD5Util.getMd5ByFile(fileTemp);
        if (md5 == null || md5.isEmpty()) return false;
        String takePictureName = md5 + ".jpg";
        File file = new File(TAKE_PICTURE_FILE_SAVE_PATH + File.separator + takePictureName);
        // If the rename fails, the method returns false and the file keeps its timestamp name.
        if (fileTemp.exists() && fileTemp.isFile()) {
            if (!fileTemp.renameTo(file)) {
                return false;
            }
        }
        // Example: with 5 entries already stored, the sixth capture deletes the file at index 0
        // and removes its entry, leaving the 5 newest.
        if (pictureFileNameList.getPictureFileData().size() >= TAKE_PICTURE_MAX_COUNT) {
            String tempName = (pictureFileNameList.getPictureFileData().get(0).getTakePicturePath());
            File tempFile = new File(tempName);
            tempFile.delete();
            pictureFileNameList.getPictureFileData().remove(0);
        }
        PictureFileBean.PictureFileDataDTO dto = new PictureFileBean.PictureFileDataDTO();
        dto.setTakePictureName(takePictureName);
        dto.setTakePicturePath(TAKE_PICTURE_FILE_SAVE_PATH + File.separator + takePictureName);
        dto.setTakePictureTime(Long.parseLong(takePictureTime));
        pictureFileNameList.getPictureFileData().add(dto);
        if (afterSaveFlag.get()) {
            file.delete();
        }
        return true;

    }

    /**
     * 关闭摄像头
     */
    public void closeCamera() {
        // Works from both RUNNING and TAKE_VIDEOING: it detaches the watcher, stops any recording,
        // releases the status and tears down the timer. In RELEASE it does nothing.
        int tempStatus = getStatus();
        if (tempStatus == CAMERA_STATUS_RUNNING || tempStatus == CAMERA_STATUS_TAKE_VIDEOING) {
            VideoServer.getInstance().removeObserver(videoWatcher);
            SmartVideoBusiness.getInstance().stop();
            setStatus(CAMERA_STATUS_RELEASE);
            stopTakeVideoTime();
        }
    }

    /**
     * 清除呼叫之人的照片和小视频
     */
    public void cleanList() {
        pictureFileNameList.getPictureFileData().clear();
        videoFileNameList.getVideoFileData().clear();
    }

    /**
     * 拍照
     */
    public void takePicture() {
        // Ignored in RELEASE. The picture comes from the next frame delivered, and its result
        // arrives later as an event.
        int tempState = getStatus();
        if (tempState == CAMERA_STATUS_RUNNING || tempState == CAMERA_STATUS_TAKE_VIDEOING) {
            takePictureFlag = true;
        }
    }

    /**
     * 拍摄小视频
     */
    public void takeVideo(boolean hasAudio) {
        // Acts as a toggle. This branch stops the clip but leaves the status alone; the snapVideo
        // callback below restores RUNNING.
        if (getStatus() == CAMERA_STATUS_TAKE_VIDEOING) {
            /**
             * 停止录像
             */
            SmartVideoBusiness.getInstance().stop();
            stopTakeVideoTime();
        } else if (getStatus() == CAMERA_STATUS_RUNNING) {
            /**
             * 开始录像
             */
            setStatus(CAMERA_STATUS_TAKE_VIDEOING);
            // The status is set before the request is registered, so the callback's TAKE_VIDEOING
            // check sees the recording state.
            SmartVideoBusiness.getInstance().snapVideo(new SmartVideoRequestBean(System.currentTimeMillis(), 1, (success, filePath, extra) -> {
                if (success) {
                    VideoFileBean.VideoFileDataDTO dto = new VideoFileBean.VideoFileDataDTO();
                    // lastIndexOf keeps the slash, e.g. "/a/b.mp4" gives "/b.mp4".
                    dto.setTakeVideoFileName(filePath.substring(filePath.lastIndexOf("/")));
                    dto.setTakeVideoFileTime(System.currentTimeMillis());
                    dto.setTakeVideoFilePath(filePath);
                    videoFileNameList.getVideoFileData().add(dto);
                    // The success event is posted only after encryption of the file finishes on
                    // the pool thread.
                    ThreadPoolManager.getInstance().executeRunable(() -> {
                        SampleSecurityFileManager.getInstance().processAndEncryptVideoFile(filePath);
                        EventBus.getDefault().post(new EventBean("EVENT_UI_TAKE_VIDEO_SUCCESS"));
                    });
                } else {
                    EventBus.getDefault().post(new EventBean("EVENT_UI_TAKE_VIDEO_FAILURE"));
                }
                // Reached on both success and failure, so a failed recording still returns to
                // RUNNING, unless the camera was closed meanwhile.
                if (getStatus() == CAMERA_STATUS_TAKE_VIDEOING) setStatus(CAMERA_STATUS_RUNNING);
            }));
            // Recording starts only after the request with its callback has been handed to
            // snapVideo.
            SmartVideoBusiness.getInstance().start(hasAudio, VIDEO_WIDTH, VIDEO_HEIGHT, AUDIO_HZ);
            startTakeVideoTime();
            EventBus.getDefault().post(new EventBean("EVENT_UI_TAKE_VIDEO_START"));
        }
    }

    /**
     * 手动结束视频拍摄
     */
    public void stopTakeVideo() {
        if (getStatus() == CAMERA_STATUS_TAKE_VIDEOING) {
            SmartVideoBusiness.getInstance().stop();
            stopTakeVideoTime();
        }
    }

    /**
     * Stops the named timer and then destroys it; both calls are made for every stop.
     */
    private void stopTakeVideoTime() {
        ExTimerManage.stopExTimer(EX_TAKE_VIDEO_TIME);
        ExTimerManage.destoryExTimer(EX_TAKE_VIDEO_TIME);
    }

    /**
     * 开始视频计时
     */
    private void startTakeVideoTime() {
        //计时器
        ExTimerManage.registerExTimer(EX_TAKE_VIDEO_TIME, TAKE_VIDEO_TIME_MAX, 0, INTERVALS_TIME, (timerName, seconds) -> {
            // Ticks count only while recording. At 16 the clip stops, the timer is destroyed and
            // the status returns to RUNNING; that tick still posts its count, because the event is
            // built inside the outer check.
            if (getStatus() == CAMERA_STATUS_TAKE_VIDEOING) {
                if (seconds == TAKE_VIDEO_TIME_MAX) {
                    SmartVideoBusiness.getInstance().stop();
                    ExTimerManage.destoryExTimer(EX_TAKE_VIDEO_TIME);
                    setStatus(CAMERA_STATUS_RUNNING);
                }
                EventBean bean = new EventBean("EVENT_UI_TAKE_VIDEO_TIME");
                bean.setArg1(seconds);
                EventBus.getDefault().post(bean);
            }
        });
    }


}
