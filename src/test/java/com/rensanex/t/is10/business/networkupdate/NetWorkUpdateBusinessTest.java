/*
 * Drives the file-transfer side of NetWorkUpdateBusiness over real UDP sockets with hand-built
 * GVS_Protocol packets. In the first test the peer sends a send-start ask for a camera list on the
 * common port, then one data pack on the file port, and expects the list to appear in
 * RTSPVideoBusiness. In the second test the peer asks for the camera list twice and never answers
 * the device's own send-start asks. It then counts how many distinct file serials the device
 * starts within 6 s. Both tests call UDPDataAnalyzer.start() only after the peer sockets are open.
 */
package com.rensanex.t.is10.business.networkupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rensanex.t.is10.LanTestSupport;
import com.rensanex.t.is10.business.UDPDataAnalyzer;
import com.rensanex.t.is10.business.rtsp.RTSPVideoBusiness;
import com.rensanex.t.is10.protocol.GVS_Protocol;
import com.rensanex.t.is10.ui.activity.ip.bean.CameraBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetWorkUpdateBusinessTest {
    /**
     * The device address the peer sockets send to.
     */
    private static final String DEVICE = LanTestSupport.DEVICE_IP;
    /**
     * The file serial named in both the start ask and the data pack, so the device can match the
     * pack to the announced file.
     */
    private static final int SERIAL = 77;

    /**
     * Writes value as four bytes, low byte first; for example 77 becomes 77, 0, 0, 0.
     */
    private static void putInt(byte[] buff, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            buff[offset + i] = (byte) (value >> (8 * i));
        }
    }

    @Test
    public void cameraListSentByThePeerIsImported() throws Exception {
        LanTestSupport.startApp();
        // The camera list is a JSON array with one camera; its byte length is sent as the file
        // length.
        byte[] list = "[{\"name\":\"Gate\",\"rtspUrl\":\"rtsp://127.0.0.1/gate\"}]".getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket tool = LanTestSupport.peerSocket(GVS_Protocol.COMMON_PORT);
             DatagramSocket toolFile = LanTestSupport.peerSocket(GVS_Protocol.FILE_PORT)) {
            tool.setSoTimeout(200);
            // The file socket waits up to 3 s for the device's reply to the data pack.
            toolFile.setSoTimeout(3000);
            UDPDataAnalyzer.getInstance().start();
            // 0x20 send-start ask: file type 9 (camera list), serial, length
            byte[] start = new byte[42 + 9];
            System.arraycopy(GVS_Protocol.publicHeadDefault, 0, start, 0, 10);
            System.arraycopy(GVS_Protocol.getPCAddress(), 0, start, 16, 6);
            start[38] = 0x20;
            start[39] = (byte) GVS_Protocol.COM_SEND_START_ASK;
            start[40] = 9;
            start[42] = NetWorkUpdateBusiness.FILE_TYPE_CAMERA_LIST;
            putInt(start, 43, SERIAL);
            putInt(start, 47, list.length);
            byte[] reply = null;
            // The ask is resent until a reply arrives, up to 50 tries with a 200 ms timeout each,
            // about 10 s in all. This covers the time the analyzer needs before it listens.
            for (int i = 0; i < 50 && reply == null; i++) {
                tool.send(new DatagramPacket(start, start.length,
                        new InetSocketAddress(DEVICE, GVS_Protocol.COMMON_PORT)));
                try {
                    reply = LanTestSupport.receive(tool);
                } catch (SocketTimeoutException ignored) {
                }
            }
            assertTrue("no start reply", reply != null);
            // the one data pack on 8304
            byte[] pack = new byte[35 + list.length];
            System.arraycopy(GVS_Protocol.publicHeadDefault, 0, pack, 0, 10);
            pack[22] = 1;
            putInt(pack, 23, SERIAL);
            putInt(pack, 27, list.length);
            pack[31] = 1;
            pack[33] = 1;
            System.arraycopy(list, 0, pack, 35, list.length);
            toolFile.send(new DatagramPacket(pack, pack.length,
                    new InetSocketAddress(DEVICE, GVS_Protocol.FILE_PORT)));
            // The device answers the pack on the file port; if it does not, this receive fails
            // after the 3 s timeout.
            LanTestSupport.receive(toolFile);
            // The import finishes after the reply, so the test waits up to 3 s for the camera list
            // to be set.
            LanTestSupport.waitFor(() -> RTSPVideoBusiness.getInstance().getCameraBeanList() != null, 3000);
        }
        List<CameraBean> cameras = RTSPVideoBusiness.getInstance().getCameraBeanList();
        assertEquals(1, cameras.size());
        assertEquals("Gate", cameras.get(0).getName());
        assertEquals("rtsp://127.0.0.1/gate", cameras.get(0).getRtspUrl());
    }

    @Test
    public void nextQueuedCameraListGoesOutAfterAnUnansweredOne() throws Exception {
        LanTestSupport.startApp();
        // A bare 42-byte header with no body: a camera-list request from the peer's address.
        byte[] request = new byte[42];
        System.arraycopy(GVS_Protocol.publicHeadDefault, 0, request, 0, 10);
        System.arraycopy(GVS_Protocol.getPCAddress(), 0, request, 16, 6);
        request[38] = 0x20;
        request[39] = (byte) GVS_Protocol.COM_CAMERA_LIST_REQUEST;
        InetSocketAddress device = new InetSocketAddress(DEVICE, GVS_Protocol.COMMON_PORT);
        Set<Integer> startedSerials = new HashSet<>();
        try (DatagramSocket tool = LanTestSupport.peerSocket(GVS_Protocol.COMMON_PORT)) {
            tool.setSoTimeout(200);
            UDPDataAnalyzer.getInstance().start();
            // two list requests; the tool never answers a file's start ask
            byte[] reply = null;
            // As in the first test, the request is resent until the device first answers.
            for (int i = 0; i < 50 && reply == null; i++) {
                tool.send(new DatagramPacket(request, request.length, device));
                try {
                    reply = LanTestSupport.receive(tool);
                } catch (SocketTimeoutException ignored) {
                }
            }
            assertTrue("no list reply", reply != null);
            // A second request is sent while the first list's start ask is still unanswered.
            tool.send(new DatagramPacket(request, request.length, device));
            long end = System.currentTimeMillis() + 6000;
            // The peer keeps reading for up to 6 s; receive timeouts only loop back.
            while (startedSerials.size() < 2 && System.currentTimeMillis() < end) {
                byte[] packet;
                try {
                    packet = LanTestSupport.receive(tool);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                // Only send-start asks long enough to hold a serial are counted.
                if (packet.length >= 47 && packet[38] == 0x20 && packet[39] == GVS_Protocol.COM_SEND_START_ASK) {
                    // The serial is built from its two low bytes, low byte first. A Set is used,
                    // so resends of the same file count once and two entries mean two different
                    // files.
                    startedSerials.add((packet[43] & 0xff) | (packet[44] & 0xff) << 8);
                }
            }
        }
        assertEquals("start asks for two files", 2, startedSerials.size());
    }
}
