/*
 * Wraps the private "config" SharedPreferences file in static getters and setters and opens it
 * lazily through MyApp.mContext, which must be set before the first call. Every write uses commit
 * and so finishes before returning, except putStringSet, which uses apply. putString also runs the
 * sync shell command and waits for it to finish. clear empties both the config file and the
 * separate WIFI_INFO_SAVE file.
 */
package com.rensanex.t.is10.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.rensanex.t.is10.MyApp;

import java.io.IOException;
import java.util.Set;

/**
 *  SharePreference 文件保存的工具类
 */
public class SharedPreferencesTool {
   /**
    * Cached handle that stays null until the first getConfigsp call creates it; later calls reuse
    * it.
    */
   public static SharedPreferences  configsp;
   private static SharedPreferences getConfigsp(){
       if(configsp==null){
           configsp = MyApp.mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
       }
       return configsp;
   }

    public static void putString(String key, String value) {
        getConfigsp().edit().putString(key, value).commit();
        try {
            // After the commit, the sync command flushes filesystem buffers to storage. In the
            // finally block the streams are closed and the process is destroyed, whether waitFor
            // finished or was interrupted. An interrupt is re-flagged on the current thread so
            // callers can still see it.
            Process process = Runtime.getRuntime().exec("sync");
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                process.getOutputStream().close();
                process.getInputStream().close();
                process.getErrorStream().close();
                process.destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String  getString(String key, String def) {
        return getConfigsp().getString(key, def);
    }

    public static void putBoolean(String key, boolean value){
        getConfigsp().edit().putBoolean(key,value).commit();
    }

    public static boolean getBoolean(String key,boolean def){
        return getConfigsp().getBoolean(key,def);
    }

    public static int getInt(String key, int def){
        return getConfigsp().getInt(key,def);
    }

    public static void putInt(String key, int value){
        getConfigsp().edit().putInt(key, value).commit();
    }

    public static void putFloat(String key, float value){
        getConfigsp().edit().putFloat(key,value).commit();
    }

    public static float getFloat(String key,float def){
        return getConfigsp().getFloat(key,def);
    }

    public static void removeString(String key) {
        getConfigsp().edit().remove(key).commit();
    }

    public static void putStringSet(String key, Set<String> value) {
        // Unlike the other writers, this uses apply, so the write to disk may still be pending
        // when the method returns.
        getConfigsp().edit().putStringSet(key, value).apply();
    }

    public static Set<String> getStringSet(String key) {
        // Returns null when the key is absent.
        return getConfigsp().getStringSet(key, null);
    }

    public static void clear() {
        getConfigsp().edit().clear().commit();
        getConfig().edit().clear().commit();
    }

   // wifi密码保存类型

    private static SharedPreferences getConfig() {
        // Opened anew on each call rather than cached; in this class only clear uses it.
        return MyApp.mContext.getSharedPreferences("WIFI_INFO_SAVE", Context.MODE_PRIVATE);

    }
}
