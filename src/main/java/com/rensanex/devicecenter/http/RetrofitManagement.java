/*
 * Builds and caches Retrofit service proxies, and supplies RxJava transformers that turn HTTP and
 * MQTT response envelopes into plain data or typed exceptions. getService stores one proxy per
 * "url#interfaceName" key in a concurrent map, and createRetrofit assembles each proxy's
 * OkHttpClient with timeouts, interceptors and, when a certificate file for the host is cached, a
 * certificate-based trust setup. refreshCertificate rebuilds every cached proxy through the same
 * createRetrofit path. Both transformers subscribe on the io pool, deliver on the single scheduler
 * and branch on the envelope's status code. The MQTT path also checks an MD5 signature on success.
 */
package com.rensanex.devicecenter.http;

import android.net.Uri;
import android.util.Log;

import com.rensanex.devicecenter.bean.PayloadBean;
import com.rensanex.devicecenter.bean.RetrofitBean;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.http.body.BaseResponseBody;
import com.rensanex.devicecenter.http.cert.CustomTrustManager;
import com.rensanex.devicecenter.http.config.HttpConfig;
import com.rensanex.devicecenter.http.config.HttpStatusCode;
import com.rensanex.devicecenter.http.exception.CmdIllegalException;
import com.rensanex.devicecenter.http.exception.DeviceNotExistException;
import com.rensanex.devicecenter.http.exception.DeviceOfflineException;
import com.rensanex.devicecenter.http.exception.IllegalTokenException;
import com.rensanex.devicecenter.http.exception.NoPermissionException;
import com.rensanex.devicecenter.http.exception.OperationFailedException;
import com.rensanex.devicecenter.http.exception.ServerResultException;
import com.rensanex.devicecenter.http.exception.TokenExpiredException;
import com.rensanex.devicecenter.http.exception.VerificationFailedException;
import com.rensanex.devicecenter.http.interceptor.CertExpireInterceptor;
import com.rensanex.devicecenter.http.interceptor.FilterInterceptor;
import com.rensanex.devicecenter.http.interceptor.HeaderInterceptor;
import com.rensanex.devicecenter.http.interceptor.HttpInterceptor;
import com.rensanex.devicecenter.http.interceptor.LogInterceptor;
import com.rensanex.devicecenter.mqtt.MqttServer;
import com.rensanex.devicecenter.mqtt.body.BaseMqResponseBody;
import com.rensanex.devicecenter.mqtt.exception.IotMqttException;
import com.rensanex.devicecenter.util.CertificateUtils;
import com.rensanex.devicecenter.util.EncryptUtil;
import com.rensanex.devicecenter.util.LogUtil;
import com.rensanex.devicecenter.util.SnowFlakeUtil;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide singleton; all state lives in serviceMap, so every caller of getInstance shares the
 * same cached proxies.
 */
public class RetrofitManagement {

    public static final String TAG = "Retrofit";
    /**
     * 存储多个Retrofit
     */
    private final Map<String, RetrofitBean> serviceMap;
    //连接时间 毫秒
    private static final long CONNECT_TIMEOUT = 6000L;
    //读时间 毫秒
    private static final long READ_TIMEOUT = 6000L;
    //写时间 毫秒
    private static final long WRITE_TIMEOUT = 6000L;

    /**
     * 构造函数
     */
    private RetrofitManagement() {
        // Concurrent map because refreshCertificate iterates and writes it without the lock that
        // getService takes.
        serviceMap = new ConcurrentHashMap<>();
    }

    /**
     * 内部类 获取实例对象
     */
    private static class RetrofitHolder {
        /**
         * Holder idiom: the JVM creates the instance lazily and exactly once, on the first
         * getInstance call, with no explicit locking.
         */
        private final static RetrofitManagement retrofitManagement = new RetrofitManagement();
    }

    /**
     * @return
     * @Description 获取 RetrofitManagement 单例对象
     */
    public static RetrofitManagement getInstance() {
        return RetrofitHolder.retrofitManagement;
    }

    //刷新证书
    public void refreshCertificate(){
        // Iterating a ConcurrentHashMap key set while putting into it does not throw; the iterator
        // is weakly consistent.
        for (String key :
        serviceMap.keySet()) {
            try {
                LogUtil.d(TAG,"refreshCertificate key "+key);
                RetrofitBean retrofitBean = serviceMap.get(key);
                if (retrofitBean!=null){
                    Retrofit retrofit = createRetrofit(retrofitBean);
                    // Recovers the service interface from the existing proxy, since Retrofit
                    // proxies implement exactly that interface; a null cached object throws here
                    // and is only logged by the catch below.
                    retrofitBean.setObject(retrofit.create(retrofitBean.getObject().getClass().getInterfaces()[0]));
                    // Same bean instance is re-put under the same key, so callers that hold this
                    // bean see the new proxy.
                    serviceMap.put(key,retrofitBean);
                }
            } catch (Exception e) {
                LogUtil.e(TAG,"refreshCertificate e: "+e);
            }
        }
    }

    private Retrofit createRetrofit(final RetrofitBean retrofitBean) {
        final String  url = retrofitBean.getUrl();
        // A timeout of 0 selects the 6000 ms defaults; for example 3000 sets read, write and
        // connect to 3000 ms each, while 0 sets all three to 6000 ms.
        final long timeOut = retrofitBean.getTimeOut();
        final boolean enableCertTimeVerifier = retrofitBean.isEnableCertTimeVerifier();
        // Application interceptors run in the order added, so any certificate-expiry interceptor
        // added below runs after LogInterceptor.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(timeOut==0?READ_TIMEOUT:timeOut, TimeUnit.MILLISECONDS)
                .writeTimeout(timeOut==0?WRITE_TIMEOUT:timeOut, TimeUnit.MILLISECONDS)
                .connectTimeout(timeOut==0?CONNECT_TIMEOUT:timeOut, TimeUnit.MILLISECONDS)
                .addInterceptor(new HttpInterceptor.Builder().build())
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new FilterInterceptor())
                .addInterceptor(new LogInterceptor())
                .retryOnConnectionFailure(true);
        // A failure anywhere in the certificate setup is logged, and the client is still built
        // with whatever TLS settings were applied before the failure.
        try {
            // A null file means no certificate is cached for this URL's host.
            File file = HttpConfig.checkFileCache(Uri.parse(url).getHost());
            boolean isNotNull = file != null;
            LogUtil.i("HttpConfig","createRetrofit url: " +url + " HttpConfig.PRIVATE_CERT " + HttpConfig.PRIVATE_CERT+" checkFileCache " + isNotNull);
            // A custom trust setup needs both the global flag and a cached file for this host;
            // otherwise OkHttp's default TLS settings stay.
            if (HttpConfig.PRIVATE_CERT && isNotNull){
                LogUtil.i("HttpConfig","createRetrofit sslSocketFactory: enableCertTimeVerifier " + enableCertTimeVerifier);
                final X509TrustManager trustManager = CertificateUtils.trustManagerForCertificates(file);
                // With the time verifier on, the trust manager built from the file is used
                // directly; otherwise it is wrapped in CustomTrustManager. In both branches the
                // same object goes to both arguments so the factory and OkHttp agree.
                if (enableCertTimeVerifier){
                    builder.sslSocketFactory(CertificateUtils.createSSLSocketFactoryWithTrustManager(trustManager),trustManager);
                }else{
                    CustomTrustManager customTrustManager = new CustomTrustManager(trustManager);
                    builder.sslSocketFactory(CertificateUtils.createSSLSocketFactoryWithTrustManager(customTrustManager),customTrustManager);
                }
                // The callback hands the host and certificate file to HttpConfig.insertCertCache;
                // a built OkHttpClient is immutable, so existing clients keep their socket factory
                // until rebuilt, for example by refreshCertificate.
                CertExpireInterceptor certExpireInterceptor = new CertExpireInterceptor((info, host, certFile) -> {
                    LogUtil.d(TAG,"createRetrofit CertExpireInterceptor..."+info);
                    HttpConfig.insertCertCache(host, certFile);
                }, url);
                builder.addInterceptor(certExpireInterceptor);
            }
        } catch (Exception e) {
            LogUtil.e(TAG,"createRetrofit e: "+e);
        }
        final OkHttpClient okHttpClient = builder.build();
        // Retrofit.Builder.baseUrl throws on a malformed URL; that exception is not caught here,
        // so it reaches getService's caller, while refreshCertificate catches it.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * When isBucketService is set, the server timestamp is fed to SnowFlakeUtil before the status
     * check, so error responses update it too.
     */
    public <T> ObservableTransformer<BaseResponseBody<T>,T> applySchedulers(boolean isBucketService){
        return  observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.single())
                .flatMap(tBaseResponseBody -> {
                    if (isBucketService){
                        long timestamp = tBaseResponseBody.getTimestamp();
                        LogUtil.i(TAG, "applySchedulers: isBucketService " + timestamp);
                        SnowFlakeUtil.getInstance().setTimestamp(timestamp);
                    }
                    switch (tBaseResponseBody.getStatusCode()) {
                        case HttpStatusCode.CODE_SUCCESS: // 请求成功
                            // RxJava 2 rejects null emissions, so a successful response without
                            // data emits an empty string instead.
                            if (tBaseResponseBody.getData() == null) {
                                tBaseResponseBody.setData("");
                            }
                            return createData(tBaseResponseBody.getData());
                        case HttpStatusCode.CODE_TOKEN_ILLEGAL: // token过期
                            // This case returns an erroring Observable while the others throw;
                            // inside flatMap both reach the subscriber as onError.
                            return Observable.create(emitter -> emitter.onError(new IllegalTokenException()));
                        case HttpStatusCode.CODE_CMD_ILLEGAL: // cmd 不合法
                            throw new CmdIllegalException();
                        case HttpStatusCode.CODE_DEVICE_OFFLINE: // 设备不在线
                            throw new DeviceOfflineException();
                        case HttpStatusCode.CODE_DEVICE_NOT_EXIST: // 设备不存在
                            throw new DeviceNotExistException();
                        case HttpStatusCode.CODE_VERIFICATION_FAILED: // 验证失败
                            throw new VerificationFailedException();
                        case HttpStatusCode.CODE_OPERATION_FAILED: // 操作失败
                            throw new OperationFailedException();
                        case HttpStatusCode.CODE_TOKEN_EXPIRED: // Token已过期
                            throw new TokenExpiredException();
                        case HttpStatusCode.CODE_NO_PERMISSION: // 无权限
                            throw new NoPermissionException();
                        default: // 其他服务端异常
                            // Codes without a dedicated exception keep the server's code and
                            // message.
                            throw new ServerResultException(tBaseResponseBody.getStatusCode(), tBaseResponseBody.getMessage());

                    }
                });
    }

    /**
     * MQTT counterpart of applySchedulers: it turns a BaseMqResponseBody into a single
     * PayloadBean, completes without an item, or fails with an exception.
     */
    public ObservableTransformer<BaseMqResponseBody,PayloadBean> applyMqSchedulers(){
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.single())
                .flatMap(baseResponseBody -> {
                    switch (baseResponseBody.getCode()) {
                        case 0:
                            // Only code 0 is signature-checked; code 200 below emits its payload
                            // without verification.
                            if (verifySignature(baseResponseBody)) {
                                LogUtil.i(TAG,"Observable thread is : " + Thread.currentThread().getName());
                                return createPayload(baseResponseBody.getType(),baseResponseBody.getPayload(),
                                        baseResponseBody.getSessionId(),baseResponseBody.getDeviceId());
                            } else {
                                // 验签失败，响应结果给服务端
                                MqttServer.getInstance().respMsg("", baseResponseBody.getType(), 403,
                                        "forbidden access", baseResponseBody.getSessionId());
                                // After replying 403 with the message's session id, the stream
                                // completes with no item, so subscribers see onComplete and no
                                // onNext.
                                return Observable.create(Emitter::onComplete);
                            }
                        // 401 and 411 both surface as TokenExpiredException.
                        case 401:
                        case 411:
                            Log.e(TAG, "CODE_TOKEN_ILLEGAL: token过期，重新进行设备登录······");
                            return Observable.error(new TokenExpiredException());
                        case 200:
                            // Code 200 with a null payload is treated the same as an expired
                            // token.
                            if (baseResponseBody.getPayload() != null) {
                                return createPayload(baseResponseBody.getType(),baseResponseBody.getPayload(),
                                        baseResponseBody.getSessionId(),baseResponseBody.getDeviceId());
                            } else {
                                Log.e(TAG, "CODE_TOKEN_ILLEGAL: token过期，重新进行设备登录······");
                                return Observable.error(new TokenExpiredException());
                            }
                        default:
                            LogUtil.i(TAG,"applySchedulers: " + baseResponseBody);
                            // Thrown inside flatMap, so it reaches the subscriber as onError with
                            // the code and message.
                            throw new IotMqttException(baseResponseBody.getCode(),baseResponseBody.getMessage());
                    }
                });
    }


    /**
     * Recomputes the MD5 of the concatenated fields plus the secret key and compares it with the
     * sent signature; both sides are uppercased, so letter case never decides the match.
     */
    public boolean verifySignature(BaseMqResponseBody baseResponseBody) {
        int tenantId = baseResponseBody.getTenantId();
        long dataId = baseResponseBody.getDataId();
        long deviceId = baseResponseBody.getDeviceId();
        int length = baseResponseBody.getLength();
        String signMethod = baseResponseBody.getSignMethod();
        String version = baseResponseBody.getVersion();
        String timestamp = baseResponseBody.getTimestamp();
        int type = baseResponseBody.getType();
        // Type 10 selects the edge secret key; every other type uses the general one.
        String secretKey = type == 10 ? ConfigCache.SECRET_KEY_EDGE : ConfigCache.SECRET_KEY;
        String payload = baseResponseBody.getPayload();
        // A null signature makes toUpperCase throw; inside flatMap that becomes onError.
        String signature = baseResponseBody.getSignature().toUpperCase();
        // Integer plus String concatenates without a separator: tenantId 7 and version "1.0" give
        // "71.0".
        String tenantAndVersion = tenantId + version;

        // Fields are joined in a fixed order with no separators; for example "71.0", "md5", "T",
        // dataId 5, deviceId 9, type 3, length 4 start the message as "71.0MD5T5934" after
        // uppercasing. Null string fields appear as "NULL".
        String message = (tenantAndVersion +  signMethod  + timestamp + dataId +  deviceId + type + length
                + payload + secretKey).toUpperCase();
        String data = EncryptUtil.getMD5Encrypt32(message);
        // If the digest could not be computed, the message counts as unverified.
        if (data != null) {
            // Compares the UTF-8 bytes of both strings; any length difference fails the match.
            return MessageDigest.isEqual(data.getBytes(StandardCharsets.UTF_8),
                    signature.getBytes(StandardCharsets.UTF_8));
        }
        return false;
    }

    /**
     * Emits one item then completes; an exception thrown by a downstream onNext is redirected to
     * onError.
     */
    private <T> Observable<T> createData(final T t) {
        return  Observable.create(emitter -> {
            try {
                emitter.onNext(t);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * Packs type, payload, session id and device id into one PayloadBean, then completes.
     */
    private Observable<PayloadBean> createPayload(final int type,final String t,
                                                  final long sessionId,final long deviceId) {
        return  Observable.create(emitter -> {
            try {
                emitter.onNext(PayloadBean.PayloadBeanBuilder.aPayloadBean()
                        .setDeviceId(deviceId)
                        .setPayload(t)
                        .setType(type)
                        .setSessionId(sessionId)
                        .build());
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * @param clazz -
     * @param <T>
     * @return
     * @Description 获取Retrofit Service
     */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> clazz, RetrofitBean retrofitBean) {
        // Parameter validation
        if (clazz == null) {
            LogUtil.e(TAG, "getService: Class is null");
            throw new IllegalArgumentException("Class cannot be null");
        }
        if (retrofitBean == null) {
            LogUtil.e(TAG, "getService: RetrofitBean is null");
            throw new IllegalArgumentException("RetrofitBean cannot be null");
        }
        
        String url = retrofitBean.getUrl();
        // Null or blank URLs skip the cache and go straight to createRetrofit on every call.
        if (url == null || url.trim().isEmpty()) {
            LogUtil.w(TAG, "getService: URL is null or empty, creating new instance without caching");
            return createRetrofit(retrofitBean).create(clazz);
        }
        
        // Key example: URL "U" and interface com.a.Svc give "U#com.a.Svc", so one URL serving two
        // interfaces gets two entries.
        String key = url + "#" + clazz.getName();
        // The lock makes check-then-create atomic, so concurrent callers for one key get the same
        // proxy.
        synchronized (serviceMap) {
            T object;
            if (serviceMap.containsKey(key)) {
                LogUtil.i(TAG, "getService containsKey: " + url);
                RetrofitBean existRetrofitBean = serviceMap.get(key);
                if (existRetrofitBean == null) {
                    LogUtil.w(TAG, "getService: existRetrofitBean is null for url: " + url);
                    object = createRetrofit(retrofitBean).create(clazz);
                    retrofitBean.setObject(object);
                    serviceMap.put(key, retrofitBean);
                } else {
                    LogUtil.i(TAG, "obj != null: " + url);
                    // A cached entry wins: the caller's bean, with its timeout or verifier flag,
                    // is ignored for an existing key.
                    object = (T) existRetrofitBean.getObject();
                    if (object == null) {
                        LogUtil.w(TAG, "getService: cached object is null, recreating for url: " + url);
                        // The proxy is rebuilt from the caller's settings but stored on the
                        // existing bean.
                        object = createRetrofit(retrofitBean).create(clazz);
                        existRetrofitBean.setObject(object);
                    }
                }
            } else {
                LogUtil.i(TAG, "getService not containsKey: " + url);
                object = createRetrofit(retrofitBean).create(clazz);
                // The caller's own bean becomes the cache entry, so it now holds the proxy, and
                // refreshCertificate later replaces it in place.
                retrofitBean.setObject(object);
                serviceMap.put(key, retrofitBean);
            }
            return object;
        }
    }
}
