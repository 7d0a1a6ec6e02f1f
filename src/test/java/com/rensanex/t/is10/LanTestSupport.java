package com.rensanex.t.is10;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.orhanobut.hawk.Hawk;
import com.rensanex.general.network.NetworkManage;
import com.rensanex.general.setting.SettingBusiness;

import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the LAN tests: the monitor's context and settings as MyApp leaves them, and its
 * network address on this machine. The monitor is 127.0.0.2; the peers it talks to (relay module,
 * PC tools) are played by the tests on 127.0.0.1.
 */
public final class LanTestSupport {
    public static final String DEVICE_IP = "127.0.0.2";
    public static final String PEER_IP = "127.0.0.1";

    private LanTestSupport() {
    }

    public static Application startApp() {
        return startApp(DEVICE_IP);
    }

    /** As startApp, with the monitor on deviceIp (127.0.0.x): test classes run in parallel JVMs. */
    public static Application startApp(String deviceIp) {
        Application app = RuntimeEnvironment.getApplication();
        MyApp.mContext = app;
        Hawk.init(app).build();
        MyApp.settingBusiness = SettingBusiness.getInstance().init();
        DhcpInfo dhcpInfo = new DhcpInfo();
        dhcpInfo.ipAddress = 127 | (Integer.parseInt(deviceIp.substring(deviceIp.lastIndexOf('.') + 1)) << 24);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcpInfo);
        NetworkManage.getInstance().setNetwork("00:0E:10:00:00:02", deviceIp);
        return app;
    }

    /**
     * A peer's socket on 127.0.0.1:port. Test classes run in parallel JVMs and several play a peer
     * on the same port, so a port in use is waited for.
     */
    public static DatagramSocket peerSocket(int port) throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            try {
                return new DatagramSocket(new java.net.InetSocketAddress(PEER_IP, port));
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /** The next datagram on socket (its timeout applies), trimmed to its length. */
    public static byte[] receive(DatagramSocket socket) throws Exception {
        DatagramPacket packet = new DatagramPacket(new byte[1500], 1500);
        socket.receive(packet);
        return Arrays.copyOf(packet.getData(), packet.getLength());
    }

    public static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }
}
