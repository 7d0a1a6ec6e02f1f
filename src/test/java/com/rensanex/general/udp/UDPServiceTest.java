/*
 * Checks that a UDP listener registered a second time, after its port was first held by another
 * socket, ends up delivering datagrams to its handler. A throwaway socket takes a free port, and
 * the first register runs while that port is busy. The blocker then closes and the same bean is
 * registered again. A three-byte datagram must then count down the handler thread's latch within
 * twenty seconds.
 */
package com.rensanex.general.udp;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.rensanex.general.network.NetWorkTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UDPServiceTest {

    @Test
    public void registerAfterPortWasInUseReceivesData() throws Exception {
        HandlerThread thread = new HandlerThread("udp-test");
        thread.start();
        final CountDownLatch received = new CountDownLatch(1);
        Handler handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.countDown();
            }
        };
        // Port 0 lets the system pick a free port, so the first register below meets a port that
        // is already bound.
        DatagramSocket blocker = new DatagramSocket(0);
        int port = blocker.getLocalPort();
        UDPRegisterBean ur = new UDPRegisterBean("test", "127.0.0.1", port, 5, handler);
        UDPService.getInstance().register(ur);
        blocker.close();

        // Registers the same bean again now that the port is free; the test passes only if this
        // call binds.
        UDPService.getInstance().register(ur);
        InetAddress address = NetWorkTools.getEth0InetAddress();
        byte[] data = {1, 2, 3};
        DatagramSocket sender = new DatagramSocket();
        sender.send(new DatagramPacket(data, data.length,
                address != null ? address : InetAddress.getLoopbackAddress(), port));
        sender.close();
        try {
            assertTrue(received.await(20, TimeUnit.SECONDS));
        } finally {
            // Runs even when the assertion fails, so the port and the looper thread are not left
            // held for later tests.
            UDPService.getInstance().unregister(ur);
            thread.quit();
        }
    }
}
