/*
 * Decides whether the device can reach the internet in two stages: isNetworkAvailable first asks
 * ConnectivityManager, through the app context held by ApplicationProvider, whether the active
 * network has a known transport, and only then pings a list of hosts in order until one answers.
 * Each ping runs the system ping command as a child process and drains its output on background
 * threads. It waits at most three seconds, using Process.waitFor with a timeout on Android O and
 * later or a sleeping watchdog thread that destroys the process on older versions. pingRelease
 * then frees the streams and the process. The class holds only constants and cannot be
 * instantiated.
 */
package com.rensanex.devicecenter.mqtt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.rensanex.devicecenter.context.ApplicationProvider;
import com.rensanex.devicecenter.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 网络工具类，用于检测网络连通性
 */
public class NetworkUtil {
    private static final String TAG = "NetworkUtil";
    /**
     * Used both as ping's own -w deadline and as the Java-side wait limit, so one attempt takes
     * about three seconds at most.
     */
    private static final int PING_TIMEOUT_SEC = 3;
    private NetworkUtil() {
        // 私有构造函数，防止实例化
    }
    /**
     * 检查网络是否可用：先检查物理连接，再依次ping给定主机及备用地址
     *
     * @param host 首先尝试的主机
     * @return boolean 网络是否可用
     */
    public static boolean isNetworkAvailable(String host) {
        // 首先检查物理连接是否已建立
        if (!isPhysicalNetworkConnected()) {
            // No transport means no route at all, so no host is pinged.
            return false;
        }
        // Hosts are tried in list order with the given host always first; whether host contains
        // "eu." picks which public fallback addresses follow. host must be non-null because
        // contains is called on it directly. With six entries of up to three seconds each, a fully
        // offline call blocks its calling thread for around 18 seconds.
        List<String> pingHosts = new ArrayList<>();
        if (host.contains("eu.")) {
            pingHosts.add(host);
            pingHosts.add("8.8.8.8");
            pingHosts.add("1.1.1.1");
            pingHosts.add("8.8.4.4");
            pingHosts.add("github.com");
            pingHosts.add("223.5.5.5");
        } else {
            pingHosts.add(host);
            pingHosts.add("223.5.5.5");
            pingHosts.add("180.76.76.76");
            pingHosts.add("119.29.29.29");
            pingHosts.add("www.baidu.com");
            pingHosts.add("8.8.8.8");
        }
        for (String pingHost : pingHosts) {
            LogUtil.d(TAG, "isNetworkAvailable: ping start " + pingHost);
            boolean ping = ping(pingHost);
            LogUtil.d(TAG, "isNetworkAvailable: ping end " + pingHost + " " + ping);
            // The first successful reply ends the loop; the remaining hosts are not pinged.
            if (ping) {
                return true;
            }
        }
       // Reached only when every host in the list failed.
       return false;
    }

    /**
     * 使用系统ping命令检测IP或域名连通性
     *
     * @param address IP地址或域名
     * @return boolean 检测结果，true表示可连接，false表示不可连接
     */
    public static boolean ping(String address) {
        boolean result = false;
        Process process = null;
        Thread timeoutThread = null;

        try {
            // -c 1 sends a single echo request and -w makes ping exit on its own after the
            // deadline; the array form passes address as one argument with no shell parsing.
            String[] pingCmd = {"ping", "-c", "1", "-w", String.valueOf(PING_TIMEOUT_SEC), address};
            process = Runtime.getRuntime().exec(pingCmd);

            // 清空输入流和错误流，避免阻塞
            consumeStream(process.getInputStream());
            // Both drains run on their own threads, so these calls return at once and the wait
            // below starts immediately.
            consumeStream(process.getErrorStream());

            boolean finished = false;

            // 根据SDK版本使用不同的等待方法
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Returns false if the process is still running after three seconds, in which case
                // the exit code is never read.
                finished = process.waitFor(PING_TIMEOUT_SEC, TimeUnit.SECONDS);
            } else {
                // Effectively final copy so the lambda can capture the process.
                Process finalProcess = process;
                timeoutThread = new Thread(() -> {
                    try {
                        Thread.sleep(PING_TIMEOUT_SEC * 1000L);
                        // Trace for a hung ping: after 3000 ms this destroys the process, the
                        // blocking waitFor below returns, and the exit value is not 0, so the
                        // result is false.
                        if (isProcessAlive(finalProcess)) {
                            finalProcess.destroy();
                            LogUtil.w(TAG, "Ping timeout, destroying process: " + address);
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                });
                // Daemon, so a sleeping watchdog never keeps the JVM alive.
                timeoutThread.setDaemon(true);
                timeoutThread.start();

                // 等待进程完成
                process.waitFor();
                // When ping finished early, the interrupt ends the sleep so the watchdog exits
                // without touching the process.
                if (timeoutThread.isAlive()) {
                    timeoutThread.interrupt();
                }
                // This path always counts as finished because waitFor only returns once the
                // process has exited, either by itself or through the watchdog's destroy.
                finished = true;
            }

            if (finished) {
                // ping exits with 0 only when a reply arrived, so an unreachable host or an
                // unresolvable name yields false.
                result = process.exitValue() == 0;
            } else {
                process.destroy();
                LogUtil.w(TAG, "Ping process did not finish normally: " + address);
            }

        } catch (IOException | InterruptedException e) {
            // A failure to start the command or an interrupted wait leaves result false.
            LogUtil.e(TAG, "Ping exception: " + address + ", error: " + e);
        } finally {
            // 确保资源被释放
            pingRelease(timeoutThread, process);
        }
        return result;
    }

    /**
     * 释放ping使用的超时线程和进程资源
     */
    private static void pingRelease(Thread timeoutThread, Process process) {
        // Runs from finally on every path, including when exec threw and process is still null.
        if (timeoutThread != null && timeoutThread.isAlive()) {
            timeoutThread.interrupt();
        }
        if (process != null) {
            // Closing these may make a drain thread's pending read fail; that thread logs the
            // exception and closes the stream again.
            closeStream(process.getInputStream());
            closeStream(process.getErrorStream());
            closeStream(process.getOutputStream());

            // Destroys only a process that is still running, for example after an exception cut
            // the wait short.
            if (isProcessAlive(process)) {
                process.destroy();
            }
        }
    }

    /**
     * 检查进程是否存活
     */
    private static boolean isProcessAlive(Process process) {
        if (process == null) {
            return false;
        }

        // Process.isAlive exists only from API 26; before that, exitValue throws
        // IllegalThreadStateException while the process runs, which serves as the liveness test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return process.isAlive();
        } else {
            try {
                process.exitValue();
                return false;
            } catch (IllegalThreadStateException e) {
                return true;
            }
        }
    }

    /**
     * 清空输入流或错误流
     */
    private static void consumeStream(InputStream stream) {
        // Each call starts a new thread that reads to end of stream in 1 KB chunks, discards the
        // data and then closes the stream. Without draining, a full pipe buffer could stall the
        // child process.
        new Thread(() -> {
            try {
                byte[] buffer = new byte[1024];
                while (stream.read(buffer) != -1) {
                    // 清空读取内容
                }
            } catch (IOException e) {
                LogUtil.w(TAG, "Stream consumption exception: " + e);
            } finally {
                closeStream(stream);
            }
        }).start();
    }

    /**
     * 安全关闭流
     */
    private static void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                LogUtil.w(TAG, "Failed to close input stream: " + e);
            }
        }
    }

    private static void closeStream(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                LogUtil.w(TAG, "Failed to close output stream: " + e);
            }
        }
    }

    /**
     * 检查物理网络是否已连接
     */
    private static boolean isPhysicalNetworkConnected() {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) ApplicationProvider.context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager == null) {
                LogUtil.e(TAG, "Failed to get ConnectivityManager");
                return false;
            }

            // Always uses the capability-based check; getActiveNetwork requires API 23.
            return checkNetworkAndroid6Plus(connectivityManager);
        } catch (Exception e) {
            LogUtil.e(TAG, "isPhysicalNetworkConnected Exception " + e);
        }
        // Reached only after an exception; the method then reports connected, so
        // isNetworkAvailable goes on to the ping stage instead of returning false.
        return true;
    }

    /**
     * Android 6.0及以上的网络检查
     */
    private static boolean checkNetworkAndroid6Plus(ConnectivityManager connectivityManager) {
        Network activeNetwork = connectivityManager.getActiveNetwork();
        LogUtil.d(TAG, "Current active network: " + activeNetwork);

        if (activeNetwork == null) {
            LogUtil.d(TAG, "No active network connection");
            return false;
        }

        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        LogUtil.d(TAG, "Network capabilities: " + capabilities);

        if (capabilities == null) {
            LogUtil.d(TAG, "Cannot get network capabilities");
            return false;
        }

        boolean hasWifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        boolean hasCellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        boolean hasEthernet = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
        boolean hasVpn = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        boolean hasBluetooth = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);

        LogUtil.d(TAG, "Network type - WiFi: " + hasWifi + ", Mobile data: " + hasCellular +
                ", Ethernet: " + hasEthernet + ", VPN: " + hasVpn + ", Bluetooth: " + hasBluetooth);

        // Only the transport type is checked, not whether the network has validated internet
        // access, which is why pinging follows. Any one of the five transports, VPN and Bluetooth
        // included, counts as connected.
        boolean isConnected = hasWifi || hasCellular || hasEthernet || hasVpn || hasBluetooth;
        LogUtil.d(TAG, "Physical network connection status: " + isConnected);

        return isConnected;
    }

    /**
     * Android 6.0以下的网络检查
     */
    private static boolean checkNetworkBelowAndroid6(ConnectivityManager connectivityManager) {
        // Scans every network and returns true at the first one that is connected and of a type
        // accepted by isPhysicalNetworkType; returns false when none match or the array is empty.
        Network[] networks = connectivityManager.getAllNetworks();
        LogUtil.d(TAG, "Total network count: " + networks.length);

        for (Network network : networks) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
            if (networkInfo != null && networkInfo.isConnected() &&
                    isPhysicalNetworkType(networkInfo.getType())) {

                LogUtil.d(TAG, "Network[" + network + "] connection status: " +
                        networkInfo.isConnected() + ", Type: " + getNetworkTypeName(networkInfo));
                return true;
            }
        }

        LogUtil.d(TAG, "No connected physical network found");
        return false;
    }

    /**
     * 获取网络类型名称
     */
    private static String getNetworkTypeName(NetworkInfo networkInfo) {
        if (networkInfo == null) {
            return "Unknown";
        }

        // Returns the subtype name rather than the top-level type name.
        return networkInfo.getSubtypeName();
    }

    /**
     * 判断是否为物理网络类型
     */
    private static boolean isPhysicalNetworkType(int networkType) {
        // The same five kinds as the transport check in checkNetworkAndroid6Plus, expressed as
        // legacy ConnectivityManager TYPE_ constants.
        return networkType == ConnectivityManager.TYPE_WIFI ||
                networkType == ConnectivityManager.TYPE_MOBILE ||
                networkType == ConnectivityManager.TYPE_ETHERNET ||
                networkType == ConnectivityManager.TYPE_BLUETOOTH ||
                networkType == ConnectivityManager.TYPE_VPN;
    }
}
