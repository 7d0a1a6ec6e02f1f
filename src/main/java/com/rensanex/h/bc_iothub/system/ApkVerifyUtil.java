/*
 * Decides whether an APK file on disk may be installed over the running app by comparing the two
 * versionName strings. getApkInfoFromApk reads both names through PackageManager and passes them
 * to compareVersion, which compares them number by number at each dot.
 */
package com.rensanex.h.bc_iothub.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.rensanex.devicecenter.util.LogUtil;

public class ApkVerifyUtil {
    private static final String TAG = "ApkVerifyUtil";
    private ApkVerifyUtil(){}
    
    /**
     * 获取本地apk中的信息
     * Obtain information from the local APK
     *
     * @param ctx Context
     * @param apkPath apk路径
     * @return true 验证通过，可以升级；false 验证不通过，不升级
     */
    public static boolean getApkInfoFromApk(Context ctx, String apkPath) {
        try {
            // When the archive cannot be parsed this gives null, and the method falls through to
            // the final return true.
            PackageInfo mPackageInfo = ctx.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (mPackageInfo != null) {
                // 获取当前应用的版本号
                String currentVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
                String apkVersion = mPackageInfo.versionName;
                // compareVersion runs on the same pair here and again below. For example, current
                // 1.2 against apk 1.10 gives -1 because 2 < 10, so the install is allowed.
                if (compareVersion(currentVersion, apkVersion) < 0) {
                    LogUtil.i(TAG, "getApkInfoFromApk 升级APK版本更高: " + apkVersion + " > " + currentVersion);
                    return true;
                } else if (compareVersion(currentVersion, apkVersion) > 0) {
                    LogUtil.w(TAG, "getApkInfoFromApk 当前版本更高: " + currentVersion + " > " + apkVersion);
                    return false;
                } else {
                    LogUtil.i(TAG, "getApkInfoFromApk 版本相同: " + currentVersion + " == " + apkVersion);
                    // 版本相同，允许覆盖安装
                    return true;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a NumberFormatException from a non-numeric segment, is logged
            // and still ends in allowing the install.
            LogUtil.w(TAG, "getApkInfoFromApk: Exception " + e.getMessage());
        }
        return true;
    }
    
    /**
     * 比较版本号
     *
     * @param version1 版本号1
     * @param version2 版本号2
     * @return -1 表示 version1 < version2, 0 表示 version1 == version2, 1 表示 version1 > version2
     */
    private static int compareVersion(String version1, String version2) {
        // A null on either side counts as equal, which the caller treats as permission to install.
        if (version1 == null || version2 == null) {
            return 0;
        }
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int maxLength = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < maxLength; i++) {
            // Missing trailing segments count as 0, so 1.0 and 1.0.0 are equal, while a segment
            // such as 1-beta makes parseInt throw NumberFormatException.
            int v1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int v2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;
            if (v1 < v2) {
                return -1;
            } else if (v1 > v2) {
                return 1;
            }
        }
        return 0;
    }
}
