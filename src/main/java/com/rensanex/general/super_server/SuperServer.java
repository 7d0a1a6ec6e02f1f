/*
 * Routes privileged device operations to one of two places: a local command executor, or a UDP
 * datagram sent to a helper on the loopback port. A root flag picks between them. A process-wide
 * singleton owns one UDP socket bound to the local port. The constructor binds that socket and
 * starts a thread that keeps receiving on it, while each send spawns its own thread that writes
 * through the same socket. Outgoing messages join a header, a command kind and a payload with
 * commas, and end in a zero byte. Paths and values are single-quoted before being put into shell
 * text.
 */
package com.rensanex.general.super_server;

import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.h.lib_utils.super_server.ExeCmd;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class SuperServer {
    private static final String TAG = SuperServer.class.getSimpleName();
    private static final String HEAD = "GVS_ANDROID_CXZ06032018";
    private static final int DEST_PORT = 10068;
    private static final int LOCAL_PORT = 10069;
    private static final String DEST_IP = "127.0.0.1";
    private static final String SHELL = "SHELL";
    private static final String INSTALL_APP = "INSTALL_APP";

    /**
     * When true, operations run through the local executor; when false, they are forwarded over
     * UDP. It starts true and nothing in this class changes it.
     */
    private boolean deviceRootFlag = true;
    private static SuperServer superServer = null;
    /**
     * Static and shared by the receive thread and every send thread; it stays null if binding
     * fails.
     */
    private static DatagramSocket mSocket = null;

    /**
     * Sizes both the receive buffer and the outgoing buffer, so a message can carry at most 1499
     * bytes plus its terminating zero.
     */
    private static final int RECV_BUFF_SIZE = 1500;

    public SuperServer() {
        LogUtil.d(TAG,"SuperServer init...");
        try {
            mSocket = new DatagramSocket(LOCAL_PORT);
        } catch (Exception e) {
            mSocket = null;
            LogUtil.e(TAG,"SuperServer create udp socket erro! " + e);
            // Returning here skips starting the receive thread, so an instance with no socket has
            // no receiver.
            return;
        }
        /* create udp recv thread */
        Thread recvThread = new Thread(() -> {
            while (true) {
                if (null != mSocket) {
                    try {
                        byte[] bytes = new byte[RECV_BUFF_SIZE];
                        mSocket.receive(new DatagramPacket(bytes, bytes.length));
                        // A fresh buffer is made for every datagram; receive blocks until one
                        // arrives, and the buffer is zeroed afterwards.
                        Arrays.fill(bytes, (byte) 0);
                    } catch (IOException e) {
                        LogUtil.e(TAG,"SuperServer server udp recv erro! " + e);
                    }
                }
            }
        });
        recvThread.start();
    }

    public static SuperServer getInstance() {
        // Locking on the class lets only one instance be built even if several threads make the
        // first call at once.
        synchronized (SuperServer.class) {
            if(superServer == null) {
                superServer = new SuperServer();
            }
        }
        return superServer;
    }

    private String buildCmd(String cmd, String data){
        // For example, buildCmd("SHELL", "ls") gives the header, then ",SHELL,ls".
        return HEAD + "," + cmd + "," + data;
    }

    private static String shellQuote(String arg) {
        // Each embedded single quote becomes quote, backslash-quote, quote, which closes, escapes
        // and reopens the string, so a'b becomes 'a'\''b'. A null argument becomes the text null.
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

    private void send(String ip, final int sendPort, final String data){
        new Thread( () -> {
            try{
                byte[] datas = new byte[RECV_BUFF_SIZE];
                InetAddress netAddr = InetAddress.getByName(ip);
                byte[] byteContent = data.getBytes(StandardCharsets.US_ASCII);

                // The strict less-than leaves room for the zero byte: 1499 bytes are sent as a
                // 1500-byte packet, while 1500 bytes are rejected and logged.
                if (byteContent.length < datas.length) {
                    System.arraycopy(byteContent, 0, datas, 0, byteContent.length);
                    datas[byteContent.length] = 0;
                    DatagramPacket datagramPacket = new DatagramPacket(datas, byteContent.length + 1, netAddr, sendPort);
                    mSocket.send(datagramPacket);
                } else {
                    LogUtil.w(TAG,"cmd too long-->" + data);
                }
            }catch (Exception e) {
                LogUtil.w(TAG,"send fail " + e);
            }
        }).start();
    }

    public void installApp(String apkPath) {
        LogUtil.d(TAG,"installApp:" + apkPath);
        if(deviceRootFlag) {
            // pm install -r replaces an installed package and -d allows a version downgrade. The
            // UDP branch sends the path unquoted.
            execute("pm install -r -d " + shellQuote(apkPath));
        }else {
            send(DEST_IP,DEST_PORT, buildCmd(INSTALL_APP,apkPath));
        }
    }

    public void shellRemove(String path) {
        String str = "rm -r " + shellQuote(path);
        LogUtil.d(TAG,"shellRemove:" + str);

        if(deviceRootFlag) {
            execute(str);
        }else{
            send(DEST_IP,DEST_PORT,buildCmd(SHELL, str));
        }
    }

    public boolean shell(String str) {
        LogUtil.d(TAG,"shell:" + str);
        if(deviceRootFlag) {
            execute(str);
        }else {
            send(DEST_IP,DEST_PORT,buildCmd(SHELL, str));
        }
        // The result is true on both branches and does not depend on how the command went.
        return true;
    }

    public boolean copyFile(String src, String dst) {
        int result = -1;
        try {
            // Copying always goes through su, whatever the root flag says. Writing exit lets the
            // shell end so that waitFor returns, and any exception leaves the result at -1, so the
            // method returns false.
            Process process = Runtime.getRuntime().exec("su");
            try(DataOutputStream os = new DataOutputStream(process.getOutputStream())) {
                String cmd = "cp -r -f " + shellQuote(src) + " " + shellQuote(dst);
                LogUtil.d(TAG, cmd);
                os.writeBytes(cmd + "\n");
                os.flush();
                os.writeBytes("exit\n");
                os.flush();

                process.waitFor();
                result = process.exitValue();
            }
        } catch(Exception e) {
           com.base.logger.LogUtil.e(TAG,"copyFile fail " + e.getMessage());
        }

        return result == 0;
    }

    private void execute(String command) {
        ExeCmd.getInstance().exc(command);
    }

    public static String getSystemProperty(String propName) {
        String line = "";
        try {
            String cmd = "getprop " + propName;
            Process process = Runtime.getRuntime().exec(cmd);
            try(BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()),
                    1024)) {
                // Only the first output line is kept; readLine gives null if the command printed
                // nothing.
                line = reader.readLine();
            } finally {
                process.destroy();
            }
        } catch (IOException e) {
            LogUtil.e(TAG,"getSystemProperty fail " + e.getMessage() );
        }
        return line;
    }

    public void setSystemProperty(String propName, String val) {
        // Goes through shell, so it follows the root flag like the other commands.
        shell("setprop " + shellQuote(propName) + " " + shellQuote(val));
    }

    public interface IArpping{
        void rappingResultDeal(String ipAddr,String macAddr,int bindFlag);
    }
}
