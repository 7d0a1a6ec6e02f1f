/*
 * Abstract contract for a module: each subclass reports its name, version, description, release
 * log and dependencies as strings, and switches debug logging on or off.
 */
package com.rensanex.general.hardware;

/**
 * @Function: 各种不同的模块基类
 */

public abstract class BaseLib {
    public abstract String getModuleName();//各个模块名称

    public abstract String getModuleVersion();//各个模块版本号

    public abstract String getModuleDescribe();//各个模块描述

    public abstract String getModuleReleaseLog();//获取模块的版本变更记录

    public abstract String getMoudleDependencies();//获取模块的依恋库信息

    public abstract void enableModuleDebug(boolean enable);//开启或关闭模板打印log功能
}
