/*
 * Hands MCU data to two background threads, each with its own Handler on a HandlerThread looper.
 * write queues outgoing payloads on the send thread and read queues incoming ones on the receive
 * thread. The opt code becomes the message's what and the byte array its obj. MCULib.init calls
 * init, and write or read call it themselves if their handler is still null.
 */
package com.rensanex.vdp.mcu;

import android.os.HandlerThread;

import com.base.logger.LogUtil;
import com.rensanex.vdp.mcu.protocol.MCUReceiveHandler;
import com.rensanex.vdp.mcu.protocol.MCUSendHandler;

public class MCUDriver{
    private static final String TAG = "MCUDriver";
    private static MCUDriver instance = null;

    //发送， 接收
    private MCUSendHandler mcuSendHandler ;
    private MCUReceiveHandler mcuReceiveHandler ;

    private MCUDriver() {
    }

    /**
     * Each call starts two new threads and replaces both handlers, so it should run once per
     * process.
     */
    void init(){
        //创建MCU消息处理线程
        HandlerThread sendHandlerThread = new HandlerThread("SendThread");
        sendHandlerThread.start();
        // getLooper blocks until the new thread has prepared its looper, so the handler is bound
        // to a running loop.
        mcuSendHandler = new MCUSendHandler(sendHandlerThread.getLooper());

        HandlerThread receiveHandlerThread = new HandlerThread("ReceiveThread");
        receiveHandlerThread.start();
        mcuReceiveHandler = new MCUReceiveHandler(receiveHandlerThread.getLooper());

        while (mcuSendHandler == null || mcuReceiveHandler == null){
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static MCUDriver getInstance(){
        if (instance == null) {
            instance = new MCUDriver();
        }
        return instance;
    }

    public void write(int opt, byte[] data){
        if (mcuSendHandler == null) {
            init();
        }
        // Messages reach the send handler in the order they are posted, because one looper thread
        // processes them one at a time.
        mcuSendHandler.sendMessage(mcuSendHandler.obtainMessage(opt, data));
    }


    public void read(int opt, byte[] data){
        if (mcuReceiveHandler == null) {
            init();
        }
        LogUtil.d(TAG, "MCUBUSINESS---->得到数据...发送到handlerMessage");
        // Logging the looper thread's state before and after posting shows whether the receive
        // thread is alive and waiting.
        LogUtil.d(TAG, "MCUBUSINESS---->当前接收消息线程状态:"+mcuReceiveHandler.getLooper().getThread().getState());
        mcuReceiveHandler.sendMessage(mcuReceiveHandler.obtainMessage(opt, data));
        LogUtil.d(TAG, "MCUBUSINESS---->得到数据...发送完毕");
        LogUtil.d(TAG, "MCUBUSINESS---->当前接收消息线程状态:"+mcuReceiveHandler.getLooper().getThread().getState());
    }
}
