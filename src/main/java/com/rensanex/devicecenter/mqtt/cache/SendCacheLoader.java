/*
 * Keeps pending requests keyed by a Long id in a process-wide LruCache until they are answered,
 * evicted or timed out. The singleton from getInstance owns the cache. addRequest stores a
 * SendCache only for a new id, getRequest looks it up, and removeRequestFromMemory drops it.
 * removeTimeoutRequest fails requests older than ConfigCache.CACHE_INTERVAL with code 1001, while
 * entries pushed out for capacity fail with 1002.
 */
package com.rensanex.devicecenter.mqtt.cache;

import android.util.LruCache;

import com.rensanex.devicecenter.cache.ConfigCache;

import java.util.Map;

public class SendCacheLoader {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile SendCacheLoader instance;
    private LruCache<Long, SendCache> mLruCache;

    public static SendCacheLoader getInstance() {

        if (instance == null) {
            synchronized (SendCacheLoader.class) {
                if (instance == null) {
                    instance = new SendCacheLoader();
                }
            }
        }
        return instance;
    }

    public SendCacheLoader() {
        // LruCache measures size through sizeOf, which defaults to 1 per entry, so maxSize here
        // caps the entry count at a quarter of the maximum heap in bytes; for example, a 256 MB
        // heap gives 67,108,864 entries.
        int maxMemorySize = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        // 以最大内存的1/4为缓存的大小
        int maxSize = maxMemorySize / 4;
        mLruCache = new LruCache<Long, SendCache>(maxSize) {
            @Override
            protected void entryRemoved(boolean evicted, Long key,
                                        SendCache oldValue, SendCache newValue) {
                // entryRemoved also fires on remove and on replacement. Only capacity eviction,
                // where evicted is true, triggers the 1002 failure, and only through the plain
                // callback, not the log callback.
                if (evicted && oldValue.getCallback() != null) {
                    oldValue.getCallback().onFail(1002);
                }
            }
        };
    }

    public void addRequest(Long id, SendCache sendCache) {
        // A duplicate id keeps the first request and drops the new one without notice; the lookup
        // also marks the existing entry as recently used.
        if (getRequest(id) == null) {
            mLruCache.put(id, sendCache);
        }
    }

    public SendCache getRequest(Long id) {
        return mLruCache.get(id);
    }

    public void removeRequestFromMemory(Long id) {
        mLruCache.remove(id);
    }

    public int getSize() {
        return mLruCache.size();
    }

    public void removeTimeoutRequest() {
        long currentTime = System.currentTimeMillis();
        // Iterates a snapshot copy so entries can be removed from the live cache during the loop.
        for (Map.Entry<Long, SendCache> next : mLruCache.snapshot().entrySet()) {
            if (currentTime - next.getValue().getTimestamp() > ConfigCache.CACHE_INTERVAL) {
                // Re-reads the live entry because it may have been removed after the snapshot was
                // taken.
                SendCache sendCache = mLruCache.get(next.getKey());
                if (sendCache != null) {
                    if (sendCache.getCallback() != null) {
                        sendCache.getCallback().onFail(1001);
                        mLruCache.remove(next.getKey());
                    }
                    if (sendCache.getLogCallback() != null) {
                        sendCache.getLogCallback().onFail(sendCache.getLogData(), 1001);
                        mLruCache.remove(next.getKey());
                    }
                }
            }
        }
    }
}
