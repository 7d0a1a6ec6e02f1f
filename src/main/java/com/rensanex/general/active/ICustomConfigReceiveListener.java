/*
 * Listener stored by ActiveBusiness for start, finish-with-path and failure events.
 */
package com.rensanex.general.active;

public interface ICustomConfigReceiveListener {

    void onStartDownload();

    void onFinishDownload(String filePath);

    void onFail(String message);
}
