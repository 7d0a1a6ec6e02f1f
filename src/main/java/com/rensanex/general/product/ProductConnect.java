/*
 * enable binds a reusable UDP socket on the port and starts a thread that passes each datagram to
 * the callback until the socket closes. disable closes the socket, which ends that thread.
 * sendData uses the same socket, so replies leave from the tool port. These three methods are
 * synchronized on the instance, and enable does nothing while a socket is open.
 */
package com.rensanex.general.product;

import com.rensanex.general.toolutil.LogUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * The factory tool's UDP port: while enabled, each datagram goes to the receive callback, and
 * replies leave from the same socket.
 */
public class ProductConnect {
    private static final String TAG = ProductConnect.class.getSimpleName();
    private final int port;
    private DatagramSocket socket;
    private Thread recvThread;
    private IProductConnect recvCallback;

    public ProductConnect(int port) {
        this.port = port;
    }

    public void setRecvCallback(IProductConnect recvCallback) {
        this.recvCallback = recvCallback;
    }

    public synchronized void enable() {
        if (socket != null) {
            return;
        }
        try {
            socket = new DatagramSocket(null);
            // Address reuse has to be set before binding, which is why the socket is created
            // unbound and bound afterwards.
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(port));
        } catch (Exception e) {
            LogUtil.e(TAG, "open port " + port + " " + e);
            if (socket != null) {
                socket.close();
            }
            socket = null;
            return;
        }
        // The thread keeps its own socket. After a disable and a new enable, the old thread sees
        // its closed socket and exits while a new thread serves the new one.
        final DatagramSocket recvSocket = socket;
        recvThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!recvSocket.isClosed()) {
                    try {
                        // A new buffer for each packet lets the callback keep the packet it was
                        // given. Datagrams longer than 1500 bytes are cut to that length.
                        byte[] buff = new byte[1500];
                        DatagramPacket packet = new DatagramPacket(buff, buff.length);
                        recvSocket.receive(packet);
                        // The callback is read for each packet, so one set after enable still
                        // takes effect.
                        if (recvCallback != null) {
                            recvCallback.recvPackDeal(packet);
                        }
                    } catch (Exception e) {
                        // Closing the socket makes receive throw, and this check keeps that
                        // expected end out of the error log.
                        if (!recvSocket.isClosed()) {
                            LogUtil.e(TAG, "recv " + e);
                        }
                    }
                }
            }
        }, "ProductConnect");
        recvThread.start();
        LogUtil.d(TAG, "product port " + port + " enabled");
    }

    public synchronized void disable() {
        if (socket != null) {
            socket.close();
            socket = null;
            recvThread = null;
            LogUtil.d(TAG, "product port " + port + " disabled");
        }
    }

    /**
     * The port parameter is the destination and hides the local port field. Returns false when the
     * port is disabled or when the lookup or send fails.
     */
    public synchronized boolean sendData(String ip, int port, byte[] buff, int len) {
        if (socket == null) {
            return false;
        }
        try {
            socket.send(new DatagramPacket(buff, len, InetAddress.getByName(ip), port));
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "send to " + ip + ":" + port + " " + e);
            return false;
        }
    }
}
