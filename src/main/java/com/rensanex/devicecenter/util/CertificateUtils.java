/*
 * Keeps certificate files on disk and builds per-host TLS trust for the app's HTTP calls. init
 * copies a bundled root CA from the assets into app-specific external storage and registers it in
 * HttpConfig's host-keyed certificate cache for the timestamp and certificate-update services.
 * createOkHttpClientWithCerts reads that cache by host and, when HttpConfig.PRIVATE_CERT is set,
 * trusts only the cached file. The certificate-update service is asked for per-domain certificate
 * metadata; each file is reused when its MD5 matches or downloaded, then written under
 * CERT_FILE_PATH and registered for the host. The three path fields start null, so init must run
 * before any write.
 */
package com.rensanex.devicecenter.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.rensanex.devicecenter.bean.HostCertDownBean;
import com.rensanex.devicecenter.bean.HostCertInfoBean;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.context.ApplicationProvider;
import com.rensanex.devicecenter.http.RetrofitManagement;
import com.rensanex.devicecenter.http.body.BaseResponseBody;
import com.rensanex.devicecenter.http.cert.CustomTrustManager;
import com.rensanex.devicecenter.http.config.HttpConfig;
import com.rensanex.devicecenter.http.interceptor.LogInterceptor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CertificateUtils {

    public static final String TAG = "CertificateUtils";

    /**
     * 根证书文件名
     */
    public static final String ROOT_CA_CERT_FILE_NAME = "RootCA.crt";

    /**
     * MQ SSL证书文件名
     */
    public static final String MQ_SSL_CERT_FILE_NAME = "mqtt.crt";

    /**
     * 本地构建的CALocal证书
     * 本地构建CA的时候，需要放到 Android Assets文件下面
     */
    public static final String LOCAL_ROOT_CA_CERT_FILE_NAME = "LocalCa.crt";

    /**
     * 证书文件的存放路径
     */
    public static String CERT_FILE_PATH = null;

    /**
     * Directory that holds root CA copies, both from the assets and from setLocalCaAuthEnable's
     * string form. While it is null, inputStreamToFile fails on new File(null) and returns null.
     */
    public static String ROOT_CERT_FILE_PATH = null;

    /**
     * Directory where downloadMqSSLCertFile stores mqtt.crt. The trailing separator that init adds
     * matters, because writeCertFile joins path and name by plain string concatenation.
     */
    public static String MQ_SSL_CERT_FILE_PATH = null;

    /**
     * One shared Gson instance parses every certificate-info response.
     */
    private static final Gson gson = new GsonBuilder().create();

    /**
     * 初始化证书存放路径，并注入根证书
     */
    public static void init(Context context) {
        // Each directory ends in "/" because writeCertFile and getGvsCertAsync join a directory
        // and a file name with plain concatenation, for example CERT_FILE_PATH + "a.crt".
        CERT_FILE_PATH = getExternalStorageDirectory(context) + "/acme/cert/";
        ROOT_CERT_FILE_PATH = getExternalStorageDirectory(context) + "/acme/root_cert/";
        MQ_SSL_CERT_FILE_PATH = getExternalStorageDirectory(context) + "/acme/ssl_cert/";
        LogUtil.d(TAG, "init: CERT_FILE_PATH " + CERT_FILE_PATH);
        // Only the hosts of these two URLs get the bundled root CA. With PRIVATE_CERT on, the
        // requests that fetch every further certificate can then be verified before any downloaded
        // certificate exists.
        List<String> initCaBaseUrlList = new ArrayList<>();
        // 为时间戳服务和证书更新服务注入根证书
        initCaBaseUrlList.add(HttpConfig.getTimestampHost());
        initCaBaseUrlList.add(HttpConfig.getCertUpdateUrl());
        initRootCa(context,initCaBaseUrlList);

    }


    /**
     * Copies RootCA.crt from the APK assets into ROOT_CERT_FILE_PATH, overwriting an earlier copy,
     * and maps the host of each URL in urlList to that copy. A missing asset or a failed copy is
     * only logged, so init carries on without a cache entry for those hosts.
     */
    private static void initRootCa(Context context,List<String> urlList) {
        // inputStreamToFile already closes this stream. The try-with-resources then closes it a
        // second time, which has no effect on a Closeable that is already closed.
        try (InputStream inputStream = context.getAssets().open(ROOT_CA_CERT_FILE_NAME)) {
            // 1. 将 InputStream 转换为 File
            File certFile = inputStreamToFile(inputStream, ROOT_CERT_FILE_PATH, ROOT_CA_CERT_FILE_NAME);
            // A null result means the copy threw. exists() adds a second check before the file is
            // handed to the cache.
            if (certFile != null && certFile.exists()) {
                LogUtil.d(TAG, "Certificate file created successfully: " + certFile.getAbsolutePath());
                // 2. 保存到缓存，用于发起查询cert的请求
                insertRootCa(certFile, urlList);
            } else {
                LogUtil.e(TAG,"Failed to create certificate file");
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "init: "+ e.getMessage());
        }
    }

    private static void insertRootCa(File certFile,List<String>baseUrlList) {
        for (String url : baseUrlList) {
            String host = Uri.parse(url).getHost();
            HttpConfig.insertCertCache(host, certFile);
        }
    }

    /**
     * Creates the directory chain if needed, then overwrites fileName with the whole stream in 1
     * KB chunks. Returns null if creating, opening or writing throws; the finally block closes the
     * output streams and also the caller's input stream.
     */
    private static File inputStreamToFile(InputStream inputStream, String filePath, String fileName) {
        File file = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;

        try {
            // 创建目标目录（如果不存在）
            File destinationDir = new File(filePath);
            if (!destinationDir.exists()) {
                destinationDir.mkdirs();
            }

            // 创建目标文件
            file = new File(filePath, fileName);
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);

            // 写入数据
            byte[] buffer = new byte[1024];
            int bytesRead;
            // read(byte[]) returns 0 only for a zero-length buffer. With this 1024-byte buffer the
            // loop therefore ends only at end of stream, where read returns -1.
            while ((bytesRead = inputStream.read(buffer)) > 0) {
                bufferedOutputStream.write(buffer, 0, bytesRead);
            }

        } catch (Exception e) {
            // The caller sees null, but a partly written file may remain on disk, because
            // FileOutputStream has already created it.
            file = null;
            LogUtil.e(TAG, "inputStreamToFile: " + e.getMessage());
        } finally {
            // 关闭流
            try {
                // Closing the buffered stream flushes its last bytes into fileOutputStream and
                // closes that stream too. The explicit fileOutputStream.close() after it then has
                // no further effect.
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                LogUtil.e(TAG, "close stream error: " + e.getMessage());
            }
        }

        // Null when opening or writing failed. Callers also check exists().
        return file;
    }

    /**
     * 设置证书存放目录
     */
    public static void setCertPath(String certPath) {
        // Replaces the directory that downloads are written to and read from. The value should end
        // with a separator, because "/data/certs" + "a.crt" gives "/data/certsa.crt". A later init
        // call overwrites this value.
        CERT_FILE_PATH = certPath;
    }



    /**
     * The app-specific external files directory is the root of all three certificate directories.
     */
    private static File getExternalStorageDirectory(Context context) {
        return context.getExternalFilesDir(null);
    }

    /**
     * 使用自定义的 trustManager 初始化 SSLContext
     * @param trustManager 自定义的 trustManager
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory createSSLSocketFactoryWithTrustManager(X509TrustManager trustManager) {
        SSLSocketFactory sslSocketFactory = null;
        try {
            // Passing null key managers means the client presents no client certificate. Only the
            // given trust manager decides whether a server certificate is accepted. On any failure
            // the method returns null after logging.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            LogUtil.e(TAG, "init: "+ e.getMessage());
        }
        return sslSocketFactory;
    }


    /**
     * 根据证书文件构建 X509TrustManager
     * @param files 证书文件数组
     * @return 配置好的 X509TrustManager
     * @throws GeneralSecurityException 当处理证书时发生安全异常
     * @throws FileNotFoundException 当证书文件为null、不存在或无法读取时
     */
    public static X509TrustManager trustManagerForCertificates(File... files) 
            throws GeneralSecurityException, FileNotFoundException {
        // Checks each file for null, existence and readability, then opens it before moving on to
        // the next. A failure at index 2 therefore happens after streams 0 and 1 are already open,
        // and the finally block closes them.
        LogUtil.d(TAG, "trustManagerForCertificates: 开始处理证书文件，文件数量: " + files.length);
        
        // The array has one slot per file so the finally block can close whichever streams were
        // opened before a failure. Slots that were never reached stay null and are skipped.
        InputStream[] inputStreams = new InputStream[files.length];
        try {
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file == null) {
                LogUtil.e(TAG, "trustManagerForCertificates: 文件参数为null，索引: " + i);
                throw new FileNotFoundException("File parameter is null at index " + i);
            }
            
            if (!file.exists()) {
                LogUtil.e(TAG, "trustManagerForCertificates: 证书文件不存在，路径: " + files[i].getAbsolutePath() + ", 索引: " + i);
                throw new FileNotFoundException("Certificate file not found: " + files[i].getAbsolutePath());
            }
            
            if (!files[i].canRead()) {
                LogUtil.e(TAG, "trustManagerForCertificates: 证书文件无法读取，路径: " + files[i].getAbsolutePath() + ", 索引: " + i);
                throw new FileNotFoundException("Cannot read certificate file: " + files[i].getAbsolutePath());
            }
            
            try {
                inputStreams[i] = new FileInputStream(files[i]);
                LogUtil.d(TAG, "trustManagerForCertificates: 成功打开文件输入流，路径: " + files[i].getAbsolutePath() + 
                             ", 大小: " + files[i].length() + " 字节, 索引: " + i);
            } catch (FileNotFoundException e) {
                LogUtil.e(TAG, "trustManagerForCertificates: 无法创建文件输入流，路径: " + files[i].getAbsolutePath() + 
                             ", 错误: " + e.getMessage() + ", 索引: " + i);
                throw e;
            }
        }
        
        LogUtil.d(TAG, "trustManagerForCertificates: 所有证书文件输入流创建成功，开始处理证书");
        // The InputStream[] argument selects the private varargs overload. The streams are closed
        // in finally only after that overload has read them completely.
        X509TrustManager manager = trustManagerForCertificates(inputStreams);
        LogUtil.d(TAG, "trustManagerForCertificates: 成功创建X509TrustManager");
        return manager;
        } finally {
            for (InputStream inputStream : inputStreams) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        LogUtil.e(TAG, "trustManagerForCertificates close error: " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * 根据证书输入流构建 X509TrustManager
     * @param in 证书输入流
     * @return 配置好的 X509TrustManager
     * @throws GeneralSecurityException 当处理证书时发生安全异常
     */
    private static X509TrustManager trustManagerForCertificates(InputStream... in)
            throws GeneralSecurityException {
        // getting certificate factory of the X509 type.
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        // Builds a trust manager whose only trust anchors are the certificates parsed from the
        // streams; the platform's system CAs are not added. A single stream may hold several
        // certificates, such as a PEM bundle.
        LogUtil.d(TAG, "trustManagerForCertificates: 创建证书工厂成功");
        
        Collection<? extends java.security.cert.Certificate> certificates;
        // Collects certificates across all streams. For example, streams holding 2 and 1
        // certificates give 3 entries, later stored under the aliases "0", "1" and "2".
        Collection<java.security.cert.Certificate> allCertificates = new ArrayList<>();

        // generating certificates based on the list of the Inputstream of the certificates.
        // certificates generation.
        int streamIndex = 0;
        for (InputStream inputStream : in) {
            try {
                certificates = certificateFactory.generateCertificates(inputStream);
                allCertificates.addAll(certificates);
                LogUtil.d(TAG, "trustManagerForCertificates: 从输入流 " + streamIndex + " 成功加载 " + certificates.size() + " 个证书");
            } catch (Exception e) {
                LogUtil.e(TAG, "trustManagerForCertificates: 从输入流加载证书失败: " + e.getMessage());
                // Rethrows the original exception, usually a CertificateException for data that is
                // not a certificate. Java's precise rethrow lets this compile under the declared
                // GeneralSecurityException.
                throw e;
            }
            streamIndex++;
        }

        LogUtil.d(TAG, "trustManagerForCertificates: 总共加载证书数量: " + allCertificates.size());
        
        // Streams that contain no certificate leave the collection empty. A trust manager with no
        // anchors would reject every server, so the method fails early with
        // IllegalArgumentException.
        if (allCertificates.isEmpty()) {
            LogUtil.e(TAG, "trustManagerForCertificates: 证书集合为空");
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }

        // Putting the certificates into a KeyStore.
        char[] password = "password".toCharArray(); // Setting password to KeyStore manually.
        // The key store lives only in memory and holds nothing but certificate entries. The same
        // char array is passed to load and to KeyManagerFactory.init.
        KeyStore keyStore = newEmptyKeyStore(password);
        LogUtil.d(TAG, "trustManagerForCertificates: 创建空KeyStore成功");

        int index = 0;
        // adding the certificates to the keystore.
        for (java.security.cert.Certificate certificate : allCertificates) {
            // index++ gives every certificate a distinct alias. Reusing an alias would replace the
            // entry stored under it earlier.
            keyStore.setCertificateEntry(Integer.toString(index++), certificate);
            LogUtil.d(TAG, "trustManagerForCertificates: 将证书添加到KeyStore中");
        }
        LogUtil.d(TAG, "trustManagerForCertificates: KeyStore类型: " + keyStore.getType() + ", 证书数量: " + keyStore.size());

        // Using default KeyManagerFactory to get the instance.
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, password); // initializing the keyManagerFactory with the password.
        LogUtil.d(TAG, "trustManagerForCertificates: KeyManagerFactory初始化成功");

        // Using default trustManagerFactory.
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising the factory with this key store makes the key store's entries the complete
        // set of trusted roots.
        trustManagerFactory.init(keyStore); // initializing the trustManagerFactory with the keystore.
        LogUtil.i(TAG, "trustManagerForCertificates: TrustManagerFactory初始化成功");

        // Getting the list of TrustManagers.
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        LogUtil.d(TAG, "trustManagerForCertificates: 获取到TrustManager数量: " + trustManagers.length);
        
        // The caller and OkHttp both need a single X509TrustManager. Any other result from the
        // default algorithm is reported as IllegalStateException rather than being cast blindly.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            LogUtil.e(TAG, "trustManagerForCertificates: TrustManager类型不匹配: " + Arrays.toString(trustManagers));
            throw new IllegalStateException("Unexpected default trust managers:"
                    + Arrays.toString(trustManagers));
        }

        // if everything goes well, then we return function with the TrustManager.
        X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
        LogUtil.i(TAG, "trustManagerForCertificates: 成功创建X509TrustManager, 可接受的颁发者证书数量: " + trustManager.getAcceptedIssuers().length);
        return trustManager;
    }

    /**
     * Prepares an array of trust managers based on given certificates.
     *
     * @throws GeneralSecurityException
     * @throws IllegalArgumentException If no certificates were read from the streams
     */
    public static TrustManager[] trustManagerForCertificateList(InputStream... in)
            throws GeneralSecurityException {
        // getting certificate factory of the X509 type.
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        // Follows the same steps as the private builder but without logging, and returns the whole
        // checked array rather than its single element. The caller keeps ownership of the streams
        // and must close them; parse errors propagate directly.
        Collection<? extends java.security.cert.Certificate> certificates;
        Collection<java.security.cert.Certificate> allCertificates = new ArrayList<>();

        // generating certificates based on the list of the Inputstream of the certificates.
        // certificates generation.
        for (InputStream inputStream : in) {
            certificates = certificateFactory.generateCertificates(inputStream);
            allCertificates.addAll(certificates);
        }

        if (allCertificates.isEmpty()) {
            throw new IllegalArgumentException(
                    "expected non-empty set of trus" + "  ted certificates");
        }

        // Putting the certificates into a KeyStore.
        char[] password = "password".toCharArray(); // Setting password to KeyStore manually.
        KeyStore keyStore = newEmptyKeyStore(password);

        // Aliases are consecutive numbers, so duplicate certificates still get separate entries.
        int index = 0;
        // adding the certificates to the keystore.
        for (java.security.cert.Certificate certificate : allCertificates) {
            keyStore.setCertificateEntry(Integer.toString(index++), certificate);
        }
        LogUtil.d(TAG, keyStore.getType());

        // Using default KeyManagerFactory to get the instance.
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, password); // initializing the keyManagerFactory with the password.

        // Using default trustManagerFactory.
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore); // initializing the trustManagerFactory with the keystore.

        // Getting the list of TrustManagers.
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // Even when it returns the array, the method requires exactly one X509TrustManager, so
        // index 0 is always safe to cast for callers.
        if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:"
                    + Arrays.toString(trustManagers));
        }

        // if everything goes well, then we return function with the list of TrustManagers.
        return trustManagers;
    }

    /**
     * create new KeyStore.
     *
     * @param password
     * @return keyStore
     * @throws GeneralSecurityException
     */
    private static KeyStore newEmptyKeyStore(char[] password) throws GeneralSecurityException {
        // A KeyStore must be loaded before setCertificateEntry is called, otherwise it throws
        // KeyStoreException. load with a null stream creates an empty store of the platform
        // default type.
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            InputStream inputStream = null; // can be null, it will create the new one.
            keyStore.load(inputStream, password);
            return keyStore;
        } catch (IOException e) {
            // AssertionError is an Error, so it passes through callers' catch (Exception) blocks,
            // including both of those in createOkHttpClientWithCerts.
            throw new AssertionError(e);
        }
    }



    /**
     * 创建包含证书的OkHttpClient
     *
     * @param checkUrl 检测证书的url
     * @return 配置好的OkHttpClient，如果证书配置失败则返回默认的OkHttpClient
     */
    public static OkHttpClient createOkHttpClientWithCerts(String checkUrl) {
        // Builds a new client on every call, each with LogInterceptor. Custom TLS is applied only
        // when PRIVATE_CERT is true and the cache has a file for checkUrl's host; otherwise the
        // platform's default trust is used. A missing, unreadable or unparsable certificate is
        // logged, and the client is still built without custom TLS.
        try {
            // 创建一个自定义的 OkHttpClient.Builder
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new LogInterceptor());
            String host;
            // 获取证书信息并配置HTTPS（如果启用）
            try {
                host = Uri.parse(checkUrl).getHost();
                // The cache is looked up even when PRIVATE_CERT is off. In that case the result
                // serves only the log line below.
                File cert = HttpConfig.checkFileCache(host);
                LogUtil.i(TAG, "createOkHttpClientWithCerts url: " + checkUrl
                        + " HttpConfig.PRIVATE_CERT " + HttpConfig.PRIVATE_CERT
                        + " checkFileCache " + (cert != null));
                if (HttpConfig.PRIVATE_CERT) {
                    if (cert != null) {
                        LogUtil.i(TAG, "createOkHttpClientWithCerts sslSocketFactory: ");
                        X509TrustManager trustManager = trustManagerForCertificates(cert);
                        // The same wrapper instance goes into the socket factory's SSLContext and
                        // into OkHttp's sslSocketFactory call, so both use one trust decision.
                        CustomTrustManager customTrustManager = new CustomTrustManager(trustManager);
                        builder.sslSocketFactory(createSSLSocketFactoryWithTrustManager(customTrustManager), customTrustManager);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "createOkHttpClientWithCerts e: " + e);
            }

            // 构建并返回OkHttpClient
            return builder.build();
        } catch (Exception e) {
            LogUtil.e(TAG,"createOkHttpClientWithCerts error: " + e.getMessage());
            // Reached only if building the client throws. The fallback has the logging interceptor
            // but no custom certificate.
            return new OkHttpClient.Builder().addInterceptor(new LogInterceptor()).build();
        }
    }


    /**
     * 获取证书信息，通过指定域名
     *
     * @param domainList 域名列表
     * @return 证书信息响应对象，失败时返回null
     */
    public static BaseResponseBody<List<HostCertInfoBean>> getGvsCertificateInfoWithHost(String certUpdateUrl, String appUuid, String tenantUuid, long timestamp, String... domainList) {
        // Blocks the calling thread while it queries <certUpdateUrl>/iot-hub/admin/crt/getCa for
        // the given domains. Returns the parsed body only for an HTTP 2xx answer. A blank or
        // unparsable URL, a non-2xx status, an I/O failure or a JSON failure returns null, and
        // nothing is thrown.
        StringBuilder urlGvs = new StringBuilder();
        String defaultUrl = certUpdateUrl;
        if (defaultUrl != null && !defaultUrl.trim().isEmpty()) {
            if (defaultUrl.trim().endsWith("/")) {
                urlGvs.append(defaultUrl).append("iot-hub/admin/crt/getCa");
            } else {
                urlGvs.append(defaultUrl).append("/iot-hub/admin/crt/getCa");
            }
            StringBuilder domains = new StringBuilder();
            // Joins the domains with commas and no separator after the last one. For example,
            // {"a.com", "b.com"} gives "a.com,b.com", and no domains gives "".
            for (int i = 0; i < domainList.length; i++) {
                String domain = domainList[i];
                domains.append(domain);
                if (i == domainList.length - 1) {
                    continue;
                }
                domains.append(",");
            }
            HashMap<String, String> queryParams = new HashMap<>();
            queryParams.put("appUuid", appUuid);
            queryParams.put("tenantUuid", tenantUuid);
            queryParams.put("ts", timestamp + "");
            queryParams.put("domains", domains.toString());

            String[] paramNames = new String[]{"appUuid", "tenantUuid", "ts", "domains"};
            // 排序，使得key以 key1=value1&key2=value2 方式连接
            Arrays.sort(paramNames);
            HashMap<String, String> encryptionMap = StringUtil.toEncryption(paramNames, queryParams);

            // 创建带参数的 URL
            HttpUrl parsedUrl = HttpUrl.parse(urlGvs.toString());
            if (parsedUrl == null) {
                return null;
            }
            HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();
            // Parameters are appended in the HashMap's iteration order, which need not match the
            // sorted name order. addQueryParameter percent-encodes each value.
            for (String key : encryptionMap.keySet()) {
                String value = encryptionMap.get(key);
                urlBuilder.addQueryParameter(key, value);
            }
            // 获取加密后的 URL
            HttpUrl encryptedUrl = urlBuilder.build();

            // 创建请求
            Request request = new Request.Builder()
                    .url(encryptedUrl)
                    .build();
            LogUtil.d(TAG, "getGvsCertificateInfoWithHost Request:" + request);
            // 创建 OkHttpClient 实例
            OkHttpClient clientWithCerts = createOkHttpClientWithCerts(defaultUrl);
            Call call = clientWithCerts.newCall(request);
            try (Response response = call.execute()) { // 同步请求
                BaseResponseBody<List<HostCertInfoBean>> baseResponseBody = null;
                if (response.isSuccessful()) {
                    // An absent body leaves bodyString null, and Gson's fromJson returns null for
                    // null input. That path returns null without an error.
                    String bodyString = response.body() != null ? new String(response.body().bytes()) : null;
                    // The anonymous subclass keeps the full generic type, so Gson builds
                    // HostCertInfoBean elements rather than generic maps.
                    TypeToken<BaseResponseBody<List<HostCertInfoBean>>> typeToken = new TypeToken<BaseResponseBody<List<HostCertInfoBean>>>() {
                    };
                    baseResponseBody = gson.fromJson(bodyString, typeToken.getType());
                    if (baseResponseBody != null) {
                        LogUtil.d(TAG, "getGvsCertificateInfoWithHost Response:" + baseResponseBody);
                    }
                } else {
                    LogUtil.d(TAG, "getGvsCertificateInfoWithHost Request fail:" + response);
                    // This exception is caught by the catch below in the same method, so a non-2xx
                    // answer ends in a log line and a null return.
                    throw new Exception("请求失败:" + response);
                }
                return baseResponseBody;
            } catch (Exception e) {
                LogUtil.e(TAG, "getGvsCertificateInfoWithHost Request error:" + e.getMessage());
            }
        }
        return null;
    }

    /**
     * 异步获取证书信息
     *
     * @param certUpdateUrl 证书更新服务的 URL
     * @param appUuid 应用 UUID
     * @param tenantUuid 租户 UUID
     * @param timestamp 时间戳
     * @param domainList 域名列表（可变参数）
     * @return 返回包含证书信息的 Observable
     */
    public static Observable<BaseResponseBody<List<HostCertInfoBean>>> getGvsCertificateInfoWithHostAsync(
            String certUpdateUrl, String appUuid, String tenantUuid, long timestamp, String... domainList) {

        // The blocking query runs only when the Observable is subscribed, on whatever thread
        // subscribeOn selects. A null result becomes an error event, so subscribers never receive
        // null.
        return Observable.create(emitter -> {
            try {
                // 调用同步方法获取证书信息
                BaseResponseBody<List<HostCertInfoBean>> responseBody =
                        getGvsCertificateInfoWithHost(certUpdateUrl, appUuid, tenantUuid, timestamp, domainList);

                if (responseBody != null) {
                    emitter.onNext(responseBody);
                } else {
                    emitter.onError(new Exception("查询证书数据为空"));
                }
            } catch (Throwable throwable) {
                emitter.onError(throwable);
            }
            emitter.onComplete();
        });
    }





    /**
     * 下载mq ssl证书文件
     * @param url url
     */
    public static void downloadMqSSLCertFile(String url) {
        // Blocking GET whose trust is chosen by url's host. A non-empty 2xx body is written as
        // mqtt.crt into MQ_SSL_CERT_FILE_PATH, replacing any earlier file. Every failure is only
        // logged, so the caller cannot tell whether the file was written.
        LogUtil.d(TAG, "downloadMqSSLCertFile: " + url);
        if (url == null || url.trim().isEmpty()) {
            return;
        }

        Request request =  new Request.Builder()
                .url(url)
                .build();
        LogUtil.d(TAG, "downloadMqSSLCertFile Request:" + request);
        // 创建 OkHttpClient 实例
        OkHttpClient clientWithCerts = createOkHttpClientWithCerts(url);
        Call call = clientWithCerts.newCall(request);
        try (Response response = call.execute()) { // 同步请求
            // The body is read before the status is checked so that an error body can also be
            // decoded and logged below.
            byte[] bytes = new byte[0];
            if (response.body() != null) {
                bytes = response.body().bytes();
            }
            if (response.isSuccessful()) {
                if (bytes.length > 0) {
                    File file = writeCertFile(bytes, MQ_SSL_CERT_FILE_PATH, MQ_SSL_CERT_FILE_NAME);
                    if (file != null) {
                        LogUtil.d(TAG, "downloadMqSSLCertFile file save success , path " + file.getPath());
                    }
                } else {
                    LogUtil.w(TAG, "downloadMqSSLCertFile file save fail , bytes is 0 ");
                }
            } else {
                LogUtil.w(TAG, "downloadMqSSLCertFile request fail, " + response.message());
                // Finds the charset in the header. For "application/json; charset=utf-8",
                // splitting on ';' gives " charset=utf-8", and the text after the last '=' is
                // "utf-8". Without a charset parameter the body is not logged, and an unknown
                // charset name throws UnsupportedEncodingException, which is caught below.
                String contentType = response.headers().get("Content-Type");
                if (contentType != null && contentType.contains("application/json")) {
                    String[] split = contentType.split(";");
                    String charset = null;
                    for (String s : split) {
                        if (s.contains("charset")) {
                            charset = s.substring(s.lastIndexOf("=") + 1);
                        }
                    }
                    if (charset != null) {
                        String string = new String(bytes, charset);
                        LogUtil.d(TAG, "downloadMqSSLCertFile " + string);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "downloadMqSSLCertFile error:" + e.getMessage());
        }
    }



    /**
     * 下载证书文件
     *
     * @param defaultUrl  默认的 URL 地址
     * @param appUuid     应用程序的唯一标识符
     * @param tenantUuid  租户的唯一标识符
     * @param timestamp   请求的时间戳
     * @param Filename    请求证书的文件名
     * @return 返回 HostCertDownBean 对象，包含下载的证书文件信息
     */
    public static HostCertDownBean downloadGvsCertFile(String defaultUrl, String appUuid, String tenantUuid, long timestamp, String Filename) {
        // 构建 URL 字符串
        StringBuilder urlGvs = new StringBuilder();
        // Uses the same base-URL handling and encrypted query scheme as the certificate-info call,
        // but requests the path /iot-hub/admin/crt/download/<Filename> with three parameters and
        // no domains. Filename is added to the URL string before HttpUrl parses it.
        if (defaultUrl != null && !defaultUrl.trim().isEmpty()) {
            if (defaultUrl.trim().endsWith("/")) {
                urlGvs.append(defaultUrl).append("iot-hub/admin/crt/download/").append(Filename);
            } else {
                urlGvs.append(defaultUrl).append("/iot-hub/admin/crt/download/").append(Filename);
            }

            HashMap<String, String> queryParams = new HashMap<>();
            queryParams.put("appUuid", appUuid);
            queryParams.put("tenantUuid", tenantUuid);
            queryParams.put("ts", timestamp + "");

            String[] paramNames = new String[]{"appUuid", "tenantUuid", "ts"};
            // 排序，使得key以 key1=value1&key2=value2 方式连接
            Arrays.sort(paramNames);
            HashMap<String, String> encryptionMap = StringUtil.toEncryption(paramNames, queryParams);

            // 创建带参数的 URL
            HttpUrl parsedUrl = HttpUrl.parse(urlGvs.toString());
            if (parsedUrl == null) {
                return null;
            }
            HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();
            for (String key : encryptionMap.keySet()) {
                String value = encryptionMap.get(key);
                urlBuilder.addQueryParameter(key, value);
            }
            // 获取加密后的 URL
            HttpUrl encryptedUrl = urlBuilder.build();

            // 创建请求
            Request request = new Request.Builder()
                    .url(encryptedUrl)
                    .build();
            LogUtil.d("downloadGvsCertFile", "Request:" + request);
            // 创建 OkHttpClient 实例
            OkHttpClient clientWithCerts = createOkHttpClientWithCerts(defaultUrl);
            Call call = clientWithCerts.newCall(request);
            try (Response response = call.execute()) { // 同步请求
                byte[] bytes = new byte[0];
                if (response.body() != null) {
                    bytes = response.body().bytes();
                }
                if (response.isSuccessful()) {
                    LogUtil.d("downloadGvsCertFile", Arrays.toString(bytes));
                    // Only the bytes are returned; no file is written here. checkGvsCertSync and
                    // checkGvsCertAsync write it. An empty 2xx body still yields a bean whose byte
                    // array has length 0.
                    return new HostCertDownBean(Filename, bytes);
                } else {
                    String contentType = response.headers().get("Content-Type");
                    if (contentType != null && contentType.contains("application/json")) {
                        String[] split = contentType.split(";");
                        String charset = null;
                        for (String s : split) {
                            if (s.contains("charset")) {
                                charset = s.substring(s.lastIndexOf("=") + 1);
                            }
                        }
                        if (charset != null) {
                            String string = new String(bytes, charset);
                            LogUtil.d("downloadGvsCertFile", string);
                        }
                    }
                    // Thrown inside the try, so the catch below turns a non-2xx answer into a log
                    // line and a null return.
                    throw new Exception("请求失败:" + response);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "downloadGvsCertFile error:" + e.getMessage());
            }
        }
        return null;
    }


    /**
     * 将已存在的证书文件路径包装为Observable
     * @param filePath 证书文件路径
     * @return 包含证书文件路径的Observable对象
     */
    public static Observable<HostCertDownBean> gvsCertFileExist(String filePath) {
        // Emits one bean that carries only the local file path and then completes.
        // checkGvsCertAsync uses the non-empty path to reuse the existing file without writing
        // anything.
        return Observable.create(emitter -> {
            HostCertDownBean hostCertDownBean = new HostCertDownBean();
            hostCertDownBean.setFilePath(filePath);
            emitter.onNext(hostCertDownBean);
            emitter.onComplete();
        });
    }

    /**
     * 异步下载证书文件
     *
     * @param defaultUrl 默认 URL
     * @param appUuid 应用 UUID
     * @param tenantUuid 租户 UUID
     * @param timestamp 请求时间戳
     * @param filename 证书文件名
     * @return Observable<HostCertDownBean> 异步操作的观察者对象，用于返回证书信息
     */
    public static Observable<HostCertDownBean> downloadGvsCertFileAsync(String defaultUrl, String appUuid, String tenantUuid, long timestamp, String filename) {
        // Runs the blocking download on subscription and turns a null result into an error event.
        // The emitted bean carries the downloaded bytes, which the subscriber writes to disk.
        return Observable.create(emitter -> {
            // 调用同步方法下载证书文件
            HostCertDownBean hostCertDownBean = downloadGvsCertFile(defaultUrl, appUuid, tenantUuid, timestamp, filename);
            LogUtil.d(TAG, "getGvsCertAsync downloadGvsCertFileAsync finish ...");
            // 检查是否成功获取证书信息
            if (hostCertDownBean != null) {
                LogUtil.d(TAG, "getGvsCertAsync downloadGvsCertFileAsync path " + hostCertDownBean.getFilePath());
                emitter.onNext(hostCertDownBean);
            } else {
                // 发送错误通知
                emitter.onError(new Exception("数据为空"));
            }
            emitter.onComplete();
        });
    }



    /**
     * 获取证书列表
     *
     * @param certUpdateUrl 证书更新服务的 URL
     * @param appUuid 应用 UUID
     * @param tenantUuid 租户 UUID
     * @param timestamp 请求时间戳
     * @param domainList 域名列表（可变参数）
     * @return 包含证书信息的列表
     */
    public static List<HostCertDownBean> getGvsCert(String certUpdateUrl, String appUuid, String tenantUuid, long timestamp, String... domainList) {
        // Queries the metadata first, then downloads each listed file one after another, all with
        // the same timestamp. A failed download adds a null entry, so callers must skip nulls. A
        // failed query, an unsuccessful body or a null data list, which throws inside the try, all
        // give an empty list.
        List<HostCertDownBean> fileList = new ArrayList<>();
        try {
            // 获取证书信息
            BaseResponseBody<List<HostCertInfoBean>> gvsCertificateInfoResponse = getGvsCertificateInfoWithHost(certUpdateUrl, appUuid, tenantUuid, timestamp, domainList);
            // 检查响应是否成功并且包含数据
            if (gvsCertificateInfoResponse != null && gvsCertificateInfoResponse.isSuccess() && !gvsCertificateInfoResponse.getData().isEmpty()) {
                List<HostCertInfoBean> certificateInfoList = gvsCertificateInfoResponse.getData();

                // 遍历证书信息列表
                for (HostCertInfoBean certificateInfo : certificateInfoList) {
                    // 下载证书文件并添加到文件列表
                    HostCertDownBean certFile = downloadGvsCertFile(certUpdateUrl, appUuid, tenantUuid, timestamp, certificateInfo.getFilename());
                    fileList.add(certFile);
                }
            }
        } catch (Exception e) {
            // 记录错误信息
            LogUtil.e(TAG, "getGvsCert error:" + e.getMessage());
        }
        return fileList;
    }
    
    /**
     * 获取证书列表（使用默认配置）
     *
     * @param domainList 域名列表（可变参数）
     * @return 包含证书信息的列表
     */
    public static List<HostCertDownBean> getGvsCert(String... domainList) {
        // Uses the configured certificate-update URL and fixed identifier strings. Unlike the
        // other overload, it takes a fresh corrected timestamp for the query and for each
        // download.
        List<HostCertDownBean> fileList = new ArrayList<>();
        try {
            // 获取证书信息
            BaseResponseBody<List<HostCertInfoBean>> gvsCertificateInfoResponse = getGvsCertificateInfoWithHost(HttpConfig.getCertUpdateUrl(),"YOUR_APP_UUID","YOUR_TENANT_UUID",StringUtil.getCurrentCorrectedTimeMillis(),domainList);
            // 检查响应是否成功并且包含数据
            if (gvsCertificateInfoResponse != null && gvsCertificateInfoResponse.isSuccess() && !gvsCertificateInfoResponse.getData().isEmpty()) {
                List<HostCertInfoBean> certificateInfoList = gvsCertificateInfoResponse.getData();

                // 遍历证书信息列表
                for (HostCertInfoBean certificateInfo : certificateInfoList) {
                    // 下载证书文件并添加到文件列表
                    HostCertDownBean certFile = downloadGvsCertFile(HttpConfig.getCertUpdateUrl(),"YOUR_APP_UUID","YOUR_TENANT_UUID",StringUtil.getCurrentCorrectedTimeMillis(), certificateInfo.getFilename());
                    fileList.add(certFile);
                }
            }
        } catch (Exception e) {
            // 记录错误信息
            LogUtil.e(TAG, "getGvsCert error:" + e.getMessage());
        }
        return fileList;
    }


    /**
     * 获取证书数据
     *
     * @param domainList 域名列表，可变参数
     * @return 返回 Observable 对象，包含异步获取的证书文件信息
     */
    public static Observable<HostCertDownBean> getGvsCertAsync(String... domainList) {
        // Queries the metadata on an io thread, emits each distinct certificate entry, and for
        // each one either reuses the local file when its MD5 matches or downloads it. The inner
        // download Observables have no subscribeOn of their own, so they run on the io thread that
        // emits the entry.
        return getGvsCertificateInfoWithHostAsync(HttpConfig.getCertUpdateUrl(), "YOUR_APP_UUID", "YOUR_TENANT_UUID", StringUtil.getCurrentCorrectedTimeMillis(), domainList)
                .subscribeOn(Schedulers.io())
                .flatMap(body -> {
                    // An unsuccessful body or an empty data list ends the stream with an error
                    // carrying the body's text, and no certificate is emitted.
                    if (body.isSuccess() && !body.getData().isEmpty()) {
                        Set<String> addSet = new HashSet<>();
                        return Observable.fromIterable(body.getData())
                                .filter(hostCertInfoBean -> {
                                    String md5 = hostCertInfoBean.getMd5();
                                    String Filename = hostCertInfoBean.getFilename();
                                    // The key joins md5 and filename with "_", treating null as
                                    // empty. For example, md5 "AB" and "x.crt" give "AB_x.crt". A
                                    // second entry with the same pair is dropped, while the same
                                    // filename with a different md5 passes.
                                    String uniqueKey = (md5 != null ? md5 : "") + "_" + (Filename != null ? Filename : "");
                                    if (addSet.contains(uniqueKey)) {
                                        LogUtil.d(TAG, "证书重复，已跳过: Filename=" + Filename);
                                        return false;
                                    }
                                    addSet.add(uniqueKey);
                                    return true;
                                });
                    } else {
                        return Observable.error(new Throwable("查询证书信息失败:\n" + body));
                    }
                }).flatMap(bean -> {
                    String filename = bean.getFilename();
                    // The local candidate path is CERT_FILE_PATH followed directly by the file
                    // name the server reported.
                    String filePath = CERT_FILE_PATH + filename;
                    // 校验完整性
                    boolean verifyResult = verifyMD5Result(bean, filePath);
                    // A missing local file, an MD5 that cannot be decrypted, or a mismatch all
                    // lead to a fresh download.
                    if (verifyResult) {
                        // 本地证书有效，直接返回文件
                        return gvsCertFileExist(filePath);
                    } else {
                        // 本地证书无效，调用异步下载证书文件的方法
                        return downloadGvsCertFileAsync(HttpConfig.getCertUpdateUrl(), "YOUR_APP_UUID", "YOUR_TENANT_UUID", StringUtil.getCurrentCorrectedTimeMillis(), filename);
                    }
                })
                // 将结果分发到IO线程
                .observeOn(Schedulers.io());
    }


    /**
     * The server's md5 field is decrypted with RSALongUtil before the comparison. The check
     * returns false unless both digests are non-null and equal ignoring case, so "ab12" and "AB12"
     * match.
     */
    private static boolean verifyMD5Result(HostCertInfoBean bean, String filePath) {
        boolean verifyResult = false;
        String remoteMD5 = bean.getMd5();
        remoteMD5 = RSALongUtil.getDecryptResult(remoteMD5);
        String localMD5 = com.rensanex.general.active.util.ApkVerifyUtil.calculateMD5(filePath);
        if (localMD5 != null && remoteMD5 != null) {
            remoteMD5 = remoteMD5.toUpperCase();
            localMD5 = localMD5.toUpperCase();
            verifyResult = remoteMD5.equals(localMD5);
            LogUtil.d(TAG, "getGvsCertificateInfoWithHostAsync remoteMD5 " + remoteMD5 +" localMD5 " + localMD5 + " verifyResult " + verifyResult);
        }
        return verifyResult;
    }

    /**
     * Callback for checkGvsCertAsync. finish may run more than once for one check, and on an io
     * thread.
     */
    public interface CheckGvsCertListener{
        /**
         * 操作完成，并返回操作结果
         * @param result 操作结果
         */
        void finish(boolean result,String msg);
    }

    /**
     * Lets callers pass a null listener, in which case the result is dropped.
     */
    private static void checkGvsCertListenerResult(CheckGvsCertListener checkGvsCertListener, boolean result,String msg) {
        if (checkGvsCertListener != null) {
            checkGvsCertListener.finish(result,msg);
        }
    }

    /**
     * 检查证书的同步方法
     *
     * @param url 需要检查的URL
     * @return 返回操作结果，true表示成功，false表示失败
     */
    public static boolean checkGvsCertSync(String url){
        // Blocking. When HttpConfig.isNeedDownCerts says the host needs certificates, it downloads
        // them, writes each into CERT_FILE_PATH and registers it for the host. It then returns
        // true even if some or all downloads or writes failed. It returns false only when urlToUri
        // gives null, for example for a null url.
        Uri uri = urlToUri(url);
        if (uri != null && HttpConfig.isNeedDownCerts(uri.getHost())) {
            List<HostCertDownBean> certFileList = getGvsCert(uri.getHost());
            for (HostCertDownBean bean : certFileList) {
                // getGvsCert records each failed download as a null entry, so nulls are skipped
                // here.
                if (bean == null) {
                    LogUtil.w(TAG, "checkGvsCertSync download failed, bean is null");
                    continue;
                }
                // Each file is written under the name the server gave. writeCertFile rejects names
                // that resolve outside CERT_FILE_PATH.
                File file = CertificateUtils.writeCertFile(bean.getFileBytes(), CERT_FILE_PATH, bean.getFileName());
                if (file != null) {
                    LogUtil.d(TAG, "checkGvsCertSync writeCertFile..." + file.getPath());
                    HttpConfig.insertCertCache(uri.getHost(), file);
                    continue;
                }
                LogUtil.w(TAG, "checkGvsCertSync writeCertFile failed, file is null");
            }
            return true;
        }else {
            if (uri == null) {
                LogUtil.w(TAG, "checkGvsCertSync fail checkUrl..." + url);
                return false;
            }else {
                LogUtil.d(TAG, "checkGvsCertSync cert exist, not need download certs");
                return true;
            }

        }
    }

    /**
     * 异步检查证书是否需要更新
     *
     * @param url 需要检查的URL
     * @param checkGvsCertListener 检查完成的监听器
     */
    public static void checkGvsCertAsync(String url, CheckGvsCertListener checkGvsCertListener){
        // Without blocking, runs getGvsCertAsync for the URL's host and registers each resulting
        // file for that host. The listener is called once per certificate and once more on error,
        // on an io thread. The subscription is not kept, so it cannot be cancelled.
        Uri uri = urlToUri(url);
        if (uri != null && HttpConfig.isNeedDownCerts(uri.getHost())) {
            getGvsCertAsync(uri.getHost()).subscribe(new Observer<HostCertDownBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(HostCertDownBean hostCertDownBean) {
                    LogUtil.d(TAG, "checkGvsCert onNext: " + hostCertDownBean);
                    String filePath = hostCertDownBean.getFilePath();
                    // A non-empty path means the MD5 check found a valid local file, which is
                    // registered as it is. Otherwise the downloaded bytes are written into
                    // CERT_FILE_PATH first.
                    if (!TextUtils.isEmpty(filePath)) {
                        File file = new File(filePath);
                        HttpConfig.insertCertCache(uri.getHost(), file);
                        checkGvsCertListenerResult(checkGvsCertListener, true, "cert path exist");
                    } else if (hostCertDownBean.getFileBytes().length > 0) {
                        File file = CertificateUtils.writeCertFile(hostCertDownBean.getFileBytes(), CERT_FILE_PATH, hostCertDownBean.getFileName());
                        if (file != null) {
                            HttpConfig.insertCertCache(uri.getHost(), file);
                            checkGvsCertListenerResult(checkGvsCertListener, true,"cert path not exist, save download cert to local file");
                        } else {
                            checkGvsCertListenerResult(checkGvsCertListener, false, "save download cert to local file fail");
                        }
                    }else {
                        checkGvsCertListenerResult(checkGvsCertListener, false, "request finish, but download cert error");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Covers both a failed metadata query and a failed download, and ends the
                    // stream, so any remaining certificates are not processed.
                    checkGvsCertListenerResult(checkGvsCertListener, false, "request fail, download cert fail "  + e.getMessage());
                }

                @Override
                public void onComplete() {
                }
            });
        }else {
            // Like the synchronous version, a host that needs no download counts as success, and
            // only an unparsable URL reports false.
            if (uri == null) {
                checkGvsCertListenerResult(checkGvsCertListener, false, "parse url error, checkUrl--> " +  url);
            }else {
                checkGvsCertListenerResult(checkGvsCertListener, true, "cert exist, not need download certs");
            }
        }
    }


    /**
     * 用于测试，触发刷新证书
     */
    public static void testCert() {
        // Only asks the RetrofitManagement singleton to refresh; no state in this class changes.
        RetrofitManagement.getInstance().refreshCertificate();
    }

    /**
     * Write data to a file
     *
     * @param bytes    data
     * @param path     directory path
     * @param fileName file name
     * @return the written file, or null on failure
     */
    public static File writeCertFile(byte[] bytes, String path, String fileName) {
        // Writes bytes to path + fileName, replacing any existing file, after checking that the
        // resolved file stays inside the intended directory. For example, path "/x/cert/" with
        // fileName "../a" resolves to "/x/a", which is rejected, and null is returned. Any
        // failure, including a failed flush on close, also returns null.
        File file = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            File dir = new File(path);
            if (!dir.exists()) {
                boolean mkdirs = dir.mkdirs();
            }
            // Plain concatenation, so a path without a trailing separator merges with the name.
            // For example, "/x/cert" + "a.crt" gives "/x/certa.crt".
            file = new File(path + fileName);
            // With a trailing separator the file belongs inside dir. Without one, concatenation
            // puts it beside dir, so the parent ("/x" for "/x/cert") becomes the containment root.
            File baseDir = (path.endsWith("/") || path.endsWith(File.separator))
                    ? dir : dir.getAbsoluteFile().getParentFile();
            if (!isInsideDirectory(baseDir, file)) {
                throw new IOException("invalid file name: " + fileName);
            }
            // If mkdirs failed above, opening the stream throws here and the method returns null.
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
        } catch (Exception e) {
            file = null;
            LogUtil.e(TAG, "writeCertFile error..." + e.getMessage());
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    // Closing the buffered stream flushes its last bytes. If that fails, the file
                    // may be incomplete, so it is not reported as written.
                    file = null;
                    LogUtil.e(TAG, "writeCertFile bos error..." + e.getMessage());
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, "writeCertFile fos error..." + e.getMessage());
                }
            }
        }
        return file;
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before the comparison. Adding the
     * separator stops "/x/cert" from matching a sibling such as "/x/certs/a".
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * Uri.parse does not validate its input. A non-null string always yields a Uri, possibly with
     * a null host, and the catch mainly covers a null url.
     */
    public static Uri urlToUri(String url) {
        try {
            return Uri.parse(url);
        } catch (Exception e) {
            LogUtil.e(TAG, "urlToUri error..." + e.getMessage());
            return null;
        }
    }

    /**
     * Enable local root CA authentication
     * 指定的证书文件无效时，使用 Android Assets 下的本地CA证书
     * @param enable true: enable local root CA authentication, false: disable local root CA authentication
     * @param localCaFile localCaFile
     * @return true: set success, false: set fail
     */
    public static boolean setLocalCaAuthEnable(boolean enable,File localCaFile) {
        // The flag is stored before anything else and stays set even if registration fails.
        // Enabling registers localCaFile for the host of the base main URL, falling back to the
        // bundled LocalCa.crt. Disabling only stores the flag and removes no cache entry here. The
        // method returns false only when that fallback copy fails.
        ConfigCache.setLocalCaAuthEnable(enable);
        if (enable) {
            String baseMainUrlBucket = HttpConfig.getBaseMainUrlBucket();
            List<String> urlList = new ArrayList<>();
            urlList.add(baseMainUrlBucket);
            if (!initLocalRootCaWithFile(localCaFile, urlList)) {
                // 尝试使用默认
                return initLocalRootCa(ApplicationProvider.context, urlList);
            }
            return true;
        }
        return true;
    }

    
    /**
     * Enable or disable local root CA authentication with certificate string
     * 直接使用证书字符串进行配置，无需预先下载证书文件
     * @param enable true: enable local root CA authentication, false: disable local root CA authentication
     * @param caCertificate PEM格式的CA证书字符串
     * @return true: set success, false: set fail
     */
    public static boolean setLocalCaAuthEnable(boolean enable, String caCertificate) {
        // The PEM text is written to ROOT_CERT_FILE_PATH and registered for the base main URL's
        // host. The empty file name selects the default name. The text is not parsed here, so
        // invalid certificate content surfaces only when a trust manager is built from the file.
        ConfigCache.setLocalCaAuthEnable(enable);
        if (enable) {
            String baseMainUrlBucket = HttpConfig.getBaseMainUrlBucket();
            List<String> urlList = new ArrayList<>();
            urlList.add(baseMainUrlBucket);
            if (!initLocalRootCaWithString(caCertificate, "", urlList)) {
                // 尝试使用默认
                return initLocalRootCa(ApplicationProvider.context, urlList);
            }
        }
        return true;
    }



    /**
     * Works like initRootCa but with the LocalCa.crt asset, and reports whether the copy and
     * registration succeeded instead of only logging.
     */
    private static boolean initLocalRootCa(Context context, List<String> baseUrlList) {
        try (InputStream inputStream = context.getAssets().open(LOCAL_ROOT_CA_CERT_FILE_NAME)) {
            // 1. 将 InputStream 转换为 File
            File certFile = inputStreamToFile(inputStream, ROOT_CERT_FILE_PATH, LOCAL_ROOT_CA_CERT_FILE_NAME);
            if (certFile != null && certFile.exists()) {
                LogUtil.d(TAG, "initLocalRootCa Certificate file created successfully: " + certFile.getAbsolutePath());
                // 2. 保存到缓存，用于发起查询cert的请求
                insertRootCa(certFile, baseUrlList);
            } else {
                LogUtil.e(TAG,"initLocalRootCa Failed to create certificate file");
                return false;
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "initLocalRootCa IOException: "+ e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * 使用指定的证书文件初始化本地根CA
     * 
     * @param localCaFile 本地CA证书文件对象
     * @param baseUrlList 需要使用此CA证书的URL列表
     * @return 初始化是否成功
     */
    private static boolean initLocalRootCaWithFile(File localCaFile,List<String> baseUrlList) {
        // The caller's file is registered in place without copying, so it must stay at that path;
        // its content is not checked here.
        if (localCaFile == null || !localCaFile.exists()) {
            LogUtil.e(TAG, "initLocalRootCaWithFile: 证书文件不存在或无效");
            return false;
        }
        
        if (baseUrlList == null || baseUrlList.isEmpty()) {
            LogUtil.e(TAG, "initLocalRootCaWithFile: URL列表为空");
            return false;
        }
        
        try {
            insertRootCa(localCaFile, baseUrlList);
            LogUtil.d(TAG, "initLocalRootCaWithFile: 证书文件成功添加到缓存: " + localCaFile.getAbsolutePath());
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "initLocalRootCaWithFile error: " + e.getMessage());
            return false;
        }
    }
    
    /**
     * 使用证书字符串初始化本地根CA
     * 
     * @param caCertificate PEM格式的CA证书字符串
     * @param fileName CA证书文件名
     * @param baseUrlList 需要使用此CA证书的URL列表
     * @return 初始化是否成功
     */
    private static boolean initLocalRootCaWithString(String caCertificate, String fileName, List<String> baseUrlList) {
        if (TextUtils.isEmpty(caCertificate)) {
            LogUtil.e(TAG, "initLocalRootCaWithString: 证书字符串为空");
            return false;
        }
        
        // An empty name, such as the "" passed by setLocalCaAuthEnable, falls back to a fixed
        // default, so each call overwrites the same file.
        if (TextUtils.isEmpty(fileName)) {
            fileName = "local_custom_root_ca.crt";
        }
        
        if (baseUrlList == null || baseUrlList.isEmpty()) {
            LogUtil.e(TAG, "initLocalRootCaWithString: URL列表为空");
            return false;
        }
        
        try {
            // 1. 将证书字符串写入文件
            File certFile = writeCertFile(caCertificate.getBytes(), ROOT_CERT_FILE_PATH, fileName);
            if (certFile != null && certFile.exists()) {
                // 2. 保存到缓存，用于发起查询cert的请求
                insertRootCa(certFile, baseUrlList);
                LogUtil.d(TAG, "initLocalRootCaWithString: 证书文件创建成功: " + certFile.getAbsolutePath());
                return true;
            } else {
                LogUtil.e(TAG, "initLocalRootCaWithString: 证书文件创建失败");
                return false;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "initLocalRootCaWithString error: " + e.getMessage());
            return false;
        }
    }

}
