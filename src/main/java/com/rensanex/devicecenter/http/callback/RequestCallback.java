/*
 * Result callback: onSuccess with the value, or onFail with a BaseException.
 */
package com.rensanex.devicecenter.http.callback;

import com.rensanex.devicecenter.http.exception.base.BaseException;

public interface RequestCallback<T> {
    void onSuccess(T t);

    void onFail(BaseException exception);
}
