/*
 * Lazily created singleton that owns one instance each of the video decode, video encode, audio
 * capture and audio playback handlers and wires them to the native layer. The setters only forward
 * the caller's configs to those handlers. init registers the four handlers with ExVideoManage and
 * ExAudioManage. Because the handlers are created once with the singleton, the setters work before
 * or after init, and the configs are read only when the native side calls in.
 */
package com.rensanex.pjsip.business.media;

import com.rensanex.pjsip.ExAudioManage;
import com.rensanex.pjsip.ExVideoManage;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TalkBackMediaPresenter {
    private static volatile TalkBackMediaPresenter instance = null;
    private final VideoDecodeBusiness videoDecodeBusiness = new VideoDecodeBusiness();
    private final VideoEncodeBusiness videoEncodeCapBusiness = new VideoEncodeBusiness();
    private final AudioCapBusiness audioCapBusiness = new AudioCapBusiness();
    private final AudioPlayBusiness audioPlayBusiness = new AudioPlayBusiness();
    private Executor threadQueue = null;
    private boolean openLog = false;

    public void setVideoDecodeConfig(IVideoDecodeConfig videoDecodeConfig) {
        videoDecodeBusiness.setiVideoDecodeConfig(videoDecodeConfig);
    }

    public void setVideoEncodeCapConfig(IVideoEncodeConfig videoEncodeCapConfig) {
        videoEncodeCapBusiness.setVideoEncodeConfig(videoEncodeCapConfig);
    }

    public void setAudioCapConfig(IAudioCapConfig audioPlayConfig) {
        audioCapBusiness.setAudioCapConfig(audioPlayConfig);
    }

    public void setAudioPlayConfig(IAudioPlayConfig audioPlayConfig) {
        audioPlayBusiness.setAudioPlayConfig(audioPlayConfig);
    }

    /**
     * The same object goes to both capture and playback, so the outgoing voice message and the
     * buffered reply meet in one place.
     */
    public void setAudioBusiness(IAudioBusiness iAudioBusiness) {
        audioPlayBusiness.setAudioBusiness(iAudioBusiness);
        audioCapBusiness.setAudioBusiness(iAudioBusiness);
    }

    /**
     * One type value is applied to both the encoder and the decoder.
     */
    public void setCodeType(int type) {
        videoEncodeCapBusiness.setEnCodeType(type);
        videoDecodeBusiness.setDeCodeType(type);
    }

    public void init() {
        ExVideoManage.getInstance().setH264VideoRenderDevCallBack(videoDecodeBusiness);
        ExVideoManage.getInstance().setH264VideoCapDevCallBack(videoEncodeCapBusiness);
        // Uses the same ExAudioManage setters that the AudioBusiness constructor uses.
        ExAudioManage.getInstance().setAudioPlayCallBack(audioPlayBusiness);
        ExAudioManage.getInstance().setAudioRecordCallBack(audioCapBusiness);
    }

    public static TalkBackMediaPresenter getInstance() {
        if (instance == null) {
            synchronized (TalkBackMediaPresenter.class) {
                if (instance == null) {
                    instance = new TalkBackMediaPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * True once capture has run out of voice-message data; AudioPlayBusiness uses it to start
     * buffering the reply.
     */
    public boolean getSendEnd() {
        return audioCapBusiness.getRecNow();
    }

    public void openLog(boolean open) {
        this.openLog = open;
    }

    public <T extends Executor> void setThreadQueue(T threadQueue) {
        this.threadQueue = threadQueue;
    }

    /**
     * Creates a cached thread pool only when none was set. The executor stays in the field and
     * nothing is returned.
     */
    public void getThreadQueue() {
        if (threadQueue == null) {
            threadQueue = Executors.newCachedThreadPool();
        }
    }

    public static final int LOCAL_CAP_DEV = 0;
    public static final int LOCAL_REND_DEV = 1;
    public static final int CLOUD_CAP_DEV = 2;
    public static final int CLOUD_REND_DEV = 3;

    public static final int APP_MONITOR_TYPE_IN_DOOR = 0;
    public static final int APP_MONITOR_TYPE_OUT_DOOR = 1;
    public static final int APP_WITH_IN_DOOR_TALK = 2;
    public static final int APP_WIDTH_OTHER_DEV_TALK = 3;
}
