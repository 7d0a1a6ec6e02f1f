/*
 * Handles incoming frames for file transfer in both directions, acting as a process-wide
 * singleton. Frames of type 1 carry one pack of an incoming file: the header fields are parsed,
 * the payload is copied into a buffer at an offset of 1024 bytes per pack number, and listeners
 * get the whole file once the last pack arrives, while a timer sends a reply naming the pack.
 * Frames of type 129 acknowledge a pack of the outgoing file held by UploadFileManager. A matching
 * acknowledgement stops the resend timer and then either prepares and schedules the next pack or,
 * after the last pack, schedules the finish frame. The send side relies on sendedPackNO to tell
 * the current acknowledgement from stale ones.
 */
package com.rensanex.t.is10.business.fileupload;

import android.os.Environment;
import android.os.Message;

import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.general.toolsutils.ChangNumUtils;
import com.rensanex.general.upload.FileDataBean;
import com.rensanex.general.upload.UploadFileManager;
import com.rensanex.t.is10.business.GVSBaseBusiness;
import com.rensanex.t.is10.protocol.GVS_Protocol;

import java.util.ArrayList;
import java.util.List;

public class UploadFileBusiness extends GVSBaseBusiness {

    private static final String TAG = "UploadFileBusiness";

    private final String UPLOAD_FILE_PACK_TIMER = "upload_file_pack_timer";//发送文件定时器ID

    private int filePackNO;//当前文件包序号
    private int totalPackNum;//总共文件包个数
    private int fileSerialNo;//文件序列号
    private int filePackLen;//当前文件包长度

    private int receivedPackNO = 1;//接收到包序号

    private final String PATH = Environment.getExternalStorageDirectory().getPath() + "/msgPhoto/";
    /**
     * Whole incoming file, allocated to the announced length when pack 1 arrives and set back to
     * null after listeners get it; packs arriving while it is null are dropped.
     */
    private byte[] receiveData ;
    private int receiveFileLength;//接收到文件大小

    /**
     * Number of the outgoing pack awaiting acknowledgement; set back to 1 once the last pack is
     * acknowledged or when the timer moves on to the next file.
     */
    private int sendedPackNO = 1;//发送到包序号

    /**
     * Listeners are called in registration order, each given the same buffer.
     */
    private List<OnReceiveFileListener> onReceiveFileListeners = new ArrayList<>();

    private static volatile UploadFileBusiness uploadFileBusiness;

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads before it is used.
     */
    public static UploadFileBusiness getInstance(){
        if (uploadFileBusiness == null){
            synchronized (UploadFileBusiness.class){
                if (uploadFileBusiness == null){
                    uploadFileBusiness = new UploadFileBusiness();
                }
            }
        }
        return uploadFileBusiness;
    }

    public void addOnReceiveFileListener(OnReceiveFileListener onReceiveFileListener){
        onReceiveFileListeners.add(onReceiveFileListener);
    }

    @Override
    protected void messageDeal(Message msg) {

        if (msg.what == 0){
            byte[] data = (byte[]) msg.obj;
            // Frames shorter than 35 bytes lack the full header, whose fields sit at bytes 22 to
            // 34, with the pack payload following from byte 35.
            if (data == null || data.length < 35){
                return;
            }
            int typeOfMsg = ChangNumUtils.changeBytesToInt(new byte[]{data[22]});
            switch (typeOfMsg){
                case 1:
                    //接收到文件通知
                    filePackNO = ChangNumUtils.changeBytesToInt(new byte[]{data[33], data[34]});
                    fileSerialNo = ChangNumUtils.changeBytesToInt(new byte[]{data[23], data[24], data[25], data[26]});
                    totalPackNum = ChangNumUtils.changeBytesToInt(new byte[]{data[31], data[32]});
                    receiveFileLength = ChangNumUtils.changeBytesToInt(new byte[]{data[27], data[28], data[29], data[30]});
                    // Rejects a length that cannot fit in the announced packs; for example 3 packs
                    // allow at most 3072 bytes, so 2500 passes. The long cast keeps the product
                    // from overflowing int.
                    if (receiveFileLength < 0 || receiveFileLength > (long) totalPackNum * 1024){
                        return;
                    }
                    // Pack 1 starts a new file and discards any partial buffer.
                    if (filePackNO == 1){
                        receiveData = new byte[receiveFileLength];
                    }
                    if (receiveData == null){
                        return;
                    }
                    int packLen = data.length - 35;
                    // Each pack holds 1024 bytes, so pack 3 lands at offset 2048; with a 2500-byte
                    // file its payload is 452 bytes, ending exactly at 2500. Packs numbered below
                    // 1 or running past the buffer are dropped without a reply.
                    long packOffset = (long) (filePackNO - 1) * 1024;
                    if (filePackNO < 1 || packOffset + packLen > receiveData.length){
                        return;
                    }
                    System.arraycopy(data, 35, receiveData, (int) packOffset, packLen);
                    // The file is handed over when the pack numbered totalPackNum arrives.
                    if (filePackNO == totalPackNum && receiveData.length == receiveFileLength){
                        for (OnReceiveFileListener onReceiveFileListener : onReceiveFileListeners){
                            onReceiveFileListener.onReceive(fileSerialNo, receiveData);
                        }
                        receiveData = null;
                    }
                    // Any pending reply timer is replaced, so only the latest pack is answered;
                    // the callback reads the fields when it fires, so a newer frame arriving first
                    // changes what is sent.
                    ExTimerManage.destoryExTimer("TIMER_SEND_FILE_PACK_REPLAY");
                    ExTimerManage.registerExTimer("TIMER_SEND_FILE_PACK_REPLAY",
                            3, 0, 500, new ExTimerManage.TimerRun() {
                        @Override
                        public void run(String id, int timerType) {
                            GVS_Protocol.sendFileDataReplay(new FileDataBean.Builder()
                                    .setFileSerialNO(fileSerialNo)
                                    .setFileLen(receiveFileLength)
                                    .setTotalPack(totalPackNum)
                                    .setCurrentPackNO(filePackNO).build());
                        }
                    });
                    receivedPackNO = filePackNO;
                    break;
                case 129:
                    filePackNO = ChangNumUtils.changeBytesToInt(new byte[]{data[33], data[34]});
                    totalPackNum = ChangNumUtils.changeBytesToInt(new byte[]{data[31], data[32]});
                    fileSerialNo = ChangNumUtils.changeBytesToInt(new byte[]{data[23], data[24], data[25], data[26]});
                    // The send timer stops only if this acknowledgement matches the pack last
                    // sent. A stale acknowledgement is ignored and leaves it running.
                    if (filePackNO == sendedPackNO){
                        ExTimerManage.destoryExTimer(UPLOAD_FILE_PACK_TIMER);
                    } else {
                        break;
                    }
                    // Not the last pack: advance the current file to the next pack, record it as
                    // the one awaiting acknowledgement, and set its offset and length before
                    // sending.
                    if (filePackNO != totalPackNum){
                        filePackNO++;
                        UploadFileManager.getInstance().getCurrentFile().setCurrentPackNO(filePackNO);
                        sendedPackNO = filePackNO;
                        int off = (filePackNO - 1) * 1024;
                        UploadFileManager.getInstance().getCurrentFile().setOffset(off);
                        // Only the last pack can be short: a 2500-byte file has 3 packs, the last
                        // being 2500 % 1024 = 452 bytes, while a 2048-byte file ends with a full
                        // 1024-byte pack.
                        if (filePackNO == totalPackNum){
                            if (UploadFileManager.getInstance().getCurrentFile().getData().length % 1024 == 0){
                                filePackLen = 1024;
                            }else {
                                filePackLen = UploadFileManager.getInstance().getCurrentFile().getData().length % 1024;
                            }
                        }else {
                            filePackLen = 1024;
                        }
                        UploadFileManager.getInstance().getCurrentFile().setPackLen(filePackLen);
                        // The callback gets a timer type: types 1 to 3 send the current pack, and
                        // type 4 calls nextFile with the serial number of this transfer.
                        ExTimerManage.registerExTimer(UPLOAD_FILE_PACK_TIMER, 4, 0, 500, new ExTimerManage.TimerRun() {
                            @Override
                            public void run(String id, int timerType) {
                                switch (timerType) {
                                    case 1:
                                    case 2:
                                    case 3:
                                        GVS_Protocol.sendFileData(UploadFileManager.getInstance().getCurrentFile());
                                        break;
                                    case 4:
                                        // The next upload starts again at pack 1.
                                        sendedPackNO = 1;
                                        UploadFileManager.getInstance().nextFile(fileSerialNo);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    } else {
                        // Last pack acknowledged: the finish frame is sent with the same timer
                        // pattern, and type 4 likewise moves on to the next file.
                        ExTimerManage.destoryExTimer(UPLOAD_FILE_PACK_TIMER);
                        ExTimerManage.registerExTimer("upload_file_finish_timer", 4, 0, 500, new ExTimerManage.TimerRun() {
                            @Override
                            public void run(String id, int timerType) {
                                switch (timerType) {
                                    case 1:
                                    case 2:
                                    case 3:
                                        GVS_Protocol.sendFileFinish(UploadFileManager.getInstance().getCurrentFile());
                                        break;
                                    case 4:
                                        UploadFileManager.getInstance().nextFile(fileSerialNo);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        // The next file's upload starts again at pack 1.
                        sendedPackNO = 1;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the serial number and full contents of each completely received file.
     */
    public interface OnReceiveFileListener{
        void onReceive(int serialNo, byte[] data);
    }
}
