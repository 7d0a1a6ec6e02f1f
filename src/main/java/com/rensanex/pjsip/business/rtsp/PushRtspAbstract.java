/*
 * Defines the contract for an RTSP stream pusher and the integer codes that its callers and
 * implementations share. A caller starts a session with initPusher, polls getConnectStat for one
 * of the push-state codes, feeds timestamped video and audio buffers through the two push methods,
 * and ends with stopPusher. The frame-type constants sit at interface level, and the nested
 * RTSP_CODE class holds connection-type, push-state and activation codes.
 */
package com.rensanex.pjsip.business.rtsp;

public interface PushRtspAbstract
{
    public final static int FRAME_TYPE_264_I = 0; //视频帧类型 I帧
    public final static int FRAME_TYPE_264_P = 1; //视频帧类型 P帧
    public final static int FRAME_TYPE_264_B = 2; //视频帧类型 B帧
    public final static int FRAME_TYPE_AUDIO = 3; //音频帧类型

    /**
     * connectType takes RTSP_CODE.RTSP_CONNECT_TYPE_TCP (1) or RTSP_CONNECT_TYPE_UDP (2); the
     * meaning of the int result is left to the implementation.
     */
    int initPusher(String path, String userName, String userPwd, int connectType);
    int getConnectStat();
    /**
     * Only nSize bytes starting at iOffset in pbyData form the frame; key frames are flagged with
     * the boolean rather than with the FRAME_TYPE constants.
     */
    int pushVideoData(byte[] pbyData, int iOffset, int nSize, long nPts, boolean bKeyFrame);
    int pushAudioData(byte[] pbyData, int iOffset, int nSize, long nPts);
    int stopPusher();

    /**
     * The codes fall into three families: connection types 1 and 2, push states 1 to 7, and
     * activation results where 0 is success and -1 to -7 are errors.
     */
    public class RTSP_CODE
    {
        public final static int RTSP_CONNECT_TYPE_UDP = 2; //UDP 连接方式
        public final static int RTSP_CONNECT_TYPE_TCP = 1; //TCP 连接方式

        public final static int RTSP_CODE_PUSH_STATE_CONNECTING = 1; //正在连接。
        public final static int RTSP_CODE_PUSH_STATE_CONNECTED = 2; //连接成功。
        public final static int RTSP_CODE_PUSH_STATE_CONNECT_FAILED = 3; //连接失败。
        public final static int RTSP_CODE_PUSH_STATE_CONNECT_ABORT = 4; //连接中断。
        public final static int RTSP_CODE_PUSH_STATE_PUSHING = 5; //推流中
        public final static int RTSP_CODE_PUSH_STATE_DISCONNECTED = 6 ; //连接断开。
        public final static int RTSP_CODE_PUSH_STATE_ERROR = 7; //未知错误。

        public final static int RTSP_CODE_ACTIVATE_SUCCESS = 0; //授权成功
        public final static int RTSP_CODE_ACTIVATE_INVALID_KEY = -1; //无效的Key, 请联系管理员。
        public final static int RTSP_CODE_ACTIVATE_TIME_ERR = -2; //系统时间异常，请检查系统时间。
        public final static int RTSP_CODE_ACTIVATE_PROCESS_NAME_LEN_ERR = -3; //调用authentication函数进程名称长度错误.
        public final static int RTSP_CODE_ACTIVATE_PROCESS_NAME_ERR = -4; //调用authentication函数进程名称错误.
        public final static int RTSP_CODE_ACTIVATE_VALIDITY_PERIOD_ERR = -5; //密钥过期
        public final static int RTSP_CODE_ACTIVATE_PLATFORM_ERR = -6; //非法的激活码，请联系管理员。
        public final static int RTSP_CODE_ACTIVATE_COMPANY_ID_LEN_ERR = -7; //调用initExportRtspServer接口，公司ID长度错误。
    }


}
