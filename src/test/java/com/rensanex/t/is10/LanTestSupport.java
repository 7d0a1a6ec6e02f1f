package com.rensanex.t.is10;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import com.orhanobut.hawk.Hawk;
import com.rensanex.general.network.NetWorkTools;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.protocol.GVS_Protocol;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up of the LAN tests: the monitor's context and settings as MyApp leaves them, and its
 * Wi-Fi connected. The monitor's LAN sockets bind where the app binds them: this machine's eth0
 * address, else any address (reached here on 127.0.0.2). The peers it talks to (relay module, PC
 * tools) are played by the tests on 127.0.0.1.
 */
public final class LanTestSupport {
    public static final String DEVICE_IP = NetWorkTools.getEth0InetAddress() != null
            ? NetWorkTools.getEth0InetAddress().getHostAddress() : "127.0.0.2";
    public static final String PEER_IP = "127.0.0.1";
    private static FileLock lanPorts;

    private LanTestSupport() {
    }

    public static Application startApp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        MyApp.mContext = app;
        Hawk.init(app).build();
        MyApp.settingBusiness = SettingBusiness.getInstance().init();
        connectWifi(app);
        return app;
    }

    /**
     * The device's Wi-Fi connected on DEVICE_IP, as the system reports it: UDPDataAnalyzer opens
     * the LAN ports only then. The ports are one per machine, so the JVMs that open them (test
     * classes run side by side, the start) take turns: this one holds the lock until it exits.
     */
    static synchronized void connectWifi(Application app) throws IOException {
        if (lanPorts == null) {
            try {
                lanPorts = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "is10-lan-ports.lock"),
                        StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
            } catch (OverlappingFileLockException heldByAnotherSandboxOfThisJvm) {
            }
        }
        DhcpInfo dhcpInfo = new DhcpInfo();
        dhcpInfo.ipAddress = ByteBuffer.wrap(InetAddress.getByName(DEVICE_IP).getAddress()).order(ByteOrder.LITTLE_ENDIAN).getInt();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcpInfo);
    }

    /** A peer's socket on 127.0.0.1:port; a port another program holds is waited for. */
    public static DatagramSocket peerSocket(int port) throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            DatagramSocket socket = new DatagramSocket(null);
            socket.setReuseAddress(true); // beside the monitor's socket when that binds any address
            try {
                socket.bind(new java.net.InetSocketAddress(PEER_IP, port));
                return socket;
            } catch (java.net.BindException e) {
                socket.close();
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /** Sends a 0x20 send-start ask to the monitor's 8300 until it answers; true when it did. */
    public static boolean deviceAnswers(DatagramSocket tool) throws Exception {
        byte[] ask = new byte[42 + 9];
        System.arraycopy(GVS_Protocol.publicHeadDefault, 0, ask, 0, 10);
        ask[38] = 0x20;
        ask[39] = (byte) GVS_Protocol.COM_SEND_START_ASK;
        ask[40] = 9;
        ask[42] = 1;
        for (int i = 0; i < 50; i++) {
            tool.send(new DatagramPacket(ask, ask.length, new InetSocketAddress(DEVICE_IP, GVS_Protocol.COMMON_PORT)));
            try {
                receive(tool);
                return true;
            } catch (SocketTimeoutException ignored) {
            }
        }
        return false;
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
