/*
 * Runs submitted tasks on one shared cached thread pool, which is built when getInstance is first
 * called.
 */
package com.rensanex.devicecenter.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's worker threads.
 */
public class ThreadPoolManager {

    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * The JVM loads this holder, and so builds the instance, only on first access and only once,
     * even when first calls race.
     */
    private static class Holder {
        private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    }

    public static ThreadPoolManager getInstance() {
        return Holder.INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
