/*
 * Mutable holder of the capture settings that camera modules read. Opening a camera can also write
 * defaults back into it. Fields are public and also reachable through plain getters and setters.
 */
package com.rensanex.general.video.camera;

import android.graphics.PixelFormat;

public class CameraParameters {
    /**
     * -1 means no preset device. The modules then pick the first back-facing camera, or index 0 if
     * none faces back.
     */
    public int cameraId = -1;
    /**
     * If either preview side is zero or below when a camera opens, both sides are replaced with
     * 640x480 in this object.
     */
    public int preViewWidth;
    public int preViewHeigh;
    public PixelFormat format;
    public int previewFrameRate;        //预览帧率

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public int getPreViewWidth() {
        return preViewWidth;
    }

    public void setPreViewWidth(int preViewWidth) {
        this.preViewWidth = preViewWidth;
    }

    public int getPreViewHeigh() {
        return preViewHeigh;
    }

    public void setPreViewHeigh(int preViewHeigh) {
        this.preViewHeigh = preViewHeigh;
    }

    public PixelFormat getFormat() {
        return format;
    }

    public void setFormat(PixelFormat format) {
        this.format = format;
    }

    public int getPreviewFrameRate() {
        return previewFrameRate;
    }

    public void setPreviewFrameRate(int previewFrameRate) {
        this.previewFrameRate = previewFrameRate;
    }
}
