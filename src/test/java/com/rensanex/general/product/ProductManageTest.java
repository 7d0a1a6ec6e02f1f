/*
 * Plays the factory tool against ProductBusiness over UDP. With config enabled and a known MAC
 * set, it searches until the device answers, then connects, reads the MAC as six raw bytes and
 * disconnects. Requests are built by command() as cid, command byte, 16-bit length and payload.
 * Each reply echoes the cid and carries the reply command at offset 4 and its data from offset 7.
 */
package com.rensanex.general.product;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.LanTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductManageTest {
    /**
     * An arbitrary cid; the device must echo it in the first four bytes of its reply.
     */
    private static final byte[] CID = {9, 8, 7, 6};

    /** A factory-tool command: cid, command, total length (low byte first), payload. */
    private static byte[] command(int cmd, byte[] payload) {
        // There are 7 header bytes: cid at 0–3, command at 4 and length at 5–6. For the "H-GVS"
        // search, buff.length is 12, so buff[5] = 12 and buff[6] stays 0. Only byte 5 is written,
        // so a length over 255 would lose its high byte.
        byte[] buff = new byte[7 + payload.length];
        System.arraycopy(CID, 0, buff, 0, 4);
        buff[4] = (byte) cmd;
        buff[5] = (byte) buff.length;
        System.arraycopy(payload, 0, buff, 7, payload.length);
        return buff;
    }

    /**
     * Puts a flag byte before ASCII text: 1 before "H-GVS" asks to connect, and 0 asks to
     * disconnect.
     */
    private static byte[] concat(byte first, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        byte[] all = new byte[1 + bytes.length];
        all[0] = first;
        System.arraycopy(bytes, 0, all, 1, bytes.length);
        return all;
    }

    @Test
    public void factoryToolSearchesConnectsAndReadsTheMac() throws Exception {
        LanTestSupport.startApp();
        SettingBusiness.getInstance().setSettingItem("CONFIG_ENABLED", "1");
        SettingBusiness.getInstance().setMacAddr("00:0E:10:AA:BB:CC");
        ProductBusiness.getInstance();
        InetSocketAddress device = new InetSocketAddress(LanTestSupport.PEER_IP, ProductProtocol.PRODUCT_CMD_PORT);
        try (DatagramSocket tool = new DatagramSocket(new InetSocketAddress(LanTestSupport.PEER_IP, 0))) {
            // A short timeout lets the search be resent until a reply comes; 25 tries at 200 ms
            // wait about 5 s in all.
            tool.setSoTimeout(200);
            byte[] search = command(ProductProtocol.PRODUCT_CMD_SEARCH_ASK, "H-GVS".getBytes(StandardCharsets.US_ASCII));
            byte[] reply = null;
            for (int i = 0; i < 25 && reply == null; i++) {
                tool.send(new DatagramPacket(search, search.length, device));
                try {
                    reply = LanTestSupport.receive(tool);
                } catch (SocketTimeoutException ignored) {
                }
            }
            assertTrue("no search reply", reply != null);
            assertArrayEquals(CID, Arrays.copyOf(reply, 4));
            assertEquals(ProductProtocol.PRODUCT_CMD_SEARCH_REPLY, reply[4]);
            // The text runs from offset 7 and leaves out the reply's last byte; it is decoded as
            // GBK.
            String text = new String(reply, 7, reply.length - 8, "GBK");
            assertTrue(text, text.startsWith("VI2F-PIT7WF\r\n{"));
            assertTrue(text, text.contains("\"mac\":\"00:0E:10:AA:BB:CC\""));

            // Once the device has answered, each request gets one reply, so a single longer wait
            // replaces the retries.
            tool.setSoTimeout(3000);
            byte[] connect = command(ProductProtocol.PRODUCT_CMD_CONNECT_ASK, concat((byte) 1, "H-GVS"));
            tool.send(new DatagramPacket(connect, connect.length, device));
            reply = LanTestSupport.receive(tool);
            assertEquals(ProductProtocol.PRODUCT_CMD_CONNECT_REPLY, reply[4]);
            assertEquals(1, reply[7]);

            byte[] readMac = command(ProductProtocol.PRODUCT_CMD_MAC_READ_ASK, new byte[0]);
            tool.send(new DatagramPacket(readMac, readMac.length, device));
            reply = LanTestSupport.receive(tool);
            assertEquals(ProductProtocol.PRODUCT_CMD_MAC_READ_REPLY, reply[4]);
            // The MAC that was set as text comes back as six bytes at offsets 7–12.
            assertArrayEquals(new byte[]{0x00, 0x0E, 0x10, (byte) 0xAA, (byte) 0xBB, (byte) 0xCC}, Arrays.copyOfRange(reply, 7, 13));

            byte[] disconnect = command(ProductProtocol.PRODUCT_CMD_CONNECT_ASK, concat((byte) 0, "H-GVS"));
            tool.send(new DatagramPacket(disconnect, disconnect.length, device));
            assertEquals(ProductProtocol.PRODUCT_CMD_CONNECT_REPLY, LanTestSupport.receive(tool)[4]);
        } finally {
            // Disabling in finally stops the product service even if an assertion fails, so it
            // does not outlive the test.
            ProductManage.getInstance().disable();
        }
    }
}
