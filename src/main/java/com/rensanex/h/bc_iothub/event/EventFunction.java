package com.rensanex.h.bc_iothub.event;

/**
 * The events the device sends the platform, by function id.
 */
public class EventFunction {

    public enum Function {
        /** 请求同步绑定信息 */
        SYNC_BIND_INFO(4),
        /** 呼叫通知 */
        CALL_NOTICE_EVENT(6),
        /** 获取sip账号 */
        GET_SIP_ACCOUNT(13),
        /** 上报通话记录 */
        SYNC_TALK_RECORD(16),
        /** 解绑 */
        UNBIND(18),
        /** 上报开锁记录 */
        SYNC_UNLOCK_RECORD(20),
        /** 还原数据 */
        RESTORE(21),
        /** 获取门口机名称 */
        GET_OUT_DOOR_NAMES(25),
        /** 获取rtsp服务器配置 */
        GET_RTSP_CONFIG_EVENT(29),
        /** 监视结束 */
        MONITORING_STOP_EVENT(33);

        private final int id;

        Function(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
