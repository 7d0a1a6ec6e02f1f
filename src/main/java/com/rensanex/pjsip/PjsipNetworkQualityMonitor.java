/*
 * Samples the per-stream RTCP statistics of one PJSIP call once a second on a single scheduler
 * thread, turns the cumulative byte and loss counters into bitrates and percentages, keeps every
 * sample in a shared history, and on stop hands that history to registered listeners; it can also
 * write a history as a pair of Chinese and English text reports. A call's media-state handler,
 * onCallMediaStateDeal, starts monitoring when some stream has status 1. Each tick then runs
 * collectNetworkStats, getActiveMediaProcessed and collectStreamStats in turn, updating
 * per-media-index caches of the last byte counts and timestamps. stopMonitoring is reached from
 * callers, or from the tick itself when the call is inactive or its state reaches 6; it cancels
 * the task, delivers the report and resets the caches but keeps the history.
 * saveQualityReportToFile trims old report files, then writes both language files with one shared
 * timestamp in their names.
 */
package com.rensanex.pjsip;

import android.os.Environment;

import com.base.logger.LogUtil;
import com.base.logger.utils.FileUtil;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.util.FileUtils;
import com.rensanex.t.is10.util.ThreadPoolManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallMediaInfo;
import org.pjsip.pjsua2.JbufState;
import org.pjsip.pjsua2.RtcpStat;
import org.pjsip.pjsua2.RtcpStreamStat;
import org.pjsip.pjsua2.StreamStat;

/**
 * PJSIP网络质量监控类（单例模式）
 * 功能：
 * 1. 定时采集音视频TX/RX网络数据（默认1秒）
 * 2. 监控TX状态（发送码率、丢包率）
 * 3. 监控RX状态（接收码率、丢包率、抖动、RTT延迟）
 * 4. 生成通话质量报告（中文版和英文版）
 */
public class PjsipNetworkQualityMonitor {

    private static final String TAG = "PjsipNetworkMonitor [Network Quality Diagnosis]";
    public static final String NETWORK_QUALITY_DIAGNOSIS = "[Network Quality Diagnosis]";
    public static final String COLUMN_UNDERLINE = "------------";
    public static final String CN_TXT = "_CN.txt";
    public static final String EN_TXT = "_EN.txt";
    /**
     * QUALITY_REPORT, CN_TXT and EN_TXT together form the report names
     * quality_report_<yyyyMMdd_HHmmss>_CN.txt and _EN.txt, and cleanOldReports finds files by this
     * same prefix and these suffixes, so changing them leaves files written under the old names
     * outside cleanup.
     */
    public static final String QUALITY_REPORT = "quality_report_";
    /**
     * Counts files, not reports: each save adds a CN and an EN file, so this limit holds about 100
     * reports.
     */
    public static final int MAX_FILES = 200;

    // 单例模式（Holder方式）
    private static class Holder {
        /**
         * The Holder class is only loaded on the first getInstance call, so JVM class
         * initialisation gives lazy, once-only construction without explicit locking.
         */
        private static final PjsipNetworkQualityMonitor INSTANCE = new PjsipNetworkQualityMonitor();
    }

    private PjsipNetworkQualityMonitor() {
        // A single-thread scheduler means collection ticks never run at the same time as each
        // other, so within collection the caches and history are written by one thread at a time.
        scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    public static PjsipNetworkQualityMonitor getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 是否不开启网络监测
     */
    public boolean isNetworkMonitorNotEnabled() {
        // Only the exact setting value "0" disables monitoring; a missing item or any other value
        // leaves it enabled, because equals on the literal returns false for null.
        return "0".equals(SettingBusiness.getInstance().readSettingItem("NETWORK_QUALITY_ENABLED"));
    }

    /**
     * 网络质量监听器接口
     */
    public interface NetworkQualityListener {
        /**
         * 网络质量数据回调
         *
         * @param stats 网络质量数据
         */
        void onNetworkQualityUpdated(NetworkQualityStats stats);

        /**
         * 通话结束时的质量报告回调
         *
         * @param history 历史质量数据列表
         */
        void onCallQualityReport(List<NetworkQualityStats> history);
    }

    // 采集间隔（毫秒）- 默认1秒
    private static final long COLLECT_INTERVAL_MS = 1000L;

    // 定时器
    private ScheduledFuture<?> collectTask;

    // 当前通话
    private Call currentCall;

    // 上一次的累计所有字节数
    private Map<Integer, Long> lastTxBytesMap = new ConcurrentHashMap<>();
    /**
     * These caches are keyed by the stream's index in the call's media list and hold the value
     * seen at that index's previous sample, so collectStreamStats can turn cumulative counters
     * into per-interval rates.
     */
    private Map<Integer, Long> lastRxBytesMap = new ConcurrentHashMap<>();
    /**
     * The previous sample's wall-clock time per index; the measured gap, not COLLECT_INTERVAL_MS,
     * is the rate divisor, because scheduleWithFixedDelay starts each tick only after the previous
     * one has finished, so ticks drift apart.
     */
    private Map<Integer, Long> lastTimestampMap = new ConcurrentHashMap<>();

    // 监听器列表
    private List<NetworkQualityListener> listeners = new CopyOnWriteArrayList<>();

    // 历史数据记录
    private List<NetworkQualityStats> statsHistory = Collections.synchronizedList(new ArrayList<>());

    // 定时任务执行器
    private ScheduledExecutorService scheduler;

    /**
     * 开始监控
     *
     * @param call PJSIP通话对象
     */
    public void startMonitoring(Call call) {
        // A null call returns before stopMonitoring, so any monitoring already running is left
        // untouched.
        if (call == null) {
            LogUtil.e(TAG, "Call is null, cannot start monitoring");
            return;
        }
        LogUtil.d(TAG, "startMonitoring called for call ID: " + call.getId());
        // Stopping first delivers the previous call's history to listeners before the clears below
        // wipe it, and cancels the old task so two tasks never poll at once.
        stopMonitoring();  // 先停止之前的监控

        // currentCall must be set before scheduling, because the first tick runs with zero delay
        // and would skip itself while currentCall is null.
        this.currentCall = call;
        // The history survives stopMonitoring so getStatsHistory still returns the finished call's
        // samples; it is only cleared here, when the next monitoring starts.
        statsHistory.clear();
        lastTxBytesMap.clear();
        lastRxBytesMap.clear();
        lastTimestampMap.clear();

        // 启动定时采集任务
        collectTask = scheduler.scheduleWithFixedDelay(
                this::collectNetworkStats,
                0,
                COLLECT_INTERVAL_MS,
                TimeUnit.MILLISECONDS
        );

        LogUtil.d(TAG, "Network monitoring started successfully for call: " +
                call.getId() + ", collect interval: " + COLLECT_INTERVAL_MS + "ms");
    }

    /**
     * 停止监控
     */
    public synchronized void stopMonitoring() {
        // Synchronized because it runs both from outside callers and from the scheduler thread
        // inside a tick.
        LogUtil.d(TAG, "stopMonitoring called");
        if (collectTask != null && !collectTask.isCancelled()) {
            // On a periodic future, cancel stops all later runs; when stopMonitoring is called
            // from inside a tick, this cancels the task that is currently running, and true also
            // interrupts that thread.
            collectTask.cancel(true);
            collectTask = null;
            LogUtil.d(TAG, "Collection task cancelled");

            // 通话结束，生成质量报告
            if (!statsHistory.isEmpty()) {
                LogUtil.d(TAG, "Generating quality report with " + statsHistory.size() + " samples");
                // 通知监听器
                for (NetworkQualityListener listener : listeners) {
                    // Each listener gets its own copy, so it can keep or change its list without
                    // touching the shared history or what other listeners see.
                    listener.onCallQualityReport(new ArrayList<>(statsHistory));
                }
                LogUtil.d(TAG, "Quality report delivered to " + listeners.size() + " listeners");
            } else {
                LogUtil.d(TAG, "No stats history to report");
            }
        } else {
            // Reached when monitoring was already stopped or never started; the call reference and
            // caches are still reset below.
            LogUtil.d(TAG, "No active collection task to cancel");
        }

        // 清理状态
        currentCall = null;
        // Clearing the caches keeps a later call that reuses the same media index from computing
        // its first rate against this call's byte counts.
        lastTxBytesMap.clear();
        lastRxBytesMap.clear();
        lastTimestampMap.clear();

        LogUtil.d(TAG, "Network monitoring stopped completely");
    }

    /**
     * 添加监听器
     */
    public void addListener(NetworkQualityListener listener) {
        // While monitoring is disabled, registration is skipped silently, without the warning
        // below.
        if (isNetworkMonitorNotEnabled()) {
            return;
        }
        // contains compares with equals, so a listener equal to one already registered is refused
        // and no listener is notified twice per event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            LogUtil.d(TAG, "Listener added, total listeners: " + listeners.size());
        } else {
            LogUtil.w(TAG, "Listener not added (null or already exists)");
        }
    }

    /**
     * 移除监听器
     */
    public void removeListener(NetworkQualityListener listener) {
        // While disabled, removal is skipped only for a listener that is not registered, so a
        // listener added while enabled can still be removed.
        if (isNetworkMonitorNotEnabled() && !listeners.contains(listener)) {
            return;
        }
        // remove returns false for null or an unregistered listener, which only logs a warning.
        if (listeners.remove(listener)) {
            LogUtil.d(TAG, "Listener removed, remaining listeners: " + listeners.size());
        } else {
            LogUtil.w(TAG, "Listener not found for removal");
        }
    }

    /**
     * 定时采集网络数据
     */
    private void collectNetworkStats() {
        // checkCurrentCallState registers the scheduler thread with the library and reports true
        // while no call is set, which skips this tick.
        if (checkCurrentCallState()) return;

        // The catch below keeps sampling alive: an exception escaping a scheduleWithFixedDelay
        // task suppresses all later runs, so a single failed tick would otherwise end collection
        // for the rest of the call.
        try {
            // currentCall is checked again because stopMonitoring on another thread may clear it
            // between checkCurrentCallState and here.
            if (currentCall == null || !currentCall.isActive()) {
                LogUtil.w(TAG, "collectNetworkStats: currentCall became null, stopping");
                stopMonitoring();
                return;
            }
            CallInfo ci = currentCall.getInfo();
            // 如果通话已经结束（状态 >= DISCONNECTED），停止监控
            if (ci.getState() >= 6) {
                // Stopping from inside the tick cancels this task's own future; the return keeps
                // stats from being read for a call whose state value is 6 or more.
                stopMonitoring();
                return;
            }

            // 获取所有媒体流的统计信息
            List<CallMediaInfo> medias = ci.getMedia();
            // Returning without stopping keeps the task running, so sampling picks up once media
            // is reported.
            if (medias == null || medias.isEmpty()) {
                LogUtil.w(TAG, "collectNetworkStats: No media info available");
                return;
            }
            // The counter starts at zero and getActiveMediaProcessed returns it raised by one for
            // each stream whose status is 1.
            int mediaProcessed = 0;
            mediaProcessed = getActiveMediaProcessed(medias, mediaProcessed);
            // A zero count only logs at verbose level; the task keeps polling.
            if (mediaProcessed == 0) {
                LogUtil.v(TAG, "No active media streams to collect stats from");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Error collecting network stats", e);
        }
    }

    /**
     * Walks the media list by index because getStreamStat takes the same index and it is also the
     * cache key in collectStreamStats. A stream is counted before its type is checked, so an
     * active stream that is neither audio nor video still makes the total non-zero. Exceptions
     * from the stats calls propagate to collectNetworkStats, which logs them and abandons the rest
     * of this tick.
     */
    private int getActiveMediaProcessed(List<CallMediaInfo> medias, int mediaProcessed) throws
            Exception {
        for (int i = 0; i < medias.size(); i++) {
            CallMediaInfo mi = medias.get(i);
            // 只处理活动的媒体流
            if (mi.getStatus() == 1) {
                mediaProcessed++;
                // Checked again for each stream because the call can end mid-loop; after
                // stopMonitoring the loop breaks and returns the count reached so far.
                if (currentCall == null || !currentCall.isActive()) {
                    LogUtil.w(TAG, "getActiveMediaProcessed: " +
                            "currentCall became null, stopping");
                    stopMonitoring();
                    break;
                }
                // Stream stats are read before the type check, so they are also fetched for
                // streams that getMediaTypeStr then skips.
                StreamStat stat = currentCall.getStreamStat(i);
                RtcpStat rtcp = stat.getRtcp();
                JbufState jbs = stat.getJbuf();

                NetworkQualityStats stats = new NetworkQualityStats();
                // One timestamp per sample serves both as the row time in the reports and as the
                // end of the rate interval in collectStreamStats.
                stats.setTimestamp(System.currentTimeMillis());

                String typeStr = getMediaTypeStr(mi, stats, i);
                // null marks a type other than 1 or 2; such a stream adds no sample and leaves its
                // caches unchanged.
                if (Objects.isNull(typeStr)) {
                    continue;
                }

                collectStreamStats(rtcp, stats, i, jbs, typeStr);
            }
        }
        return mediaProcessed;
    }

    /**
     * Builds one sample from cumulative RTCP counters: TX and RX bytes and packets, loss as a
     * percentage of packets, jitter and RTT converted from microseconds to milliseconds, and the
     * jitter-buffer state. Bitrates need the previous sample of the same media index, so the
     * caches are read here first and only overwritten at the end, after which the sample joins the
     * history and goes to listeners.
     */
    private void collectStreamStats(RtcpStat rtcp, NetworkQualityStats stats, int i, JbufState jbs,
                                  String typeStr) {
        // ====== TX 数据采集 ======
        RtcpStreamStat txStat = rtcp.getTxStat();
        long txBytes = txStat.getBytes();
        stats.setTxBytes(txBytes);
        stats.setTxPackets(txStat.getPkt());

        // With no cached value the previous count reads 0, which suppresses the TX rate on a
        // stream's first sample, and also whenever the cached count was 0.
        long lastTxBytes = lastTxBytesMap.getOrDefault(i, 0L);
        // Defaulting the previous time to one interval ago makes deltaMs exactly 1000 on a
        // stream's first sample, so the gap is always positive even when no rate is produced.
        long lastTs = lastTimestampMap.getOrDefault(i,
                stats.getTimestamp() - COLLECT_INTERVAL_MS);
        long deltaMs = stats.getTimestamp() - lastTs;
        if (deltaMs > 0 && lastTxBytes > 0) {
            double deltaBytes = txBytes - lastTxBytes;
            // Example: 40000 bytes at the last tick and 50000 now, 1000 ms apart, gives 10000 * 8
            // / 1.0 = 80000 bps, stored as 80.0 Kbps; with an 1100 ms gap the same bytes give
            // about 72.7 Kbps.
            double bitrateBps = (deltaBytes * 8) / (deltaMs / 1000.0);
            stats.setTxBitrateKbps(bitrateBps / 1000.0);
        }
        if (txStat.getPkt() > 0) {
            // The packet-count guard avoids dividing by zero; 5 lost out of 200 packets gives 2.5,
            // and with no packets the TX loss rate is not set.
            stats.setTxLossRate((txStat.getLoss() * 100.0) / txStat.getPkt());
        }

        // ====== RX 数据采集 ======
        RtcpStreamStat rxStat = rtcp.getRxStat();
        stats.setRxBytes(rxStat.getBytes());
        stats.setRxPackets(rxStat.getPkt());

        // 计算RX码率
        long rxBytes = getCurrentRxBytes(rxStat, i, deltaMs, stats);

        // Same guard for RX: with no received packets the RX loss rate is not set.
        if (rxStat.getPkt() > 0) {
            stats.setRxLossRate((rxStat.getLoss() * 100.0) / rxStat.getPkt());
        }

        // 抖动和RTT
        stats.setJitterMs(rxStat.getJitterUsec().getLast() / 1000.0);
        // The library gives jitter and RTT in microseconds, so dividing by 1000 gives
        // milliseconds: 25000 becomes 25.0. The last value is the newest reading and the mean is
        // the mean the library keeps for the stream.
        stats.setAvgJitterMs(rxStat.getJitterUsec().getMean() / 1000.0);
        stats.setRttMs(rtcp.getRttUsec().getLast() / 1000.0);
        stats.setAvgRttMs(rtcp.getRttUsec().getMean() / 1000.0);

        // Jitter Buffer状态
        stats.setJbSize(jbs.getSize());
        // Jitter-buffer size and average delay are copied as reported, with no unit conversion.
        stats.setJbAvgDelayMs(jbs.getAvgDelayMsec());

        // 更新缓存
        lastTxBytesMap.put(i, txBytes);
        // The caches are written only after both rates were computed from the old values; writing
        // them earlier would make every byte delta zero.
        lastRxBytesMap.put(i, rxBytes);
        // Storing this sample's own time makes the next deltaMs the real gap between two samples
        // of this index.
        lastTimestampMap.put(i, stats.getTimestamp());

        // 保存到历史记录
        statsHistory.add(stats);

        // ====== 通知监听器 + 日志输出 ======
        updateListener(stats, typeStr, i);
    }

    /**
     * Mirrors the TX rate step for received bytes and reuses the deltaMs computed for TX, so both
     * directions share one interval; it returns the current count for the caller to cache.
     */
    private long getCurrentRxBytes(RtcpStreamStat rxStat, int i, long deltaMs,
                                   NetworkQualityStats stats) {
        long rxBytes = rxStat.getBytes();
        long lastRxBytes = lastRxBytesMap.getOrDefault(i, 0L);
        if (deltaMs > 0 && lastRxBytes > 0) {
            double deltaBytes = rxBytes - lastRxBytes;
            double bitrateBps = (deltaBytes * 8) / (deltaMs / 1000.0);
            stats.setRxBitrateKbps(bitrateBps / 1000.0);
        }
        return rxBytes;
    }

    /**
     * Returns true when the tick must be skipped. Registration is tried on every tick, before the
     * null check, because pjsua2 needs threads it did not create to be registered before they call
     * into it; a registration failure is only logged and the tick still goes on.
     */
    private boolean checkCurrentCallState() {
        try {
            PjsipHelper.getInstance().libRegisterThread("PjsipNetworkMonitor");
        } catch (Exception e) {
            LogUtil.e(TAG, "Failed to register thread", e);
        }

        // 显式检查currentCall，避免空指针
        if (currentCall == null) {
            LogUtil.w(TAG, "collectNetworkStats: currentCall is null, skipping");
            return true;
        }
        return false;
    }

    /**
     * Maps media type 1 to the label "Audio" with stored type 0, and type 2 to "Video" with stored
     * type 1; the stored codes are what saveReport and writeReport later branch on. Its only side
     * effect is setting the type on the passed sample.
     */
    private static String getMediaTypeStr(CallMediaInfo mi, NetworkQualityStats stats, int i) {
        String typeStr;
        if (mi.getType() == 1) {
            typeStr = "Audio";
            stats.setMediaType(0);
        } else if (mi.getType() == 2) {
            typeStr = "Video";
            stats.setMediaType(1);
        } else {
            // 跳过其他类型
            LogUtil.d(TAG, "Skipping non-Audio/Video media at index " + i);
            return null;
        }
        return typeStr;
    }

    /**
     * Listeners run synchronously on the scheduler thread, so a slow listener delays the next
     * tick; an exception from a listener skips the remaining listeners, the log line and the rest
     * of this tick's streams, and is caught in collectNetworkStats.
     */
    private void updateListener(NetworkQualityStats stats, String typeStr, int i) {
        for (NetworkQualityListener listener : listeners) {
            listener.onNetworkQualityUpdated(stats);
        }
        // The modulo counts samples of all streams together, so with two streams active on every
        // tick a full line is logged every five ticks instead of every ten.
        if (statsHistory.size() % 10 == 0) {
            LogUtil.d(TAG, String.format(
                    "[%s] Media %d - TX: %.1f Kbps/%d pkts, RX: %.1f Kbps/%d pkts, " +
                            "Loss(TX/RX): %.1f%%/%.1f%%, Jitter: %.1f ms, RTT: %.1f ms",
                    typeStr, i,
                    stats.getTxBitrateKbps(), stats.getTxPackets(),
                    stats.getRxBitrateKbps(), stats.getRxPackets(),
                    stats.getTxLossRate(), stats.getRxLossRate(),
                    stats.getJitterMs(), stats.getRttMs()
            ));
        } else {
            LogUtil.v(TAG, String.format("[%s] Loss: %.1f%%, Jitter: %.1f ms, RTT: %.1f ms",
                    typeStr, stats.getRxLossRate(), stats.getJitterMs(), stats.getRttMs()));
        }
    }


    /**
     * 获取历史数据
     */
    public List<NetworkQualityStats> getStatsHistory() {
        // Returns a snapshot copy; since stopMonitoring keeps the history, the last call's samples
        // are still returned after it ends.
        return new ArrayList<>(statsHistory);
    }

    /**
     * 保存质量报告到文件
     *
     * @param statsHistory 历史数据
     */
    public void saveQualityReportToFile(List<NetworkQualityStats> statsHistory) {
        // A null or empty list writes nothing, so no empty report files are created and no cleanup
        // runs.
        if (statsHistory == null || statsHistory.isEmpty()) {
            LogUtil.w(TAG, "Quality report is empty, skip saving");
            return;
        }

        // The work runs on a pool thread, so this returns at once and the passed list is read
        // later; changes made to it after this call may show up in the report.
        ThreadPoolManager.getInstance().executeRunable(() -> {
            try {
                // Reports go to PjsipQualityReports under the external storage root; any failure
                // in this block is only logged.
                String dir = Environment.getExternalStorageDirectory().getPath() +
                        "/PjsipQualityReports";
                FileUtils.makeRootDirectory(dir);

                // 清理旧文件（保持最多200个文件）
                cleanOldReports(dir, MAX_FILES);

                // Second resolution: both files of one save share this stamp, which is what lets
                // deleteMaxFile pair a CN file with its EN file by name.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
                        Locale.getDefault());
                String timestamp = dateFormat.format(new Date());

                // 保存CN版本
                saveReport(statsHistory, dir, QUALITY_REPORT + timestamp + CN_TXT, true);
                // 保存EN版本
                saveReport(statsHistory, dir, QUALITY_REPORT + timestamp + EN_TXT, false);
                LogUtil.d(TAG, "Quality reports saved successfully");
            } catch (Exception e) {
                LogUtil.e(TAG, "Error saving quality report", e);
            }
        });
    }

    /**
     * 清理旧的报告文件，保持文件数量在最大限制内
     *
     * @param dir      目录路径
     * @param maxFiles 最大文件数量
     */
    private void cleanOldReports(String dir, int maxFiles) {
        // Counts only files that match the report name pattern and trims them once the count
        // reaches maxFiles, before the new pair is written; errors are only logged, and the save
        // goes on.
        try {
            File reportDir = new File(dir);
            if (!reportDir.exists() || !reportDir.isDirectory()) {
                LogUtil.w(TAG, "Report directory does not exist or is not a directory: " + dir);
                return;
            }

            // 获取目录下所有报告文件
            File[] files = reportDir.listFiles((pathname, name) ->
                    name.startsWith(QUALITY_REPORT) &&
                            (name.endsWith(CN_TXT) || name.endsWith(EN_TXT)));

            // listFiles returns null on an I/O error; null and empty both mean nothing to trim.
            if (files == null || files.length == 0) {
                LogUtil.d(TAG, "No report files found in directory: " + dir);
                return;
            }

            LogUtil.d(TAG, "Found " + files.length + " report files, max allowed: " + maxFiles);

            // 如果文件数量超过限制，删除最旧的文件
            if (files.length >= maxFiles) {
                deleteMaxFile(dir, maxFiles, files);
            } else {
                LogUtil.d(TAG, "File count (" + files.length + ") is within limit (" + maxFiles + "), no cleanup needed");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Error cleaning old reports", e);
        }
    }

    /**
     * Trims the oldest reports by name order. The fixed-width yyyyMMdd_HHmmss stamp makes name
     * order chronological, and within one stamp the _CN name sorts before _EN, so when every
     * report has both files the even indices hold CN files.
     */
    private static void deleteMaxFile(String dir, int maxFiles, File[] files) {
        // 按文件名排序（包含时间戳的文件名可以按时间排序）
        Arrays.sort(files, (o1, o2) -> o1.getName().compareTo(o2.getName()));

        // 计算需要删除的文件数量
        int filesToDelete = 2 + files.length - maxFiles;
        // Example: 200 files with maxFiles 200 gives 2 + 200 - 200 = 2, room for the two files
        // about to be written; 201 files gives 3.
        if (filesToDelete > 0) {
            LogUtil.d(TAG, "Need to delete " + filesToDelete + " old report files");

            // 删除最旧的文件（前filesToDelete个）
            for (int i = 0; i < filesToDelete; i += 2) {
                // Each pass deletes files[i] and then, when another file follows it, the name made
                // from files[i] by swapping _CN.txt for _EN.txt; the loop steps by two to reach
                // the next pair.
                if (i < files.length && files[i].exists()) {
                    FileUtil.delete(files[i].getAbsolutePath());
                    LogUtil.d(TAG, "Deleted old report file: " + files[i].getName());
                }

                if (i + 1 < files.length && files[i + 1].exists()) {
                    // 同时删除对应的英文版本文件
                    String fileName = files[i].getName();
                    String pairedFileName = fileName.replace(CN_TXT, EN_TXT);
                    File pairedFile = new File(dir + File.separator + pairedFileName);
                    if (pairedFile.exists()) {
                        FileUtil.delete(pairedFile.getAbsolutePath());
                        LogUtil.d(TAG, "Deleted old report file: " + pairedFile.getName());
                    }
                }
            }

            LogUtil.d(TAG, "Cleaned up old report files, remaining files: " + (files.length - filesToDelete));
        }
    }

    /**
     * 保存报告到文件
     */
    private void saveReport(List<NetworkQualityStats> statsHistory, String dir,
                            String fileName, boolean chinese) {
        // Sections are written in a fixed order: header, evaluation criteria, summary, then the
        // detailed table header and one row per sample.
        try {
            String path = dir + File.separator + fileName;
            File reportFile = FileUtils.makeFilePath(dir + File.separator, fileName);
            // A null file here only skips this language; the caller still goes on to write the
            // other one.
            if (reportFile == null) {
                LogUtil.e(TAG, "Failed to create report file: " + fileName);
                return;
            }
            // Closing the BufferedWriter at the end of the try-with-resources block flushes it and
            // also closes this FileWriter.
            FileWriter fileWriter = new FileWriter(reportFile);
            try (BufferedWriter writer = new BufferedWriter(fileWriter)) {
                // A full date is used for the report header and a millisecond time for each row;
                // SimpleDateFormat is not thread-safe, and new instances per call keep concurrent
                // saves from sharing one.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault());
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS",
                        Locale.getDefault());

                writeHead(statsHistory, chinese, writer, dateFormat);
                writeEvaluation(chinese, writer);

                // 统计信息
                float totalRtt = 0, maxRtt = 0, minRtt = Float.MAX_VALUE;
                // RTT is aggregated over every sample, audio and video together, while bitrate,
                // loss and jitter are split by the stored media type.
                float totalAudioTxBr = 0, totalAudioRxBr = 0, totalAudioTxLoss = 0, totalAudioRxLoss = 0, totalAudioJitter = 0;
                float totalVideoTxBr = 0, totalVideoRxBr = 0, totalVideoTxLoss = 0, totalVideoRxLoss = 0, totalVideoJitter = 0;
                int audioCount = 0, videoCount = 0;

                // maxRtt starts at 0, so it shows 0 when no RTT is positive; minRtt starts at
                // Float.MAX_VALUE so any ordinary sample lowers it.
                for (NetworkQualityStats s : statsHistory) {
                    totalRtt += (float) s.getRttMs();
                    if (s.getRttMs() > maxRtt) maxRtt = (float) s.getRttMs();
                    if (s.getRttMs() < minRtt) minRtt = (float) s.getRttMs();

                    if (s.getMediaType() == 0) { // 音频
                        totalAudioTxBr += (float) s.getTxBitrateKbps();
                        totalAudioTxLoss += (float) s.getTxLossRate();
                        totalAudioRxBr += (float) s.getRxBitrateKbps();
                        totalAudioRxLoss += (float) s.getRxLossRate();
                        totalAudioJitter += (float) s.getJitterMs();
                        audioCount++;
                    } else if (s.getMediaType() == 1) { // 视频
                        totalVideoTxBr += (float) s.getTxBitrateKbps();
                        totalVideoTxLoss += (float) s.getTxLossRate();
                        totalVideoRxBr += (float) s.getRxBitrateKbps();
                        totalVideoRxLoss += (float) s.getRxLossRate();
                        totalVideoJitter += (float) s.getJitterMs();
                        videoCount++;
                    }
                }

                // 计算平均值
                if (!statsHistory.isEmpty()) {
                    // Example: RTT samples of 40, 60 and 80 ms give an average of 60, a maximum of
                    // 80 and a minimum of 40.
                    totalRtt /= statsHistory.size();
                    // minRtt still equals MAX_VALUE only if no sample's RTT was below it; it is
                    // then shown as 0 rather than a huge number.
                    if (minRtt == Float.MAX_VALUE) minRtt = 0;
                }

                // A media type with no samples skips the division, so its averages stay 0 instead
                // of becoming NaN.
                if (audioCount > 0) {
                    totalAudioTxBr /= audioCount;
                    totalAudioRxBr /= audioCount;
                    totalAudioTxLoss /= audioCount;
                    totalAudioRxLoss /= audioCount;
                    totalAudioJitter /= audioCount;
                }

                if (videoCount > 0) {
                    totalVideoTxBr /= videoCount;
                    totalVideoRxBr /= videoCount;
                    totalVideoTxLoss /= videoCount;
                    totalVideoRxLoss /= videoCount;
                    totalVideoJitter /= videoCount;
                }

                // 总体通话质量等级
                float maxLoss = Math.max(Math.max(totalAudioTxLoss, totalAudioRxLoss),
                        Math.max(totalVideoTxLoss, totalVideoRxLoss));
                // maxLoss is the worst of the four loss averages and maxJitter the worse of the
                // two jitter averages; a media type with no samples contributes 0 and so never
                // worsens the grade. These worst values plus the average RTT choose the level in
                // getResult.
                float maxJitter = Math.max(totalAudioJitter, totalVideoJitter);
                Result qualityResult = getResult(maxLoss, maxJitter, totalRtt);
                String qualityLevelCN = qualityResult.qualityLevelCN();
                String qualityLevelEN = qualityResult.qualityLevelEN();

                // Write summary
                SummaryStats stats =
                        new SummaryStats.Builder()
                                .qualityLevelCN(qualityLevelCN)
                                .qualityLevelEN(qualityLevelEN)
                                .avgRtt(totalRtt)
                                .maxRtt(maxRtt)
                                .minRtt(minRtt)
                                .audioCount(audioCount)
                                .avgAudioTxBitrate(totalAudioTxBr)
                                .avgAudioRxBitrate(totalAudioRxBr)
                                .avgAudioTxLoss(totalAudioTxLoss)
                                .avgAudioRxLoss(totalAudioRxLoss)
                                .avgAudioJitter(totalAudioJitter)
                                .videoCount(videoCount)
                                .avgVideoTxBitrate(totalVideoTxBr)
                                .avgVideoRxBitrate(totalVideoRxBr)
                                .avgVideoTxLoss(totalVideoTxLoss)
                                .avgVideoRxLoss(totalVideoRxLoss)
                                .avgVideoJitter(totalVideoJitter)
                                .build();
                // Both language labels were put in the summary, and writeSummary prints the one
                // matching the chinese flag.
                writeSummary(chinese, writer, stats);
                writeDetailedData(chinese, writer);
                writeReport(statsHistory, chinese, timeFormat, writer);
            }
            fileWriter.close();
            LogUtil.d(TAG, "Report saved: " + path);
        } catch (Exception e) {
            LogUtil.e(TAG, "Error saving report: " + fileName, e);
        }
    }

    /**
     * Tests from the worst grade down and stops at the first match, so any single metric crossing
     * a threshold decides the grade. Example: loss 4%, jitter 20 ms and RTT 60 ms pass the Very
     * Poor and Poor tests, then 4 >= 3 makes it Fair. The thresholds are also stated as text in
     * writeEvaluation, so both places must change together.
     */
    private static Result getResult(float maxLoss, float maxJitter, float totalRtt) {
        String qualityLevelCN;
        String qualityLevelEN;
        if (maxLoss >= 10 || maxJitter >= 100 || totalRtt >= 300) {
            qualityLevelCN = "很差";
            qualityLevelEN = "Very Poor";
        } else if (maxLoss >= 5 || maxJitter >= 80 || totalRtt >= 150) {
            qualityLevelCN = "较差";
            qualityLevelEN = "Poor";
        } else if (maxLoss >= 3 || maxJitter >= 50 || totalRtt >= 100) {
            qualityLevelCN = "一般";
            qualityLevelEN = "Fair";
        } else if (maxLoss >= 1 || maxJitter >= 30 || totalRtt >= 50) {
            qualityLevelCN = "良好";
            qualityLevelEN = "Good";
        } else {
            qualityLevelCN = "优秀";
            qualityLevelEN = "Excellent";
        }
        return new Result(qualityLevelCN, qualityLevelEN);
    }

    /**
     * 评价标准说明
     *
     * @param chinese true for Chinese, false for English
     * @param writer  BufferedWriter to write to
     * @throws IOException if an I/O error occurs
     */
    private void writeEvaluation(boolean chinese, BufferedWriter writer) throws IOException {
        // 添加评价标准说明
        writer.write(chinese ? "【评估标准】\n" : "[Evaluation Criteria]\n");
        writer.write(chinese ? "网络质量等级说明：\n" : "Network Quality Levels:\n");
        // Each line gives the upper bounds for a grade; a call reaches a grade only when all three
        // values are under them, which is the same order getResult tests in.
        writer.write(chinese ? "  - 优秀: 丢包率 < 1%, 抖动 < 30ms, RTT < 50ms\n" :
                "  - Excellent: Loss < 1%, Jitter < 30ms, RTT < 50ms\n");
        writer.write(chinese ? "  - 良好: 丢包率 < 3%, 抖动 < 50ms, RTT < 100ms\n" :
                "  - Good: Loss < 3%, Jitter < 50ms, RTT < 100ms\n");
        writer.write(chinese ? "  - 一般: 丢包率 < 5%, 抖动 < 80ms, RTT < 150ms\n" :
                "  - Fair: Loss < 5%, Jitter < 80ms, RTT < 150ms\n");
        writer.write(chinese ? "  - 较差: 丢包率 < 10%, 抖动 < 100ms, RTT < 300ms\n" :
                "  - Poor: Loss < 10%, Jitter < 100ms, RTT < 300ms\n");
        writer.write(chinese ?
                "  - 很差: 丢包率 >= 10% 或 抖动 >= 100ms 或 RTT >= 300ms\n" :
                "  - Very Poor: Loss >= 10% or Jitter >= 100ms or RTT >= 300ms\n");
        writer.write("\n----------------------------------------\n\n");
    }

    /**
     * Writes the header section of the report.
     *
     * @param statsHistory The list of network quality statistics.
     * @param chinese      Whether to use Chinese.
     * @param writer       The BufferedWriter to write to.
     * @param dateFormat   The SimpleDateFormat for formatting dates.
     * @throws IOException If an I/O error occurs.
     */
    private void writeHead(List<NetworkQualityStats> statsHistory, boolean chinese,
                           BufferedWriter writer, SimpleDateFormat dateFormat) throws IOException {
        // 写入报告头部信息
        writer.write("========================================\n");
        writer.write(chinese ? "云对讲网络质量报告\n" : "Cloud Intercom Network Quality Report\n");
        writer.write(String.format(Locale.getDefault(),
                chinese ? "生成时间: %s\n" : "Generated: %s\n", dateFormat.format(new Date())));
        // The count is of per-stream samples, so a call with audio and video active adds two per
        // tick.
        writer.write(String.format(Locale.getDefault(),
                chinese ? "样本数量: %d\n" : "Sample Count: %d\n", statsHistory.size()));
        writer.write("========================================\n\n");
    }

    /**
     * Writes the main content of the report, including statistical data.
     *
     * @param statsHistory The list of network quality statistics.
     * @param chinese      Whether to use Chinese or English.
     * @param timeFormat   The SimpleDateFormat for formatting timestamps.
     * @param writer       The BufferedWriter to write to.
     * @throws IOException If an I/O error occurs.
     */
    private void writeReport(List<NetworkQualityStats> statsHistory, boolean chinese,
                             SimpleDateFormat timeFormat, BufferedWriter writer) throws IOException {
        // 写入统计数据
        for (NetworkQualityStats s : statsHistory) {
            // Any stored type other than 0 is labelled Video; getMediaTypeStr only ever stores 0
            // or 1.
            String typeStr = s.getMediaType() == 0 ? "Audio" : "Video";
            String timeStr = timeFormat.format(new Date(s.getTimestamp()));
            // The two formats differ only in the RX and TX rate column widths, 12 in Chinese and
            // 14 in English, to line up under the headers from writeDetailedData, so both places
            // must change together.
            if (chinese) {
                // 中文版
                writer.write(String.format(Locale.getDefault(),
                        "%-20s %-8s %-12.2f %-12.2f %-12.2f %-12.2f %-12.2f %-12.2f%n",
                        timeStr,
                        typeStr,
                        s.getRxBitrateKbps(),
                        s.getRxLossRate(),
                        s.getJitterMs(),
                        s.getRttMs(),
                        s.getTxBitrateKbps(),
                        s.getTxLossRate()
                ));

            } else {
                // 英文版
                writer.write(String.format(Locale.getDefault(),
                        "%-20s %-8s %-14.2f %-12.2f %-12.2f %-12.2f %-14.2f %-12.2f%n",
                        timeStr,
                        typeStr,
                        s.getRxBitrateKbps(),
                        s.getRxLossRate(),
                        s.getJitterMs(),
                        s.getRttMs(),
                        s.getTxBitrateKbps(),
                        s.getTxLossRate()
                ));
            }
        }
    }

    /**
     * 写入详细数据头部
     */
    private void writeDetailedData(boolean chinese, BufferedWriter writer) throws IOException {
        // The column order here must match the argument order in writeReport: time, type, RX rate,
        // RX loss, jitter, RTT, TX rate, TX loss.
        writer.write(chinese ? "【详细数据】\n" : "[Detailed Data]\n");
        if (chinese) {
            writer.write(String.format(Locale.getDefault(),
                    "%-20s %-8s %-12s %-12s %-12s %-12s %-12s %-12s%n",
                    "时间", "类型", "RX码率(Kbps)", "RX丢包(%)", "抖动(ms)", "RTT(ms)",
                    "TX码率(Kbps)", "TX丢包(%)"));
            // The dash runs are padded to the same widths as the headers above, so they draw an
            // underline under each column.
            writer.write(String.format(Locale.getDefault(),
                    "%-20s %-8s %-12s %-12s %-12s %-12s %-12s %-12s%n",
                    "--------------------", "--------", "------------",
                    PjsipNetworkQualityMonitor.COLUMN_UNDERLINE, PjsipNetworkQualityMonitor.COLUMN_UNDERLINE,
                    PjsipNetworkQualityMonitor.COLUMN_UNDERLINE, PjsipNetworkQualityMonitor.COLUMN_UNDERLINE,
                    PjsipNetworkQualityMonitor.COLUMN_UNDERLINE));
        } else {
            writer.write(String.format(Locale.getDefault(),
                    "%-20s %-8s %-14s %-12s %-12s %-12s %-14s %-12s%n",
                    "Time",
                    "Type",
                    "RX Rate(Kbps)",
                    "RX Loss(%)",
                    "Jitter(ms)",
                    "RTT(ms)",
                    "TX Rate(Kbps)",
                    "TX Loss(%)")
            );
            writer.write(String.format(Locale.getDefault(),
                    "%-20s %-8s %-14s %-12s %-12s %-12s %-14s %-12s%n",
                    "--------------------", "--------", "--------------",
                    PjsipNetworkQualityMonitor.COLUMN_UNDERLINE, PjsipNetworkQualityMonitor.COLUMN_UNDERLINE,
                    PjsipNetworkQualityMonitor.COLUMN_UNDERLINE, "--------------", PjsipNetworkQualityMonitor.COLUMN_UNDERLINE));
        }
    }

    /**
     * 写入统计摘要
     */
    private void writeSummary(boolean chinese, BufferedWriter writer, SummaryStats stats) throws
            IOException {
        writer.write(chinese ? "【统计摘要】\n" : "[Summary Statistics]\n");
        writer.write(String.format(Locale.getDefault(), chinese ?
                        "总体质量等级: %s%n%n" : "Overall Quality Level: %s%n%n",
                chinese ? stats.qualityLevelCN : stats.qualityLevelEN));

        // RTT
        writer.write(String.format(Locale.getDefault(), chinese ?
                        "平均RTT: %.2f ms (最大: %.2f ms, 最小: %.2f ms)%n" :
                        "Avg RTT: %.2f ms (Max: %.2f ms, Min: %.2f ms)%n",
                stats.avgRtt, stats.maxRtt, stats.minRtt));

        // 音频统计
        if (stats.audioCount > 0) {
            // Audio and video lines are written only when that media type had samples, so a
            // voice-only call has no video line, while the RTT line is always written.
            writer.write(String.format(Locale.getDefault(),
                    chinese ?
                            "音频 - 上行码率: %.2f Kbps, 下行码率: %.2f Kbps, 上行丢包: %.2f%%, 下行丢包: %.2f%%, 抖动: %.2f ms%n" :
                            "Audio - TX Bitrate: %.2f Kbps, RX Bitrate: %.2f Kbps, TX Loss: %.2f%%, RX Loss: %.2f%%, Jitter: %.2f ms%n",
                    stats.avgAudioTxBitrate,
                    stats.avgAudioRxBitrate,
                    stats.avgAudioTxLoss,
                    stats.avgAudioRxLoss,
                    stats.avgAudioJitter));
        }

        // 视频统计
        if (stats.videoCount > 0) {
            writer.write(String.format(Locale.getDefault(),
                    chinese ?
                            "视频 - 上行码率: %.2f Kbps, 下行码率: %.2f Kbps, 上行丢包: %.2f%%, 下行丢包: %.2f%%, 抖动: %.2f ms%n" :
                            "Video - TX Bitrate: %.2f Kbps, RX Bitrate: %.2f Kbps, TX Loss: %.2f%%, RX Loss: %.2f%%, Jitter: %.2f ms%n",
                    stats.avgVideoTxBitrate,
                    stats.avgVideoRxBitrate,
                    stats.avgVideoTxLoss,
                    stats.avgVideoRxLoss,
                    stats.avgVideoJitter));
        }

        writer.write("\n----------------------------------------\n\n");
    }

    /**
     * Holds the 17 figures computed in saveReport so writeSummary can take them as one argument;
     * writeSummary reads the fields directly.
     */
    private static class SummaryStats {
        String qualityLevelCN;
        String qualityLevelEN;
        float avgRtt;
        float maxRtt;
        float minRtt;
        int audioCount;
        float avgAudioTxBitrate;
        float avgAudioRxBitrate;
        float avgAudioTxLoss;
        float avgAudioRxLoss;
        float avgAudioJitter;
        int videoCount;
        float avgVideoTxBitrate;
        float avgVideoRxBitrate;
        float avgVideoTxLoss;
        float avgVideoRxLoss;
        float avgVideoJitter;

        /**
         * Each setter stores one value and returns the builder for chaining; any value never set
         * stays 0 or null in the built object.
         */
        static class Builder {
            String qualityLevelCN;
            String qualityLevelEN;
            float avgRtt;
            float maxRtt;
            float minRtt;
            int audioCount;
            float avgAudioTxBitrate;
            float avgAudioRxBitrate;
            float avgAudioTxLoss;
            float avgAudioRxLoss;
            float avgAudioJitter;
            int videoCount;
            float avgVideoTxBitrate;
            float avgVideoRxBitrate;
            float avgVideoTxLoss;
            float avgVideoRxLoss;
            float avgVideoJitter;

            Builder qualityLevelCN(String qualityLevel) {
                this.qualityLevelCN = qualityLevel;
                return this;
            }

            Builder qualityLevelEN(String qualityLevel) {
                this.qualityLevelEN = qualityLevel;
                return this;
            }

            Builder avgRtt(float avgRtt) {
                this.avgRtt = avgRtt;
                return this;
            }

            Builder maxRtt(float maxRtt) {
                this.maxRtt = maxRtt;
                return this;
            }

            Builder minRtt(float minRtt) {
                this.minRtt = minRtt;
                return this;
            }

            Builder audioCount(int audioCount) {
                this.audioCount = audioCount;
                return this;
            }

            Builder avgAudioTxBitrate(float avgAudioTxBitrate) {
                this.avgAudioTxBitrate = avgAudioTxBitrate;
                return this;
            }

            Builder avgAudioRxBitrate(float avgAudioRxBitrate) {
                this.avgAudioRxBitrate = avgAudioRxBitrate;
                return this;
            }

            Builder avgAudioTxLoss(float avgAudioTxLoss) {
                this.avgAudioTxLoss = avgAudioTxLoss;
                return this;
            }

            Builder avgAudioRxLoss(float avgAudioRxLoss) {
                this.avgAudioRxLoss = avgAudioRxLoss;
                return this;
            }

            Builder avgAudioJitter(float avgAudioJitter) {
                this.avgAudioJitter = avgAudioJitter;
                return this;
            }

            Builder videoCount(int videoCount) {
                this.videoCount = videoCount;
                return this;
            }

            Builder avgVideoTxBitrate(float avgVideoTxBitrate) {
                this.avgVideoTxBitrate = avgVideoTxBitrate;
                return this;
            }

            Builder avgVideoRxBitrate(float avgVideoRxBitrate) {
                this.avgVideoRxBitrate = avgVideoRxBitrate;
                return this;
            }

            Builder avgVideoTxLoss(float avgVideoTxLoss) {
                this.avgVideoTxLoss = avgVideoTxLoss;
                return this;
            }

            Builder avgVideoRxLoss(float avgVideoRxLoss) {
                this.avgVideoRxLoss = avgVideoRxLoss;
                return this;
            }

            Builder avgVideoJitter(float avgVideoJitter) {
                this.avgVideoJitter = avgVideoJitter;
                return this;
            }

            SummaryStats build() {
                return new SummaryStats(this);
            }
        }

        /**
         * Copies each builder field once, so later builder changes do not reach a SummaryStats
         * that was already built.
         */
        private SummaryStats(Builder builder) {
            qualityLevelCN = builder.qualityLevelCN;
            qualityLevelEN = builder.qualityLevelEN;
            avgRtt = builder.avgRtt;
            maxRtt = builder.maxRtt;
            minRtt = builder.minRtt;
            audioCount = builder.audioCount;
            videoCount = builder.videoCount;
            avgAudioTxBitrate = builder.avgAudioTxBitrate;
            avgAudioRxBitrate = builder.avgAudioRxBitrate;
            avgAudioTxLoss = builder.avgAudioTxLoss;
            avgAudioRxLoss = builder.avgAudioRxLoss;
            avgAudioJitter = builder.avgAudioJitter;
            avgVideoTxBitrate = builder.avgVideoTxBitrate;
            avgVideoRxBitrate = builder.avgVideoRxBitrate;
            avgVideoTxLoss = builder.avgVideoTxLoss;
            avgVideoRxLoss = builder.avgVideoRxLoss;
            avgVideoJitter = builder.avgVideoJitter;
        }
    }

    /**
     * 当通话媒体状态发生变化时, 如果建立了音视频链接, 启动定时采集任务
     *
     * @param ci 通话对象
     */
    public void onCallMediaStateDeal(SipCall ci, int mediaStatus) {
        // When monitoring is disabled, media-state events are ignored entirely, so no task is ever
        // started.
        if (isNetworkMonitorNotEnabled()) {
            return;
        }
        try {
            LogUtil.d(TAG,
                    "onCallMediaState called - CallID: " + (ci != null ? ci.getId() : 0) +
                            ", MediaType: " + mediaStatus);
            // Checked after the log line, which already handles null by printing 0 as the ID.
            if (ci == null) {
                LogUtil.w(TAG, "Call is null, skip processing");
                return;
            }

            // 避免重复启动：如果currentCall已经是当前通话，不要重复启动
            if (currentCall != null && currentCall.isActive()
                    && currentCall.getId() == ci.getId()) {
                LogUtil.d(TAG,
                        "Already monitoring this call (ID: " + ci.getId() + "), skip duplicate start");
                return;
            }

            // Reaching here means this call ID is not being sampled; a repeat event for the
            // monitored call returned above, because restarting would deliver a report and clear
            // the history mid-call.
            CallInfo ch = ci.getInfo();
            LogUtil.d(TAG, "Call ID: " + ch.getCallIdString() + ", State: " + ch.getState());

            // 遍历所有媒体流，检查是否有活动的媒体
            int mediaCount = ch.getMedia().size();
            LogUtil.d(TAG, "Total media streams: " + mediaCount);

            boolean hasAudioOrVideo = false;
            int activeMediaCount = 0;

            // ch.getMedia() is fetched again on each pass; the loop only logs each stream and
            // counts those with status 1.
            for (int i = 0; i < mediaCount; i++) {
                CallMediaInfo mi = ch.getMedia().get(i);
                String typeStr = getMediaTypeString(mi.getType());
                String statusStr = getMediaStatusString(mi.getStatus());

                LogUtil.d(TAG, String.format("Media[%d] - Type: %s, Status: %s", i, typeStr,
                        statusStr));

                // Any stream with status 1 (ACTIVE in getMediaStatusString) starts monitoring,
                // whatever its type. Streams that are not audio or video are dropped later, during
                // collection. mediaStatus is only logged.
                if (mi.getStatus() == 1) {
                    activeMediaCount++;
                    hasAudioOrVideo = true;
                }
            }

            LogUtil.d(TAG, "Active media count: " + activeMediaCount +
                    File.separator + mediaCount);

            // 如果有活动的媒体流，启动监控
            if (hasAudioOrVideo) {
                LogUtil.d(TAG, "Starting network monitoring for call: " + ch.getCallIdString());
                // startMonitoring stops any monitoring of another call first, so a media event for
                // a new call hands the old call's history to listeners before sampling switches
                // over.
                startMonitoring(ci);
                LogUtil.d(TAG, "Network monitor started successfully");
            } else {
                LogUtil.d(TAG, "No active media streams, skipping network monitor start");
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Error in onCallMediaStateDeal", e);
        }
    }

    /**
     * 获取媒体类型字符串
     */
    private String getMediaTypeString(int type) {
        // These labels only feed the log line; getMediaTypeStr holds the mapping that decides
        // which streams are sampled.
        switch (type) {
            case 1:
                return "AUDIO";
            case 2:
                return "VIDEO";
            default:
                return "OTHER";
        }
    }

    /**
     * 获取媒体状态字符串
     */
    private String getMediaStatusString(int status) {
        // Status 1 is the value that onCallMediaStateDeal and getActiveMediaProcessed test; the
        // other labels only appear in logs.
        switch (status) {
            case 0:
                return "NONE";
            case 1:
                return "ACTIVE";
            case 2:
                return "LOCAL_HOLD";
            case 3:
                return "REMOTE_HOLD";
            case 4:
                return "ERROR";
            default:
                return "UNKNOWN(" + status + ")";
        }
    }

    /**
     * Pairs the two language labels so one grading in getResult serves both report files.
     */
    private record Result(String qualityLevelCN, String qualityLevelEN) {
    }
}
