/*
 * Device-side video controls that VideoServer delegates to: model, angle, night threshold,
 * brightness readings and the flash light.
 */
package com.rensanex.general.video;

public abstract interface IVideoControl {
    public abstract int setVideoModel(int video_model);

    public abstract int getVideoModel();

    public abstract int setVideoAngle(int video_angle);

    public abstract int getVideoAngle();

    public abstract int setCameraRestFlag(int mode);

    public abstract int setVideoNightThreshold(int video_brightness_threshold);

    public abstract int getVideoNightThreshold();

    public abstract int getBrightness();

    public abstract void flashLightControl(boolean on);
}
