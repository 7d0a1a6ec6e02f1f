/*
 * Daemon singleton thread that asks SendCacheLoader, once every ConfigCache.CACHE_INTERVAL, to
 * remove timed-out requests. An interrupt during sleep ends the loop, while any other exception is
 * logged and the loop goes on.
 */
package com.rensanex.devicecenter.mqtt.cache;

import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.util.LogUtil;

/**
 * Thread that fails the cached requests the platform has not answered within
 * ConfigCache.CACHE_INTERVAL.
 */
public class CacheCheckBusiness extends Thread {

    private static final String TAG = "CacheCheckBusiness";

    /**
     * Holder idiom: class initialization creates the instance on the first getInstance; the caller
     * must start it only once, because a second start throws IllegalThreadStateException.
     */
    private static class Holder {
        private static final CacheCheckBusiness INSTANCE = new CacheCheckBusiness();
    }

    public static CacheCheckBusiness getInstance() {
        return Holder.INSTANCE;
    }

    private CacheCheckBusiness() {
        setName(TAG);
        setDaemon(true);
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            try {
                Thread.sleep(ConfigCache.CACHE_INTERVAL);
                SendCacheLoader.getInstance().removeTimeoutRequest();
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                LogUtil.w(TAG, "run: " + e.getMessage());
            }
        }
    }
}
