/*
 * Rewrites each outgoing request. It removes the marker header "requestType" and uses its value to
 * add a "token" header: ConfigCache.BUCKET_TOKEN for "bucket", ConfigCache.TOKEN upper-cased for
 * "log". Any other value, or no marker, sends the request with no token added.
 */
package com.rensanex.devicecenter.http.interceptor;

import com.rensanex.devicecenter.cache.ConfigCache;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class FilterInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        Headers headers = request.headers();
        //移除旧的
        Request.Builder requestBuilder = request.newBuilder().removeHeader("requestType").url(urlBuilder.build());

        if (headers.size() > 0) {
            String requestType = headers.get("requestType");
            if (requestType != null && requestType.length() > 0) {
                // For example, the ApiService methods annotated "requestType:bucket" leave here
                // carrying token=BUCKET_TOKEN and no requestType header.
                switch (requestType) {
                    case "bucket":
                        requestBuilder.addHeader("token", ConfigCache.BUCKET_TOKEN);
                        break;
                    case "log":
                        requestBuilder.addHeader("token", ConfigCache.TOKEN.toUpperCase());
                        break;
                    default:
                        break;
                }
            }
        }
        return chain.proceed(requestBuilder.build());
    }
}
