/*
 * Receives the result string of a request, or an int failure code.
 */
package com.rensanex.devicecenter.callback;

public interface IotRequestCallback {
    void onSuccess(String result);

    void onFail(int code);
}
