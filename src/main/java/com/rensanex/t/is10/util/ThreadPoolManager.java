package com.rensanex.t.is10.util;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared worker pool. Tasks may block or loop for a long time (queue consumers, waits
 * on the database), so every task gets a thread of its own when none is idle; idle threads are
 * reused and end after a minute. executeRunable before initThreadPool creates the pool first.
 */
public class ThreadPoolManager {
    private static final String TAG = "ThreadPoolManager";
    private static volatile ThreadPoolManager instance;
    private ExecutorService executor;

    private ThreadPoolManager() {
    }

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

    public synchronized void initThreadPool() {
        if (executor == null || executor.isShutdown()) {
            AtomicInteger count = new AtomicInteger();
            ThreadFactory factory = r -> {
                Thread thread = new Thread(r, "app-pool-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            };
            executor = Executors.newCachedThreadPool(factory);
            Log.d(TAG, "initThreadPool");
        }
    }

    public void executeRunable(Runnable runnable) {
        if (executor == null) {
            initThreadPool();
        }
        executor.execute(runnable);
    }
}
