// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The library endpoint. It keeps the library state, transports, codec settings and the accounts
 * of this process, and runs every callback on one worker thread, as the native library does on its
 * own threads. A call reaches the account of this process whose id URI names the callee. A media
 * thread runs the conference bridge's clock, one tick each audio frame time (pjsua's defaults:
 * 16 kHz, 20 ms), and the calls' video capture.
 */
public class Endpoint {
    public static final int PJSUA_STATE_NULL = 0;
    public static final int PJSUA_STATE_CREATED = 1;
    public static final int PJSUA_STATE_INIT = 2;
    public static final int PJSUA_STATE_STARTING = 3;
    public static final int PJSUA_STATE_RUNNING = 4;
    public static final int PJSUA_STATE_CLOSING = 5;

    /** Time a request, response or media frame takes to reach the other side of a call. */
    static final long TRANSIT_MS = 20;
    /** The conference bridge's format: clock rate, frame time and 16-bit mono frame size. */
    static final int CLOCK_RATE = 16000;
    static final int PTIME_MS = 20;
    static final int FRAME_BYTES = CLOCK_RATE * PTIME_MS / 1000 * 2;
    private static volatile Endpoint current;

    private volatile int state = PJSUA_STATE_NULL;
    private EpConfig config = new EpConfig();
    private final List<Integer> transports = new ArrayList<>();
    private final Map<String, VidCodecParam> videoCodecs = new LinkedHashMap<>();
    private final Map<String, Short> audioCodecs = new LinkedHashMap<>();
    private final Set<Thread> registeredThreads = ConcurrentHashMap.newKeySet();
    private final List<Account> accounts = new CopyOnWriteArrayList<>();
    private final Map<Integer, Call> pendingIncoming = new ConcurrentHashMap<>();
    private final AudDevManager audDevManager = new AudDevManager();
    private final Set<AudioMedia> ports = new CopyOnWriteArraySet<>();
    private final Set<Call> mediaCalls = new CopyOnWriteArraySet<>();
    private ScheduledExecutorService worker;
    private ScheduledExecutorService media;

    public Endpoint() {
        current = this;
        for (String id : new String[]{"PCMU/8000", "PCMA/8000", "speex/8000", "speex/16000",
                "speex/32000", "GSM/8000", "G722/16000", "iLBC/8000"}) {
            audioCodecs.put(id, (short) 128);
        }
        VidCodecParam h264 = new VidCodecParam();
        h264.getEncFmt().setWidth(352);
        h264.getEncFmt().setHeight(288);
        h264.getDecFmt().setWidth(352);
        h264.getDecFmt().setHeight(288);
        for (CodecFmtpVector fmtp : new CodecFmtpVector[]{h264.getEncFmtp(), h264.getDecFmtp()}) {
            CodecFmtp level = new CodecFmtp();
            level.setName("profile-level-id");
            level.setVal("42e01e");
            fmtp.add(level);
            CodecFmtp mode = new CodecFmtp();
            mode.setName("packetization-mode");
            mode.setVal("1");
            fmtp.add(mode);
        }
        videoCodecs.put("H264/97", h264);
    }

    public static Endpoint instance() throws Exception {
        if (current == null) {
            throw new Exception("Endpoint has not been created");
        }
        return current;
    }

    static Endpoint current() {
        return current;
    }

    public Version libVersion() {
        Version version = new Version();
        version.setMajor(2);
        version.setMinor(0);
        version.setFull("2.0-standin");
        return version;
    }

    public synchronized void libCreate() throws Exception {
        if (state != PJSUA_STATE_NULL) {
            throw new Exception("libCreate: library already created");
        }
        worker = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "pjsua_worker");
            t.setDaemon(true);
            registeredThreads.add(t);
            return t;
        });
        media = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "pjsua_media");
            t.setDaemon(true);
            registeredThreads.add(t);
            return t;
        });
        scheduleMedia(this::mediaTick, PTIME_MS * 1000000L);
        registeredThreads.add(Thread.currentThread());
        state = PJSUA_STATE_CREATED;
    }

    public synchronized void libInit(EpConfig prmEpConfig) throws Exception {
        if (state != PJSUA_STATE_CREATED) {
            throw new Exception("libInit: library not created or already initialized");
        }
        config = prmEpConfig;
        state = PJSUA_STATE_INIT;
        log(4, "pjsua version " + libVersion().getFull() + " initialized, user agent "
                + config.getUaConfig().getUserAgent() + ", nameservers " + config.getUaConfig().getNameserver());
    }

    public synchronized int transportCreate(int type, TransportConfig cfg) throws Exception {
        if (state < PJSUA_STATE_INIT || state > PJSUA_STATE_RUNNING) {
            throw new Exception("transportCreate: library not initialized");
        }
        if (type != pjsip_transport_type_e.PJSIP_TRANSPORT_UDP && type != pjsip_transport_type_e.PJSIP_TRANSPORT_TCP
                && type != pjsip_transport_type_e.PJSIP_TRANSPORT_TLS) {
            throw new Exception("transportCreate: unsupported transport type " + type);
        }
        // TLS listens one port above the configured one, as pjsua does for a shared config.
        long port = cfg.getPort() + (type == pjsip_transport_type_e.PJSIP_TRANSPORT_TLS ? 1 : 0);
        transports.add(type);
        log(4, "transport " + transportName(type) + " created on port " + port);
        return transports.size() - 1;
    }

    public synchronized void libStart() throws Exception {
        if (state != PJSUA_STATE_INIT) {
            throw new Exception("libStart: library not initialized");
        }
        state = PJSUA_STATE_RUNNING;
        log(4, "pjsua started");
    }

    public int libGetState() {
        return state;
    }

    public void libDestroy() throws Exception {
        synchronized (this) {
            if (state == PJSUA_STATE_NULL) {
                return;
            }
            state = PJSUA_STATE_CLOSING;
        }
        for (Account account : accounts) {
            account.delete();
        }
        worker.shutdown();
        worker.awaitTermination(2, TimeUnit.SECONDS);
        media.shutdownNow();
        synchronized (this) {
            transports.clear();
            pendingIncoming.clear();
            registeredThreads.clear();
            state = PJSUA_STATE_NULL;
        }
    }

    public boolean libIsThreadRegistered() {
        return registeredThreads.contains(Thread.currentThread());
    }

    public void libRegisterThread(String name) throws Exception {
        if (state == PJSUA_STATE_NULL) {
            throw new Exception("libRegisterThread: library not created");
        }
        registeredThreads.add(Thread.currentThread());
    }

    public synchronized CodecInfoVector2 videoCodecEnum2() throws Exception {
        CodecInfoVector2 list = new CodecInfoVector2();
        for (String id : videoCodecs.keySet()) {
            CodecInfo info = new CodecInfo();
            info.setCodecId(id);
            info.setPriority((short) 128);
            info.setDesc(id);
            list.add(info);
        }
        return list;
    }

    public synchronized VidCodecParam getVideoCodecParam(String codecId) throws Exception {
        VidCodecParam param = videoCodecs.get(codecId);
        if (param == null) {
            throw new Exception("getVideoCodecParam: codec not found " + codecId);
        }
        return param;
    }

    public synchronized void setVideoCodecParam(String codecId, VidCodecParam param) throws Exception {
        if (!videoCodecs.containsKey(codecId)) {
            throw new Exception("setVideoCodecParam: codec not found " + codecId);
        }
        videoCodecs.put(codecId, param);
    }

    /** Sets the priority of every audio codec whose id starts with codecId (case-insensitive). */
    public synchronized void codecSetPriority(String codecId, short priority) throws Exception {
        boolean found = false;
        for (Map.Entry<String, Short> codec : audioCodecs.entrySet()) {
            if (codec.getKey().toLowerCase(Locale.ROOT).startsWith(codecId.toLowerCase(Locale.ROOT))) {
                codec.setValue(priority);
                found = true;
            }
        }
        if (!found) {
            throw new Exception("codecSetPriority: codec not found " + codecId);
        }
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    // ---- used by Account and Call ----

    synchronized boolean hasTransport(int type) {
        return transports.contains(type);
    }

    void checkInitialized() throws Exception {
        if (state < PJSUA_STATE_INIT || state > PJSUA_STATE_RUNNING) {
            throw new Exception("library not initialized");
        }
    }

    /** Runs a callback of this side on the worker thread. */
    void post(Runnable task) {
        schedule(task, 0);
    }

    /** Runs a callback of the other side of a call, after the message's transit time. */
    void transit(Runnable task) {
        schedule(task, TRANSIT_MS);
    }

    private void schedule(Runnable task, long delayMs) {
        if (worker != null && !worker.isShutdown()) {
            worker.schedule(() -> {
                try {
                    task.run();
                } catch (Throwable t) {
                    log(1, "callback failed: " + t);
                }
            }, delayMs, TimeUnit.MILLISECONDS);
        }
    }

    /** Connects two ports of the bridge (AudioMedia.startTransmit). */
    void connect(AudioMedia source, AudioMedia sink) {
        ports.add(source);
        ports.add(sink);
        audDevManager.connected(source, sink);
    }

    Set<AudioMedia> ports() {
        return ports;
    }

    /** A call's media is active: its stream takes what arrives, its port joins the bridge. */
    void addMediaCall(Call call, AudioMedia port) {
        ports.add(port);
        mediaCalls.add(call);
    }

    /** A call's media ends: its port leaves the bridge, the sound device closes when now idle. */
    void removeMediaCall(Call call, AudioMedia port) {
        mediaCalls.remove(call);
        ports.remove(port);
        for (AudioMedia other : ports) {
            other.sinks.remove(port);
        }
        port.sinks.clear();
        audDevManager.closeIfIdle(ports);
    }

    /** The video codec's parameters (the first, H.264). */
    synchronized VidCodecParam videoCodec() {
        return videoCodecs.values().iterator().next();
    }

    /** Runs task on the media thread every periodNanos until cancelled. */
    ScheduledFuture<?> scheduleMedia(Runnable task, long periodNanos) {
        return media.scheduleAtFixedRate(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                log(1, "media task failed: " + t);
            }
        }, 0, periodNanos, TimeUnit.NANOSECONDS);
    }

    /**
     * One tick of the bridge's clock: the calls' streams take what has arrived, then every port
     * that transmits gives one frame to its sinks.
     */
    private void mediaTick() {
        long now = System.nanoTime();
        for (Call call : mediaCalls) {
            call.receiveMedia(now);
        }
        for (AudioMedia port : ports) {
            byte[] frame = port.sinks.isEmpty() ? null : port.getFrame();
            if (frame != null) {
                for (AudioMedia sink : port.sinks) {
                    sink.putFrame(frame);
                }
            }
        }
    }

    void addAccount(Account account) {
        accounts.add(account);
    }

    void removeAccount(Account account) {
        accounts.remove(account);
    }

    /** The account of this process that a request to user@host reaches, or null. */
    Account findAccount(String user, String host) {
        for (Account account : accounts) {
            if (account.reachableAs(user, host)) {
                return account;
            }
        }
        return null;
    }

    void putPendingIncoming(int callId, Call caller) {
        pendingIncoming.put(callId, caller);
    }

    Call takePendingIncoming(int callId) {
        return pendingIncoming.remove(callId);
    }

    void log(int level, String msg) {
        LogWriter writer = config.getLogConfig().getWriter();
        if (writer != null && level <= config.getLogConfig().getLevel()) {
            LogEntry entry = new LogEntry();
            entry.setLevel(level);
            entry.setMsg(msg);
            entry.setThreadId(Thread.currentThread().getId());
            entry.setThreadName(Thread.currentThread().getName());
            writer.write(entry);
        }
    }

    static String transportName(int type) {
        return type == pjsip_transport_type_e.PJSIP_TRANSPORT_TLS ? "TLS"
                : type == pjsip_transport_type_e.PJSIP_TRANSPORT_TCP ? "TCP" : "UDP";
    }
}
