package com.rensanex.lib.librtsp.push;

import java.util.Map;

/**
 * Lower-level pusher contract. In StreamPushImp, init must succeed before setVideoInfo,
 * setAudioInfo, start or pushFrame do anything; until then they return -1. The map carries option
 * key/value pairs, such as "rtsp_transport", that are handed to the native layer unchanged.
 */
public interface IStreamPush {

    /**
     * 初始化推流器
     *
     * @param serverIp    推流IP
     * @param serverPort  推流端口号
     * @param rtspPath    推流路径
     * @param connentType 连接类型
     * @return code
     */
    int init(String serverIp, int serverPort, String rtspPath, Map<String, String> connentType);

    /**
     * 初始化推流器
     *
     * @param serverIp    推流IP
     * @param serverPort  推流端口号
     * @param rtspPath    推流路径
     * @param connentType 连接类型
     * @param openLog     是否开启日志，1开启，0关闭
     * @return code
     */
    int init(String serverIp, int serverPort, String rtspPath, Map<String, String> connentType, int openLog);


    /**
     * 初始化视频流
     *
     * @param videoCodec    视频编码格式 (H264/H265)
     * @param videoFPS      视频帧率
     * @param imageWidth    视频图像 宽
     * @param imageHeight   视频图像 高
     * @return code
     */
    int setVideoInfo(int videoCodec, int videoFPS, int imageWidth, int imageHeight);

    /**
     * 初始化视频流信息(图像尺寸默认值 640*480)
     *
     * @param videoCodec    视频编码格式 (H264/H265)
     * @param videoFPS      视频帧率
     * @return code
     */
    int setVideoInfo(int videoCodec, int videoFPS);

    /**
     * 初始化音频流
     *
     * @param audioCodec      音频编码格式 AAC..
     * @param audioChannel    音频声道数
     * @param sampleRate      音频采样率
     * @param sampleFormat    音频采样格式 s16/..
     * @return code
     */
    int setAudioInfo(int audioCodec, int audioChannel, int sampleRate, int sampleFormat);

    /**
     * 开始连接RTSP流
     * @return code
     */
    int start();

    /**
     * 推送 Frame 数据
     *
     * @param frameType       帧类型 音频/视频I,P/B
     * @param buf             数据buf
     * @param offset          偏移量
     * @param size            帧长度
     * @param timestamp       时间戳
     * @return code
     */
    int pushFrame(int frameType, byte[] buf, int offset, int size, long timestamp);

    /**
     * 释放资源
     *
     * @return code
     */
    int release();
}
