/*
 * Describes a module by its name, version, description, release log and dependencies, and has a
 * debug switch.
 */
package com.rensanex.general.video;

public abstract class BaseLib {
    public abstract String getModuleName();

    public abstract String getModuleVersion();

    public abstract String getModuleDescribe();

    public abstract String getModuleReleaseLog();

    public abstract String getMoudleDependencies();

    public abstract void enableModuleDebug(boolean enable);
}
