/*
 * Wraps another X509 trust manager and forwards every check to it, except that server-chain checks
 * which fail only on certificate validity dates are logged and accepted. Client checks and the
 * accepted-issuer list pass straight through to the wrapped manager.
 */
package com.rensanex.devicecenter.http.cert;

import com.rensanex.devicecenter.util.LogUtil;

import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class CustomTrustManager implements X509TrustManager {
    /**
     * Delegate that performs all real chain validation.
     */
    private final X509TrustManager originalTrustManager;
    private static final String TAG = "CustomTrustManager";

    public CustomTrustManager(X509TrustManager trustManager) {
        originalTrustManager = trustManager;
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (originalTrustManager == null) throw new CertificateException("原始信任管理器未初始化，无法执行证书校验");

        LogUtil.i(TAG,"开始执行证书校验");
        // A date-range failure returns normally, so the handshake goes on; reaching the final log
        // line therefore does not mean the delegate accepted the chain.
        try {
            originalTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateExpiredException | CertificateNotYetValidException e) {
            LogUtil.i(TAG,"证书有效期校验不通过：" + e.getMessage() + "，忽略该异常继续通信");
        } catch (Exception e) {
            // Catches date-range failures that arrive as another exception type, recognised only
            // by message text; any other failure, including one with a null message, is rethrown
            // unchanged.
            if (e.getMessage() != null && e.getMessage().contains("Certificate not valid until")) {
                LogUtil.i(TAG,"证书未到有效期：" + e.getMessage() + "，已忽略该异常继续通信");
            } else if (e.getMessage() != null && e.getMessage().contains("Certificate expired")) {
                LogUtil.i(TAG,"证书已过期：" + e.getMessage() + "，已忽略该异常继续通信");
            } else {
                throw e;
            }
        }
        LogUtil.i(TAG,"证书校验成功");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        originalTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return originalTrustManager.getAcceptedIssuers();
    }
}
