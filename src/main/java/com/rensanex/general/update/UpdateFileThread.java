/*
 * Receives one byte range of a file chunk by chunk on its own Looper thread and writes it out
 * through IUpdateThreadCallback. startTransfer starts the thread and asks for the first chunk at
 * fileStart. Each chunk passed to fillData is posted to this thread's Handler, where writeFile
 * copies it into a staging buffer, flushes the buffer through the callback when it would overflow,
 * and asks for the next chunk at the advanced offset. Once len bytes have arrived, it flushes the
 * remainder and calls stoptTransfer(true), which reports the result and quits the looper.
 */
package com.rensanex.general.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rensanex.general.toolutil.LogUtil;

public class UpdateFileThread extends Thread {

    private final String TAG = "UpdateFileThread";
    private UpdateThreadBean updateThreadBean;
    private IUpdateThreadCallback iUpdateThreadCallback;
    private byte[] recvTempBuff; //临时接收缓冲区
    /**
     * Size of the staging buffer: 1048576 bytes, that is 1 MiB.
     */
    private final int RECV_TEMP_BUFFSIZE = 1048576;
    /**
     * File position of the next flush; it lags behind recvOffset by the bytes still waiting in the
     * staging buffer.
     */
    private long writeOffset; //文件写入位置
    private long recvOffset = 0; //接收数据偏移
    private int recvLen = 0; //接收数据长度
    private boolean threadResult = true; //线程运行结果
    private boolean startFlag = false; //开始标志
    private Looper looper = null;
    private Handler handler = null;
    private int tempBuffLen = 0;  //临时接收缓冲区中的数据长度

    public UpdateFileThread(UpdateThreadBean updateThreadBean, IUpdateThreadCallback iUpdateThreadCallback) {
        this.updateThreadBean = updateThreadBean;
        this.iUpdateThreadCallback = iUpdateThreadCallback;
        this.recvOffset = updateThreadBean.fileStart;
        this.writeOffset = updateThreadBean.fileStart;
        this.recvTempBuff = new byte[RECV_TEMP_BUFFSIZE];
        this.tempBuffLen = 0;
    }

    /*
    启动线程传输
     */
    public void startTransfer() {
        // startFlag prevents a second call from running start() again while the transfer is
        // active.
        if (!startFlag) {
            LogUtil.d(TAG, String.format("file thread %d start transfer--->start:%d, len:%d, pack size:%d",
                    updateThreadBean.threadId,
                    updateThreadBean.fileStart,
                    updateThreadBean.len,
                    updateThreadBean.packSize));
            this.start();
            startFlag = true;
            if (iUpdateThreadCallback != null) {
                iUpdateThreadCallback.sendFileAsk(updateThreadBean.threadId, recvOffset, updateThreadBean.packSize);
            }
        }
    }

    /*
    停止线程传输
     */
    public void stoptTransfer(boolean threadResult) {
        // Can be called from writeFile on the looper thread; quitting the looper ends Looper.loop,
        // so run returns and the thread finishes.
        this.threadResult = threadResult;
        startFlag = false;
        LogUtil.d(TAG, String.format("file thread %d finish!--->%s",
                updateThreadBean.threadId,
                this.threadResult));
        if (iUpdateThreadCallback != null) {
            iUpdateThreadCallback.recvDoneCallback(updateThreadBean.threadId, this.threadResult);
        }
        if (looper != null) {
            looper.quit();
        }
        this.interrupt();
    }

    /*
    接收文件数据
     */
    public void fillData(byte[] buff, int offset, int len) {
        // Data is dropped while handler is still null; it is created only inside run.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.arg1 = offset;
            msg.arg2 = len;
            msg.obj = buff;
            handler.sendMessage(msg);
        }
    }

    private void writeFile(byte[] buff, int offset, int len) {
        if (startFlag) {
            // Bytes beyond the range are ignored. For example, with len 3000, recvLen 2500 and a
            // 1000-byte chunk, leftLen becomes 500.
            int leftLen = updateThreadBean.len - recvLen;
            if (leftLen > len) {
                leftLen = len;
            }
            // The strict comparison flushes even when the chunk would fill the buffer exactly. For
            // example, with tempBuffLen 1048000 and leftLen 576, 576 is not greater than 576, so
            // 1048000 bytes are flushed and the chunk starts a new buffer.
            if (RECV_TEMP_BUFFSIZE - tempBuffLen > leftLen) {
                System.arraycopy(buff, offset, recvTempBuff, tempBuffLen, leftLen);
                tempBuffLen += leftLen;
            } else {
                if (iUpdateThreadCallback != null) {
                    iUpdateThreadCallback.writeFile(recvTempBuff, 0, writeOffset, tempBuffLen);
                    writeOffset += tempBuffLen;
                }
                System.arraycopy(buff, offset, recvTempBuff, 0, leftLen);
                tempBuffLen = leftLen;
            }

            recvOffset += leftLen;
            recvLen += leftLen;

            // A final flush writes whatever is still staged before the success report.
            if (recvLen >= updateThreadBean.len) {
                if (iUpdateThreadCallback != null) {
                    iUpdateThreadCallback.writeFile(recvTempBuff, 0, writeOffset, tempBuffLen);
                    writeOffset += tempBuffLen;
                }
                stoptTransfer(true);
            } else {
                //继续请求传输
                this.iUpdateThreadCallback.sendFileAsk(updateThreadBean.threadId, recvOffset, updateThreadBean.packSize);
            }
        }
    }

    @Override
    public void run() {
        super.run();
        // The Handler is bound to this thread's looper, so handleMessage and the writeFile calls
        // it makes run on this thread in the order the chunks arrived.
        Looper.prepare();
        looper = Looper.myLooper();
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                int offset = msg.arg1;
                int len = msg.arg2;
                byte[] buff = (byte[]) msg.obj;
                writeFile(buff, offset, len);
            }
        };
        Looper.loop();
    }

    public long getCurrentOffset() {
        return recvOffset;
    }

    public int getThreadId() {
        return updateThreadBean.threadId;
    }
}
