/*
 * Handles a platform OTA upgrade request. It decodes the request into a task and rejects a repeat
 * of the current task id, or any request while an upgrade is marked running. It then builds the
 * firmware list, drops entries that are already installed or whose dependencies fail, and hands
 * the rest to OtaPingSender to download. Task and session ids live in ConfigCache and are mirrored
 * into Hawk. The static reportResult overloads read those ids from ConfigCache, so the ids must be
 * set before a result is reported.
 */
package com.rensanex.devicecenter.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.FirmwareVersionBean;
import com.rensanex.devicecenter.bean.OtaFirmwareDetailCache;
import com.rensanex.devicecenter.bean.OtaUpdateServiceBean;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.model.FirmwareType;
import com.rensanex.devicecenter.util.HawkCons;
import com.rensanex.devicecenter.util.LogUtil;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class OtaUpdateService implements BaseServiceHandler {

    private static final String TAG = "OtaUpdateService";

    @Override
    public void handle(ReqReportBean reqReportBean, long reqId) {
        // An empty value ends the request without any reply.
        if (TextUtils.isEmpty(reqReportBean.getValue())) {
            return;
        }

        try {
            OtaUpdateServiceBean otaUpdateServiceBean = OtaUpdateServiceBean.serialToParameter(reqReportBean.getValue());

            int taskId = otaUpdateServiceBean.getTaskId();
            // A task id equal to the in-memory ConfigCache id is taken as the download already
            // under way and is dropped without a reply.
            if (taskId == ConfigCache.OTA_TASK_ID) {
                LogUtil.i(TAG, "handle: taskId repeat, OtaStatus Downloading now -->" + taskId);
                return;
            }

            // Task and session ids are set before the running check below, so a request rejected
            // there is reported under its own ids, after which the running task's ids are restored.
            // Hawk keeps an accepted task's ids across restarts.
            int prevTaskId = ConfigCache.OTA_TASK_ID;
            long prevSessionId = ConfigCache.OTA_SESSION_ID;
            ConfigCache.OTA_TASK_ID = taskId;
            ConfigCache.OTA_SESSION_ID = reqId;

            if (HawkCons.isOtaUpdateRunning()) {
                LogUtil.w(TAG, "handle: OtaStatus is running...");
                reportResult(false, "ota fail, OtaStatus is running...");
                ConfigCache.OTA_TASK_ID = prevTaskId;
                ConfigCache.OTA_SESSION_ID = prevSessionId;
                return;
            }
            // The ids are persisted only after the running check passes, so a rejected request
            // never overwrites the stored ids.
            Hawk.put("OTA_TASK_ID", taskId);
            Hawk.put("OTA_SESSION_ID", reqId);

            // 获取要升级的固件
            List<OtaUpdateServiceBean.FirmwareDetail> firmwareDetails = getFirmwareDetails(otaUpdateServiceBean);
            List<FirmwareVersionBean> firmwareVersionList = HawkCons.getFirmwareVersionList();

            // 移除不必要的固件
            removeUnnecessaryFirmwares(firmwareDetails, firmwareVersionList);

            // 检查依赖项
            if (!checkDependencies(firmwareDetails, firmwareVersionList)) {
                // Failing entries have already been removed from the list, but any recorded
                // mismatch fails the whole task.
                OtaPingSender.getInstance().reportOtaFail("The dependency condition is not met");
                return;
            }

            if (firmwareDetails.isEmpty()) {
                LogUtil.i(TAG, "otaFirmwares size 0 ");
                OtaPingSender.getInstance().reportOtaFail("No firmware was detected that was eligible for the upgrade");
                return;
            }

            // The cached list is what startDownload receives. It also replaces
            // ConfigCache.OTA_FIRMWARE_LIST and the copy kept through HawkCons.
            List<OtaFirmwareDetailCache> otaFirmwareDetailCaches = cacheFirmwareDetails(firmwareDetails);

            OtaPingSender.getInstance().startDownload(otaFirmwareDetailCaches);
            OtaPingSender.getInstance().checkOtaListStatus();

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.w(TAG, "JSON exception: " + e.getMessage());
            OtaPingSender.getInstance().reportOtaFail("JSON exception: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(TAG, "other exception: " + e.getMessage());
            OtaPingSender.getInstance().reportOtaFail(" other exception: " + e.getMessage());
        }
    }

    /**
     * Uses the otaFirmwares JSON array first. If it parses to null or to an empty list, a single
     * entry is built from the top-level url, version and md5. The result is sorted by ascending
     * fIdx, and checkForHigherPriorityFirmware relies on that order.
     */
    private List<OtaUpdateServiceBean.FirmwareDetail> getFirmwareDetails(OtaUpdateServiceBean otaUpdateServiceBean) {
        String otaFirmwares = otaUpdateServiceBean.getOtaFirmwares();

        // An empty string skips the single-entry fallback. The empty list then passes the
        // dependency check and ends in the "No firmware" failure.
        if (TextUtils.isEmpty(otaFirmwares)) {
            LogUtil.info(TAG, "getFirmwareDetails is null...");
            return new ArrayList<>();
        }

        List<OtaUpdateServiceBean.FirmwareDetail> otaFirmwareDetails = JSON.parseObject(otaFirmwares, new TypeReference<List<OtaUpdateServiceBean.FirmwareDetail>>() {
        });

        if (otaFirmwareDetails != null && !otaFirmwareDetails.isEmpty()) {
            LogUtil.info(TAG, "New Firmware size..." + otaFirmwareDetails.size());
            for (OtaUpdateServiceBean.FirmwareDetail fd : otaFirmwareDetails) {
                LogUtil.d(TAG, "handle: Firmware Detail " + fd.toString());
            }
        } else {
            LogUtil.info(TAG, "New Firmware is null, Use the upgrade method of the old version...");
            otaFirmwareDetails = new ArrayList<>();
            OtaUpdateServiceBean.FirmwareDetail firmwareDetail = createFirmwareDetail(otaUpdateServiceBean.getUrl(), otaUpdateServiceBean.getVersion(), otaUpdateServiceBean.getMd5());
            otaFirmwareDetails.add(firmwareDetail);
        }

        Collections.sort(otaFirmwareDetails, (o1, o2) -> Integer.compare(o1.getfIdx(), o2.getfIdx()));
        return otaFirmwareDetails;
    }

    /**
     * The firmware type comes from the URL suffix. "app.apk?x=1" gives "apk", which counts as
     * software. "sys.zip" counts as system. A file name without a dot also counts as software,
     * because getFileEnd then returns "apk".
     */
    private OtaUpdateServiceBean.FirmwareDetail createFirmwareDetail(String url, String version, String md5) {
        OtaUpdateServiceBean.FirmwareDetail firmwareDetail = new OtaUpdateServiceBean.FirmwareDetail();

        String fileEnd = getFileEnd(url);

        int firmwareType;
        if (fileEnd.contains("apk")) {
            firmwareType = FirmwareType.SOFTWARE_FIRMWARE.getCode();
        } else {
            firmwareType = FirmwareType.SYSTEM_FIRMWARE.getCode();
        }

        firmwareDetail.setfIdx(1); // 假设 fIdx 为 1
        firmwareDetail.setFirmwareType(firmwareType);
        firmwareDetail.setFirmwareVersion(version);
        firmwareDetail.setUrl(url);
        firmwareDetail.setMd5(md5);
        return firmwareDetail;
    }

    /**
     * Drops each requested firmware whose type and exact version string match an installed entry,
     * changing the caller's list in place. The match is textual: an installed "1.2.0" removes a
     * request for "1.2.0" but not one for "1.2".
     */
    private void removeUnnecessaryFirmwares(List<OtaUpdateServiceBean.FirmwareDetail> firmwareDetails, List<FirmwareVersionBean> firmwareVersionList) {
        Iterator<OtaUpdateServiceBean.FirmwareDetail> iterator = firmwareDetails.iterator();
        while (iterator.hasNext()) {
            OtaUpdateServiceBean.FirmwareDetail detail = iterator.next();
            int firmwareType = detail.getFirmwareType();
            String firmwareVersion = detail.getFirmwareVersion();

            for (FirmwareVersionBean firmware : firmwareVersionList) {
                if (firmwareType == firmware.getFirmwareType() && firmwareVersion.equals(firmware.getVersion())) {
                    LogUtil.d(TAG, "Removing firmware: " + detail.toString() + " as it matches current version.");
                    iterator.remove();
                    // Stop at the first match. The entry is already removed, and a second
                    // iterator.remove() would throw IllegalStateException.
                    break;
                }
            }
        }
    }

    /**
     * Removes each firmware whose dependencies are not met, and returns true only when no mismatch
     * message was recorded. One recorded mismatch makes the whole result false, even though the
     * other entries stay in the list. A dependency string that fails to parse removes its firmware
     * but adds no message, so on its own it does not make the result false.
     */
    private boolean checkDependencies(List<OtaUpdateServiceBean.FirmwareDetail> firmwareDetails, List<FirmwareVersionBean> firmwareVersionList) {
        StringBuilder sb = new StringBuilder();
        Iterator<OtaUpdateServiceBean.FirmwareDetail> iterator = firmwareDetails.iterator();
        while (iterator.hasNext()) {
            OtaUpdateServiceBean.FirmwareDetail firmware = iterator.next();
            LogUtil.d(TAG, "Checking dependencies for firmware: " + firmware.getFirmwareVersion());

            // Entries are visited in fIdx order. An earlier entry that was removed for its own
            // mismatch can no longer satisfy a later entry's dependency.
            if (!checkFirmwareDependencies(firmwareDetails, firmware, firmwareVersionList, sb)) {
                LogUtil.d(TAG, "Removing firmware due to dependency mismatch: " + firmware.getFirmwareVersion());
                iterator.remove(); // Remove firmware that doesn't meet dependencies
            }
        }

        if (sb.length() > 0) {
            LogUtil.d(TAG, "Dependency check messages: " + sb.toString());
        }
        return sb.length() == 0;
    }

    /**
     * Fails at the first dependency for which an installed firmware of that type is too old,
     * unless an entry with a smaller fIdx brings that type to at least minVersion. Example:
     * minVersion "1.5.0" (1005000) against an installed "1.4.9" (1004009) fails unless the task
     * also carries that type at 1.5.0 or higher with a lower fIdx. A dependency type with no
     * installed entry never fails.
     */
    private boolean checkFirmwareDependencies(List<OtaUpdateServiceBean.FirmwareDetail> firmwareDetails, OtaUpdateServiceBean.FirmwareDetail firmware, List<FirmwareVersionBean> firmwareVersionList, StringBuilder sb) {
        String dependenciesStr = firmware.getDependencies();
        if (TextUtils.isEmpty(dependenciesStr)) {
            LogUtil.d(TAG, "No dependencies found for firmware: " + firmware.getFirmwareVersion());
            return true;
        }

        List<OtaUpdateServiceBean.FirmwareDetail.Dependency> dependencies;
        try {
            dependencies = JSON.parseObject(dependenciesStr, new TypeReference<List<OtaUpdateServiceBean.FirmwareDetail.Dependency>>() {
            });
        } catch (Exception e) {
            LogUtil.e(TAG, "Failed to parse dependencies for firmware: " + firmware.getFirmwareVersion() + ", error: " + e.getMessage());
            return false; // Treat parsing failure as a dependency mismatch
        }

        for (OtaUpdateServiceBean.FirmwareDetail.Dependency dependency : dependencies) {
            int firmwareType = dependency.getFirmwareType();
            int minVersion = parseVersion(dependency.getMinVersion());

            LogUtil.d(TAG, "Checking dependency for firmwareType: " + firmwareType + ", minVersion: " + minVersion);

            for (FirmwareVersionBean localFirmware : firmwareVersionList) {
                if (firmwareType == localFirmware.getFirmwareType() && minVersion > parseVersion(localFirmware.getVersion())) {
                    String message = "firmwareType " + firmwareType + " firmware due to dependency mismatch. minVersion " + minVersion + " currentVersion " + parseVersion(localFirmware.getVersion()) + "\n";
                    LogUtil.d(TAG, message);

                    // Check for higher priority firmware that meets the minVersion requirement
                    if (!checkForHigherPriorityFirmware(firmware, firmwareDetails, firmwareType, minVersion)) {
                        sb.append(message);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Only entries with a strictly smaller fIdx count. An equal fIdx does not qualify, so the
     * firmware being checked can never satisfy itself.
     */
    private boolean checkForHigherPriorityFirmware(OtaUpdateServiceBean.FirmwareDetail firmware, List<OtaUpdateServiceBean.FirmwareDetail> firmwareDetails, int firmwareType, int minVersion) {
        for (OtaUpdateServiceBean.FirmwareDetail otherFirmware : firmwareDetails) {
            int otherFirmwareVersion = parseVersion(otherFirmware.getFirmwareVersion());
            if (otherFirmware.getFirmwareType() == firmwareType && otherFirmwareVersion >= minVersion && otherFirmware.getfIdx() < firmware.getfIdx()) {
                LogUtil.d(TAG, "Found higher priority firmware for firmwareType: " + firmwareType + ", version: " + otherFirmwareVersion + ", fIdx: " + otherFirmware.getfIdx());
                return true;
            }
        }
        LogUtil.d(TAG, "No higher priority firmware found for firmwareType: " + firmwareType + ", minVersion: " + minVersion);
        return false;
    }

    /**
     * Copies each detail into a cache entry with status 21, then installs the new list as
     * ConfigCache.OTA_FIRMWARE_LIST and persists it. The old list object is cleared before the
     * reference is replaced, so any holder of the old list sees it empty.
     */
    private List<OtaFirmwareDetailCache> cacheFirmwareDetails(List<OtaUpdateServiceBean.FirmwareDetail> firmwareDetails) {
        List<OtaFirmwareDetailCache> otaFirmwareDetailCaches = new ArrayList<>();

        for (OtaUpdateServiceBean.FirmwareDetail detail : firmwareDetails) {
            OtaFirmwareDetailCache cache = new OtaFirmwareDetailCache();
            cache.setfIdx(detail.getfIdx());
            cache.setDependencies(detail.getDependencies());
            cache.setFirmwareType(detail.getFirmwareType());
            cache.setFirmwareVersion(detail.getFirmwareVersion());
            cache.setMd5(detail.getMd5());
            cache.setUrl(detail.getUrl());
            cache.setOtaStatus(21);
            otaFirmwareDetailCaches.add(cache);
            LogUtil.d(TAG, "Filtered otaFirmwareDetailCache: " + detail.toString());
        }
        if (ConfigCache.OTA_FIRMWARE_LIST.size() > 0) {
            ConfigCache.OTA_FIRMWARE_LIST.clear();
        }
        ConfigCache.OTA_FIRMWARE_LIST = otaFirmwareDetailCaches;
        HawkCons.putOtaFirmwareVersionList(otaFirmwareDetailCaches);
        return otaFirmwareDetailCaches;
    }

    /**
     * Packs "major.minor.patch" into one int so versions compare numerically. "2.3.15" gives
     * 2*1000000 + 3*1000 + 15 = 2003015, and "2" gives 2000000. Parts past the third are ignored.
     * A non-numeric part such as "15-beta" throws NumberFormatException, which propagates up to
     * handle's catch.
     */
    private int parseVersion(String version) {
        if (version == null || version.isEmpty()) {
            return 0; // Default value for null or empty version
        }
        String[] parts = version.split("\\.");
        int major = Integer.parseInt(parts[0]);
        int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        int patch = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
        return major * 1000000 + minor * 1000 + patch;
    }


    /**
     * The suffix is read from the path before any query string: ".../sys.zip?t=1" and
     * ".../sys.zip" give "zip". Without a dot, "apk" is returned.
     */
    private String getFileEnd(String downloadUrl) {
        String[] urlParts = downloadUrl.split("\\?");
        String fileEnd = "apk";
        if (urlParts.length >= 1) {
            String[] pathSegments = urlParts[0].split("/");
            String fileName = pathSegments[pathSegments.length - 1];
            String[] nameParts = fileName.split("\\.");
            if (nameParts.length >= 2) {
                fileEnd = nameParts[nameParts.length - 1];
            } else {
                LogUtil.i(TAG, "getFileEnd: 无法提取文件后缀名 ");
            }
        } else {
            LogUtil.i(TAG, "getFileEnd: URL格式不正确 ");
        }
        return fileEnd;
    }

    /**
     * 上报结果 5 安卓、系统固件升级上报执行结果，平台端获知执行结果
     *
     * @param flag    true 成功，false 失败
     * @param message 当升级成功/失败时，message 为升级执行结果的描述
     */
    public static void reportResult(boolean flag, String message) {
        // Reports under the current ConfigCache task and session ids. The message passes through
        // JSON.toJSONString, which quotes and escapes it, and a null message becomes the text
        // null. With task 12, device 345, failure and the message busy, the payload is [12, 345,
        // "2", "busy"].
        String result;
        if (flag) {
            result = "\"1\"";
        } else {
            result = "\"2\"";
        }
        message = JSON.toJSONString(String.valueOf(message));
        String[] values = new String[]{String.valueOf(ConfigCache.OTA_TASK_ID), String.valueOf(ConfigCache.DEVICE_ID), result, message};
        IotManager.dataReport(
                4, Function.OTA_UPDATE, 1,
                java.util.Arrays.toString(values), ConfigCache.OTA_SESSION_ID);
        LogUtil.i(TAG, "reportResult -->" + java.util.Arrays.toString(values));
    }

    /**
     * 上报结果 5 安卓、系统固件升级上报执行结果，平台端获知执行结果
     *
     * @param flag    true 成功，false 失败
     * @param message 当升级成功/失败时，message 为升级执行结果的描述
     */
    public static void reportResult(boolean flag, int message) {
        // The payload layout matches the String overload, but the number is simply wrapped in
        // quotes. reportResult(true, 100) sends [taskId, deviceId, "1", "100"].
        String result;
        if (flag) {
            result = "\"1\"";
        } else {
            result = "\"2\"";
        }
        String messageStr = "\"" + message + "\"";
        String[] values = new String[]{String.valueOf(ConfigCache.OTA_TASK_ID), String.valueOf(ConfigCache.DEVICE_ID), result, messageStr};
        IotManager.dataReport(
                4, Function.OTA_UPDATE, 1,
                java.util.Arrays.toString(values), ConfigCache.OTA_SESSION_ID);
        LogUtil.i(TAG, "reportResult -->" + java.util.Arrays.toString(values));
    }
}
