/*
 * Runs the camera-to-RTSP pipeline at a fixed 320x240 size. VideoServer delivers frames to
 * videoWatcher, which scales them to 320x240 NV21 when needed and hands them to the
 * H264EncodeBusiness singleton. The encode callback forwards encoded frames to RtspPushManage
 * while RtspBusiness reports a connection. openCamera starts RTSP, the encoder and the callback
 * before registering the watcher, and stopCamera undoes this. isReceiveFlag records whether any
 * frame has arrived since the last stopCamera.
 */
package com.rensanex.t.is10.business.video;

import com.rensanex.general.video.VideoFrameData;
import com.rensanex.general.video.VideoServer;
import com.rensanex.general.video.VideoWatcher;
import com.rensanex.general.video.codecs.YuvUtils;
import com.rensanex.lib.librtsp.push.RtspPushManage;
import com.rensanex.t.is10.business.audio.H264EncodeBean;
import com.rensanex.t.is10.business.audio.H264EncodeBusiness;
import com.rensanex.t.is10.business.audio.VideoIFrameBean;
import com.rensanex.t.is10.business.rtsp_push.RtspBusiness;

/*******************************************************************************
 * Description: 云端视频管理
 *******************************************************************************/
public class CloudVideoManage
{
    private final String TAG = "CloudVideoManage";

    private static CloudVideoManage INSTANCE;

    private static final int VIDEO_WIDTH = 320;
    private static final int VIDEO_HEIGHT = 240;

    private VideoWatcher videoWatcher = null;

    private boolean isReceiveFlag = false;

    CloudVideoManage() {
        videoWatcher = new VideoWatcher("YUV420SP", VIDEO_WIDTH, VIDEO_HEIGHT) {
            @Override
            public void update(VideoFrameData dataBuffer) {
                // Set on the first frame after opening, and checkIsOpenCamera reports it, so it
                // shows that frames are actually flowing, not just that openCamera was called.
                if (!isReceiveFlag) {
                    isReceiveFlag = true;
                }
                H264EncodeBean data = new H264EncodeBean();
                // NV21 size is 320*240 luma bytes plus half that again for chroma: 76800 + 38400 =
                // 115200 bytes.
                byte[] scaledData = new byte[VIDEO_WIDTH * VIDEO_HEIGHT * 3 / 2];
                // A frame already at 320x240 is passed on as its own buffer, with no copy, and the
                // preallocated array goes unused.
                if (dataBuffer.getWidth() == VIDEO_WIDTH && dataBuffer.getHeight() == VIDEO_HEIGHT) {
                    scaledData = dataBuffer.getBuff();
                } else {
                    // 缩放到编码尺寸
                    YuvUtils.scaleNv21(dataBuffer.getBuff(), dataBuffer.getWidth(),
                            dataBuffer.getHeight(), scaledData, VIDEO_WIDTH,
                            VIDEO_HEIGHT, 3);
                }
                data.setData(scaledData);
                data.setLen(scaledData.length);
                data.setWidth(VIDEO_WIDTH);
                data.setHeight(VIDEO_HEIGHT);
                data.setFormat(H264EncodeBusiness.H264_SOUECE_NV21);
                H264EncodeBusiness.getInstance().inputData(data);
            }
        };
    }

    /**
     * Locks on the class, so concurrent first calls still create exactly one instance.
     */
    public static CloudVideoManage getInstance() {
        synchronized (CloudVideoManage.class) {
            if (INSTANCE == null) {
                INSTANCE = new CloudVideoManage();
            }
            return INSTANCE;
        }
    }

    public boolean checkIsOpenCamera() {
        return isReceiveFlag;
    }

    /**
     * 打开摄像头支持采集，并且中心交互
     */
    public void openCamera() {
        openCamera(true);
    }

    public void openCamera(boolean isNeedCloudService) {
        RtspBusiness.getInstance().start();
        H264EncodeBusiness.getInstance().start(VIDEO_WIDTH, VIDEO_HEIGHT, 15, isNeedCloudService);

        H264EncodeBusiness.getInstance().setEncodeCallBack((h264StreamBuffer, iframe, bufferInfo, isIFrame) -> {
            // Encoded output is dropped unless iframe is positive and RTSP is connected.
            if (iframe > 0 && RtspBusiness.getInstance().isConnect()) {
                VideoIFrameBean videoIFrameBean = H264EncodeBusiness.getInstance().dealWithspsPps(h264StreamBuffer);
                byte[] videoDate = videoIFrameBean.getData();
                RtspPushManage.getInstance().pushVideoData(videoDate, bufferInfo.offset, videoDate.length,
                        bufferInfo.presentationTimeUs, videoIFrameBean.isIFrame());
            }
        });

        // Registered last, so the encoder and its callback are in place before the first frame
        // reaches update.
        VideoServer.getInstance().addObserver(videoWatcher);
    }

    /**
     * Stops only streaming: the watcher stays registered and the encoder keeps running, but its
     * output is no longer delivered here.
     */
    public void stopRtsp() {
        //不再回调h264数据
        H264EncodeBusiness.getInstance().setEncodeCallBack(null);
        RtspBusiness.getInstance().stop();
    }

    public void stopCamera() {
        VideoServer.getInstance().removeObserver(videoWatcher);
        //关闭编码
        H264EncodeBusiness.getInstance().stop();
        //停止rtsp服务
        RtspBusiness.getInstance().stop();
        // Cleared so that checkIsOpenCamera returns false until the next frame arrives after a
        // reopen.
        isReceiveFlag = false;
    }

    public void switchEncodeMode(boolean isEncode) {
        if (isEncode)
            H264EncodeBusiness.getInstance().openEncodeCallBack();
        else
            H264EncodeBusiness.getInstance().closeEncodeCallBack();
    }
}
