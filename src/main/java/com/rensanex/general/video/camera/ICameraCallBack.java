/*
 * Receives preview frames from camera modules, tagged with a format name.
 */
package com.rensanex.general.video.camera;

public interface ICameraCallBack {
    /**
     * 返回视频流。
     */
    void onPreviewFrame(String yuvFrameData, int widthPix, int heightPix, byte[] data, int frameSize);
}
