package com.rensanex.devicecenter.http.callback;

/**
 * Callback of the SDK's platform requests.
 */
public interface RequestMultiplyCallback<T> extends RequestCallback<T> {
}
