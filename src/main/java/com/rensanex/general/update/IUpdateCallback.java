package com.rensanex.general.update;

/**
 * Told of a LAN update's start (return -1 to refuse it), its progress in percent and its end.
 */
public interface IUpdateCallback {
    int updateStart(String currentVersion, String newVersion);

    int updateProcess(String currentVersion, int progress);

    int updateFinish(String currentVersion, boolean result);
}
