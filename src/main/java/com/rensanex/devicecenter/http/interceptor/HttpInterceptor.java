/*
 * Sends the request and turns any exception from the call into a ConnectionException. A response
 * with any status other than 200 is closed and raised as ResultInvalidException. Otherwise the
 * whole body is read as UTF-8 text, logged, and placed in a new body on an otherwise identical
 * response. The Builder only carries a retry interval, default 2000, which this class stores and
 * exposes but does not use itself.
 */
package com.rensanex.devicecenter.http.interceptor;

import com.rensanex.devicecenter.http.exception.ConnectionException;
import com.rensanex.devicecenter.http.exception.ResultInvalidException;
import com.rensanex.devicecenter.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

/**
 * 功能：校验响应码 读取并记录响应body
 **/
public class HttpInterceptor implements Interceptor {
    private static final String TAG = "HttpInterceptor";
    private final long retryInterval;

    public HttpInterceptor(Builder builder) {
        retryInterval = builder.retryInterval;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = doRequest(chain, request);

        // Only an exact 200 passes; a 201 or 204 is also rejected here.
        if (response.code() != 200) {
            response.close();
            throw new ResultInvalidException();
        }
        BufferedSource source = response.body().source();
        // Asks for up to Integer.MAX_VALUE bytes. A shorter body simply stops at its end, so the
        // buffer then holds the complete body.
        source.request(Integer.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        // snapshot() copies the buffered bytes without consuming them.
        String json = buffer.snapshot().utf8();

        LogUtil.i(TAG, "intercept: " + json);
        // A null media type means the new body carries no Content-Type, and the string is encoded
        // as UTF-8.
        ResponseBody wrappedBody = ResponseBody.create(null, json);
        return response.newBuilder().body(wrappedBody).build();
    }

    /**
     * Catches every exception, including IOException and runtime errors from later interceptors,
     * prints it, and replaces it with ConnectionException, so the original cause is not attached.
     */
    private Response doRequest(Chain chain, Request request) {
        try {
            return chain.proceed(request);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ConnectionException();
        }
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    public static final class Builder {
        /**
         * Used when setRetryInterval is never called.
         */
        private long retryInterval = 2000;

        /**
         * 设置请求连接失败重试间隔时间
         */
        public Builder setRetryInterval(long retryInterval) {
            this.retryInterval = retryInterval;
            return this;
        }

        public HttpInterceptor build() {
            return new HttpInterceptor(this);
        }
    }

}
