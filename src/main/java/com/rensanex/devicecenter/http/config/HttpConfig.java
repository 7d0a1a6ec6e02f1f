/*
 * Holds process-wide HTTP settings in static fields: base URLs for the bucket, data-center,
 * log-upload, timestamp and certificate-update endpoints, plus a per-host cache of downloaded
 * certificate files. Setters replace a URL only when given a non-empty string, and getters return
 * the current value, so callers read whatever was last set. Adding a certificate to the cache
 * immediately asks the Retrofit manager to refresh its certificates.
 */
package com.rensanex.devicecenter.http.config;

import android.text.TextUtils;

import com.rensanex.devicecenter.http.RetrofitManagement;
import com.rensanex.devicecenter.util.LogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HttpConfig {
    /**
     * Maps a host string to its certificate file; lookups use the exact string, so the same host
     * written with and without a trailing slash gives two separate entries.
     */
    private static final Map<String, File> certsMap = new HashMap<>();
    private static final String TAG = "HttpConfig";

    /**
     * When false, isNeedDownCerts always reports false, whatever the cache holds.
     */
    public static boolean PRIVATE_CERT = true;
    public static final String HTTP_REQUEST_TYPE_KEY  = "requestType";
    public static final String HTTP_REQUEST_TOKEN = "token";
    public static final String HTTP_REQUEST_BUCKET = "bucket";
    public static final String HTTP_LOG_UPLOAD = "log";

    private static String BASE_SECONDARY_URL_BUCKET = "http://192.168.192.101:8001/";   // 备用域名
    private static String BASE_MAIN_URL_BUCKET = "http://192.168.192.101:8001/";  // 主用域名
    private static String BASE_MAIN_URL_DATA_CENTER = "https://datacenter.cloud.example/";
    private static String BASE_URL_LOG_UPLOAD = "http://192.168.192.101:8201/";   // 日志上传域名
    public static String TIMESTAMP_HOST = "https://ts.cloud.example/";
    private static String CERT_URL = "https://ca.cloud.example";   // 证书更新

    public static File checkFileCache(String host) {
        LogUtil.d(TAG, "checkFileCache host " + host);
        Set<String> keys = certsMap.keySet();
        for (String key : keys) LogUtil.d(TAG, "checkFileCache all host " + key);
        File file = certsMap.get(host);
        if (file == null) LogUtil.w(TAG, "checkFileCache not host exist!");
        return file;
    }

    public static void insertCertCache(String host, File file) {
        LogUtil.d(TAG, "insertCertCache host " + host);
        certsMap.put(host, file);
        Set<String> keys = certsMap.keySet();
        for (String key : keys) LogUtil.d(TAG, "insertCertCache all host " + key);
        // Called after the put, so the map already holds the new file when the refresh runs; a
        // second insert for the same host replaces the earlier file.
        RetrofitManagement.getInstance().refreshCertificate();
    }

    public static boolean isNeedDownCerts(String host) {
        // Example: PRIVATE_CERT true and no file cached for the host gives true; once
        // insertCertCache has stored a file for that host, false.
        return PRIVATE_CERT && checkFileCache(host) == null;
    }

    public static void setBaseMainUrlBucket(String url) {
        // Null or empty input leaves the current URL unchanged; the other URL setters follow the
        // same rule.
        if (!TextUtils.isEmpty(url)) BASE_MAIN_URL_BUCKET = url;
    }

    public static void setBaseSecondaryUrlBucket(String url) {
        if (!TextUtils.isEmpty(url)) BASE_SECONDARY_URL_BUCKET = url;
    }

    public static void setBaseLogUploadUrl(String url) {
        if (!TextUtils.isEmpty(url)) BASE_URL_LOG_UPLOAD = url;
    }

    public static void setBaseMainUrlDataCenter(String url) {
        if (!TextUtils.isEmpty(url)) BASE_MAIN_URL_DATA_CENTER = url;
    }

    public static void setCertUpdateUrl(String url) {
        if (!TextUtils.isEmpty(url)) CERT_URL = url;
    }

    public static String getBaseSecondaryUrlBucket() {
        return BASE_SECONDARY_URL_BUCKET;
    }

    public static String getBaseMainUrlBucket() {
        return BASE_MAIN_URL_BUCKET;
    }

    public static String getBaseMainUrlDataCenter() {
        return BASE_MAIN_URL_DATA_CENTER;
    }

    public static String getBaseUrlLogUpload() {
        return BASE_URL_LOG_UPLOAD;
    }

    public static String getCertUpdateUrl() {
        return CERT_URL;
    }

    public static String getTimestampHost() {
        return TIMESTAMP_HOST;
    }
}
