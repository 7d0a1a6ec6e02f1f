/*
 * Builds an SSLSocketFactory that trusts the certificate file at CertificateUtils' fixed path and
 * name. It returns null when the file cannot be read or the factory cannot be built.
 */
package com.rensanex.devicecenter.util;

import android.content.Context;

import java.io.File;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The TLS socket factory of the MQTT connection, trusting the downloaded broker certificate.
 */
public class ConnectUtil {

    private ConnectUtil() {
    }

    public static SSLSocketFactory getMqttsCertificate(Context context) {
        File cert = new File(CertificateUtils.MQ_SSL_CERT_FILE_PATH, CertificateUtils.MQ_SSL_CERT_FILE_NAME);
        try {
            X509TrustManager trustManager = CertificateUtils.trustManagerForCertificates(cert);
            return CertificateUtils.createSSLSocketFactoryWithTrustManager(trustManager);
        } catch (Exception e) {
            LogUtil.e("ConnectUtil", "getMqttsCerificate: " + e.getMessage());
            // Callers get null instead of an exception, so they must check it before using the
            // factory.
            return null;
        }
    }
}
