/*
 * Describes the hardware library as a module. The constructor fixes every descriptor string, the
 * BaseLib getters return those strings unchanged, and getInstance hands out one shared instance.
 */
package com.rensanex.general.hardware;

import com.rensanex.general.logutil.LogUtil;

/**
 * @Function: 硬件底层库
 */

public class Hardware extends BaseLib {
    private final String moduleName;
    private final String moduleVersion;
    private final String moduleDescribe;
    private final String moduleReleaseLog;
    private final String moduleDependencies;
    private String TAG = "Hardware";
    private static Hardware hardware;

    public Hardware() {
        moduleName = "Hardware Module";
        // Built from the name, the version and a build tag joined by underscores, so the version
        // string always begins with the module name.
        moduleVersion = moduleName + "_" + "V1.01" + "_" + "20181114";
        moduleDescribe = " ";
        moduleReleaseLog = "V1.01" + ": 初版；";
        // Lists each dependency as a numbered entry that names the library, its version and a
        // build tag.
        moduleDependencies = "1." + "LogUtil" + "_" + "V1.01" + "_" + "20181114.aar";
    }

    /**
     * The null check and the creation both run under the class lock, so concurrent first calls get
     * one instance; the public constructor can still make others.
     */
    public static Hardware getInstance() {
        synchronized (Hardware.class) {
            if (hardware == null) {
                hardware = new Hardware();
            }
            return hardware;
        }
    }

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public String getModuleVersion() {
        return moduleVersion;
    }

    @Override
    public String getModuleDescribe() {
        return moduleDescribe;
    }

    @Override
    public String getModuleReleaseLog() {
        return moduleReleaseLog;
    }

    @Override
    public String getMoudleDependencies() {
        return moduleDependencies;
    }

    @Override
    public void enableModuleDebug(boolean enable) {
        // Only logs the requested flag; no logging setting is changed.
        LogUtil.d(TAG, "enableModuleDebug-->" + enable);
    }
}
