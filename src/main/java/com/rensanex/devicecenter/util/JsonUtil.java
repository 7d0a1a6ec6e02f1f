/*
 * Wraps Gson for converting objects to and from JSON, and builds the real-time log payload. Log
 * records go into a JSONArray either as plain JSON objects or gzipped and Base64-encoded, and
 * buildRequestPayload then wraps that array with the client id and the compress flag.
 */
package com.rensanex.devicecenter.util;

import android.util.Base64;

import com.google.gson.Gson;
import com.rensanex.devicecenter.bean.LogData;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON of the SDK's messages, and the real-time log payloads.
 */
public class JsonUtil {

    private static final String TAG = "JsonUtil";
    /**
     * One shared Gson instance for all calls; Gson is thread-safe, so concurrent callers may share
     * it.
     */
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Each record as a JSON object; null when a record can't be written.
     */
    public static JSONArray processUncompressedData(List<LogData> logData) {
        try {
            JSONArray array = new JSONArray();
            for (LogData data : logData) {
                // Each record is serialized by Gson and parsed again, so the array holds a
                // JSONObject rather than a quoted string.
                array.put(new JSONObject(toJson(data)));
            }
            return array;
        } catch (Exception e) {
            LogUtil.e(TAG, "processUncompressedData: " + e.getMessage());
            return null;
        }
    }

    /**
     * Each record as Base64 of its gzipped JSON; null when compressing fails.
     */
    public static JSONArray processCompressedData(List<LogData> logData) {
        try {
            JSONArray array = new JSONArray();
            for (LogData data : logData) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Try-with-resources closes the gzip stream before out is read, which writes the
                // gzip trailer; reading inside the block would give truncated data.
                try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                    gzip.write(toJson(data).getBytes(StandardCharsets.UTF_8));
                }
                // NO_WRAP keeps each Base64 string on a single line with no newline characters.
                array.put(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            }
            return array;
        } catch (Exception e) {
            LogUtil.e(TAG, "processCompressedData: " + e.getMessage());
            return null;
        }
    }

    /**
     * The event value of a real-time log report: [clientId, isCompress, records].
     */
    public static JSONArray buildRequestPayload(String clientId, int isCompress, JSONArray msg) {
        JSONArray array = new JSONArray();
        array.put(clientId);
        array.put(isCompress);
        // msg is nested as one element; for example, clientId "c1", isCompress 1 and two records
        // give ["c1",1,[r1,r2]].
        array.put(msg);
        return array;
    }
}
