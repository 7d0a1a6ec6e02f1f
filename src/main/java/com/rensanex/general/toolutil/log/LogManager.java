/*
 * Buffers log lines in an in-memory queue and forwards them in batches to LogReportImpl.report
 * from one daemon consumer thread. Producers call log() from any thread. The consumer is started
 * when the singleton is first created. It polls the queue and appends records to a string cache.
 * It sends the cache when adding the next record would pass 3 KB, or when more than a second has
 * passed since the last send. lastReportTime paces sends so a size-triggered send waits out the
 * 300 ms minimum interval. close() clears isEnable, which ends the consumer loop after its current
 * pass.
 */
package com.rensanex.general.toolutil.log;

import java.io.Writer;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 日志管理类
 */
public class LogManager {
    private BlockingQueue<String> records = new LinkedBlockingQueue<>();

    private static LogManager instance;

    private Thread consumer;
    private boolean isEnable;
    /**
     * Counts each caller record the queue accepts. The drop-summary line added in log() is not
     * counted here, but the consumer counts it when taken, so consumeCount can run ahead of this.
     */
    private AtomicLong produceCount = new AtomicLong(0);
    private AtomicLong consumeCount = new AtomicLong(0);
    /**
     * Counts offers the queue rejected since the last summary line; log() resets it to zero when
     * it reports them.
     */
    private AtomicLong dropCount = new AtomicLong(0);
    // 最短的消息间隔
    private static final int MIN_MESSAGE_INTERVAL = 300;
    /**
     * Written only by the consumer thread after each send; starts at 0, so the first record is
     * sent almost at once by the one-second rule.
     */
    private long lastReportTime = 0;

    private LogManager() {
        consumer = new LogDaemon();
        isEnable = false;
        consumer.setDaemon(true);
        // enabled before the consumer starts: it stops at once if it finds itself disabled
        isEnable = true;
        consumer.start();
    }

    public static LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }

        return instance;
    }

    /**
     * Never blocks: offer either queues the line or, if refused, only bumps dropCount.
     */
    public void log(String log) {
        if (records.offer(log)) {
            produceCount.incrementAndGet();
            // After a successful offer, earlier drops are reported as one extra line once there is
            // room for more than one entry; getAndSet(0) makes each dropped record counted in just
            // one summary.
            if (dropCount.get() > 0 && records.remainingCapacity() > 1) {
                synchronized (records) {
                    long count = dropCount.getAndSet(0);
                    records.offer(count + "条记录已被丢弃");
                }
            }
        } else {
            dropCount.incrementAndGet();
        }
    }

    /**
     * Sets the enable flag and wakes one thread, if any, waiting on the queue's monitor.
     */
    public void notifyConsumer() {
        synchronized (records) {
            isEnable = true;
            records.notify();
        }
    }

    public void close() {
        isEnable = false;
    }

    /**
     * 发送日志消息
     */
    private void notifyAppender(String msg) {
        LogReportImpl.getInstance().report(msg);
    }

    public AtomicLong getProduceCount() {
        return produceCount;
    }

    public AtomicLong getConsumeCount() {
        return consumeCount;
    }

    private class LogDaemon extends Thread {
        private volatile boolean valid = true;
        private List<Writer> appenders = null;
        private ExecutorService threadPool = new ThreadPoolExecutor(1,3, 3*60*1000, TimeUnit.MILLISECONDS,new LinkedBlockingQueue<Runnable>(1024));
        @Override
        public void run() {
            StringBuilder messageCache = new StringBuilder();

            // isEnable is rechecked on every pass, so close() stops the loop within about one poll
            // timeout.
            while (valid && isEnable) {
                try {
                    // Measured before the poll, which can wait up to 100 ms, so the gap used below
                    // may be slightly short.
                    long sinceLastReport = System.currentTimeMillis()  - lastReportTime;
                    // The 100 ms timeout keeps the loop turning when idle, so the enable flag and
                    // the idle flush below are checked regularly.
                    String record = records.poll(100, TimeUnit.MILLISECONDS);
                    if (record != null) {
                        consumeCount.incrementAndGet();
                        // Sizes are in encoded bytes, not chars. Example: a 3000-byte cache plus a
                        // 100-byte record gives 3100 > 3072. The cache is sent without the record,
                        // which then starts the next cache. A batch exceeds 3 KB only when one
                        // record alone does.
                        if (messageCache.toString().getBytes().length + record.getBytes().length > 3 * 1024) {
                            // 超出3kb时发送，距上次计时不足300ms则先等待
                            if (sinceLastReport < MIN_MESSAGE_INTERVAL) {
                                // Example: last send 120 ms ago, so it sleeps 180 ms before
                                // sending.
                                sleep(MIN_MESSAGE_INTERVAL - sinceLastReport);
                            }
                            // 进行日志发送
                            notifyAppender(messageCache.toString());
                            lastReportTime = System.currentTimeMillis();
                            messageCache = new StringBuilder();
                            messageCache.append(record);
                        } else {
                            messageCache.append(record);
                            // 距上次计时超过1秒则发送
                            if (sinceLastReport > 1000) {
                                notifyAppender(messageCache.toString());
                                lastReportTime = System.currentTimeMillis();
                                messageCache = new StringBuilder();
                            }
                        }

                    } else if (messageCache.length() > 0 && sinceLastReport > 1000) {
                        // 无新记录时也发送已缓存的日志
                        notifyAppender(messageCache.toString());
                        lastReportTime = System.currentTimeMillis();
                        messageCache = new StringBuilder();
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the loop; any other Throwable is only printed so one
                    // failed send does not stop the consumer.
                    valid = false;
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
