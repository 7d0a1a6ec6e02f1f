/*
 * Holds the SDK's shared configuration and runtime state as mutable static fields, with no
 * instances. Command handlers write into it, for example DeployAreaService through setAreaId and
 * LogLevelService through setLogLevel. defaultSet clears the connection and token state.
 * otaDefaultSet returns the OTA fields to idle. Only AREA_ID, LOG_LEVEL and IS_REAL_TIME_LOG have
 * synchronized accessors, and those fields are still public, so direct reads and writes do not
 * take that lock.
 */
package com.rensanex.devicecenter.cache;

import com.rensanex.devicecenter.bean.BucketBean;
import com.rensanex.devicecenter.bean.OtaFirmwareDetailCache;

import java.util.ArrayList;
import java.util.List;

public class ConfigCache {

    public static final String appId = "YOUR_APP_ID";
    public static final String appSecret = "YOUR_APP_SECRET";
    public static final String tenantId = "YOUR_TENANT_ID";

    public static String HOST = "tcp://192.168.192.102:1883";
    public static BucketBean bucketBean;
    /**
     * BUCKET_TOKEN, USERNAME and PASSWORD have no initializer, so they start as null; defaultSet
     * later sets BUCKET_TOKEN to "" but leaves USERNAME and PASSWORD unchanged.
     */
    public static String
            BUCKET_TOKEN,

    CLIENT_ID = "iothub.device.1",
            USERNAME,
            PASSWORD,

    PUBLISH_TOPIC = "service/iothub/1/";

    public static String   SECRET_KEY = "YOUR_SECRET_KEY",
    SECRET_KEY_EDGE = "FFFFFFFFFFFFFFFF";


    /**
     * AREA_ID starts at 1 and APPLICATION_ID at 0; DeployAreaService only stores area ids above
     * zero.
     */
    public static int        AREA_ID         =   1,
            APPLICATION_ID                  ;
    /**
     * IS_REAL_TIME_LOG has no initializer and starts false; defaultSet puts INIT_FLAG back to
     * false.
     */
    public static boolean    CLOUD_GET_LOG_ENABLE =   true,
            IS_REAL_TIME_LOG                ,
            TLS_ENABLE                      =   true,
            INIT_FLAG                       =   false;

    public static String   RECEIVE_TOPIC_0   = "device/iothub/0/1",
            RECEIVE_TOPIC_1                =   "device/iothub/1/1",
    PRODUCT_ID                             =   "0dafbcb3406d4b62b90b3191a6e23c1b",
            MAC                            =   "1c877683425c",

    DATA_CENTER_NAME                       =   "",

    COMMON_API_ADDRESS                     =   "",
            VERSION                        =   "",
            LOG_LEVEL                      =   "Debug",
            PRODUCT_NAME                   =   "H-OS06";

    public static long DEVICE_ID                =   0;

    public static String TOKEN                            =   "",

    REFRESH_TOKEN                              =   "",
            TOKEN_EDGE                         =   "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";

    public static final int OTA_STATUS_NORMAL      =   0;
    public static final int OTA_STATUS_RUNNING    =   1;
    /**
     * OTA_STATUS holds OTA_STATUS_NORMAL or OTA_STATUS_RUNNING; otaDefaultSet resets it to NORMAL.
     */
    public static int OTA_STATUS          =   0,

    //当前OTA任务ID
    OTA_TASK_ID                           =   0;

    public static long OTA_SESSION_ID                       =   0;

    public static String OTA_MD5                            =   null,
            OTA_SAVE_PATH                          =   null,

    SSL_DOWNLOAD_URL = null;

    /**
     * One shared list object; otaDefaultSet empties it in place, so any code holding this
     * reference sees it cleared.
     */
    public static List<OtaFirmwareDetailCache> OTA_FIRMWARE_LIST = new ArrayList<>();

    /**
     * token过期时间*
     */
    public static String TOKEN_EXPIRED = "";

    /***
     * token过期标志位
     */
    public static boolean TOKEN_EXPIRATION_FLAG = false, IS_RECONNECTING = false;

    public static long CACHE_INTERVAL = 2000L;

    public static boolean MAIN_BUCKET_AVAILABLE = true;

    public static int IS_COMPRESS = 1;

    /**
     * Unlike the accessors below it, this flag's getter and setter are not synchronized.
     */
    private static boolean localCaAuthEnable = false;

    /**
     * These accessors lock on the ConfigCache class, so only calls that go through them are
     * serialized with each other.
     */
    public static synchronized void setAreaId(int areaId) { AREA_ID = areaId; }

    public static synchronized int getAreaId() { return AREA_ID; }

    public static synchronized void setLogLevel(String logLevel) { LOG_LEVEL = logLevel; }

    public static synchronized String getLogLevel() { return LOG_LEVEL; }

    public static synchronized void setRealTimeLog(boolean realTimeLog) { IS_REAL_TIME_LOG = realTimeLog; }

    public static synchronized boolean isRealTimeLog() { return IS_REAL_TIME_LOG; }

    public static boolean isLocalCaAuthEnable() {
        return localCaAuthEnable;
    }

    public static void setLocalCaAuthEnable(boolean localCaAuthEnable) {
        ConfigCache.localCaAuthEnable = localCaAuthEnable;
    }

    /**
     * Resets the init and reconnect flags and the tokens, and puts TOKEN_EDGE back to its initial
     * value; TOKEN_EXPIRED, TOKEN_EXPIRATION_FLAG and the OTA fields are left unchanged.
     */
    public static void defaultSet(){
        INIT_FLAG = false;
        IS_RECONNECTING = false;
        BUCKET_TOKEN = "";
        TOKEN = "";
        REFRESH_TOKEN = "";
        TOKEN_EDGE = "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";

    }

    /**
     * Leaves SSL_DOWNLOAD_URL unchanged; it only clears the MD5, the session, the save path, the
     * firmware list and the task id, and sets the status to normal.
     */
    public static void otaDefaultSet(){
        OTA_MD5 = null;
        OTA_STATUS = OTA_STATUS_NORMAL;
        OTA_SESSION_ID = 0L;
        OTA_SAVE_PATH =  null;
        OTA_FIRMWARE_LIST.clear();
        OTA_TASK_ID = 0;
    }

}
