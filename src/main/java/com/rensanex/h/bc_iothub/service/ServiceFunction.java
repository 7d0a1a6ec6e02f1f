/*
 * Maps each platform service function to its numeric id. The id is used when posting service
 * responses and when looking up a function from an incoming id.
 */
package com.rensanex.h.bc_iothub.service;

public class ServiceFunction {
    public enum Function{
        /** 绑定信息上传*/
        SET_BIND_INFO(5),
        /** 开机获取sip账号 */
        SIP_ACCOUNT_ISSUE(14),
        /** 通话截图 */
        TALK_RECORD_PIC_UP(17),
        /** 解绑结果 */
        UNBIND_RESULT(19),
        /** 同步开锁记录 */
        SYNC_UNLOCK_RECORD(20),
        /** 还原数据结果 */
        RESTORE_RESULT(22),
        /** 同步出门口名称 */
        SYNC_OUT_DOOR_NAME(26),
        /** 远程开锁 */
        UNLOCKING(28),
        /** 通知网关同步rtsp服务器配置 */
        SYNC_RTSP_CONFIG(30),
        /** 继电器触发 */
        RELAY_TRIGGER(31),
        /** 监视 */
        MONITORING(32);
        private final int id;
        Function(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Scans all constants in declaration order. The ids are unique but not contiguous, so 28
         * gives UNLOCKING, while 6 or any other unlisted id gives null.
         */
        public static Function getTypeById(int id) {
            for (Function function : Function.values()) {
                if (function.getId() == id) {
                    return function;
                }
            }
            return null;
        }
    }
}
