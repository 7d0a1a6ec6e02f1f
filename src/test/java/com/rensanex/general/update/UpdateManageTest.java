/*
 * Drives the device's LAN update protocol end to end by playing the PC update tool over UDP from
 * the peer address. Packets are built with the protocol's own header builder plus a signed body
 * and sent to the common port. The reply that matches on cid and function byte is then picked out.
 * One test walks through search, update ask, a file fetched by the device over TCP from the tool,
 * file end and update end, checking that the update screen starts and the file is saved intact.
 * The other has the callback refuse and checks that repeated asks stay refused; both expect update
 * state 0 at the end.
 */
package com.rensanex.general.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.rensanex.general.encrypt.GVS_Encrypt;
import com.rensanex.t.is10.LanTestSupport;
import com.rensanex.t.is10.business.update.UpdateBusiness;
import com.rensanex.t.is10.ui.activity.update.UpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateManageTest {
    private static final byte[] CID = {1, 2, 3, 4};
    /**
     * The device under test, reached at its common update port on the peer IP; every ask goes
     * here.
     */
    private final InetSocketAddress device = new InetSocketAddress(LanTestSupport.PEER_IP, UpdateManage.COMMON_PORT);

    /** A packet from the PC update tool: cid, function, command, key, then body. */
    private static byte[] packet(int fun, int cmd, byte[] body) {
        // A 16-byte header followed by the body, so body offset 0 is packet offset 16; buff[4]
        // holds the function byte that ask() matches replies on.
        byte[] buff = new byte[16 + body.length];
        new UpdateProtocol(null, new UpdateDevInfo()).buildUpdateComHead(buff, CID, fun, cmd);
        System.arraycopy(body, 0, buff, 16, body.length);
        // Total length, low byte first: a 61-byte body gives 77, so byte 14 is 77 and byte 15 is
        // 0.
        buff[14] = (byte) buff.length;
        buff[15] = (byte) (buff.length >> 8);
        return buff;
    }

    /** A random and its encryption, as every tool ask carries (bytes 16-31). */
    private static byte[] signed(int length) {
        // Bytes 0-7 get a fixed pattern of i*37+5 (5, 42, 79, ...); bytes 8-15 get their
        // UDP_Encrypt output; the rest stays zero for the caller to fill.
        byte[] body = new byte[length];
        for (int i = 0; i < 8; i++) {
            body[i] = (byte) (i * 37 + 5);
        }
        byte[] enc = new byte[8];
        GVS_Encrypt.UDP_Encrypt(Arrays.copyOf(body, 8), enc);
        System.arraycopy(enc, 0, body, 8, 8);
        return body;
    }

    /**
     * Copies the text with no terminator; the target bytes are still zero, so the field ends up
     * zero-padded.
     */
    private static void ascii(byte[] buff, int offset, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, buff, offset, bytes.length);
    }

    /** Sends packet and returns the device's answer to it (same cid and function). */
    private byte[] ask(DatagramSocket tool, byte[] packet) throws Exception {
        tool.send(new DatagramPacket(packet, packet.length, device));
        // Drops any datagram that is not the answer to this packet and keeps reading until one
        // with the same cid and function byte arrives.
        while (true) {
            byte[] reply = LanTestSupport.receive(tool);
            if (Arrays.equals(CID, Arrays.copyOf(reply, 4)) && reply[4] == packet[4]) {
                return reply;
            }
        }
    }

    @Test
    public void updateOfferedByTheToolRunsToTheEnd() throws Exception {
        Application app = LanTestSupport.startApp();
        UpdateDevInfo devInfo = new UpdateDevInfo();
        devInfo.setDevModel("VI2F-PIT7WF");
        devInfo.setSoftwareVersion("VI2F-PIT7WF_1.0");
        UpdateManage.getInstance().setDevInfoBean(devInfo);
        UpdateManage.getInstance().setiUpdateCallback(new UpdateBusiness(app));
        byte[] apk = new byte[3000];
        Arrays.fill(apk, (byte) 0x5a);

        try (DatagramSocket tool = new DatagramSocket(new InetSocketAddress(LanTestSupport.PEER_IP, 0));
             ServerSocket fileServer = new ServerSocket(0, 1, java.net.InetAddress.getByName(LanTestSupport.PEER_IP))) {
            tool.setSoTimeout(5000);
            // search: model, then the SDP with the identify code
            byte[] search = new byte[72 - 16 + 20 + 1];
            ascii(search, 22 - 16, "ALLOF");
            ascii(search, 72 - 16, "IDENTIFYCODE=ALLOF\r\n");
            // Function 0x81 with command 0x01 is the search; the reply carries 0x81 in both bytes
            // 4 and 5.
            byte[] searchReply = ask(tool, packet(0x81, 0x01, search));
            assertEquals((byte) 0x81, searchReply[4]);
            assertEquals((byte) 0x81, searchReply[5]);
            String searchText = new String(searchReply, StandardCharsets.US_ASCII);
            assertTrue(searchText, searchText.contains("SOFTWAREVER=VI2F-PIT7WF_1.0"));

            // update ask: any address, the model, the new version
            byte[] body = signed(88 - 16 + 12);
            Arrays.fill(body, 32 - 16, 38 - 16, (byte) 0xff);
            ascii(body, 38 - 16, "VI2F-PIT7WF");
            ascii(body, 88 - 16, "new-2.0.apk");
            byte[] reply = ask(tool, packet(0x81, 0x05, body));
            assertEquals((byte) 0x85, reply[5]);
            // Reply byte 88 (16+16+6+50) is the acceptance flag: 1 here, and 0 in the refusal
            // test.
            assertEquals(1, reply[16 + 16 + 6 + 50]);
            // An accepted ask must have launched UpdateActivity with the new file name as the
            // newVersion extra.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(UpdateActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("new-2.0.apk", started.getStringExtra("newVersion"));

            // the file: the tool offers it on its TCP port, the device fetches it
            byte[] file = signed(41 - 16 + 12);
            // Port and size are stored low byte first at packet bytes 35-36 and 37-38; a size of
            // 3000 is 0x0BB8, so bytes 37 and 38 become 0xB8 and 0x0B.
            file[32 - 16] = 7;
            file[34 - 16] = 1;
            file[35 - 16] = (byte) fileServer.getLocalPort();
            file[36 - 16] = (byte) (fileServer.getLocalPort() >> 8);
            file[37 - 16] = (byte) apk.length;
            file[38 - 16] = (byte) (apk.length >> 8);
            ascii(file, 41 - 16, "new-2.0.apk");
            byte[] fileReply = ask(tool, packet(0x84, 0x01, file));
            assertEquals((byte) 0x81, fileReply[5]);
            // The device connects to the tool's file server. After the apk is written, read()
            // returning -1 shows the device closed its side once it had the data.
            try (Socket connection = fileServer.accept(); OutputStream out = connection.getOutputStream()) {
                out.write(apk);
                out.flush();
                assertEquals(-1, connection.getInputStream().read());
            }
            File saved = new File(UpdateManage.UPDATE_FILE_TEMP, "new-2.0.apk");
            // The file is written after the socket closes, so the test waits for its full length
            // before comparing the contents.
            LanTestSupport.waitFor(() -> saved.length() == apk.length, 3000);
            assertTrue(Arrays.equals(apk, Files.readAllBytes(saved.toPath())));

            // file end (received), then update end (success)
            byte[] fileEnd = signed(35 - 16);
            fileEnd[32 - 16] = 7;
            fileEnd[34 - 16] = 1;
            // File end is sent without waiting for a reply, as 35 bytes: the 16-byte header plus
            // the 19-byte body.
            tool.send(new DatagramPacket(packet(0x84, 0x82, fileEnd), 35, device));
            byte[] end = signed(89 - 16);
            // The update end uses command 0x06 and is answered with 0x86.
            byte[] endReply = ask(tool, packet(0x81, 0x06, end));
            assertEquals((byte) 0x86, endReply[5]);
        }
        // Finishing the update end returns the manager to state 0.
        assertEquals(0, UpdateManage.getInstance().getUpdateState());
    }

    @Test
    public void refusedVersionStaysRefused() throws Exception {
        LanTestSupport.startApp();
        UpdateDevInfo devInfo = new UpdateDevInfo();
        devInfo.setDevModel("VI2F-PIT7WF");
        devInfo.setSoftwareVersion("VI2F-PIT7WF_1.0");
        UpdateManage.getInstance().setDevInfoBean(devInfo);
        // the update screen refuses while an install is pending
        UpdateManage.getInstance().setiUpdateCallback(new IUpdateCallback() {
            public int updateStart(String currentVersion, String newVersion) {
                return -1;
            }

            public int updateProcess(String currentVersion, int progress) {
                return 0;
            }

            public int updateFinish(String currentVersion, boolean result) {
                return 0;
            }
        });
        byte[] body = signed(88 - 16 + 12);
        Arrays.fill(body, 32 - 16, 38 - 16, (byte) 0xff);
        ascii(body, 38 - 16, "VI2F-PIT7WF");
        ascii(body, 88 - 16, "old-0.9.apk");
        try (DatagramSocket tool = new DatagramSocket(new InetSocketAddress(LanTestSupport.PEER_IP, 0))) {
            tool.setSoTimeout(5000);
            // the tool repeats its ask: each is refused, none accepted
            for (int i = 0; i < 2; i++) {
                byte[] reply = ask(tool, packet(0x81, 0x05, body));
                assertEquals((byte) 0x85, reply[5]);
                assertEquals(0, reply[16 + 16 + 6 + 50]);
            }
        }
        assertEquals(0, UpdateManage.getInstance().getUpdateState());
    }
}
