/*
 * Checks that a Wi-Fi connectivity change makes UDPDataAnalyzer set up its UDP ports again, and
 * that the device still answers a peer afterwards. A peer socket on the common port first confirms
 * that the device answers. The test then gives the shadow Wi-Fi a new DHCP address, marks Wi-Fi as
 * the connected network and sends the connectivity broadcast. It waits for a second "udp connect
 * init done..." log before asking again.
 */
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

import com.rensanex.t.is10.LanTestSupport;
import com.rensanex.t.is10.business.UDPDataAnalyzer;
import com.rensanex.t.is10.protocol.GVS_Protocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.DatagramSocket;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetWorkStateReceiverTest {
    @Test
    public void wifiChangeReconnectsTheUdpPorts() throws Exception {
        Application app = LanTestSupport.startApp();
        // The NetworkBusiness singleton is created before the broadcast is sent.
        NetworkBusiness.getInstance();
        try (DatagramSocket tool = LanTestSupport.peerSocket(GVS_Protocol.COMMON_PORT)) {
            // A 100 ms receive timeout keeps each deviceAnswers probe short.
            tool.setSoTimeout(100);
            UDPDataAnalyzer.getInstance().start();
            // This baseline shows the ports answer before the address change.
            assertTrue(LanTestSupport.deviceAnswers(tool));

            // the Wi-Fi gets a new address: the connectivity broadcast re-registers the ports, bound
            // as before
            DhcpInfo dhcpInfo = new DhcpInfo();
            // The low byte is 127 and the top byte is 3; DhcpInfo reads the low byte first, so the
            // new address is 127.0.0.3.
            dhcpInfo.ipAddress = 127 | (3 << 24);
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcpInfo);
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                            0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // Idling the main looper delivers the queued connectivity broadcast to its receivers.
            shadowOf(Looper.getMainLooper()).idle();
            // Two "init done" logs are expected: one from start() above and one from the
            // reconnect. The wait gives up after 5 s.
            LanTestSupport.waitFor(() -> ShadowLog.getLogsForTag("UDPDataAnalyzer").stream()
                    .filter(log -> log.msg.equals("udp connect init done...")).count() == 2, 5000);
            assertTrue("no answer after the reconnect", LanTestSupport.deviceAnswers(tool));
        }
    }
}
