/*
 * Shares one camera among registered VideoWatchers and delivers each preview frame to them. The
 * first watcher to register makes it post an open request, sized to that watcher, to a private
 * Looper thread. Removing the last watcher posts a close request, so the camera is opened and
 * closed on that thread. Each frame from onPreviewFrame goes, under videoServerLock, to every
 * watcher: YUV420SP watchers get the raw frame, and the others get a JPEG cut from the frame's
 * center. While any watcher wants fill light, frames also go to a second thread that switches the
 * light on after enough bright readings and off once fill light is no longer wanted.
 */
package com.rensanex.general.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.base.logger.LogUtil;
import com.rensanex.general.video.camera.CameraModule;
import com.rensanex.general.video.camera.CameraParameters;
import com.rensanex.general.video.camera.ICameraCallBack;
import com.rensanex.general.video.camera.local_camera.LocalCamera;
import com.rensanex.general.video.codecs.VideoProcessing;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoServer implements ICameraCallBack {

    private static VideoServer videoServer = null;
    private final String TAG = "VideoServer";
    /**
     * Guards observers and the camera module swap. It is also held while frames are dispatched, so
     * changes to the watcher list wait until the current frame is finished.
     */
    private Object videoServerLock = new Object();
    private List<VideoWatcher> observers = new ArrayList<>();
    public static final String VIDEO_JPEG = "JPEG";
    public static final String VIDEO_YUV420P = "YUV420P";
    public static final String VIDEO_YUV420SP = "YUV420SP";
    public static final String VIDEO_H264 = "H.264";
    private IVideoControl iVideoControl = null;
    private CameraModule cameraModule = null;
    /**
     * True while at least one registered watcher asks for fill light; recomputed on each add and
     * remove.
     */
    private boolean fillLightFlag = false;
    /**
     * Set to 1 once the fill-light thread has switched the light on, and back to 0 when fill light
     * stops being wanted.
     */
    private int flashLightStat=0;
    /**
     * Latest frame handed to the fill-light thread. It is cleared after each pass, so a wake-up
     * without a new frame measures nothing.
     */
    private byte[] videoFrame;
    private int videoBrightnessRef = 50;
    /**
     * Number of above-reference readings needed before the light is switched on. Darker readings
     * do not reset the count.
     */
    private int brightnessSensitivity = 1;
    private int videoBrightnessCount = 0;
    private int videoFrameNo = 0;
    private boolean useInternalBrightness = false;
    private Thread fillLightThread = null;
    private Object fillLightLock = new Object();
    private int mVideoWidth;
    private int mVideoHeight;
    private String mVideoFormat;
    private long brightnessTimemap = 0;
    private int videoJpegQuality = 70;
    /**
     * Created on messageHandlerThread; the constructor returns only after it is set.
     */
    private Handler handler = null;
    private Thread messageHandlerThread = null;
    private volatile boolean initFlag = false;
    /**
     * Passed to the camera parameters on open. It stays -1 unless setCameraId is called before the
     * first watcher registers.
     */
    private int cameraId = -1;

    private static final int VIDEO_MSG_OPEN_CAMERA = 0;
    private static final int VIDEO_MSG_CLOSE_CAMERA = 1;

    public static VideoServer getInstance() {
        synchronized (VideoServer.class) {
            if (videoServer == null) {
                videoServer = new VideoServer();
            }
        }
        return videoServer;
    }


    /**
     * Runs on the Looper thread. Opening configures the camera at 25 frames per second at the size
     * of the watcher in the message, which is the first one registered; watchers added later get
     * frames at that size, cropped or passed on as they are. A failed open is only logged, and the
     * watcher stays registered.
     */
    private void handleVideoMessage(Message msg){
        switch(msg.what){
            case VIDEO_MSG_OPEN_CAMERA:
                if(cameraModule!=null) {
                    VideoWatcher watcher = (VideoWatcher) msg.obj;
                    CameraParameters cameraParameters=new CameraParameters();
                    cameraParameters.setCameraId(cameraId);
                    cameraParameters.setPreviewFrameRate(25);
                    cameraParameters.setPreViewWidth(watcher.getVideoWidth());
                    cameraParameters.setPreViewHeigh(watcher.getVideoHeight());
                    cameraModule.setCameraParameters(cameraParameters);
                    if(cameraModule.openCamera()==false){
                        LogUtil.w(TAG,"Open Camera fail.");
                    }
                }
                break;
            case VIDEO_MSG_CLOSE_CAMERA:
                if(cameraModule!=null){
                    cameraModule.closeCamera();
                }
                break;
            default:
                break;
        }
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }


    public interface reset630 {
        public void reset();
    }

    public void setiVideoControl(IVideoControl iVideoControl) {
        this.iVideoControl = iVideoControl;
    }

    /**
     * Starts with the built-in LocalCamera, which installCameraModule can replace while no watcher
     * is registered.
     */
    public VideoServer() {
        cameraModule = new LocalCamera();
        cameraModule.setiCameraCallBack(this);

        messageHandlerThread=new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                handler=new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        handleVideoMessage(msg);
                    }
                };
                // Set only after handler is assigned. Because initFlag is volatile, the
                // constructor, polling every millisecond, then sees a non-null handler.
                initFlag=true;
                Looper.loop();
            }
        });
        messageHandlerThread.start();

        // wait until the handler thread has created its Handler
        while(initFlag==false){
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void setVideoModel(int video_model) {
    }

    /**
     * Like the other getters below, returns 0 when no IVideoControl has been set.
     */
    public int getVideoModel() {
        if (iVideoControl != null) {
            return iVideoControl.getVideoModel();
        }
        return 0;
    }

    public void setVideoAngle(int video_angle) {
        if (iVideoControl != null) {
            iVideoControl.setVideoAngle(video_angle);
        }
    }

    public int getVideoAngle() {
        if (iVideoControl != null) {
            return iVideoControl.getVideoAngle();
        }
        return 0;
    }

    public void setVideoNightThreshold(int video_brightness_threshold) {
    }

    public int getVideoNightThreshold() {
        if (iVideoControl != null) {
            return iVideoControl.getVideoNightThreshold();
        }
        return 0;
    }

    /**
     * The fill-light thread compares each measured reading against this reference; the default is
     * 50.
     */
    public void setVideoBrightnessRef(int videoBrightnessRef) {
        this.videoBrightnessRef = videoBrightnessRef;
        setVideoNightThreshold(videoBrightnessRef);
    }

    public void setBrightnessSensitivity(int brightness_sensitivity) {
        this.brightnessSensitivity = brightness_sensitivity;
    }

    /**
     * When true, brightness is computed from the frame's pixels; otherwise it is read from the
     * IVideoControl.
     */
    public void setUseInternalBrightness(boolean useInternalBrightness) {
        this.useInternalBrightness = useInternalBrightness;
    }

    /**
     * Quality used for every JPEG encode in onPreviewFrame, default 70; a change applies from the
     * next frame.
     */
    public void setVideoJpegQuality(int quality) {
        this.videoJpegQuality = quality;
    }

    public int getVideoJpegQuality() {
        return this.videoJpegQuality;
    }

    /**
     * Refuses to swap modules while any watcher is registered, so the camera that was opened is
     * the one later closed. Returns 0 on success and -1 when busy.
     */
    public int installCameraModule(CameraModule cameraModule) {
        synchronized (videoServerLock) {
            if (observers.size() == 0) {
                this.cameraModule = cameraModule;
                this.cameraModule.setiCameraCallBack(this);
                return 0;
            }
            LogUtil.w(TAG, "install camera module fail, videoServer is busy now!");
            return -1;
        }
    }

    private void creatFillLightThread() {
        fillLightThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    synchronized (fillLightLock) {
                        if (fillLightFlag) {
                            if (videoFrame != null&&iVideoControl!=null) {
                                long  startTime=System.currentTimeMillis();
                                int videoBright;
                                if(useInternalBrightness){
                                    videoBright = VideoProcessing.getBright(videoFrame, mVideoWidth, mVideoHeight);
                                }else{
                                    videoBright = iVideoControl.getBrightness();
                                }
                                LogUtil.d(TAG, "Brightness:" + videoBright+" cost:"+(System.currentTimeMillis()-startTime)+"ms");
                                // While the light is on, readings are still taken and logged but
                                // change nothing, and the light stays on until fill light is no
                                // longer wanted. Example with reference 50 and sensitivity 3:
                                // readings 60, 40, 55, 70 raise the count to 1, 1, 2, 3, so the
                                // light turns on at the fourth reading.
                                if(flashLightStat!=1) {
                                    if (videoBright > videoBrightnessRef) {
                                        videoBrightnessCount++;
                                        if (videoBrightnessCount >= brightnessSensitivity) {
                                            flashLightStat=1;
                                            videoBrightnessCount=0;
                                            iVideoControl.flashLightControl(true);
                                        }
                                    }
                                }
                            }

                        } else {
                            // Fill light is not wanted, so the count and state are cleared and the
                            // light is switched off on each pass in this state.
                            flashLightStat=0;
                            videoBrightnessCount = 0;
                            if (iVideoControl != null)
                                iVideoControl.flashLightControl(false);
                        }
                    }

                    videoFrame = null;
                    try {
                        synchronized (fillLightThread) {
                            // a light left on after fill light stopped being wanted is turned off
                            // without waiting, as its wake-up may have come while a frame was checked
                            if (fillLightFlag || flashLightStat != 1)
                                fillLightThread.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        fillLightThread.start();
    }

    /**
     * True if any registered watcher asks for fill light; both callers hold videoServerLock.
     */
    private boolean checkFillLight() {
        Iterator<VideoWatcher> iterator = observers.iterator();
        while (iterator.hasNext()) {
            VideoWatcher watcher = iterator.next();
            if (watcher.isFillLight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only JPEG and YUV420SP are accepted, so addObserver refuses watchers asking for YUV420P or
     * H.264.
     */
    private boolean checkVideoSupport(VideoWatcher videoWatcher){
        if(VIDEO_JPEG.equals(videoWatcher.getVideoFormat())){
            return true;
        }else if(VIDEO_YUV420SP.equals(videoWatcher.getVideoFormat())){
            return true;
        }
        return false;
    }

    /**
     * Returns false without registering when the format is unsupported. The list keeps duplicates,
     * so a watcher added twice gets each frame twice and must be removed twice before the camera
     * closes.
     */
    public boolean addObserver(VideoWatcher o) {
        synchronized (videoServerLock) {
            if (checkVideoSupport(o)==false) {
                LogUtil.w(TAG, "observer ask video format is unsupport!");
                return false;
            }
            observers.add(o);
            if (observers.size() == 1) {
                if(handler!=null) {
                    Message msg = handler.obtainMessage();
                    msg.what=VIDEO_MSG_OPEN_CAMERA;
                    msg.obj=o;
                    handler.sendMessage(msg);
                }else{
                    LogUtil.e(TAG,"video handler is null");
                }
                // Frame numbering restarts with each camera open.
                videoFrameNo = 0;
            }

            // Adding a watcher does not wake the fill-light thread itself; the next frame does.
            fillLightFlag = checkFillLight();
            // the fill-light thread starts once, when fill light is first wanted
            if (fillLightFlag && fillLightThread == null)
                creatFillLightThread();
            return true;
        }
    }

    /**
     * Ignores null, and returns when nothing is registered. The close request is queued, so the
     * camera may still be open when this returns.
     */
    public void removeObserver(VideoWatcher o) {
        synchronized (videoServerLock) {
            Log.v(TAG, "got lock1...");
            if (o == null || observers.size() == 0)
                return;
            observers.remove(o);
            fillLightFlag = checkFillLight();
            // wake the fill-light thread so it turns the light off when no longer wanted
            if (fillLightThread != null) {
                synchronized (fillLightThread) {
                    fillLightThread.notify();
                }
            }
            if (observers.size() == 0) {
                if(handler!=null) {
                    Message msg = handler.obtainMessage();
                    msg.what=VIDEO_MSG_CLOSE_CAMERA;
                    handler.sendMessage(msg);
                }
                setVideoModel(0);
            }
        }
    }

    /**
     * Reads observers without the lock. It returns true once the last watcher is removed, even
     * before the queued close has run.
     */
    public boolean checkCameraClose() {
        if (observers.size() == 0)
            return true;
        else
            return false;
    }

    private void notifyObserver(VideoWatcher o, VideoFrameData videoFrameData) {
        o.update(videoFrameData);
    }

    /**
     * Records the frame's format and size even when the frame is null, then returns. Watchers are
     * called while videoServerLock is held, so another thread adding or removing a watcher during
     * an update waits until the dispatch ends.
     */
    @Override
    public void onPreviewFrame(String video_format, int video_width, int video_height, byte[] frame, int length) {
        synchronized (videoServerLock) {
            mVideoFormat = video_format;
            mVideoHeight = video_height;
            mVideoWidth = video_width;
            byte[] videoImage;
            if (frame == null) return;
            videoFrameNo++;
            // hand the frame to the fill-light thread while fill light is wanted or still on
            if (fillLightFlag || flashLightStat == 1) {
                // The same array is handed over without a copy. fillLightThread exists here,
                // because it is created when fillLightFlag first becomes true, and flashLightStat
                // can only reach 1 after that thread has run.
                videoFrame = frame;
                synchronized (fillLightThread) {
                    fillLightThread.notify();
                }
            }
            Iterator<VideoWatcher> iterator = observers.iterator();
            while (iterator.hasNext()) {
                VideoWatcher watcher = iterator.next();
                // YUV420SP watchers get the camera's own size and length, not the size they asked
                // for.
                if (VideoServer.VIDEO_YUV420SP.equals(watcher.getVideoFormat())) {
                    notifyObserver(watcher, new VideoFrameData(VIDEO_YUV420SP, mVideoWidth, mVideoHeight, frame, length));
                }else{
                    // crop a centered region of the watcher's size when the frame is larger
                    int cutX1 = 0;
                    int cutX2 = watcher.videoWidth;
                    int cutY1 = 0;
                    int cutY2 = watcher.videoHeight;
                    // Example: a 1280x720 frame for a 640x480 watcher gives cutX1 320, cutX2 960,
                    // cutY1 120 and cutY2 600. When the frame is not larger in a direction, that
                    // direction runs from 0 to the watcher's size.
                    if(mVideoWidth>watcher.videoWidth){
                        cutX1 = (mVideoWidth - watcher.videoWidth) / 2;
                        cutX2 = watcher.videoWidth + cutX1;
                    }
                    if(mVideoHeight>watcher.videoHeight){
                        cutY1=(mVideoHeight-watcher.videoHeight)/2;
                        cutY2=watcher.videoHeight+cutY1;
                    }
                    // Each JPEG watcher gets its own encode, so two JPEG watchers cost two encodes
                    // per frame; the result is labelled with the watcher's size.
                    videoImage=VideoProcessing.Yuv2Jpeg(frame,mVideoWidth,mVideoHeight,cutX1,cutY1,cutX2,cutY2,videoJpegQuality);
                    notifyObserver(watcher, new VideoFrameData(VideoServer.VIDEO_JPEG, watcher.videoWidth, watcher.videoHeight,
                            videoImage,videoImage.length));
                }
            }
        }
    }
}
