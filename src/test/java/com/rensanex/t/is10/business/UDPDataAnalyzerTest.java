package com.rensanex.t.is10.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rensanex.t.is10.LanTestSupport;
import com.rensanex.t.is10.bean.RelayBean;
import com.rensanex.t.is10.protocol.GVS_Protocol;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UDPDataAnalyzerTest {

    public static class RelayReplies {
        final List<RelayBean> beans = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(RelayBean bean) {
            beans.add(bean);
        }
    }

    @Test
    public void relayOpenReachesTheModuleAndItsReplyIsParsed() throws Exception {
        LanTestSupport.startApp();
        RelayReplies replies = new RelayReplies();
        EventBus.getDefault().register(replies);
        try (DatagramSocket relay = LanTestSupport.peerSocket(GVS_Protocol.COMMON_PORT)) {
            relay.setSoTimeout(200);
            UDPDataAnalyzer.getInstance().start();
            // the relay screen's "open relay 1" until the port is up
            byte[] ask = null;
            for (int i = 0; i < 50 && ask == null; i++) {
                GVS_Protocol.sendRelayControlAsk(GVS_Protocol.ControlType.RELAY_1_OPEN, LanTestSupport.PEER_IP);
                try {
                    ask = LanTestSupport.receive(relay);
                } catch (SocketTimeoutException ignored) {
                }
            }
            assertTrue("no relay-open packet", ask != null);
            assertEquals(43, ask.length);
            assertTrue(Arrays.equals(GVS_Protocol.publicHeadDefault, Arrays.copyOf(ask, 10)));
            assertTrue(Arrays.equals(GVS_Protocol.getLiftID(), Arrays.copyOfRange(ask, 10, 16)));
            assertEquals(8, ask[38]);
            assertEquals(6, ask[39]);
            assertEquals(1, ask[40]);
            assertEquals(0, ask[41]);
            assertEquals(GVS_Protocol.ControlType.RELAY_1_OPEN.getType(), ask[42]);

            // the module answers: relay 1 opened
            byte[] reply = ask.clone();
            System.arraycopy(ask, 16, reply, 10, 6);
            System.arraycopy(ask, 10, reply, 16, 6);
            reply[39] = GVS_Protocol.COM_IS_UNLOCK_ELECTRIC_RELAY_REPLY;
            // a copy with a broken public header, saying relay 1 closed, goes first: it is ignored
            byte[] malformed = reply.clone();
            malformed[0] = 'X';
            malformed[42] = (byte) GVS_Protocol.ControlType.RELAY_1_CLOSE.getType();
            relay.send(new DatagramPacket(malformed, malformed.length,
                    new InetSocketAddress(LanTestSupport.DEVICE_IP, GVS_Protocol.COMMON_PORT)));
            relay.send(new DatagramPacket(reply, reply.length,
                    new InetSocketAddress(LanTestSupport.DEVICE_IP, GVS_Protocol.COMMON_PORT)));
            LanTestSupport.waitFor(() -> !replies.beans.isEmpty(), 5000);
        } finally {
            EventBus.getDefault().unregister(replies);
        }
        assertEquals(1, replies.beans.size());
        RelayBean bean = replies.beans.get(0);
        assertEquals(LanTestSupport.PEER_IP, bean.getRtspUrl());
        assertTrue(bean.isRelay1Select());
    }
}
