package com.rensanex.lib.librtsp.media;

/**
 * Events of a stream client, as RtspClient forwards them: video frames, the stream's video
 * information and errors, each with the stream's url where the client knows it.
 */
public interface ClientCallBack {
    void onVideoBuffCallBack(int type, FrameInfo frameInfo);

    void onVideoInfoCallBack(String url, int height, int width, int codec, byte[] info);

    void onError(int errCode, String url, String msg);
}
