package com.rensanex.general.extimer;

/**
 * Metadata every module reports: name, version, description, release log and dependencies.
 */
abstract public class ExTimerModuleBase
{
    public abstract void enableModuleDebug(boolean enable);
    public abstract String getModuleName();
    public abstract String getModuleVersion();
    public abstract String getModuleDescribe();
    public abstract String getModuleReleaseLog();
    public abstract String getMoudleDependencies();
}
