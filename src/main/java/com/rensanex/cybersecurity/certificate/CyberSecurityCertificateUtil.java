/*
 * Manages one self-signed RSA certificate per alias in the AndroidKeyStore and builds a TLS
 * SSLContext around it. getSelfVisa loads the stored entry and reuses it only while it is not near
 * expiry and its subject alternative names still list the configured IP. Otherwise it notifies the
 * optional callback and calls generateAndStoreCertificate, which creates a key pair, signs a
 * certificate with BouncyCastle and writes both back under the alias. getSSLContext runs that
 * check first and then builds key managers from the same store, and resetSelfVisa deletes the
 * entry and regenerates without checks. The certificate and context lookups log failures and
 * return null instead of throwing.
 */
package com.rensanex.cybersecurity.certificate;

import android.os.Build;
import android.util.Log;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class CyberSecurityCertificateUtil {

    private static final String TAG = "CyberSecurityCertificateUtil";

    private CyberSecurityCertificateUtil() {

    }

    /**
     * 证书的回调接口
     */
    public interface CertificateCallBack {
        /**
         * Called by getSelfVisa just before it replaces an existing entry that is near expiry or
         * lists a different IP. It is not called when no entry exists.
         */
        void onUpdate();
    }

    /**
     * 获取使用自签名证书的 SSLContext
     */
    public static SSLContext getSSLContext(String alias, CertificateConfig config) {
        try {
            // Makes sure the alias holds a current certificate before the store is read. A null
            // result means lookup or generation failed.
            X509Certificate x509Certificate = getSelfVisa(alias, config);
            if (x509Certificate == null) {
                return null;
            }

            // 初始化KeyStore
            KeyStore keyStorePersonal = KeyStore.getInstance("AndroidKeyStore");
            keyStorePersonal.load(null);

            // 创建KeyManager
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The factory receives the whole AndroidKeyStore with a null password, matching how
            // storeCertificateInKeyStore writes entries without one.
            factory.init(keyStorePersonal, null);
            KeyManager[] keyManagers = factory.getKeyManagers();

            // 创建SSLContext
            SSLContext sslContext = SSLContext.getInstance("TLS");

            // 使用我们自定义的信任管理器
            TrustManager[] trustManagers = new TrustManager[]{new X509TrustManager() {

                // 接受所有客户端证书（通常服务器不需要验证客户端）
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) { }

                // 接受所有服务器证书（用于自签名场景）
                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) { }

                // 返回接受的证书颁发者（空数组表示接受所有）
                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            }};

            // 初始化SSLContext
            sslContext.init(keyManagers, trustManagers, new SecureRandom());
            return sslContext;
        } catch (Exception e) {
            // Any failure in keystore loading, key-manager setup or context init ends here and
            // yields null.
            Log.e(TAG, "获取SSLContext时出错" + e.getMessage(), e);
        }
        return null;
    }

    /**
     * 根据Android版本获取支持的TLS协议
     */
    public static String[] getSupportedProtocols() {
        List<String> protocols = new ArrayList<>();

        protocols.add("TLSv1.2");

        // Android 10 (API 29) 及以上支持TLS 1.3
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Inserting at index 0 puts TLSv1.3 first, so API 29 and above get [TLSv1.3, TLSv1.2]
            // and older releases get only [TLSv1.2].
            protocols.add(0, "TLSv1.3"); // 优先使用TLS 1.3
        }

        return protocols.toArray(new String[0]);
    }

    /**
     * 获取自签名的证书
     * @param alias 证书别名
     * @param config 证书配置对象
     * @return X509Certificate 证书实体
     */
    public static X509Certificate getSelfVisa(String alias, CertificateConfig config) {
        // Runs the same check-and-regenerate path, with no callback.
        return getSelfVisa(alias, config, null);
    }

    /**
     * 获取自签名的证书
     * @param alias 证书别名
     * @param config 证书配置对象
     * @param callBack 证书的回调，如果证书过期正好回调回去进行更新证书操作
     * @return X509Certificate 证书实体
     */
    public static X509Certificate getSelfVisa(String alias, CertificateConfig config, CertificateCallBack callBack) {
        try {
            KeyStore keyStorePersonal;
            keyStorePersonal = KeyStore.getInstance("AndroidKeyStore");
            keyStorePersonal.load(null);

            // getEntry returns null when the alias is absent. An entry of another kind makes the
            // cast below throw, which is caught and yields null.
            KeyStore.Entry entry = keyStorePersonal.getEntry(alias, null);
            KeyStore.PrivateKeyEntry privateKeyEntry;

            if (entry != null) {
                privateKeyEntry = (KeyStore.PrivateKeyEntry) entry;
                X509Certificate certificate = (X509Certificate) privateKeyEntry.getCertificate();
                //判断证书是否即将过期
                boolean b = isCertificateExpiringSoon(certificate, config.getWarningDays());
                // If the expiry check itself fails, the certificate counts as expiring and is
                // replaced.
                if (!b) {
                    List<String> ips = getIPsFromCertificate(certificate);
                    // Reuse requires the config IP string to appear among the certificate's IP
                    // entries; a null config IP never matches.
                    if (ips.contains(config.getIp())) {
                        return certificate;
                    } else {
                        Log.d(TAG, "ip不一致，重新生成");
                        if (callBack != null) {
                            // The callback runs while the old entry is still stored; regeneration
                            // then overwrites it under the same alias.
                            callBack.onUpdate();
                        }
                    }
                } else {
                    Log.d(TAG, "证书即将过期，重新生成");
                    if (callBack != null) {
                        callBack.onUpdate();
                    }
                }
            }else{
                // A missing entry goes straight to generation without invoking the callback.
                Log.e(TAG, "未找到密钥条目");
            }

            // 如果密钥条目为空、证书即将过期或IP不一致，生成自签证书
            return generateAndStoreCertificate(alias, config);
        } catch (Exception e) {
            // Errors from keystore access or the cast land here. Errors during generation are
            // caught inside generateAndStoreCertificate instead, and also give null.
            Log.e(TAG, "获取证书时出错" + e.getMessage());
        }
        return null;
    }

    private static boolean isCertificateExpiringSoon(X509Certificate cert, long reminderDays) {
        try {
            Date currentDate = new Date();
            Date expirationDate = cert.getNotAfter();
            long remain = calculateRemainingDays(currentDate, expirationDate);
            Log.d(TAG, "剩余天数: " + remain);
            // Renewal is due once the whole days left are at or below the warning count: 30 days
            // left with warningDays 30 triggers it. An expired certificate gives a negative count
            // and also triggers it.
            return remain <= reminderDays;
        } catch (Exception e) {
            Log.e(TAG, "证书检查失败: " + e.getMessage());
            return true;
        }
    }

    /**
     * Integer division truncates toward zero, so 36 hours left gives 1 day and 36 hours past
     * expiry gives -1.
     */
    public static long calculateRemainingDays(Date currentDate, Date expirationDate){
        // 计算剩余时间（毫秒）
        long remainingMillis = expirationDate.getTime() - currentDate.getTime();
        // 转换为天数（1天 = 24 * 60 * 60 * 1000毫秒）
        return remainingMillis / (24 * 60 * 60 * 1000);
    }

    /**
     * 获取证书中的IP地址列表
     * @return IP地址列表
     */
    private static List<String> getIPsFromCertificate(X509Certificate cert) {
        List<String> ipAddresses = new ArrayList<>();
        try {
            // 获取证书的SubjectAlternativeNames扩展
            Collection<List<?>> subjectAltNames = cert.getSubjectAlternativeNames();
            // A certificate without the extension yields an empty list, which getSelfVisa treats
            // as an IP mismatch.
            if (subjectAltNames == null) return ipAddresses;

            for (List<?> entry : subjectAltNames) {
                // Each entry is a two-element list of type tag and value, as the X509Certificate
                // API defines it. Only IP entries, which the API returns as strings, are
                // collected.
                int type = (Integer) entry.get(0);
                Object value = entry.get(1);

                // 类型7表示IP地址
                if (type == 7) {
                    String ip = value != null ? value.toString() : null;
                    if (ip != null) {
                        ipAddresses.add(ip);
                    }
                }
            }
        } catch (Exception e) {

        }
        // A parsing failure is swallowed, so the list logged and returned holds whatever was
        // collected before it.
        Log.d(TAG, "获取IP地址列表: " + ipAddresses);
        return ipAddresses;
    }

    // 生成并存储自签名证书
    private static X509Certificate generateAndStoreCertificate(String alias, CertificateConfig config) {
        // The certificate is stored only after key generation and signing both succeed. A failure
        // before storeCertificateInKeyStore returns null and leaves the alias as it was.
        try {
            Log.d(TAG, "开始生成自签名证书");

            // 生成密钥对
            KeyPair keyPair = generateKeyPair();

            // 生成自签名证书
            X509Certificate certificate = generateSelfSignedCertificate(keyPair, config);

            // 存储证书到KeyStore
            storeCertificateInKeyStore(certificate, keyPair.getPrivate(), alias);
            Log.d(TAG, "自签名证书生成并存储成功");
            return certificate;
        } catch (Exception e) {
            Log.e(TAG, "生成自签名证书时出错" + e.getMessage());
            return null;
        }
    }

    // 生成密钥对
    private static KeyPair generateKeyPair() throws Exception {
        KeyPairGenerator kpg;
        // API 28 and above use the platform's default RSA provider; older releases request the
        // BouncyCastle provider by its name BC.
        if(isP()){
            kpg = KeyPairGenerator.getInstance("RSA");
        }else{
            kpg = KeyPairGenerator.getInstance("RSA", "BC");
        }
        // Uses a 2048-bit modulus with public exponent F4, which is 65537.
        kpg.initialize(new RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4), new SecureRandom());
        return kpg.generateKeyPair();
    }

    // 生成自签名证书
    private static X509Certificate generateSelfSignedCertificate(KeyPair keyPair, CertificateConfig config)
            throws Exception {

        //获取配置中的ip
        String ip = config.getIp();

        // Validity starts one day in the past. Multiplying by the Long validityDays keeps the
        // end-date arithmetic in long; for example, 365 days adds 31,536,000,000 ms, which is
        // beyond int range.
        Date startDate = new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
        Date endDate = new Date(System.currentTimeMillis() + config.getValidityDays() * 24 * 60 * 60 * 1000);

        // Subject and issuer are the same name, which makes the certificate self-signed.
        X500Name subject = new X500Name(config.toX500NameString());
        // The serial is the current time in milliseconds. The only extension added is a
        // non-critical SAN holding the config IP, which getIPsFromCertificate later reads back to
        // decide whether to reuse the certificate.
        BigInteger serial = BigInteger.valueOf(System.currentTimeMillis());

        // 创建证书构建器
        org.bouncycastle.cert.X509v3CertificateBuilder certBuilder =
                new JcaX509v3CertificateBuilder(
                        subject, serial,
                        startDate, endDate,
                        subject, keyPair.getPublic()
                );

        // 添加扩展（If you need to add extensions）
        certBuilder.addExtension(
                org.bouncycastle.asn1.x509.Extension.subjectAlternativeName,
                false, // non-critical
                new GeneralNames(
                        new GeneralName(GeneralName.iPAddress, ip)
                )
        );

        // Signing follows the same provider split as generateKeyPair, so key and signer come from
        // matching providers on each API level.
        ContentSigner contentSigner;
        if(isP()){
            contentSigner = new JcaContentSignerBuilder("SHA256WithRSA")
                    .build(keyPair.getPrivate());
        }else{
            // 创建内容签名器
            contentSigner = new JcaContentSignerBuilder("SHA256WithRSA")
                    .setProvider("BC")
                    .build(keyPair.getPrivate());
        }

        // 构建证书
        return new JcaX509CertificateConverter()
                .getCertificate(certBuilder.build(contentSigner));
    }

    /**
     * Shared by key generation and signing so that both pick the same provider for a given API
     * level.
     */
    private static boolean isP(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    private static void storeCertificateInKeyStore(X509Certificate certificate, PrivateKey privateKey, String alias)
            throws Exception {

        // 存储证书和私钥到KeyStore
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        // setKeyEntry replaces whatever entry the alias held. No password is used, matching the
        // null passed when entries are read.
        keyStore.setKeyEntry(alias, privateKey,
                null,// no password
                new Certificate[]{certificate});
    }

    /**
     * 删除公私密钥
     * @param alias 证书别名
     * @throws Exception 异常
     */
    public static void removeCertificateFromKeyStore(String alias)
            throws Exception {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry(alias);
        } catch (Exception e) {
            // Errors are logged rather than rethrown, so resetSelfVisa goes on to regeneration
            // even if deletion failed.
            Log.e(TAG, "删除密钥条目时出错" + e.getMessage());
        }
    }

    /**
     * 重置自签名证书
     * @param alias 证书别名
     * @param config 证书配置对象
     * @return X509Certificate 证书实体
     */
    public static X509Certificate resetSelfVisa(String alias, CertificateConfig config) {
        try {
            // 删除原证书
            removeCertificateFromKeyStore(alias);
            // Unlike getSelfVisa, this regenerates without checking expiry or IP and without a
            // callback. If generation fails after the delete, the alias may be left with no entry.
            return generateAndStoreCertificate(alias, config);
        } catch (Exception e) {
            Log.e(TAG, "重置自签证时出错" + e.getMessage());
        }
        return null;
    }

}
