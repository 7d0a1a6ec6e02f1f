/*
 * Copies logcat output into log4j under this class's logger: start opens a su shell, sends
 * "logcat" to it and starts a worker that logs every output line, and stop tears the session down
 * and waits for the worker. Both methods hold the instance lock while touching the shared process,
 * stream and thread fields, while the worker reads the volatile isStart flag without it. End of
 * stream or a read error makes the worker call stop on itself.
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
 * 收集系统日志的类
 */
public class SystemLogCollecter {

    private static final Logger logger = LogManager.getLogger(SystemLogCollecter.class.getSimpleName());
    private static final Logger rootLogger = LogManager.getLogger("root");
    private static volatile SystemLogCollecter systemLogCollecter = null;
    private Context mContext;
    /**
     * Written under the lock and read lock-free by the worker; true means a session is running and
     * blocks a second start.
     */
    private volatile boolean isStart = false;
    private Object lock = new Object();
    private Thread thread = null;
    private Process process = null;
    private BufferedReader successResult = null;
    private DataOutputStream os = null;

    public static SystemLogCollecter getInstance() {
        if (systemLogCollecter == null) {
            synchronized (KernelLogCollecter.class) {
                if (systemLogCollecter == null) {
                    systemLogCollecter = new SystemLogCollecter();
                }
            }
        }
        return systemLogCollecter;
    }

    public void start(Context context) {
        synchronized (lock) {
            // A start while a session is running is ignored, so repeated calls do not open a
            // second shell.
            if (!isStart) {
                rootLogger.info("Start collect system log!");

                mContext = context;
                try {
                    // If exec or any stream setup throws, control jumps to the catch with isStart
                    // still false, and the fields are reset there.
                    process = Runtime.getRuntime().exec("su");

                    successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));

                    os = new DataOutputStream(process.getOutputStream());
                    os.write("logcat".getBytes());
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
                    // Must come before thread.start, or the worker's while test could see false
                    // and log nothing.
                    isStart = true;
                    thread.start();
                } catch (Exception e) {
                    e.printStackTrace();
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
                // Clearing the flag first makes any reentrant stop, such as the worker's after its
                // stream closes, see false and skip the cleanup.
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

                if (thread != null) {
                    // Only the reference is taken here; the join happens after the lock is
                    // released, because the worker may be blocked entering stop on this lock.
                    worker = thread;
                    thread = null;
                }

                rootLogger.info("Stop collect system log!");
            }
        }
        // Skips the join when stop runs on the worker thread, since a thread joining itself would
        // never return; an interrupt or other exception during the join is only printed.
        if (worker != null && worker != Thread.currentThread()) {
            try {
                worker.join();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
