/*
 * Receives the start, error and end events of a proxy run.
 */
package com.rensanex.lib.librtsp.push.proxy;

public interface ProxyPushCallBack {
    void onStart();

    void onError(int code, String msg);

    void onEnd();
}
