/*
 * Upload result callback: onResponse gets the response text, onFail signals failure.
 */
package com.rensanex.devicecenter.callback;

public interface OnUploadCallback {
    void onResponse(String response);

    void onFail();
}
