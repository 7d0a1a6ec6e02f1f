/*
 * Abstract base through which a library module reports its identity and release details as text
 * and switches its debug mode.
 */
package com.rensanex.general.logutil;

public abstract class BaseLib {

    public abstract String getModuleName();
    public abstract String getModuleVersion();
    public abstract String getModuleDescribe();
    public abstract String getModuleReleaseLog();
    public abstract String getMoudleDependencies();
    public abstract void enableModuleDebug(boolean debugFlag);

}
