/*
 * Streams kernel messages into log4j: start launches a su shell and writes "cat /proc/kmsg" to its
 * input, and a worker thread logs each output line until the stream ends, a read fails or stop is
 * called. start and stop share the lock and the process, reader, writer and thread fields, and
 * isStart is volatile because the worker reads it without the lock. The worker calls stop itself
 * on end of stream or error, so stop has to cope with being called from that thread.
 */
package com.base.logger.collecter;

import android.content.Context;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * 收集内核日志的类
 */
public class KernelLogCollecter {

    private static final Logger logger = LogManager.getLogger(KernelLogCollecter.class.getSimpleName());
    private static final Logger rootLogger = LogManager.getLogger("root");
    private static volatile KernelLogCollecter kernelLogCollecter = null;
    private Context mContext;
    /**
     * True from just before the worker starts until stop runs; it blocks a second start and ends
     * the worker loop.
     */
    private volatile boolean isStart = false;
    private Object lock = new Object();
    private Thread thread = null;
    private Process process = null;
    private BufferedReader successResult = null;
    private DataOutputStream os = null;

    public static KernelLogCollecter getInstance() {
        if (kernelLogCollecter == null) {
            synchronized (KernelLogCollecter.class) {
                if (kernelLogCollecter == null) {
                    kernelLogCollecter = new KernelLogCollecter();
                }
            }
        }
        return kernelLogCollecter;
    }

    public void start(Context context) {
        synchronized (lock) {
            if (!isStart) {
                rootLogger.info("Start collect kernel log!");

                mContext = context;
                try {
                    // exec throws if su cannot be run, which lands in the catch below with isStart
                    // still false, so a later start can try again.
                    process = Runtime.getRuntime().exec("su");

                    successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));

                    os = new DataOutputStream(process.getOutputStream());
                    os.write("cat /proc/kmsg".getBytes());
                    os.writeBytes("\n");//这 个命令必须要 以\n结尾 才能执行
                    os.flush();

                    thread = new Thread(new Runnable() {
                        public void run() {
                            try {
                                while (isStart) {
                                    String curLine = successResult.readLine();
                                    if (curLine == null) {
                                        stop();
                                        break;
                                    }
                                    logger.info(curLine);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                stop();
                            }
                        }
                    });
                    // Set before thread.start so the worker's first loop check sees true; set
                    // after it, the loop could exit at once.
                    isStart = true;
                    thread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Releases whatever was opened before the failure, so no half-built session is
                    // left in the fields.
                    try {
                        if (os != null) {
                            os.close();
                        }
                        if (successResult != null) {
                            successResult.close();
                        }
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                    os = null;
                    successResult = null;
                    if (process != null) {
                        process.destroy();
                        process = null;
                    }
                }
            }
        }
    }

    public void stop() {
        Thread worker = null;
        synchronized (lock) {
            if (isStart) {
                // Cleared first so the worker stops at its next loop check, and any second stop
                // call, including the worker's own, returns without doing anything.
                isStart = false;

                if (successResult != null) {
                    try {
                        successResult.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    successResult = null;
                }

                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    os = null;
                }

                if (process != null) {
                    try {
                        process.destroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    process = null;
                }

                // The thread is taken out of the lock and joined outside it, because the worker
                // may be calling stop and waiting for this lock; joining while holding the lock
                // would wait forever.
                worker = thread;
                thread = null;

                rootLogger.info("Stop collect kernel log!");
            }
        }
        // When the worker itself calls stop, worker equals the current thread and the join is
        // skipped, since a thread joining itself would never return.
        if (worker != null && worker != Thread.currentThread()) {
            try {
                worker.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
