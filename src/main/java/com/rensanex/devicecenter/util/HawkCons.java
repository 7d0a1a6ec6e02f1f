/*
 * Wraps Hawk storage under three fixed keys: the reported firmware version list, the OTA firmware
 * detail list and the OTA update status. When nothing is stored, getters fall back to an empty
 * list, or to OTA_STATUS_NORMAL for the status.
 */
package com.rensanex.devicecenter.util;

import com.orhanobut.hawk.Hawk;
import com.rensanex.devicecenter.bean.FirmwareVersionBean;
import com.rensanex.devicecenter.bean.OtaFirmwareDetailCache;
import com.rensanex.devicecenter.cache.ConfigCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's values kept in Hawk: reported firmware versions and the OTA state.
 */
public class HawkCons {

    private static final String FIRMWARE_VERSION_LIST = "FIRMWARE_VERSION_LIST";
    private static final String OTA_FIRMWARE_VERSION_LIST = "OTA_FIRMWARE_VERSION_LIST";
    private static final String OTA_UPDATE_STATUS = "OTA_UPDATE_STATUS";

    private HawkCons() {
    }

    public static void putFirmwareVersionList(List<FirmwareVersionBean> list) {
        Hawk.put(FIRMWARE_VERSION_LIST, list);
    }

    public static List<FirmwareVersionBean> getFirmwareVersionList() {
        // With nothing stored, each call returns a new empty list, so adding to it persists
        // nothing until putFirmwareVersionList is called.
        return Hawk.get(FIRMWARE_VERSION_LIST, new ArrayList<>());
    }

    public static void putOtaFirmwareVersionList(List<OtaFirmwareDetailCache> list) {
        Hawk.put(OTA_FIRMWARE_VERSION_LIST, list);
    }

    public static List<OtaFirmwareDetailCache> getOtaFirmwareVersionList() {
        return Hawk.get(OTA_FIRMWARE_VERSION_LIST, new ArrayList<>());
    }

    public static void putOtaUpdateStatus(int status) {
        Hawk.put(OTA_UPDATE_STATUS, status);
    }

    public static boolean isOtaUpdateRunning() {
        // Only OTA_STATUS_RUNNING counts; any other stored status reads as not running.
        return Hawk.get(OTA_UPDATE_STATUS, ConfigCache.OTA_STATUS_NORMAL) == ConfigCache.OTA_STATUS_RUNNING;
    }

    /**
     * Deletes the OTA detail list and resets the status to normal, but leaves the firmware version
     * list untouched.
     */
    public static void clearOtaCache() {
        Hawk.delete(OTA_FIRMWARE_VERSION_LIST);
        Hawk.put(OTA_UPDATE_STATUS, ConfigCache.OTA_STATUS_NORMAL);
    }
}
