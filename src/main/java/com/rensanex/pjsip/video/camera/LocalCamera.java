/*
 * Drives the back-facing camera through the android.hardware.Camera API and delivers NV21 preview
 * frames to the ICameraCallBack set on CameraModule. openCamera opens and configures the camera
 * with frame rate, preview size and NV21 format, starts a buffered preview with this object as
 * frame receiver, then applies focus and stabilization. closeCamera stops the preview and releases
 * the camera. openFlag keeps a second open from reopening, and the shared parameters are rewritten
 * with the resolution actually chosen so that the frame sizes and the buffer match it.
 */
package com.rensanex.pjsip.video.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;

import java.util.List;

public class LocalCamera extends CameraModule implements Camera.PreviewCallback {

    private final String TAG = "LocalCamera";
    private Camera camera;

    private byte[] callbackBuffer;

    /**
     * openCamera sets this before trying to open, so a repeated call returns true without
     * reopening, and clears it on every failure path.
     */
    private boolean openFlag = false;

    /**
     * Opens the back camera and releases it at once, returning true only if the open succeeded. It
     * works through this.camera, so call it only while no camera is open.
     */
    @Override
    public boolean checkCamera() {
        boolean result = false;
        Camera tmp = openLocalCamera(false);
        if (tmp != null) {
            closeLocalCamera();
            result = true;
        }
        return result;
    }

    @Override
    public boolean openCamera() {
        boolean result = false;
        if (!openFlag) {
            openFlag = true;
            Log.d(TAG, "Open Local Camera...");
            Camera tmp = openLocalCamera(false);
            if (tmp == null) {
                Log.d(TAG, "Open Local Camera fail!");
                openFlag = false;
                result = false;
            } else {
                // startPreview closes and nulls the camera when starting the preview throws, so
                // the camera is checked again here before focus settings are applied.
                startPreview();
                if (this.camera == null) {
                    openFlag = false;
                    return false;
                }
                setAutofocusMode();
                result = true;
            }
        } else
        {
            Log.d(TAG, "Local Camera is opening!");
            result = true;
        }
        return result;
    }

    /**
     * Does work only when openFlag is set but always returns true, so a second close does nothing
     * and still reports success.
     */
    @Override
    public boolean closeCamera() {
        boolean result = false;
        if (openFlag) {
            openFlag = false;
            Log.d(TAG, "Close Local Camera...");

            stopPreview();
            closeLocalCamera();
        }
        result = true;
        return result;
    }

    @Override
    public void destory() {
        closeCamera();
    }

    /**
     * Reports whether the platform lists at least one camera; an exception from the query is
     * swallowed and counts as no camera.
     */
    @Override
    public boolean checkHalExist() {
        boolean result = false;
        try {
            int cameraCount = Camera.getNumberOfCameras();
            Log.d(TAG, "Camera checkHalExist , cameraCount:" + cameraCount);
            if (cameraCount > 0) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Walks every camera index and opens each one facing the requested way, releasing the previous
     * one first, so when several cameras match, the last match decides. A RuntimeException while
     * opening or configuring releases that camera and leaves this.camera null, although a later
     * index can still succeed. Returns this.camera, which is null when nothing matched.
     */
    private Camera openLocalCamera(boolean isFront) {

        Camera.CameraInfo info = new Camera.CameraInfo();
        int faceType = isFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int cameraCount = Camera.getNumberOfCameras();
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {

            Camera.getCameraInfo(camIdx, info);

            if (info.facing == faceType) {
                try {
                    if (this.camera != null) {
                        this.camera.release();
                        this.camera = null;
                    }
                    this.camera = Camera.open(camIdx);
                    Log.d(TAG, "Camera Open success, camIdx:" + camIdx);

                    Camera.Parameters cameraParameters = this.camera.getParameters();

                    //获取摄像头支持的PictureSize列表
                    List<Camera.Size> pictureSizeList = cameraParameters.getSupportedPictureSizes();
                    for (Camera.Size size : pictureSizeList) {
                        Log.d(TAG, "SupportedPictureSizes: " + size.width + "x" + size.height);
                    }
                    //获取摄像头支持的PreviewSize列表
                    List<Camera.Size> previewSizeList = cameraParameters.getSupportedPreviewSizes();
                    for (Camera.Size size : previewSizeList) {
                        Log.d(TAG, "SupportedPreviewSizes: " + size.width + "x" + size.height);
                    }

                    // A non-positive frame rate falls back to 25 fps, and a non-positive width or
                    // height falls back to 640x480, before the nearest supported size is chosen.
                    if (parameters.getPreviewFrameRate() <= 0)
                        parameters.previewFrameRate = 25;
                    //采集帧率
                    cameraParameters.setPreviewFrameRate(parameters.previewFrameRate);

                    if (parameters.preViewWidth <= 0 || parameters.preViewHeigh <= 0) {
                        parameters.preViewWidth = 640;
                        parameters.preViewHeigh = 480;
                    }
                    // The chosen size is written back into parameters, so the buffer size and
                    // onPreviewFrame use what the camera really delivers. For example, asking for
                    // 800x600 from widths 1920, 1280 and 640 picks the 1280 entry, with that
                    // entry's own height.
                    int index = getFixResolution(previewSizeList, parameters.preViewWidth, parameters.preViewHeigh);

                    parameters.preViewWidth = previewSizeList.get(index).width;
                    parameters.preViewHeigh = previewSizeList.get(index).height;
                    Log.d(TAG, "GetCameraFixResolution-->preViewWidth:" + parameters.preViewWidth + " preViewHeigh:" + parameters.preViewHeigh);

                    //采集分辨率
                    cameraParameters.setPreviewSize(parameters.preViewWidth, parameters.preViewHeigh);
                    //采集格式 NV21
                    cameraParameters.setPreviewFormat(ImageFormat.NV21);
                    //修改摄像头的参数
                    this.camera.setParameters(cameraParameters);
                } catch (RuntimeException e) {
                    if (this.camera != null) {
                        this.camera.release();
                    }
                    this.camera = null;
                    Log.e(TAG, "Camera failed to open: " + e.getLocalizedMessage() + " camIdx:" + camIdx);
                }
            }
        }
        return this.camera;
    }

    /*选取宽度不小于目标宽度且最接近的预览分辨率*/
    private int getFixResolution(List<Camera.Size> previewSizeList, int width, int height) {
        int index = 0;
        int dis_width = -1;
        for (int i = 0; i < previewSizeList.size(); i++) {
            if (previewSizeList.get(i).width >= width) {
                if (dis_width < 0) {
                    index = i;
                    dis_width = previewSizeList.get(i).width - width;
                } else {
                    if (previewSizeList.get(i).width - width < dis_width) {
                        index = i;
                        dis_width = previewSizeList.get(i).width - width;
                    }
                }
            }
        }
        return index;
    }

    /**
     * 关闭，释放摄像头资源
     */
    private void closeLocalCamera() {
        // Each step has its own try, so an exception while cancelling focus, clearing the callback
        // or stopping the preview does not stop the later release.
        try {
            if (null != this.camera)
                this.camera.cancelAutoFocus();
        } catch (Exception e) {
            Log.e(TAG, "closeCamera: Exception while cancelAutofocus->" + e.getMessage());
            e.printStackTrace();
        }
        try {
            if (null != this.camera) {
                this.camera.setPreviewCallback(null);
            }
        } catch (Exception e) {
            Log.e(TAG, "closeCamera: Exception while resetting preview callback->" + e.getMessage());
            e.printStackTrace();
        }
        try {
            if (null != this.camera) {
                this.camera.stopPreview();
            }
        } catch (Exception e) {
            Log.e(TAG, "closeCamera: Exception while stopping preview->" + e.getMessage());
            e.printStackTrace();
        }
        try {
            if (null != this.camera) {
                this.camera.release();
            }
            this.camera = null;
        } catch (Exception e) {
            Log.e(TAG, "closeCamera: Exception while releasing camera->" + e.getMessage());
            e.printStackTrace();
        }
    }

    /*摄像头数据回调对象，重启预览*/
    private void startPreview() {
        try {
            if (this.camera != null) {
                //NV21帧大小：宽*高*3/2
                callbackBuffer = new byte[parameters.preViewWidth * parameters.preViewHeigh / 2 * 3];
                this.camera.addCallbackBuffer(callbackBuffer);
                // With a buffered callback the camera fills only buffers that have been added, so
                // onPreviewFrame must queue this one again after each frame, or no more frames
                // arrive.
                this.camera.setPreviewCallbackWithBuffer(this);
                this.camera.startPreview();
            }
        } catch (Exception e) {
            // The camera is released and nulled here, which openCamera checks for.
            Log.e(TAG, "startPreview: Exception->" + e.getMessage());
            e.printStackTrace();
            closeLocalCamera();
        }
    }

    /*摄像头的停止预览*/
    private void stopPreview() {
        try {
            if (null != this.camera) {
                this.camera.stopPreview();
            }
            // Dropping the reference means the next startPreview allocates a buffer sized for the
            // parameters at that time.
            if (callbackBuffer != null) {
                callbackBuffer = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "stopPreview: Exception->" + e.getMessage());
            e.printStackTrace();
        }
    }

    /*摄像头的聚焦模式设置*/
    private void setAutofocusMode() {
        // Auto focus and video stabilization are turned on only when the camera reports support
        // for them; an exception is printed, and the camera keeps its earlier settings.
        try {
            Camera.Parameters parame = this.camera.getParameters();
            List<String> focusModes = parame.getSupportedFocusModes();
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                //聚焦模式的设置
                parame.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            if (parame.isVideoStabilizationSupported())
            {
                parame.setVideoStabilization(true);
            }
            //修改摄像头的参数
            if (null != this.camera) {
                this.camera.setParameters(parame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*摄像头数据回调的实现函数*/
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are reported as YUV420SP, the family NV21 belongs to, with the width and height
        // stored in parameters. The same callbackBuffer is then queued again for the next frame.
        if (iCameraCallBack != null) {
            camera.getParameters().getPreviewFormat();
            CameraDataBean dataBean = new CameraDataBean();
            dataBean.setFormat("YUV420SP");
            dataBean.setWidth(parameters.preViewWidth);
            dataBean.setHeight(parameters.preViewHeigh);
            dataBean.setData(data);
            dataBean.setDataLen(data.length);
            iCameraCallBack.onPreviewFrame(dataBean);
            camera.addCallbackBuffer(callbackBuffer);
        }
    }

    /**
     * 打开闪光灯
     * */
    public void openFlashLight() {
        // Torch mode keeps the flash lit continuously. Both flash methods do nothing when no
        // camera is open, and only print an exception from setParameters.
        if (this.camera != null) {
            try {
                Camera.Parameters cameraParameters = this.camera.getParameters();
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(cameraParameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭闪光灯
     * */
    public void closeFlashLight() {
        if (this.camera != null) {
            try {
                Camera.Parameters cameraParameters = this.camera.getParameters();
                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first pass keeps sizes whose width/height ratio is within 0.1 of w/h and that also
     * appear in previewSizes, then picks the one whose height is closest to h. For a 1280x720
     * target (ratio 1.78), 640x480 (ratio 1.33) is skipped and 1280x720 wins with a distance of 0.
     * A null supportedVideoSizes falls back to previewSizes, and null is returned when no size is
     * also in previewSizes.
     */
    public static Camera.Size getOptimalVideoSize(List<Camera.Size> supportedVideoSizes,
                                                  List<Camera.Size> previewSizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) w / h;

        if (supportedVideoSizes == null)
        {
            supportedVideoSizes = previewSizes;
        }

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        int targetHeight = h;

        // Try to find an size match aspect ratio and size
        for (Camera.Size size : supportedVideoSizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE)
                continue;
            // The test is strictly less-than, so on equal height distance the earlier size in the
            // list is kept.
            if (Math.abs(size.height - targetHeight) < minDiff && previewSizes.contains(size)) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find the one match the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : supportedVideoSizes) {
                if (Math.abs(size.height - targetHeight) < minDiff && previewSizes.contains(size)) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }

        return optimalSize;
    }
}
