/*
 * OkHttp interceptor that logs the method and URL at debug level before the call, and the status
 * code after it, returning the response untouched. If proceed throws an IOException, the exception
 * propagates and no response line is logged.
 */
package com.rensanex.devicecenter.http.interceptor;

import com.rensanex.devicecenter.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each platform request and its status.
 */
public class LogInterceptor implements Interceptor {

    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtil.d(TAG, "request: " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        LogUtil.d(TAG, "response: " + response.code() + " " + request.url());
        return response;
    }
}
