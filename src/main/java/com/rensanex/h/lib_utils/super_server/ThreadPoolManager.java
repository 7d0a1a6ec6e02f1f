package com.rensanex.h.lib_utils.super_server;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide pool for background work (shell stream readers, start-up tasks). Long-running
 * tasks such as the shell readers each hold a thread, so the pool grows as needed.
 */
public class ThreadPoolManager {
    private static volatile ThreadPoolManager instance;
    private ExecutorService executor;

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    private ThreadPoolManager() {
    }

    /**
     * Creates the pool; called once at start-up, and by the first task otherwise.
     */
    public synchronized void initThreadPool() {
        if (executor != null && !executor.isShutdown()) {
            return;
        }
        final AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> {
            Thread thread = new Thread(r, "pool-task-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        executor = new ThreadPoolExecutor(4, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>() {
                    @Override
                    public boolean offer(Runnable runnable) {
                        // Hand a task to a new thread rather than queue it behind a task that
                        // never ends.
                        return false;
                    }
                }, factory, (r, e) -> {
                    throw new java.util.concurrent.RejectedExecutionException("pool shut down");
                });
    }

    public void executeRunable(Runnable runnable) {
        if (executor == null) {
            initThreadPool();
        }
        executor.execute(runnable);
    }

    public void execute(Runnable runnable) {
        executeRunable(runnable);
    }
}
