/*
 * Answers SNTP client requests (mode 3, at least 48 bytes) on a daemon thread until close,
 * stamping replies from the shifted clock. Unlike a real server, stratum, precision and reference
 * id are fixed here, and the reference time equals the receive time.
 */
package stubs.ntp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

/**
 * Stand-in for a network time server (the NTP_SERVER setting points at it instead of a public
 * pool): SNTP (RFC 4330) on UDP 127.0.0.1, answering each client request with its own clock, which
 * is this machine's clock moved by offsetMillis.
 */
public class NtpServer implements AutoCloseable {
    private static final long NTP_EPOCH_OFFSET_MS = 2208988800000L;
    private final DatagramSocket socket;
    private final long offsetMillis;

    public NtpServer(int port, long offsetMillis) throws SocketException {
        this.socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", port));
        this.offsetMillis = offsetMillis;
        Thread thread = new Thread(this::serve, "NtpServer");
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis() + offsetMillis;
    }

    private static void putTimestamp(byte[] buffer, int offset, long millis) {
        long ntp = millis + NTP_EPOCH_OFFSET_MS;
        long seconds = ntp / 1000;
        long fraction = (ntp % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) seconds;
            seconds >>= 8;
            buffer[offset + 4 + i] = (byte) fraction;
            fraction >>= 8;
        }
    }

    private void serve() {
        byte[] request = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(request, request.length);
                socket.receive(packet);
                if (packet.getLength() < 48 || (request[0] & 0x7) != 3) {
                    continue;
                }
                long now = currentTimeMillis();
                byte[] reply = new byte[48];
                reply[0] = (byte) (((request[0] >> 3) & 0x7) << 3 | 4); // LI 0, client's version, mode 4 (server)
                reply[1] = 1; // stratum 1
                reply[2] = request[2];
                reply[3] = (byte) -20;
                reply[12] = 'L';
                reply[13] = 'O';
                reply[14] = 'C';
                reply[15] = 'L';
                putTimestamp(reply, 16, now);
                System.arraycopy(request, 40, reply, 24, 8); // originate = client's transmit
                putTimestamp(reply, 32, now);
                putTimestamp(reply, 40, currentTimeMillis());
                socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (IOException e) {
                if (socket.isClosed()) {
                    return;
                }
            }
        }
    }

    @Override
    public void close() {
        socket.close();
    }
}
