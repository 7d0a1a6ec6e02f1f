/*
 * Abstract base for a camera source. Subclasses implement open, close, destroy and the two
 * availability checks, while this class holds the frame callback and the CameraParameters object
 * that a subclass reads, and may rewrite, when it opens the camera.
 */
package com.rensanex.pjsip.video.camera;

import com.rensanex.general.video.camera.CameraParameters;

abstract public class CameraModule {

    protected ICameraCallBack iCameraCallBack = null;
    protected CameraParameters parameters = new CameraParameters();

    public abstract boolean openCamera();
    public abstract boolean closeCamera();
    public abstract void destory();
    public abstract boolean checkCamera();
    public abstract boolean checkHalExist();

    public void setiCameraCallBack(ICameraCallBack iCameraCallBack) {
        this.iCameraCallBack = iCameraCallBack;
    }

    public void setCameraParameters(CameraParameters parameters) {
        this.parameters = parameters;
    }

}
