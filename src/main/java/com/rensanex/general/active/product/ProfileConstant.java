/*
 * Shared constants for the activation code: storage paths for product and custom device
 * configuration files, product ID strings, profile IDs, numeric result codes and two message
 * strings. The path, file-name, TS_SMART10_PRODUCT_ID and PRODUCT_ID fields are not final, so any
 * code can reassign them at runtime and every later reader sees the new value.
 */
package com.rensanex.general.active.product;

public class ProfileConstant {

    public static String CONFIG_FILE_PATH = "/mnt/sdcard/product/";
    public static String CUSTOM_DEVICE_CONFIG_FILE_PATH = "/mnt/sdcard/product/custom/";
    public static String DEFAULT_CUSTOM_DEVICE_CONFIG_FILE_NAME = "customDeviceFile.zip";

    public static final String H_OS06_KS_PRODUCT_ID = "f0005fb374fd49a991c11707ff19adc9";
    public static final String H_OS06_PRODUCT_ID = "55605de8c309460eb9cddb28c7e3efd5";
    public static final int GVS_KS_FACE_DOUBLE_PROFILE_ID = 152;
    public static final int GVS_KS_FACE_ACTIVE_CODE_PROFILE_ID = 153;

    public static final int ST_FACE_PROFILE_ID = 8;

    public static final int KS_FACE_DOUBLE_PROFILE_ID = 142;
    public static final int KS_FACE_ACTIVE_CODE_PROFILE_ID = 143;

    public static String TS_SMART10_PRODUCT_ID = "a39649d0c06b4d78859a5e9b68e6d5a9";
    public static final String A_OS01_PRODUCT_ID ="4007f1387eab4607b023d881cfa3c2a7";
    /**
     * Starts out equal to A_OS01_PRODUCT_ID and afterwards holds whatever was last assigned to it.
     */
    public static String PRODUCT_ID = A_OS01_PRODUCT_ID;

    /**
     * Codes 101 to 103 concern verifying and saving the active file; 401 to 404 concern the
     * activation time checks.
     */
    public static final int VERIFY_ACTIVE_FILE_FAIL = 101;
    public static final int SAVE_VERIFY_ACTIVE_FILE_FAIL = 102;
    public static final int CHECK_VERIFY_ACTIVE_FILE_NO_EXIST_ACTIVATE_INFO = 103;

    public static final int ACTIVATION_PERIOD_EXPIRED = 401;
    public static final int ACTIVATION_TIME_ROLLBACK_BEFORE_START = 402;
    public static final int ACTIVATION_TIME_NOT_PROGRESSING = 403;
    public static final int ACTIVATION_TIME_ANOMALY = 404;

    public static final String ACTIVE_FILE_IS_NULL = "active file is null!";
    public static final String ACTIVE_FILE_DOWNLOAD_FAILED  = "active file download failed!";
}
