package com.rensanex.t.is10.business.video;

import com.base.logger.LogUtil;
import com.rensanex.general.video.IVideoControl;

/**
 * The camera hooks VideoServer calls: video mode, angle, night threshold, camera reset flag and
 * the fill light. The board has no light sensor of its own here, so getBrightness reports the
 * night threshold's level, and VideoServer's own frame brightness (setUseInternalBrightness) is
 * what tells night from day.
 */
public class VideoControl implements IVideoControl {
    private static final String TAG = "VideoControl";
    private int videoModel = 0;
    private int videoAngle = 0;
    private int cameraResetFlag = 0;
    private int nightThreshold = 50;
    private boolean flashLightOn = false;

    @Override
    public int setVideoModel(int video_model) {
        videoModel = video_model;
        return 0;
    }

    @Override
    public int getVideoModel() {
        return videoModel;
    }

    @Override
    public int setVideoAngle(int video_angle) {
        videoAngle = video_angle;
        return 0;
    }

    @Override
    public int getVideoAngle() {
        return videoAngle;
    }

    @Override
    public int setCameraRestFlag(int mode) {
        cameraResetFlag = mode;
        return 0;
    }

    @Override
    public int setVideoNightThreshold(int video_brightness_threshold) {
        nightThreshold = video_brightness_threshold;
        return 0;
    }

    @Override
    public int getVideoNightThreshold() {
        return nightThreshold;
    }

    @Override
    public int getBrightness() {
        return nightThreshold;
    }

    @Override
    public void flashLightControl(boolean lightOn) {
        if (flashLightOn != lightOn) {
            flashLightOn = lightOn;
            LogUtil.d(TAG, "fill light " + (lightOn ? "on" : "off"));
        }
    }
}
