/*
 * Registers a capture callback and a render callback with ExVideoManage, linking the SIP video
 * layer to the camera and H.264 encoder. On capture start it opens the camera, or switches its
 * encode mode if the camera is already open, and stops RTSP. Each getFrameDate hands out an
 * encoded frame from H264EncodeBusiness, and stop stops the camera. The render callback accepts
 * and discards incoming frames. capLock serialises start, getFrameDate and stop.
 */
package com.rensanex.t.is10.business.pjsip;

import android.util.Log;

import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.video.VideoServer;
import com.rensanex.pjsip.ExVideoManage;
import com.rensanex.pjsip.dev.H264VideoCapDev;
import com.rensanex.pjsip.dev.H264VideoRenderDev;
import com.rensanex.t.is10.business.audio.H264EncodeBusiness;
import com.rensanex.t.is10.business.video.CloudVideoManage;

public class VideoBusiness {

    private static final String TAG = "VideoBusiness";
    private static volatile VideoBusiness videoBusiness;
    private H264VideoRenderDev.H264VideoRenderDevCallBack h264VideoRenderCallBack;
    private Object capLock = new Object();
    private long startTime = 0;
    private int buffSize = 0;
    /**
     * The capture callback is a field initialiser, which runs before this constructor body, so it
     * is already non-null when registered.
     */
    private VideoBusiness(){
        ExVideoManage.getInstance().setH264VideoCapDevCallBack(h264VideoCapDevCallBack);
        h264VideoRenderCallBack = new H264VideoRenderDev.H264VideoRenderDevCallBack() {
            @Override
            public void start(int renderID, int width, int height) {
            }

            // Returning length reports the whole frame as consumed, although nothing is rendered.
            @Override
            public int putFrameDate(byte[] buffer, int offset, int length, int flags) {
                return length;
            }

            @Override
            public void stop(int renderID) {
            }

            @Override
            public void release(int renderID) {

            }
        };
        ExVideoManage.getInstance().setH264VideoRenderDevCallBack(h264VideoRenderCallBack);
    }

    /**
     * Double-checked locking on the volatile field creates the instance once.
     */
    public static VideoBusiness getInstance(){
        if(videoBusiness == null){
            synchronized (VideoBusiness.class){
                if (videoBusiness == null){
                    videoBusiness = new VideoBusiness();
                }
            }
        }
        return videoBusiness;
    }

    private H264VideoCapDev.H264VideoCapDevCallBack h264VideoCapDevCallBack = new H264VideoCapDev.H264VideoCapDevCallBack() {
        @Override
        public void start(int captureID, int capabilityIndex, int capabilityID) {
            synchronized(capLock){
                LogUtil.d(TAG,"Start Pjsip Cap");
                if (CloudVideoManage.getInstance().checkIsOpenCamera()) {
                    CloudVideoManage.getInstance().switchEncodeMode(false);
                } else {
                    CloudVideoManage.getInstance().openCamera(false);
                }
                CloudVideoManage.getInstance().stopRtsp();
            }
        }

        @Override
        public int getFrameDate(byte[] buffer, int offset, int length, int flags) {
            synchronized(capLock){
                // While the camera is open, the encoder fills buffer from offset and its byte
                // count is returned. The method returns 0 when the camera is closed.
                if(!VideoServer.getInstance().checkCameraClose()){
                    int size = H264EncodeBusiness.getInstance().pushH264Frame(buffer, offset, length);
                    buffSize += size;
                    // Once-per-second byte log. The window starts at the first frame, and after at
                    // least 1000 ms the total is logged and both counters reset. For example,
                    // frames of 5000 and 7000 bytes within one window log 12000.
                    if(startTime == 0){
                        startTime = System.currentTimeMillis();
                    }
                    long currentTime = System.currentTimeMillis();
                    if(currentTime - startTime >= 1000){
                        LogUtil.d(TAG,"秒数据："+buffSize);
                        buffSize = 0;
                        startTime = System.currentTimeMillis();
                    }
                    return size;
                }
                return 0;
            }
        }

        @Override
        public void stop(int captureID) {
            synchronized(capLock){
                Log.d(TAG,"H264VideoCapDevCallBack->stop");
                CloudVideoManage.getInstance().stopCamera();
            }
        }

        @Override
        public void release(int captureID) {

        }
    };

}
