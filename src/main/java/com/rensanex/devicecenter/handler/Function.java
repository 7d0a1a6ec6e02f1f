/*
 * Numeric function ids carried in ReqReportBean and reused as report ids in dataReport;
 * MatchHandleService switches on them to pick a handler. The values are not in declaration order,
 * and the value 16 is declared twice.
 */
package com.rensanex.devicecenter.handler;

public class Function {
    public static final int DEPLOY_APP = 1;
    public static final int DEPLOY_AREA = 2;
    public static final int LOG_LEVEL = 3;
    public static final int REAL_TIME_LOG = 4;
    public static final int OTA_UPDATE = 5;
    public static final int OTA_PING = 6;

    public static final int ALL_SYNC_SUBSET = 7;
    public static final int SINGLE_SYNC_SUBSET = 8;
    public static final int SYNC_SUBSET_ID = 9;

    public static final int GET_PRODUCT_MODEL = 15;
    public static final int DEVICE_CONNECT = 13;
    public static final int PRODUCT_MODEL_REPORT_EVENT = 14;
    public static final int DEVICE_VERSION = 25;


    /**
     * Shares 16 with DEVICE_NAME; MatchHandleService routes 16 to RestartService only when
     * MqttServer reports edge sync info, and otherwise 16 matches no switch case.
     */
    public static final int EDGE_RESTART = 16;
    public static final int UPLOAD_LOG_REQ = 31;

    public static final int DEVICE_CONFIG = 24;

    public static final int RESTART = 21;

    /*****
     * 获取ota信息
     */
    public static final int GET_OTA_INFO = 26;
    public static final int OTA_INFO = 27;

    /***
     * 同步ota检查升级命令
     */
    public static final int OTA_REQ = 28;

    /***
     * 请求实时上传日志
     */
    public static final int REAL_TIME_UPLOAD_LOG_EVENT = 29;

    /***
     * 获取日志信息
     */
    public static final int GET_LOG_INFO = 30;

    /****
     * 下发文件
     */
    public static final int DISTRIBUTE_FILES = 19;

    /***
     * 区域框改变、定位变化
     */
    public static final int DEVICE_LOCATION = 20;

    /*****
     * 批量同步子设备
     */
    public static final int BATCH_SYNC_SUBSET = 17;

    /*****
     * 下发locationConfig数据
     */
    public static final int LOCATION_CONFIG_RP = 18;

    /***
     * 设备信息改变上报
     */
    public static final int DEVICE_NAME = 16;
}
