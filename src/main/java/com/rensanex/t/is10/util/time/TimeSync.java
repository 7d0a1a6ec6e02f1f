package com.rensanex.t.is10.util.time;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.www.systemservera.SystemConfigHelper;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Network time: asks the NTP server of the time settings ("NTP_SERVER", "host" or "host:port")
 * with SNTP and sets the clock in the chosen zone ("SELECT_TIME_ZONE_HOUR"), one hour on while
 * daylight saving ("TIME_DST") is on. While automatic time ("TIME_AUTO") is on it syncs every hour.
 */
public class TimeSync {
    private static final String TAG = "TimeSync";
    private static final int NTP_PORT = 123;
    private static final long NTP_EPOCH_OFFSET_MS = 2208988800000L;
    private static final long SYNC_PERIOD_MS = 60 * 60 * 1000;
    private static volatile boolean dst;
    private static TimeSync timeSync;
    private final List<ITimeSyncCallBack> listers = new ArrayList<>();
    private Thread syncThread;

    public static TimeSync getInstance() {
        synchronized (TimeSync.class) {
            if (timeSync == null) {
                timeSync = new TimeSync();
            }
            return timeSync;
        }
    }

    /**
     * The daylight-saving setting, as MainActivity sees it change.
     */
    public static void isDst(boolean isDst) {
        dst = isDst;
    }

    public void addListener(ITimeSyncCallBack callBack) {
        synchronized (listers) {
            if (!listers.contains(callBack)) {
                listers.add(callBack);
            }
        }
    }

    public void removeListener(ITimeSyncCallBack callBack) {
        synchronized (listers) {
            listers.remove(callBack);
        }
    }

    /**
     * At start-up: reads the daylight-saving setting and starts syncing if automatic time is on.
     */
    public void init() {
        dst = "1".equals(SettingBusiness.getInstance().readSettingItem("TIME_DST"));
        if ("1".equals(SettingBusiness.getInstance().readSettingItem(Constants.TIME_AUTO))) {
            start();
        }
    }

    public synchronized void start() {
        if (syncThread != null) {
            return;
        }
        syncThread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                syncTime();
                try {
                    Thread.sleep(SYNC_PERIOD_MS);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }, TAG);
        syncThread.start();
    }

    public synchronized void stop() {
        if (syncThread != null) {
            syncThread.interrupt();
            syncThread = null;
        }
    }

    /**
     * One sync now, off the calling thread.
     */
    public void requestNetTime() {
        new Thread(this::syncTime, TAG).start();
    }

    /**
     * Asks the server, sets the clock and tells the listeners; false if the server gave no time.
     */
    boolean syncTime() {
        String server = SettingBusiness.getInstance().readSettingItem("NTP_SERVER");
        long time;
        try {
            time = requestTime(server, 5000);
        } catch (Exception e) {
            LogUtil.w(TAG, "ntp " + server + " " + e);
            return false;
        }
        if (dst) {
            time += 60 * 60 * 1000;
        }
        SimpleDateFormat format = new SimpleDateFormat(TimeSettingPresenter.TIME_PATTERN, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone(SettingBusiness.getInstance().readSettingItem("SELECT_TIME_ZONE_HOUR")));
        String date = format.format(new Date(time));
        LogUtil.d(TAG, "ntp time " + date);
        SystemConfigHelper.getInstance().setSettingItem("systemTime", date);
        List<ITimeSyncCallBack> callBacks;
        synchronized (listers) {
            callBacks = new ArrayList<>(listers);
        }
        for (ITimeSyncCallBack callBack : callBacks) {
            callBack.onTimeSyncCallBack(date);
        }
        return true;
    }

    /**
     * SNTP (RFC 4330) client request: the server's transmit time, in ms since 1970.
     */
    private static long requestTime(String server, int timeout) throws Exception {
        String host = server.trim();
        int port = NTP_PORT;
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            port = Integer.parseInt(host.substring(colon + 1));
            host = host.substring(0, colon);
        }
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1b; // LI 0, version 3, mode 3 (client)
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), port));
            DatagramPacket response = new DatagramPacket(new byte[48], 48);
            socket.receive(response);
            byte[] data = response.getData();
            if (response.getLength() < 48 || (data[0] & 0x7) != 4) {
                throw new IllegalStateException("not an NTP server reply");
            }
            long seconds = 0;
            for (int i = 40; i < 44; i++) {
                seconds = (seconds << 8) | (data[i] & 0xff);
            }
            long fraction = 0;
            for (int i = 44; i < 48; i++) {
                fraction = (fraction << 8) | (data[i] & 0xff);
            }
            return seconds * 1000 + fraction * 1000 / 0x100000000L - NTP_EPOCH_OFFSET_MS;
        }
    }
}
