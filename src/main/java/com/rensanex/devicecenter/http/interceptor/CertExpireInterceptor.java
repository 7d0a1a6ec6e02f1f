/*
 * Passes each request through, and when the TLS handshake fails and local CA authentication is
 * off, fetches new certificates for the request host and retries. Each fetched certificate is
 * written to a file, stored in the HttpConfig certificate cache under that host, and handed to the
 * optional callback. The request is then sent again once. A failure of that second attempt reaches
 * the caller directly. Any other exception, or a handshake failure while local CA authentication
 * is on, is rethrown unchanged.
 */
package com.rensanex.devicecenter.http.interceptor;

import com.rensanex.devicecenter.bean.HostCertDownBean;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.http.config.HttpConfig;
import com.rensanex.devicecenter.util.CertificateUtils;
import com.rensanex.devicecenter.util.LogUtil;

import java.io.File;
import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Description:SSL握手失败时重新获取证书并重新发起请求的拦截器
 */
public class CertExpireInterceptor implements Interceptor {

    public static final String TAG = "getCert CertExpireInterceptor";
    /**
     * May be null; in that case certificates are still written and cached, but nobody is told.
     */
    CertRefreshCallback certRefreshCallback;
    private String baseUrl;

    public interface CertRefreshCallback {
        void refresh(String baseUrl, String host, File file);
    }

    public CertExpireInterceptor(CertRefreshCallback certRefreshCallback, String baseUrl) {
        this.certRefreshCallback = certRefreshCallback;
        this.baseUrl = baseUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return startCall(chain);
        } catch (Exception e) {
            // 捕获 SSL 握手异常
            if (e instanceof SSLHandshakeException) {
                //不是本地证书 才重新获取
                if (!ConfigCache.isLocalCaAuthEnable()) {
                    // The same host string is the lookup key for getGvsCert and the key for the
                    // certificate cache, so both stay aligned.
                    String host = chain.request().url().host();
                    //重新获取证书 更新缓存
                    for (HostCertDownBean certDownBean : CertificateUtils.getGvsCert(new String[]{host})) {
                        //证书数据写入文件并更新缓存
                        File file = CertificateUtils.writeCertFile(certDownBean.getFileBytes(),
                                CertificateUtils.CERT_FILE_PATH, certDownBean.getFileName());
                        // If getGvsCert returns no beans, this loop does nothing, but the request
                        // is still retried below.
                        LogUtil.d(TAG, "CertExpireInterceptor insertCertCache...");
                        HttpConfig.insertCertCache(host, file);
                        //新证书的回调
                        if (certRefreshCallback != null) {
                            // Receives the baseUrl given at construction, not the URL of the
                            // failing request.
                            certRefreshCallback.refresh(baseUrl, host, file);
                        }
                    }
                    //重新发起请求
                    return chain.proceed(
                            chain.request().newBuilder().build()
                    );
                }
            }
            // Rethrowing the original exception keeps its type, so callers still see an
            // SSLHandshakeException when no refresh was attempted.
            throw e;
        }
    }

    /**
     * Kept apart from intercept so that exceptions from the first attempt land in its catch block,
     * while the retry there goes uncaught.
     */
    private Response startCall(Chain chain) throws IOException, SSLHandshakeException {
        return chain.proceed(chain.request());
    }
}
