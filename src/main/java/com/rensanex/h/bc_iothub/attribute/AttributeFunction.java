package com.rensanex.h.bc_iothub.attribute;

/**
 * The device attributes the platform knows, by function id.
 */
public class AttributeFunction {

    public enum Function {
        /** 家庭防区 */
        HA_ZONE(1),
        /** 开锁状态 */
        UNLOCK(2),
        /** 室内分机号码 */
        IN_DOOR_NUMBER(3),
        /** 监控设备列表 */
        MONITORING_DEVICE_LIST(4),
        /** 可视对讲 */
        CLOUD_INTERCOM_FUNC(5),
        /** 网络安全等级 */
        NETWORK_SECURITY_LEVEL(6),
        /** 监控心跳 */
        MONITORING_HEARTBEAT(7),
        /** 门口机列表 */
        OUT_DOOR_LIST(8);

        private final int id;

        Function(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Null for an id no attribute has.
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
