package com.rensanex.t.is10.business.network;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.rensanex.general.network.NetworkManage;
import com.rensanex.t.is10.LanTestSupport;
import com.rensanex.t.is10.business.UDPDataAnalyzer;
import com.rensanex.t.is10.protocol.GVS_Protocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetWorkStateReceiverTest {
    private static final String DEVICE = "127.0.0.6";

    /** Sends a 0x20 send-start ask to ip until the device answers it; true when it did. */
    private static boolean answersOn(DatagramSocket tool, String ip) throws Exception {
        byte[] ask = new byte[42 + 9];
        System.arraycopy(GVS_Protocol.publicHeadDefault, 0, ask, 0, 10);
        ask[38] = 0x20;
        ask[39] = (byte) GVS_Protocol.COM_SEND_START_ASK;
        ask[40] = 9;
        ask[42] = 1;
        for (int i = 0; i < 50; i++) {
            tool.send(new DatagramPacket(ask, ask.length, new InetSocketAddress(ip, GVS_Protocol.COMMON_PORT)));
            try {
                LanTestSupport.receive(tool);
                return true;
            } catch (SocketTimeoutException ignored) {
            }
        }
        return false;
    }

    @Test
    public void wifiChangeReconnectsTheUdpPortsOnTheNewAddress() throws Exception {
        Application app = LanTestSupport.startApp(DEVICE);
        NetworkBusiness.getInstance();
        try (DatagramSocket tool = LanTestSupport.peerSocket(GVS_Protocol.COMMON_PORT)) {
            tool.setSoTimeout(100);
            UDPDataAnalyzer.getInstance().start();
            assertTrue(answersOn(tool, DEVICE));

            // the Wi-Fi gets a new address: the connectivity broadcast re-registers the ports
            DhcpInfo dhcpInfo = new DhcpInfo();
            dhcpInfo.ipAddress = 127 | (3 << 24);
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcpInfo);
            NetworkManage.getInstance().setNetwork("00:0E:10:00:00:02", "127.0.0.3");
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                            0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("no answer on the new address", answersOn(tool, "127.0.0.3"));
        }
    }
}
