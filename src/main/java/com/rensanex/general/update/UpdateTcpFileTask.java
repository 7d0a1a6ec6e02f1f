/*
 * The constructor starts a worker thread running transfer at once, so the transfer runs alongside
 * the caller. destory is the single way out and is guarded by the finished flag under the object's
 * lock, so whichever comes first reports the result and later calls do nothing: the worker's
 * failure path, the tool's reply or a cancel.
 */
package com.rensanex.general.update;

import com.rensanex.general.toolutil.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Fetches one update file: connects from the agreed local port to the tool's TCP port, reads the
 * file's bytes into the update folder and reports progress. Once the whole length is in, it tells
 * the tool (file-end ask on the update port); the tool's file-end reply, or a cancel, ends the
 * task through destory.
 */
public class UpdateTcpFileTask {
    private static final String TAG = "UpdateTcpFileTask";
    public UpdateTaskBean taskBean;
    private final UpdateProtocol updateProtocol;
    /**
     * Volatile because the worker thread reads it while setUpdateTaskCallBack may run on another
     * thread; the worker starts in the constructor, so a callback set afterwards can miss
     * taskStart or early progress.
     */
    private volatile IUpdateTaskCallBack updateTaskCallBack;
    private Socket socket;
    private volatile int recvLength;
    private boolean finished;

    public UpdateTcpFileTask(UpdateTaskBean taskBean, UpdateProtocol updateProtocol) {
        this.taskBean = taskBean;
        this.updateProtocol = updateProtocol;
        Thread thread = new Thread(this::transfer, "UpdateTcpFileTask-" + taskBean.localPort);
        thread.start();
    }

    public void setUpdateTaskCallBack(IUpdateTaskCallBack updateTaskCallBack) {
        this.updateTaskCallBack = updateTaskCallBack;
    }

    private void transfer() {
        File dir = new File(taskBean.filePath);
        dir.mkdirs();
        File file = new File(dir, taskBean.fileName);
        try (Socket s = new Socket()) {
            // If destory already ran, the task stops before connecting. Otherwise the socket is
            // published so a later destory can close it; that close makes the blocking read below
            // throw, and the resulting destory call is turned into a no-op by finished.
            synchronized (this) {
                if (finished) {
                    return;
                }
                socket = s;
            }
            // Must come before bind; it lets the agreed local port be bound again while an earlier
            // connection on it is still closing.
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(taskBean.localPort));
            s.connect(new InetSocketAddress(taskBean.destIp, taskBean.destPort), taskBean.timeOutMax);
            // Each read waits at most timeOutMax ms, then throws and the task fails; 0 waits
            // without limit.
            s.setSoTimeout(taskBean.timeOutMax);
            if (updateTaskCallBack != null) {
                updateTaskCallBack.taskStart(taskBean);
            }
            byte[] buff = new byte[taskBean.packSize > 0 ? taskBean.packSize : 1024];
            try (InputStream in = s.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                while (recvLength < taskBean.fileLength) {
                    // Never asks for more than is left: with packSize 1024 and fileLength 2500,
                    // the last read asks for 452 bytes.
                    int len = in.read(buff, 0, Math.min(buff.length, taskBean.fileLength - recvLength));
                    if (len < 0) {
                        break;
                    }
                    out.write(buff, 0, len);
                    recvLength += len;
                    if (updateTaskCallBack != null) {
                        // Percent as a float: 512 of 2048 bytes gives 25.0.
                        updateTaskCallBack.processUpdate(taskBean, recvLength * 100f / taskBean.fileLength);
                    }
                }
            }
            if (recvLength < taskBean.fileLength) {
                destory(false, "connection closed at " + recvLength);
                return;
            }
            // The task stays open here; success is reported only when the tool's file-end reply
            // calls destory.
            updateProtocol.sendUpdateFileEndAsk(taskBean.destIp, UpdateManage.COMMON_PORT, taskBean.cid,
                    taskBean.fileId, taskBean.type, (byte) 1, recvLength);
        } catch (Exception e) {
            LogUtil.e(TAG, taskBean.fileName + " transfer " + e);
            destory(false, e.toString());
        }
    }

    /**
     * Ends the task once: closes the connection and reports the result, successful only if the
     * whole file arrived.
     */
    public void destory(boolean sts, String errInfo) {
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
            }
        }
        // A success claim is overruled when fewer than fileLength bytes arrived, for example 2000
        // of 2500.
        if (sts && recvLength < taskBean.fileLength) {
            sts = false;
            errInfo = "incomplete";
        }
        if (updateTaskCallBack != null) {
            updateTaskCallBack.taskFinish(taskBean, sts, errInfo);
        }
    }
}
