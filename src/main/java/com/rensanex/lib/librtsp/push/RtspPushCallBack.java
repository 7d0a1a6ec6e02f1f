package com.rensanex.lib.librtsp.push;

/**
 * Status listener type for the native initCtx; StreamPushImp passes null.
 */
public interface RtspPushCallBack {
    /**
     * pusher status callback
     *
     * @param rtspPath  推流路径
     * @param status    状态码
     * @param errorCode 错误码详情
     */
    void onConnectStatus(String rtspPath, int status, int errorCode);
}
