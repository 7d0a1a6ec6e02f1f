/*
 * Captures from a device camera whose preview delivers interlaced fields one at a time, and
 * rebuilds full frames for the callback. openLocalCamera sets the preview height to half the
 * configured height, so each delivered buffer holds one field. onPreviewFrame keeps the first
 * field of each pair and, on the second, weaves both into a full-height YUV420SP frame with
 * combineVideoFrame. openCamera resets the pairing state, and startPreview allocates two
 * field-sized buffers that onPreviewFrame queues back to the camera in turn. Unlike LocalCamera,
 * no frame rate is set and no 720x576 size is forced.
 */
package com.rensanex.general.video.camera.local_camera;

import android.hardware.Camera;

import com.base.logger.LogUtil;
import com.rensanex.general.video.camera.CameraModule;

import java.util.List;

/**
 * 专门用于交错的摄像头。
 * 用于交错的数据源,采集每张图片的隔行像素
 */
public class LocalInterlacedCamera extends CameraModule implements Camera.PreviewCallback {
    private final String TAG = LocalInterlacedCamera.class.getSimpleName();
    /**
     * Guards open and close as in LocalCamera: it is true only from a successful openCamera until
     * closeCamera.
     */
    private boolean openFlag = false;

    /**
     *
     * 相机接口。
     */
    private Camera camera;


    public LocalInterlacedCamera()
    {
    }

    @Override
    public boolean checkCamera() {
        boolean ret = false;
        // The probe opens the device, including setting the half-height preview size, then closes
        // it again without starting the preview.
        if (openLocalCamera(false) != null) {
            closeLocalCamera();
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean openCamera() {
        if (!openFlag) {
            openFlag = true;
            LogUtil.d(TAG, "Open Local Camera...");
            // Restarts field pairing, so the first field after each open is stored rather than
            // woven with a field left over from an earlier session.
            frameNo=0;
            frameData = null;
            if (openLocalCamera(false) != null) {
                startPreview();
                // startPreview nulls camera when it throws, which is what this check catches.
                if (camera == null) {
                    LogUtil.d(TAG, "Open Local Camera fail!");
                    openFlag = false;
                    return false;
                }
                setAutofocusMode();
            } else {
                LogUtil.d(TAG, "Open Local Camera fail!");
                openFlag = false;
                return false;
            }
        } else {
            LogUtil.d(TAG, "Local Camera is opening!");
        }
        return true;
    }

    @Override
    public boolean closeCamera() {
        if (openFlag) {
            openFlag = false;
            LogUtil.d(TAG, "Close Local Camera...");
            // stopPreview also drops both field buffers before the device is released.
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
        int camIdx = 0;
        // Same device selection as LocalCamera: the first back-facing camera, index 0 if none
        // faces back, or the preset id.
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
                //PreviewSizeRatio

                if(this.parameters.preViewWidth <= 0 || this.parameters.preViewHeigh <= 0)
                { this.parameters.preViewWidth = 640;
                    this.parameters.preViewHeigh = 480;
                }
                // A side of zero or below turns both into 640x480 in the shared CameraParameters,
                // so the buffer sizes and callback dimensions later use those values too.
                LogUtil.d(TAG, "GetCameraFixResolution-->preViewWidth:" + this.parameters.preViewWidth + " preViewHeigh:" + this.parameters.preViewHeigh);

                // With 640x480 configured, the device is asked for 640x240. If that size is
                // rejected, setParameters throws, and the catch returns null.
                parameters.setPreviewSize(this.parameters.preViewWidth, this.parameters.preViewHeigh/2); //按场采集，每场高度为一半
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
            // Clearing the callback before stopping the preview keeps further fields from reaching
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
            camera = null;
        } catch (Exception e) {
            LogUtil.e(TAG, "closeCamera: Exception while releasing camera->" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void startPreview() {
        try {
            if (camera != null) {
                // Each buffer holds one half-height YUV420SP field: width x (height/2) x 3/2
                // bytes, so 640x480 gives 230400. The size comes from what openLocalCamera settled
                // on, which is why this runs after it.
                callbackData1= new byte[parameters.preViewWidth * parameters.preViewHeigh / 2 * 3 / 2] ;
                callbackData2= new byte[parameters.preViewWidth * parameters.preViewHeigh / 2 * 3 / 2] ;

                // Only the first buffer is queued before the preview starts. onPreviewFrame then
                // queues callbackData2 after a first field and callbackData1 after a second.
                camera.addCallbackBuffer(callbackData1);
                camera.startPreview();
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
                camera.stopPreview();
                // Buffers are dropped only if stopPreview did not throw; the next startPreview
                // allocates fresh ones.
                callbackData1 = null;
                callbackData2 = null;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "stopPreview: Exception->" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void setAutofocusMode() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Each feature is applied only when the device lists it as supported, and any
            // exception is printed and ignored.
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
     * Two field-sized buffers, allocated by startPreview and dropped by stopPreview.
     */
    private byte [] callbackData1;
    private byte [] callbackData2;
    /**
     * First field of the pair being built; null between pairs and after each open.
     */
    private byte [] frameData;
    /**
     * Fields received in the current pair: 1 after a first field, reset to 0 after the second.
     */
    private int     frameNo;
    /**
     * 两场合并为一帧后交给回调。
     */
    @Override
    public void onPreviewFrame(byte[] frameData, Camera camera) {
        frameNo++;
        if((frameNo%2)==0)
        {
            // Builds a new full-height array, e.g. 640x480x3/2 = 460800 bytes, even when no
            // callback is set to receive it.
            byte[] data = combineVideoFrame(this.frameData, frameData, parameters.preViewWidth, parameters.preViewHeigh);
            if (iCameraCallBack != null && data!=null)
            {
              iCameraCallBack.onPreviewFrame("YUV420SP", parameters.preViewWidth, parameters.preViewHeigh, data, data.length);
            }
            frameNo=0;
            this.frameData = null;
            camera.addCallbackBuffer(callbackData1);
        }
        else
        {
            this.frameData = frameData;
            camera.addCallbackBuffer(callbackData2);
        }
    }

    /**
     * Weaves two half-height YUV420SP fields into one full frame. Output row 2i is row i of the
     * first field and row 2i+1 is row i of the second, first for the Y plane and then for the
     * interleaved chroma plane. Each input must hold at least sourceWidth x sourceHeight/2 x 3/2
     * bytes, or System.arraycopy throws.
     */
    public byte[] combineVideoFrame(byte[] mFirstOfField, byte[] mSecondOfField, int sourceWidth, int sourceHeight) {
        byte[] videoFrame = new byte[sourceWidth * sourceHeight * 3 / 2];
        int rowWidth = sourceWidth;
        int halfSourceHeight = sourceHeight/2;
        int dotPosTemp = 0;
        // Reconstructing Y
        for (int i = 0; i < halfSourceHeight; i++) {
            // Y rows: for 640x480, each field supplies 240 rows, and together they fill output
            // bytes 0 to 307199.
            int dotPos = i * rowWidth;
            System.arraycopy(mFirstOfField, dotPos, videoFrame, dotPosTemp, rowWidth);
            dotPosTemp += rowWidth;
            System.arraycopy(mSecondOfField, dotPos, videoFrame, dotPosTemp, rowWidth);
            dotPosTemp += rowWidth;
        }

        // Reconstructing UV
        dotPosTemp = sourceWidth * sourceHeight;
        // Chroma starts after the full Y plane in the output (307200 for 640x480) and after the
        // field's own Y plane in each input, at sourceWidth x sourceHeight/2 (153600). Each field
        // has sourceHeight/4 chroma rows, 120 here, so the last read ends at exactly 230400, the
        // field buffer size.
        for (int i = 0; i < halfSourceHeight / 2; i++) {
            int dotPos = sourceWidth * sourceHeight / 2 + i * rowWidth;
            System.arraycopy(mFirstOfField, dotPos, videoFrame, dotPosTemp, rowWidth);
            dotPosTemp += rowWidth;
            System.arraycopy(mSecondOfField, dotPos, videoFrame, dotPosTemp, rowWidth);
            dotPosTemp += rowWidth;
        }
        return videoFrame;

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
     * Same two-pass selection as LocalCamera.getOptimalVideoSize. It picks the nearest height
     * among sizes in both lists, first within 0.1 of the requested ratio and then at any ratio,
     * and returns null if no preview size is also a video size.
     */
    public static Camera.Size getOptimalVideoSize(List<Camera.Size> mSupportedPreviewSizes, List<Camera.Size> mSupportedVideoSizes, int mRatioWidth, int mRatioHeight) {
        double aspectRatio = mRatioWidth / (double) mRatioHeight;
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
                if (!mSupportedVideoSizes.contains(size))
                    continue;
                optimalSize = size;
                minDiff = Math.abs((double) size.height - mRatioHeight);
            }
        }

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
