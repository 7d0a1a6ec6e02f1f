/*
 * Builds and holds one Retrofit instance for the app. init configures an OkHttp client with
 * 10-second timeouts and a chain of interceptors, then wraps it in Retrofit with a Gson converter
 * and an RxJava2 call adapter whose calls subscribe on the io scheduler. getInstance hands out one
 * lazily created, process-wide object, so every caller shares the same retrofit, retry function
 * and service cache. init must run before getApiService, because retrofit is only assigned there.
 * getApiService keeps the last created service behind a weak reference and reuses it while that
 * service is alive and its class name matches the requested one.
 */
package com.rensanex.t.is10.business.network;

import android.util.Log;

import com.rensanex.logger.utils.AppUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络相关管理类
 */

public class NetWorkManager {

    private static final int connectionTimeOut = 10;
    private static final int readTimeOut = 10;
    private static final int writeTimeOut = 10;
    private RetryWithDelay retryWithDelay;
    private String baseUrl = "";
    private Retrofit retrofit;
    /**
     * volatile lets the double-checked creation in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile NetWorkManager mInstance;
    /**
     * Weak, so this cache never keeps a service alive by itself; once the service is collected,
     * get() returns null and the next getApiService call creates a new one.
     */
    private WeakReference<Object> tCacheService;

    public static NetWorkManager getInstance() {
        // The first check skips the lock once the object exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating an object.
        if (mInstance == null) {
            synchronized (NetWorkManager.class) {
                if (mInstance == null) {
                    mInstance = new NetWorkManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * A repeated call builds a new client and Retrofit, but a service cached from the previous
     * Retrofit can still be returned by getApiService(clazz) while it is alive and matches; pass
     * forceRenew as true to get one built on the new base URL.
     */
    public void init(String baseUrl, Interceptor... interceptors) {
        this.baseUrl = baseUrl;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时时间
        builder.connectTimeout(connectionTimeOut, TimeUnit.SECONDS);
        builder.readTimeout(readTimeOut, TimeUnit.SECONDS);
        builder.writeTimeout(writeTimeOut, TimeUnit.SECONDS);
        //拦截器
        builder.addInterceptor(getHttpLoggingInterceptor());
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // header() replaces any Authorization value already present instead of adding a
                // second one; the method and body are carried over unchanged.
                Request.Builder requestBuilder = request.newBuilder().header("Authorization", "YOUR_AUTHORIZATION_TOKEN").method(request.method(), request.body());
                Request build = requestBuilder.build();
                return chain.proceed(build);
            }
        });
        // interceptors is null when the caller passes an explicit null and empty when nothing is
        // passed; in both cases no extra interceptor is added.
        if (interceptors != null && interceptors.length > 0) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        //其他配置
        retrofit = new Retrofit.Builder().baseUrl(baseUrl)//基地址
                .client(builder.build())//设置OKHTTP
                .addConverterFactory(GsonConverterFactory.create())//Gson 转化器
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))//RxJava 适配器
                .build();
    }

    /**
     * The retry function is created on the first call, and the same instance is returned on every
     * later call, so all callers share it.
     */
    public Function<Observable<? extends Throwable>, Observable<?>> getDefaultRetryWhen() {
        if (retryWithDelay == null) {
            retryWithDelay = new RetryWithDelay(1, 1000);
        }
        return retryWithDelay;
    }

    /**
     * Returns null until init has run.
     */
    public Retrofit getRetrofit() {
        if (retrofit != null) {
            return retrofit;
        } else {
            return null;
        }
    }

    /**
     * 获取ApiService
     *
     * @param clazz Api接口类
     * @return Api接口类的实例
     */
    public <T> T getApiService(Class<T> clazz) {
        // tCacheService is null before the first service is created, and get() returns null after
        // the service has been collected; either case forces a new retrofit.create below.
        Object service = tCacheService == null ? null : tCacheService.get();
        if (service == null || !service.getClass().getName().equals(clazz.getName())) {
            service = retrofit.create(clazz);
            tCacheService = new WeakReference<Object>(service);
        }
        return (T) service;
    }

    /**
     * 获取ApiService
     *
     * @param clazz      Api接口类
     * @param forceRenew 是否强制刷新
     * @return Api接口类的实例
     */
    public <T> T getApiService(Class<T> clazz, boolean forceRenew) {
        // With forceRenew set, a new service is always created and replaces the cached one, even
        // if a live, matching one exists.
        if (forceRenew) {
            Object service = retrofit.create(clazz);
            tCacheService = new WeakReference<Object>(service);
            return (T) service;
        } else {
            return getApiService(clazz);
        }
    }

    private HttpLoggingInterceptor getHttpLoggingInterceptor() {
        // A debuggable build logs headers and full request and response bodies of every call at
        // error level (BODY); any other build logs only the request and response lines (BASIC).
        HttpLoggingInterceptor.Level level = AppUtil.isDebugger() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC;
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("NetWorkManager", "Message:" + message);
            }
        });
        logInterceptor.setLevel(level);
        return logInterceptor;
    }
}
