/*
 * Installs the APK at the given file path and reports success as a boolean.
 */
package com.rensanex.devicecenter.callback;

public interface IApkInstall {
    boolean install(String file);
}
