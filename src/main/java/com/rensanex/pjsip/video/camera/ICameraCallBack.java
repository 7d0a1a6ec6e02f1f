package com.rensanex.pjsip.video.camera;

/**
 * Receives each preview frame of a camera source.
 */
public interface ICameraCallBack {
    void onPreviewFrame(CameraDataBean dataBean);
}
