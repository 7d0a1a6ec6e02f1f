/*
 * RxJava observer that passes each emitted value to the RequestCallback's onSuccess and turns an
 * error into onFail. A BaseException error is passed through unchanged, and any other error is
 * replaced by a ConnectionException. With a null callback, errors are only logged.
 */
package com.rensanex.devicecenter.http;

import com.rensanex.devicecenter.http.callback.RequestCallback;
import com.rensanex.devicecenter.http.exception.ConnectionException;
import com.rensanex.devicecenter.http.exception.base.BaseException;
import com.rensanex.devicecenter.util.LogUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * Hands the unwrapped result of a request, or its failure, to the caller's callback.
 */
public class BaseSubscriber<T> extends DisposableObserver<T> {

    private static final String TAG = "BaseSubscriber";
    private final RequestCallback<T> callback;

    public BaseSubscriber(RequestCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onNext(T t) {
        if (callback != null) {
            callback.onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.w(TAG, "onError: " + e);
        if (callback != null) {
            // Any other Throwable becomes code -1; its own message survives only in the warning
            // logged above.
            BaseException exception = e instanceof BaseException ? (BaseException) e : new ConnectionException();
            callback.onFail(exception);
        }
    }

    @Override
    public void onComplete() {
    }
}
