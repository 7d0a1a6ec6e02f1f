package com.rensanex.lib.librtsp.push;

/**
 * Contract for a single RTSP pusher set up from an IP, a port given as a string and a path. Every
 * method returns an int code; in RtspPushManage, 0 means success and -1 means failure or no
 * pusher.
 */
public interface IRtspPush {
    /**
     * Transport selectors for initPusher: RtspPushManage maps 0 to "tcp" and 1 to "udp", and
     * returns -1 for any other value.
     */
    int RTSP_PUSH_CONNECT_TYPE_TCP = 0;
    int RTSP_PUSH_CONNECT_TYPE_UDP = 1;

    /**
     * 初始化推流器
     *
     * @param serverIp   推流IP
     * @param serverPort 推流端口号
     * @param rtspPath   推流路径
     * @param connectType    连接类型
     * @return code
     */
    int initPusher(String serverIp, String serverPort, String rtspPath, int connectType);

    /**
     * 初始化推流器
     *
     * @param serverIp   推流IP
     * @param serverPort 推流端口号
     * @param rtspPath   推流路径
     * @param connectType    连接类型
     * @param openLog    是否开启日志，1开启，0关闭
     * @return code
     */
    int initPusher(String serverIp, String serverPort, String rtspPath, int connectType, int openLog);

    /**
     * 视频流数据推送
     *
     * @param data      视频帧数据
     * @param dataIndex 数据偏移量
     * @param dataSize  数据长度
     * @param timeStamp 0/毫秒
     * @param bKeyFrame true 关键帧
     * @return code
     */
    int pushVideoData(byte[] data, int dataIndex, int dataSize, long timeStamp, boolean bKeyFrame);

    /**
     * 音频数据推送
     *
     * @param data      aac audio frame
     * @param dataIndex 数据偏移量
     * @param dataSize  aac audio frame length
     * @param timeStamp 0/自增量 毫秒
     * @return code
     */
    int pushAudioData(byte[] data, int dataIndex, int dataSize, long timeStamp);


    /**
     * 释放资源
     *
     * @return code
     */
    int stopPusher();

    /**
     * 获取推送状态
     *
     * @return 当前状态
     */
    int getConnectStat();
}
