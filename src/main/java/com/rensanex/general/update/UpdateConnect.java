/*
 * Binds a UDP socket to a fixed local port, passes each received datagram to a single
 * IUpdateConnect callback, and sends queued datagrams on a background thread. If creating the
 * socket fails, the constructor rethrows the error, so neither thread starts. sendData checks its
 * arguments, appends to a synchronized list and wakes the sender, which sends and removes the head
 * entry until the list is empty and then waits on its own monitor. destroy stops and joins the
 * sender, then interrupts the receiver and closes the socket.
 */
package com.rensanex.general.update;

import com.rensanex.general.toolutil.LogUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * update udp消息处理
 */
public class UpdateConnect {
    private final String TAG = "UpdateConnect";
    private byte[] recvBuff = null;
    private final static int RECV_BUFF_SIZE = 1500;
    private DatagramPacket mInPacket = null;
    private DatagramSocket mSocket = null;

    private int port;
    /**
     * A synchronized list, so sendData and the sender can each call it without an outer lock; each
     * single call is atomic.
     */
    private List<UpdateUdpBean> sendList = null; // 发送消息列表

    private Thread recvThread = null; // 接受线程
    private Thread sendThread = null; // 发送线程
    private boolean sendFlag = true;
    /**
     * Can be set at any time through setRecvCallback; datagrams that arrive while it is null are
     * read and discarded.
     */
    private IUpdateConnect recvCallback = null;

    public UpdateConnect(int port) throws Exception {
        this.port = port;
        sendList = Collections.synchronizedList(new ArrayList<UpdateUdpBean>());

        LogUtil.d(TAG, "UpdateConnect init, port:" + port);

        try {
            mSocket = new DatagramSocket(port);
        } catch (Exception e) {
            mSocket = null;
            LogUtil.e(TAG, "Surper server creat udp socket erro!");
            e.printStackTrace();
            throw e;
        }

        recvThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop has no flag of its own: IOExceptions, including the one caused by
                // closing the socket, are logged and the loop repeats, and it ends only once it
                // sees mSocket as null.
                while(true) {
                    try {
                        if (mSocket != null) {
                            // A new buffer is made for each datagram because the callback receives
                            // the packet itself and may still hold it.
                            recvBuff = new byte[RECV_BUFF_SIZE];
                            mInPacket = new DatagramPacket(recvBuff, recvBuff.length);
                            if (mSocket != null) {
                                mSocket.receive(mInPacket);
                                if (recvCallback != null) {
                                    recvCallback.recvPackDeal(mInPacket);
                                }
                            } else {
                                LogUtil.e(TAG, "update connect recv erro! recv thread exit!");
                                break;
                            }
                        } else {
                            // socket已关闭，退出接收线程
                            LogUtil.e(TAG, "update connect recv erro! recv thread exit!");
                            break;
                        }
                    } catch (IOException e) {
                        LogUtil.e(TAG, "Surper server udp recv erro!");
                        e.printStackTrace();
                    }
                }
            }
        });
        recvThread.start();

        sendThread = new Thread(new Runnable() {

            @Override
            public void run() {
                while(sendFlag){
                    if (sendList.size() > 0) {
                        // The head entry is removed after one attempt, whether the send succeeded,
                        // failed, or was skipped because the socket was null.
                        UpdateUdpBean udp = sendList.get(0);
                        try {
                            InetAddress destAddress = InetAddress.getByName(udp.getDestIp());
                            DatagramPacket mOutPacket = new DatagramPacket(
                                    udp.getBuff(), udp.getLen(), destAddress,
                                    udp.getDestPort());
                            if (mSocket != null) {
                                mSocket.send(mOutPacket);
                            }
                            LogUtil.d(TAG, "===========send success===========");
                            sendList.remove(udp);

                        } catch (Exception e) {
                            e.printStackTrace();
                            sendList.remove(udp);
                        }
                    } else {
                        try {
                            synchronized (sendThread) {
                                // Rechecking under the monitor that sendData notifies on means an
                                // entry added after the outer size check cannot be missed: its
                                // notify has to wait until wait releases the monitor.
                                if (sendList.isEmpty() && sendFlag) {
                                    sendThread.wait();
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        sendThread.start();
    }

    public void setRecvCallback(IUpdateConnect recvCallback) {
        this.recvCallback = recvCallback;
    }


    /**
     * The request is silently dropped when the socket is closed, destIP is empty, buff is null or
     * len is zero.
     */
    public void sendData(String destIP, int destPort, byte[] buff,int len){
        if(mSocket!=null&&!destIP.equals("")&&buff!=null&&len!=0){
            UpdateUdpBean sendObj=new UpdateUdpBean();
            sendObj.setDestIp(destIP);
            sendObj.setDestPort(destPort);
            sendObj.setBuff(buff);
            sendObj.setLen(len);
            this.sendList.add(sendObj);
            synchronized (sendThread) {
                sendThread.notify();
            }
        }
    }

    /**
     * The sender is joined before the socket closes so that it is not still sending; closing the
     * socket then makes a blocked receive throw, and the receive loop exits on its next check of
     * mSocket.
     */
    public void destroy(){
        try {
            sendFlag=false;
            synchronized (sendThread) {
                sendThread.notify();
            }
            sendThread.join();
            sendThread=null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if(recvThread!=null){
            recvThread.interrupt();
            recvThread=null;
        }

        if(mSocket!=null){
            mSocket.close();
            mSocket=null;
        }
    }

}
