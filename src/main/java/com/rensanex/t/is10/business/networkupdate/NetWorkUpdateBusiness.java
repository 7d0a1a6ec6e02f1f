/*
 * A double-checked singleton that registers itself at construction as UploadFileBusiness's receive
 * listener, then dispatches packets by operation code. Outgoing transfers work on
 * UploadFileManager's current file. A matching start reply arms a timer that resends its data, and
 * a finish reply or a run-out timer moves on to the next file. Incoming announcements record each
 * file's type under its serial number, so onReceive can pick an importer once the whole file is
 * gathered. That map is read and written under its own lock on both paths.
 */
package com.rensanex.t.is10.business.networkupdate;

import android.os.Message;

import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.upload.FileDataBean;
import com.rensanex.general.upload.UploadFileManager;
import com.rensanex.t.is10.business.GVSBaseBusiness;
import com.rensanex.t.is10.business.fileupload.UploadFileBusiness;
import com.rensanex.t.is10.enmu.CameraListCode;
import com.rensanex.t.is10.protocol.BaseCommonData;
import com.rensanex.t.is10.protocol.GVS_Protocol;
import com.rensanex.t.is10.util.CameraListUtils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Network-update function (0x20) packets from UDPDataAnalyzer: the PC tool asks for the camera
 * list (sent back through UploadFileManager), acknowledges the start and finish of a file this
 * device sends, and announces files it sends here, whose packs UploadFileBusiness gathers on port
 * 8304. A camera list (file type 9) that arrives whole is imported. Replies go to the sender of the
 * latest packet (getDestIp).
 */
public class NetWorkUpdateBusiness extends GVSBaseBusiness implements UploadFileBusiness.OnReceiveFileListener {
    private static final String TAG = "NetWorkUpdateBusiness";
    /**
     * File type code for a camera list. onReceive imports only files announced with this type.
     */
    public static final int FILE_TYPE_CAMERA_LIST = 9;
    /**
     * Largest pack in bytes, so a 300-byte file goes as one 300-byte pack.
     */
    private static final int PACK_SIZE = 1024;
    private static volatile NetWorkUpdateBusiness netWorkUpdateBusiness;
    /**
     * The sender of the latest packet of any kind, overwritten on every packet.
     */
    private volatile String destIp;
    /** type of each file announced by the peer, by serial number */
    private final Map<Integer, Integer> receiveFileTypes = new HashMap<>();

    public static NetWorkUpdateBusiness getInstance() {
        if (netWorkUpdateBusiness == null) {
            synchronized (NetWorkUpdateBusiness.class) {
                if (netWorkUpdateBusiness == null) {
                    netWorkUpdateBusiness = new NetWorkUpdateBusiness();
                }
            }
        }
        return netWorkUpdateBusiness;
    }

    private NetWorkUpdateBusiness() {
        // The listener is added only here, so files gathered before the first getInstance call
        // reach no listener from this class.
        UploadFileBusiness.getInstance().addOnReceiveFileListener(this);
    }

    public String getDestIp() {
        return destIp;
    }

    /**
     * Reads a little-endian 32-bit value: bytes 01 02 00 00 at offset give 0x0201 = 513. offset+3
     * must be inside the array or it throws.
     */
    private static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8)
                | ((data[offset + 2] & 0xff) << 16) | ((data[offset + 3] & 0xff) << 24);
    }

    @Override
    protected void messageDeal(Message msg) {
        if (msg.what != 0) {
            return;
        }
        BaseCommonData packet = (BaseCommonData) msg.obj;
        // Recorded before dispatch, so replies sent while this packet is handled go to its sender.
        destIp = packet.getDestIp();
        byte[] data = packet.getData();
        LogUtil.d(TAG, "network update packet " + packet.getOperationCode() + " from " + destIp);
        switch (packet.getOperationCode()) {
            case GVS_Protocol.COM_CAMERA_LIST_REQUEST:
                CameraListUtils.uploadCameraList(packet);
                break;
            case GVS_Protocol.COM_SEND_START_REPLY: {
                // The peer is ready for the file in flight: its packs go out one by one, each
                // sent up to three times until UploadFileBusiness sees it acknowledged.
                FileDataBean file = UploadFileManager.getInstance().getCurrentFile();
                // The serial number sits in bytes 1..4, after a leading byte.
                int serialNo = readInt(data, 1);
                // A reply for a different file, or one arriving with no file in flight, is ignored
                // so a stale reply cannot restart a transfer.
                if (file == null || file.getFileSerialNO() != serialNo) {
                    break;
                }
                // Stops the timer named for the start request, since the peer has answered.
                ExTimerManage.destoryExTimer("upload_file_start_timer");
                // Packs count from 1 and the first begins at offset 0. Its length is capped by
                // PACK_SIZE, so a 3000-byte file starts with a 1024-byte pack.
                file.setCurrentPackNO(1);
                file.setOffset(0);
                file.setPackLen(Math.min(PACK_SIZE, file.getData().length));
                // While count is below 4 the current pack state is sent again. Reaching 4 abandons
                // this file and advances UploadFileManager by its serial number.
                ExTimerManage.registerExTimer("upload_file_pack_timer", 4, 0, 500, new ExTimerManage.TimerRun() {
                    @Override
                    public void run(String name, int count) {
                        if (count < 4) {
                            GVS_Protocol.sendFileData(file);
                        } else {
                            UploadFileManager.getInstance().nextFile(serialNo);
                        }
                    }
                });
                break;
            }
            case GVS_Protocol.COM_SEND_FINISH_REPLY: {
                ExTimerManage.destoryExTimer("upload_file_finish_timer");
                // The serial number in the reply tells UploadFileManager which file finished
                // before it moves on.
                UploadFileManager.getInstance().nextFile(readInt(data, 1));
                break;
            }
            case GVS_Protocol.COM_SEND_START_ASK: {
                // Masked to 0..255 so type codes above 127 do not turn negative.
                int type = data[0] & 0xff;
                int serialNo = readInt(data, 1);
                // Locked because onReceive also changes this map.
                synchronized (receiveFileTypes) {
                    // A repeated announcement with the same serial number overwrites the earlier
                    // type.
                    receiveFileTypes.put(serialNo, type);
                }
                // Acknowledges with the announced type, the serial number and the length from
                // bytes 5..8. The file's packs arrive later through UploadFileBusiness.
                GVS_Protocol.sendFileStartReplay(new FileDataBean.Builder()
                        .setFileType(type)
                        .setFileSerialNO(serialNo)
                        .setFileLen(readInt(data, 5))
                        .build());
                break;
            }
            case GVS_Protocol.COM_SEND_FINISH_ASK: {
                // Echoes the type and serial number back to the peer.
                GVS_Protocol.sendFileFinishReplay(new FileDataBean.Builder()
                        .setFileType(data[0] & 0xff)
                        .setFileSerialNO(readInt(data, 1))
                        .build());
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onReceive(int serialNo, byte[] data) {
        Integer type;
        synchronized (receiveFileTypes) {
            // Removed so each announced type is used once. A second delivery of the same serial
            // number finds null and is only logged.
            type = receiveFileTypes.remove(serialNo);
        }
        LogUtil.d(TAG, "file " + serialNo + " type " + type + " received, " + data.length + " bytes");
        // type != null comes first because unboxing null would throw. An unannounced file is
        // logged and otherwise dropped.
        if (type != null && type == FILE_TYPE_CAMERA_LIST) {
            // The bytes are decoded as UTF-8 text, and the import's result code is only logged.
            CameraListCode code = CameraListUtils.importCameraList(new String(data, StandardCharsets.UTF_8));
            LogUtil.d(TAG, "camera list import: " + code);
        }
    }
}
