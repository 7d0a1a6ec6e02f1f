package com.rensanex.t.is10.business.fileupload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rensanex.t.is10.LanTestSupport;
import com.rensanex.t.is10.business.UDPDataAnalyzer;
import com.rensanex.t.is10.protocol.GVS_Protocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadFileBusinessTest {
    private static final String DEVICE = LanTestSupport.DEVICE_IP;
    private static final int SERIAL = 0x1234;

    /** A port-8300 packet from the PC tool: header, addresses, 16 code bytes, function, command. */
    private static byte[] command(int command, byte[] payload) {
        byte[] packet = new byte[42 + payload.length];
        System.arraycopy(GVS_Protocol.publicHeadDefault, 0, packet, 0, 10);
        System.arraycopy(GVS_Protocol.getPCAddress(), 0, packet, 16, 6);
        packet[38] = 0x20;
        packet[39] = (byte) command;
        packet[40] = (byte) payload.length;
        System.arraycopy(payload, 0, packet, 42, payload.length);
        return packet;
    }

    /** A port-8304 data pack: header, addresses, type 1, serial, length, pack count and number. */
    private static byte[] pack(byte[] file, int number, int count) {
        int offset = (number - 1) * 1024;
        int len = Math.min(1024, file.length - offset);
        byte[] packet = new byte[35 + len];
        System.arraycopy(GVS_Protocol.publicHeadDefault, 0, packet, 0, 10);
        packet[22] = 1;
        putInt(packet, 23, SERIAL);
        putInt(packet, 27, file.length);
        packet[31] = (byte) count;
        packet[33] = (byte) number;
        System.arraycopy(file, offset, packet, 35, len);
        return packet;
    }

    private static void putInt(byte[] buff, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            buff[offset + i] = (byte) (value >> (8 * i));
        }
    }

    @Test
    public void fileSentOverTheFilePortArrivesWhole() throws Exception {
        LanTestSupport.startApp();
        byte[] file = new byte[2500];
        for (int i = 0; i < file.length; i++) {
            file[i] = (byte) (i * 31 + 7);
        }
        Map<Integer, byte[]> received = new ConcurrentHashMap<>();
        UploadFileBusiness.getInstance().addOnReceiveFileListener(received::put);
        InetSocketAddress device = new InetSocketAddress(DEVICE, GVS_Protocol.COMMON_PORT);
        try (DatagramSocket tool = LanTestSupport.peerSocket(GVS_Protocol.COMMON_PORT);
             DatagramSocket toolFile = LanTestSupport.peerSocket(GVS_Protocol.FILE_PORT)) {
            tool.setSoTimeout(200);
            toolFile.setSoTimeout(3000);
            UDPDataAnalyzer.getInstance().start();
            // announce the file until the device is listening and agrees
            byte[] start = new byte[9];
            start[0] = 1;
            putInt(start, 1, SERIAL);
            putInt(start, 5, file.length);
            byte[] startReply = null;
            for (int i = 0; i < 50 && startReply == null; i++) {
                tool.send(new DatagramPacket(command(GVS_Protocol.COM_SEND_START_ASK, start), 51, device));
                try {
                    startReply = LanTestSupport.receive(tool);
                } catch (SocketTimeoutException ignored) {
                }
            }
            assertTrue("no start reply", startReply != null);
            assertEquals(0x20, startReply[38]);
            assertEquals((byte) GVS_Protocol.COM_SEND_START_REPLY, startReply[39]);
            assertArrayEquals(Arrays.copyOfRange(start, 0, 5), Arrays.copyOfRange(startReply, 42, 47));

            for (int number = 1; number <= 3; number++) {
                byte[] packet = pack(file, number, 3);
                toolFile.send(new DatagramPacket(packet, packet.length,
                        new InetSocketAddress(DEVICE, GVS_Protocol.FILE_PORT)));
                byte[] ack = LanTestSupport.receive(toolFile);
                assertEquals((byte) 0x81, ack[22]);
                assertEquals(number, ack[33]);
            }
            LanTestSupport.waitFor(() -> received.containsKey(SERIAL), 3000);
        }
        assertArrayEquals(file, received.get(SERIAL));
    }
}
