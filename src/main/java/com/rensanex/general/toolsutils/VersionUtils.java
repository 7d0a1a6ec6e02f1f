package com.rensanex.general.toolsutils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version, as the package manager reports it.
 */
public class VersionUtils {

    private VersionUtils() {
    }

    /**
     * versionName of this package, "" when it can't be read.
     */
    public static String getLocalVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
