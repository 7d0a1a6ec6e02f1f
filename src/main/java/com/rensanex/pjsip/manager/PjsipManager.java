/*
 * Lazily created singleton that owns one pjsua2 Endpoint and sets it up in init(): it creates the
 * library, obtains the Application by reflection, builds the endpoint config (Logcat logging, user
 * agent, name servers), creates the enabled transports on port 5060, applies the local video
 * settings to every video codec, sets audio codec priorities and starts the library. The transport
 * list, extra DNS servers and local video settings are read only during init(), so they must be
 * set before it to take effect. The cloud video settings are stored and logged but not applied
 * here. release() destroys the library, and libRegisterThread registers a calling thread only when
 * it is not already registered.
 */
package com.rensanex.pjsip.manager;

import android.app.Application;
import android.util.Log;

import com.rensanex.pjsip.manager.param.VideoParamSettings;
import com.rensanex.pjsip.utils.PjNetUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.pjsip.pjsua2.CodecFmtp;
import org.pjsip.pjsua2.CodecInfo;
import org.pjsip.pjsua2.CodecInfoVector2;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.LogConfig;
import org.pjsip.pjsua2.StringVector;
import org.pjsip.pjsua2.TlsConfig;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.UaConfig;
import org.pjsip.pjsua2.VidCodecParam;
import org.pjsip.pjsua2.pj_log_decoration;
import org.pjsip.pjsua2.pjsip_transport_type_e;
import org.pjsip.pjsua2.pjsua2;

public class PjsipManager extends pjsua2 {
    private final Endpoint endpoint = new Endpoint();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile PjsipManager pjsipManager;
    private static final String TAG = "PjsipManager";
    /**
     * Held as a field so the writer stays reachable for as long as the endpoint logs through it.
     */
    private final LogcatLogWriter logcatLogWriter = new LogcatLogWriter();
    private final EpConfig epConfig = new EpConfig();
    private final TransportConfig transportConfig = new TransportConfig();
    /**
     * Transport ids from transportCreate; each stays 0 when its transport is skipped or its
     * creation throws.
     */
    private int transportUdpId;
    private int transportTcpId;
    private int transportTlsId;
    private Application context;
    /**
     * Names the transports init() creates; defaults to all three and is replaced as a whole by
     * setEnableIPListing.
     */
    public ArrayList<String> createTransport = new ArrayList<>();

    private VideoParamSettings localVideoParamSettings;

    private VideoParamSettings cloudVideoParamSettings;

    /**
     * Extra name servers from addDns, appended after the system DNS servers in getEpconfig.
     */
    private final List<String> dnsList = new ArrayList<>();

    private static final String VIDEO_KEY_PROFILE_LEVEL_ID = "profile-level-id";

    private PjsipManager() {
        // Both settings start identical: 640x480 at 30 fps for encode and decode, with 800 * 1000
        // = 800000 bps average and maximum rate.
        localVideoParamSettings = new VideoParamSettings.Builder()
                .setDeAvgBps(800 * 1000)
                .setDeMaxBps(800 * 1000)
                .setDeFps(30)
                .setDeHeight(480)
                .setDeWidth(640)
                .setEnAvgBps(800 * 1000)
                .setEnMaxBps(800 * 1000)
                .setEnFps(30)
                .setEnHeight(480)
                .setEnWidth(640)
                .setDecProFileLevelId("42e01e")
                .setFmtFps(15)
                .setEncProFileLevelId("42e01e")
                .build();

        cloudVideoParamSettings = new VideoParamSettings.Builder()
                .setDeAvgBps(800 * 1000)
                .setDeMaxBps(800 * 1000)
                .setDeFps(30)
                .setDeHeight(480)
                .setDeWidth(640)
                .setEnAvgBps(800 * 1000)
                .setEnMaxBps(800 * 1000)
                .setEnFps(30)
                .setEnHeight(480)
                .setEnWidth(640)
                .setDecProFileLevelId("42e01e")
                .setFmtFps(15)
                .setEncProFileLevelId("42e01e")
                .build();


        // One port for every transport, because UDP, TCP and TLS are all created from this same
        // config.
        transportConfig.setPort(5060);
        createTransport.add("UDP");
        createTransport.add("TCP");
        createTransport.add("TLS");
    }

    @Deprecated
    public VideoParamSettings getVideoParamSettings() {
        return localVideoParamSettings;
    }

    /**
     * Same checks as setLocalVideoParamSettings: null is ignored, and a validation exception is
     * printed and leaves the previous settings in place.
     */
    @Deprecated
    public void setVideoParamSettings(VideoParamSettings videoParamSettings) {
        if (videoParamSettings == null) {
            return;
        }
        try {
            videoParamSettings.validateCodecParameters();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        this.localVideoParamSettings = videoParamSettings;
    }

    /**
     * Returns 0 and replaces the list only when it is non-empty and every entry is exactly "UDP",
     * "TCP" or "TLS"; otherwise returns -1 with the list unchanged, since validation finishes
     * before clear(). For example ["UDP", "tcp"] gives -1 because the match is case-sensitive,
     * while duplicates are accepted.
     */
    public int setEnableIPListing(List<String> transports) {
        if (transports != null && !transports.isEmpty()) {
            for (String t : transports) {
                if (!"UDP".equals(t) && !"TCP".equals(t) && !"TLS".equals(t)) {
                    Log.d(TAG, "setEnableIPListing: invalid parameters");
                    return -1;
                }
            }
            createTransport.clear();
            createTransport.addAll(transports);
            Log.d(TAG, "Enabled transports: " + createTransport);
            return 0;
        }
        return -1;
    }

    public VideoParamSettings getLocalVideoParamSettings() {
        return localVideoParamSettings;
    }

    public void setLocalVideoParamSettings(VideoParamSettings localVideoParamSettings) {
        if (localVideoParamSettings == null) {
            return;
        }
        try {
            localVideoParamSettings.validateCodecParameters();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        this.localVideoParamSettings = localVideoParamSettings;
    }

    public VideoParamSettings getCloudVideoParamSettings() {
        return cloudVideoParamSettings;
    }

    /**
     * Validation runs before assignment, so a rejected object never replaces the current cloud
     * settings.
     */
    public void setCloudVideoParamSettings(VideoParamSettings cloudVideoParamSettings) {
        if (cloudVideoParamSettings == null) {
            return;
        }
        try {
            cloudVideoParamSettings.validateCodecParameters();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        this.cloudVideoParamSettings = cloudVideoParamSettings;
    }

    public Application getContext() {
        return context;
    }

    /**
     * The unsynchronized first check skips locking once the instance exists; the second check
     * inside the lock stops two threads from each building one.
     */
    public static PjsipManager getInstance() {
        if (pjsipManager == null) {
            synchronized (PjsipManager.class) {
                if (pjsipManager == null) {
                    pjsipManager = new PjsipManager();
                }
            }
        }
        return pjsipManager;
    }

    /**
     * Addresses that fail PjNetUtils.checkIp are dropped without notice; duplicates are kept.
     */
    public void addDns(String dnsIp) {
        if (PjNetUtils.checkIp(dnsIp)) {
            dnsList.add(dnsIp);
        }
    }

    private EpConfig getEpconfig() {
        // Both levels set to 5; the writer then sends every entry to Logcat.
        epConfig.getLogConfig().setLevel(5);
        epConfig.getLogConfig().setConsoleLevel(5);
        LogConfig logConfig = epConfig.getLogConfig();
        logConfig.setWriter(logcatLogWriter);
        // Clears the CR and newline decoration bits so messages reach Log.d without trailing
        // line-break characters.
        logConfig.setDecor(logConfig.getDecor() & ~(pj_log_decoration.PJ_LOG_HAS_CR.swigValue() |
                pj_log_decoration.PJ_LOG_HAS_NEWLINE.swigValue()));


        UaConfig uaConfig = epConfig.getUaConfig();
        uaConfig.setUserAgent("Pjsua2 Android " + endpoint.libVersion().getFull());
        Log.d(TAG, "pjsua2 surport max calls:" + uaConfig.getMaxCalls());
        StringVector stringVector = uaConfig.getNameserver();
        // Order of name servers: system servers first, then those from addDns, then the four fixed
        // ones; each candidate is re-checked with checkIp before it is added.
        List<String> dnsServers = PjNetUtils.getDnsServers(context);
        Log.d(TAG, "pjsua2  getDnsServers" + dnsServers);

        if (dnsList.size() > 0) {
            dnsServers.addAll(dnsList);
        }

        for (String ip : dnsServers) {
            if (PjNetUtils.checkIp(ip)) {
                stringVector.add(ip);
            }
        }

        // These four are appended last on every call, after whatever servers were found.
        stringVector.add("8.8.8.8");
        stringVector.add("8.8.4.4");
        stringVector.add("114.114.114.114");
        stringVector.add("114.114.115.115");

        uaConfig.setNameserver(stringVector);
        return epConfig;
    }

    /**
     * Order matters: libCreate before libInit, libInit before transport creation, and codec setup
     * before libStart. The context is fetched before libInit because getEpconfig uses it for the
     * DNS lookup. Only a libInit failure ends init early, skipping transports, codecs and
     * libStart; other failures are printed and init carries on.
     */
    public void init() {
        Log.d(TAG, "Pjsip version:" + endpoint.libVersion().getFull());
        try {
            endpoint.libCreate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(TAG, "Pjsip create:" + endpoint.libVersion().getFull());

        try {
            // ActivityThread.currentApplication is reached by reflection, so callers never pass a
            // Context; if it throws, context stays as it was.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentApplication");
            context = (Application) method.invoke(null, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            endpoint.libInit(getEpconfig());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Log.d(TAG, "Pjsip init:" + endpoint.libVersion().getFull());
        // Each transport is tried on its own, so one failing does not stop the others.
        if (createTransport.contains("UDP")) {
            try {
                transportUdpId = endpoint.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, transportConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (createTransport.contains("TCP")) {
            try {
                transportTcpId = endpoint.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_TCP, transportConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (createTransport.contains("TLS")) {
            try {
                // The TLS config is attached to the shared transportConfig only after UDP and TCP
                // have been created, so it reaches the TLS transport alone.
                TlsConfig tlsConfig = new TlsConfig();
                tlsConfig.setVerifyServer(false);
                tlsConfig.setMethod(32);
                transportConfig.setTlsConfig(tlsConfig);

                transportTlsId = endpoint.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_TLS, transportConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            Log.d(TAG, "local videoParam:" + localVideoParamSettings.toString());
            Log.d(TAG, "cloud videoParam:" + cloudVideoParamSettings.toString());
            // Only the local settings are applied to the codecs; the cloud settings are just
            // logged.
            setVideoCodecParam(localVideoParamSettings);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // PCMA (252) ranks above PCMU (251); a priority of 0 disables each listed codec in
            // pjmedia, leaving G.711 as the offered pair among these.
            endpoint.codecSetPriority("PCMA/8000", (short) 252);
            endpoint.codecSetPriority("PCMU/8000", (short) 251);
            endpoint.codecSetPriority("speex/8000", (short) 0);
            endpoint.codecSetPriority("speex/16000", (short) 0);
            endpoint.codecSetPriority("speex/32000", (short) 0);
            endpoint.codecSetPriority("GSM/8000", (short) 0);
            endpoint.codecSetPriority("G722/16000", (short) 0);
            endpoint.codecSetPriority("ilbc/8000", (short) 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A libStart exception is silently swallowed, so getInitState is the way to check the
            // result.
            endpoint.libStart();
        } catch (Exception e) {
        }
    }

    /**
     * Applies the settings' encoder and decoder formats and profile-level-id to every video codec.
     */
    public void setVideoCodecParam(VideoParamSettings settings) throws Exception {
        // Each codec's current parameters are read, overwritten and written back; an exception on
        // one codec ends the loop with earlier codecs already updated.
        CodecInfoVector2 codecInfoVector = endpoint.videoCodecEnum2();
        for (CodecInfo codecInfo : codecInfoVector) {
            VidCodecParam vidCodecParam = endpoint.getVideoCodecParam(codecInfo.getCodecId());
            vidCodecParam.getDecFmt().setAvgBps(settings.getDeAvgBps());
            vidCodecParam.getDecFmt().setMaxBps(settings.getDeMaxBps());
            // Frame rate is expressed as num/denum with denum fixed at 1, so 30 fps becomes 30/1.
            vidCodecParam.getDecFmt().setFpsDenum(1);
            vidCodecParam.getDecFmt().setFpsNum(settings.getDeFps());
            vidCodecParam.getDecFmt().setWidth(settings.getDeWidth());
            vidCodecParam.getDecFmt().setHeight(settings.getDeHeight());
            for (CodecFmtp codecFmtp : vidCodecParam.getDecFmtp()) {
                // Only existing profile-level-id entries get the new value; a codec without one
                // gets no entry added.
                if (codecFmtp.getName().equals(VIDEO_KEY_PROFILE_LEVEL_ID)) {
                    codecFmtp.setName(VIDEO_KEY_PROFILE_LEVEL_ID);
                    codecFmtp.setVal(settings.getDecProFileLevelId());
                }
            }
            for (CodecFmtp codecFmtp : vidCodecParam.getEncFmtp()) {
                if (codecFmtp.getName().equals(VIDEO_KEY_PROFILE_LEVEL_ID)) {
                    codecFmtp.setName(VIDEO_KEY_PROFILE_LEVEL_ID);
                    codecFmtp.setVal(settings.getEncProFileLevelId());
                }
            }
            vidCodecParam.getEncFmt().setAvgBps(settings.getEnAvgBps());
            vidCodecParam.getEncFmt().setMaxBps(settings.getEnMaxBps());
            vidCodecParam.getEncFmt().setFpsDenum(1);
            vidCodecParam.getEncFmt().setFpsNum(settings.getEnFps());
            vidCodecParam.getEncFmt().setWidth(settings.getEnWidth());
            vidCodecParam.getEncFmt().setHeight(settings.getEnHeight());
            // The changes take effect only through this write-back for the codec id.
            endpoint.setVideoCodecParam(codecInfo.getCodecId(), vidCodecParam);

        }
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    /**
     * Raw library state integer from libGetState, with no mapping applied.
     */
    public int getInitState() {
        return endpoint.libGetState();
    }

    /**
     * Returns 0 when libDestroy succeeds and -1 when it throws; the singleton and its Endpoint
     * object remain in place.
     */
    public int release() {
        try {
            endpoint.libDestroy();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    // Returns true when the current thread is NOT yet registered with pjlib.
    public boolean isThreadUnregistered() {
        return !endpoint.libIsThreadRegistered();
    }

    /**
     * Registration happens only if pjlib reports the thread unregistered, so later calls from the
     * same thread do nothing; failures are printed only.
     */
    public void libRegisterThread(String name) {
        if (isThreadUnregistered()) {
            try {
                endpoint.libRegisterThread(name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
