/*
 * OkHttp interceptor that rebuilds each request with the header Accept: application/json before
 * passing it on. Because it uses header rather than addHeader, any existing Accept value is
 * replaced.
 */
package com.rensanex.devicecenter.http.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers every platform request carries.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .build();
        return chain.proceed(request);
    }
}
