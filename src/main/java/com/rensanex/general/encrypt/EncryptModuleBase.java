/*
 * Declares the debug switch and the text accessors for name, version, description, release log and
 * dependencies that each encrypt module supplies.
 */
package com.rensanex.general.encrypt;

abstract public class EncryptModuleBase
{
    public abstract void enableModuleDebug(boolean enable);
    public abstract String getModuleName();
    public abstract String getModuleVersion();
    public abstract String getModuleDescribe();
    public abstract String getModuleReleaseLog();
    public abstract String getMoudleDependencies();
}
