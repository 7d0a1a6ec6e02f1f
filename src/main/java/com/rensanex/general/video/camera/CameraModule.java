/*
 * Abstract base for camera sources. Subclasses probe, open and close a device, read the shared
 * CameraParameters, and push frames to the registered ICameraCallBack.
 */
package com.rensanex.general.video.camera;

public abstract class CameraModule {


    protected ICameraCallBack iCameraCallBack = null;
    protected CameraParameters parameters = new CameraParameters();

    public void setiCameraCallBack(ICameraCallBack iCameraCallBack) {
        this.iCameraCallBack = iCameraCallBack;
    }

    public void setCameraParameters(CameraParameters p)
    {
         this.parameters = p;
    }
    public abstract boolean checkCamera();

    public abstract boolean openCamera();

    public abstract boolean closeCamera();

    public abstract void destory();
}
