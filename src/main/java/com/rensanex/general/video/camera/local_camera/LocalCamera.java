/*
 * Drives a device camera through the android.hardware.Camera API and forwards each preview frame
 * to the registered callback. openCamera first has openLocalCamera pick and configure a device
 * from the shared CameraParameters. It then starts the preview with this object as the preview
 * callback, and sets focus and stabilization last. closeCamera stops the preview and releases the
 * device in a fixed order, and openFlag turns repeated open or close calls into logged no-ops. The
 * static getOptimalVideoSize is a standalone helper that chooses a size from supported lists.
 */
package com.rensanex.general.video.camera.local_camera;

import android.hardware.Camera;

import com.base.logger.LogUtil;
import com.rensanex.general.video.camera.CameraModule;

import java.util.List;

/**
 * 适用于正常摄像头。
 * 用于正常数据源，所有摄像头都能用。
 */
public class LocalCamera extends CameraModule implements Camera.PreviewCallback {
    private final String TAG = LocalCamera.class.getSimpleName();
    /**
     * Set at the start of openCamera and cleared on each failure path and in closeCamera, so it is
     * true only from a successful open until the next close.
     */
    private boolean openFlag = false;

    /**
     *
     * 相机接口。
     */
    private Camera camera;

    long start;
    int frame = 0;


    public LocalCamera()
    {
    }

    @Override
    public boolean checkCamera() {
        // Probes by opening the device with the shared settings and then closing it again through
        // closeLocalCamera; the preview is never started.
        boolean ret = false;
        if (openLocalCamera(false) != null) {
            closeLocalCamera();
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean openCamera() {
        // A second call while already open skips reopening and still reports success.
        if (!openFlag) {
            openFlag = true;
            LogUtil.d(TAG, "Open Local Camera...");

            if (openLocalCamera(false) != null) {
                startPreview();
                // startPreview releases the device and nulls camera when it throws, so this check
                // is how a failed preview start is detected.
                if (camera == null) {
                    openFlag = false;
                    LogUtil.d(TAG, "Open Local Camera fail!");
                    return false;
                }
                // Runs after the preview starts; its errors are swallowed, so they never change
                // the true result.
                setAutofocusMode();
            } else {
                openFlag = false;
                LogUtil.d(TAG, "Open Local Camera fail!");
                return false;
            }
        } else {
            LogUtil.d(TAG, "Local Camera is opening!");
        }
        return true;
    }

    @Override
    public boolean closeCamera() {
        // Returns true even when nothing was open; only the log line differs.
        if (openFlag) {
            openFlag = false;
            LogUtil.d(TAG, "Close Local Camera...");
            stopPreview();
            closeLocalCamera();
        } else {
            LogUtil.e(TAG, "closeCamera: Local Camera had not be opened!");
        }

        return true;
    }

    @Override
    public void destory() {
        closeCamera();
    }


    /**
     * 本地摄像机初始化和配置。
     *
     * @param wantFacing
     * @return
     */
    private Camera openLocalCamera(boolean wantFacing) {
        // wantFacing false asks for a back-facing camera, and both callers here pass false.
        int camIdx = 0;
        if (parameters.getCameraId() == -1) {
            /**
             * 查找所需相机。
             */
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int cameraCount = Camera.getNumberOfCameras();
            LogUtil.d(TAG, "camera count:" + cameraCount);
            for (camIdx = 0; camIdx < cameraCount; camIdx++) {
                Camera.getCameraInfo(camIdx, cameraInfo);
                LogUtil.d(TAG, String.format("camera_%d facing(%d), orientation(%d)", camIdx, cameraInfo.facing, cameraInfo.orientation));
                if (cameraInfo.facing == (wantFacing ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK)) {
                    break;
                }
            }
            // When no camera faces the wanted way, the loop ends with camIdx equal to cameraCount,
            // and index 0 is used.
            if (camIdx == cameraCount) {
                camIdx = 0; /* Default to first camera. */
            }
        } else {
            camIdx = parameters.getCameraId();
            LogUtil.d(TAG, "use user camera id-->" + parameters.getCameraId());
        }

        /**
         * 尝试打开并设置。
         */
        try {
            // Releases an instance still held from an earlier open before a new one is acquired.
            if (camera != null) camera.release();

            camera = Camera.open(camIdx);
            LogUtil.d(TAG, "Camera Open success, camIdx:" + camIdx);

            //摄像头配置+
            {
                LogUtil.d(TAG, "camera id " + camIdx);
                // This local Camera.Parameters shadows the CameraParameters field, so the shared
                // settings below are reached only through this.parameters.
                Camera.Parameters parameters = camera.getParameters();

                // PICTURE SIZE
                List<Camera.Size> supportedPictureSize = parameters.getSupportedPictureSizes();
                for (int i = 0, cnt = supportedPictureSize.size(); i < cnt; ++i) {
                    LogUtil.d(TAG, "SupportedPictureSizes: " +
                            supportedPictureSize.get(i).width + "x" + supportedPictureSize.get(i).height);
                }
                // PREVIEW SIZE
                List<Camera.Size> supportedPreviewSize = parameters.getSupportedPreviewSizes();
                for (int i = 0, cnt = supportedPreviewSize.size(); i < cnt; ++i) {
                    LogUtil.d(TAG, "SupportedPreviewSizes: " +
                            supportedPreviewSize.get(i).width + "x" + supportedPreviewSize.get(i).height);
                }
                //PreviewFPS
                if (this.parameters.getPreviewFrameRate() <= 0) {
                    //设置默认的预览帧率25。
                    this.parameters.previewFrameRate = 25;
                }
                // The default rate of 25 is written into the caller's CameraParameters, so later
                // opens reuse it.
                parameters.setPreviewFrameRate(this.parameters.previewFrameRate);
                //PreviewSizeRatio

                if(this.parameters.preViewWidth <= 0 || this.parameters.preViewHeigh <= 0)
                { this.parameters.preViewWidth = 640;
                    this.parameters.preViewHeigh = 480;
                }
                //强制为720
                if(this.parameters.preViewWidth== 720 || this.parameters.preViewHeigh == 576)
                { this.parameters.preViewWidth = 720;
                    this.parameters.preViewHeigh = 576;
                }
                // By here the size has been defaulted to 640x480 if either side was zero or below.
                // It has also been forced to 720x576 if either side matched that size, so a
                // request of 720x480 becomes 720x576. Both changes persist in the shared
                // CameraParameters.
                LogUtil.d(TAG, "GetCameraFixResolution-->preViewWidth:" + this.parameters.preViewWidth + " preViewHeigh:" + this.parameters.preViewHeigh);

                // If the device rejects the requested size, setParameters throws a
                // RuntimeException; the catch below handles it, and the method returns null.
                parameters.setPreviewSize(this.parameters.preViewWidth, this.parameters.preViewHeigh);
                camera.setParameters(parameters);
            }

        } catch (RuntimeException ex) {
            /**
             If opening fails, we cannot recover from it.
             */

            if (camera != null) camera.release();
            // A null result is how checkCamera and openCamera learn that the open failed.
            camera = null;
            LogUtil.e(TAG, "Camera failed to open: "
                    + ex.getLocalizedMessage() + " camIdx:" + camIdx);
        }

        return camera;
    }

    /**
     * 取最接近要求分辨率的摄像头分辨率。
     *
     * @param wantedWidth
     * @param wantedHeight
     * @param list
     * @return
     */
    private int getFixResolution(List<Camera.Size> list, int wantedWidth, int wantedHeight) {
        int bestIndex = 0;
        int bestFix = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).width >= wantedWidth)
            {
                //找出与请求的宽最接近且大于wantedWidth的一个尺寸
                if (i == 0)
                {
                    bestFix = list.get(i).width - wantedWidth;
                    bestIndex = 0;
                } else if (list.get(i).width - wantedWidth < bestFix)
                {
                    bestFix = list.get(i).width - wantedWidth;
                    bestIndex = i;
                }
            }
        }
        return bestIndex;
    }

    /**
     * 释放摄像头（有顺序）
     * camera.cancelAutoFocus
     * camera.setPreviewCallback(null);
     * camera.stopPreview();
     * camera.release();
     * camera = null;
     */
    private void closeLocalCamera() {
        // Each teardown step sits in its own try, so an exception in one still lets the later
        // steps run, ending with release.
        try {
            if (camera != null) {
                camera.cancelAutoFocus();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "closeCamera: Exception while cancelAutofocus->" + e.getMessage());
            e.printStackTrace();
        }

        try {
            // Clearing the callback before stopping the preview keeps further frames from reaching
            // onPreviewFrame during teardown.
            if (camera != null) {
                //Stop ask for frame
                camera.setPreviewCallback(null);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "closeCamera: Exception while resetting preview callback->" + e.getMessage());
            e.printStackTrace();
        }

        try {
            if (camera != null) {
                camera.stopPreview();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "closeCamera: Exception while stopping preview->" + e.getMessage());
            e.printStackTrace();
        }

        try {
            if (camera != null) {
                camera.release();
            }
            // camera is nulled only if release did not throw.
            camera = null;
        } catch (Exception e) {
            LogUtil.e(TAG, "closeCamera: Exception while releasing camera->" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void startPreview() {
        // Errors are logged and the camera is released, so openCamera returns false if preview
        // fails to start.
        try {
            if (camera != null) {
                camera.startPreview();
                // The callback is registered right after the preview starts, so frames reach
                // onPreviewFrame from then on.
                camera.setPreviewCallback(this);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "startPreview: Exception->" + e.getMessage());
            e.printStackTrace();
            closeLocalCamera();
        }
    }
    private void stopPreview() {
        try {
            if (camera != null) {
                // Only stops the preview; the device stays held until closeLocalCamera releases
                // it.
                camera.stopPreview();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "stopPreview: Exception->" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void setAutofocusMode() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Each feature is applied only when the device lists it as supported.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            /**
             * 增加视频稳定。
             */
            if (parameters.isVideoStabilizationSupported()) {
                parameters.setVideoStabilization(true);
            }

            if (camera != null) {
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 将预览帧转交给回调。
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are dropped when no callback is set. The width and height passed on are the
        // configured preview size that openLocalCamera applied, and frameSize is simply the buffer
        // length.
        if (iCameraCallBack != null) {
            iCameraCallBack.onPreviewFrame("YUV420SP", parameters.preViewWidth, parameters.preViewHeigh, data, data.length);
        }
    }

    /**
     * 打开闪光灯
     */
    public void openFlashLight() {
        // Torch mode keeps the flash lit. Without an open camera this does nothing, and errors are
        // only printed.
        if (camera != null) {
            try {
                Camera.Parameters params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭闪光灯
     */
    public void closeFlashLight() {
        if (camera != null) {
            try {
                Camera.Parameters params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks a size present in both lists whose height is nearest mRatioHeight. It looks first
     * among sizes within 0.1 of the requested width/height ratio and, if none qualifies, among all
     * sizes. For a 1280x720 request (ratio 1.78), both 1920x1080 and 1280x720 pass the ratio test,
     * and 1280x720 wins with a height difference of 0 if the video list contains it. Returns null
     * when no preview size is also a video size.
     */
    public static Camera.Size getOptimalVideoSize(List<Camera.Size> mSupportedPreviewSizes, List<Camera.Size> mSupportedVideoSizes, int mRatioWidth, int mRatioHeight) {
        double aspectRatio = mRatioWidth / (double) mRatioHeight;
        // With a null preview list, the video list is searched against itself, so every candidate
        // passes the membership test.
        if (mSupportedPreviewSizes == null)
            mSupportedPreviewSizes = mSupportedVideoSizes;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;


        for (Camera.Size size : mSupportedPreviewSizes) {
            double ratio = (double) size.width / size.height;
            //比例
            if (Math.abs(ratio - aspectRatio) > 0.1)
                continue;
            //高度
            if (Math.abs((double) size.height - mRatioHeight) < minDiff) {
                // Membership is tested only for sizes that would lower minDiff; a rejected size
                // leaves minDiff unchanged.
                if (!mSupportedVideoSizes.contains(size))
                    continue;
                optimalSize = size;
                minDiff = Math.abs((double) size.height - mRatioHeight);
            }
        }

        // The fallback ignores the ratio and keeps only the nearest height.
        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : mSupportedPreviewSizes) {
                if (Math.abs((double) size.height - mRatioHeight) < minDiff) {
                    if (!mSupportedVideoSizes.contains(size))
                        continue;
                    optimalSize = size;
                    minDiff = Math.abs((double) size.height - mRatioHeight);
                }
            }
        }

        return optimalSize;
    }
}
