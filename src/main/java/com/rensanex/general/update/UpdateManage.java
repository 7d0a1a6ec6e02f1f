/*
 * Runs the device side of a remote update over UDP: one UpdateManage listens on port 16802 through
 * UpdateConnect, and recvPackDeal routes each datagram by its function byte to the management,
 * protocol negotiation, file control or file transfer handler. A search reply advertises the
 * device, then an update ask moves state from idle to updating and starts a watchdog timer.
 * Negotiation fills updateDestDescriptor, and each file ask adds an UpdateTcpFileTask to
 * fileTaskList, which is guarded by lock and shrinks again through the IUpdateTaskCallBack
 * methods. An update end, the end reply after stopUpdate, or a timeout returns state to idle and
 * reports through IUpdateCallback, while device details come from EventBus events or
 * setDevInfoBean.
 */
package com.rensanex.general.update;

import android.os.Environment;
import android.text.TextUtils;

import com.rensanex.general.encrypt.GVS_Encrypt;
import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.general.toolsutils.ChangNumUtils;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.toolutil.PrintUtil;
import com.rensanex.general.toolutil.StringUtil;
import com.rensanex.t.is10.bean.EventBusBean;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程升级流程
 *
 */
public class UpdateManage implements IUpdateConnect, IUpdateTaskCallBack {

    private static final String TAG = "UpdateManage";
    // 升级文件临时保存路径
    public static final String UPDATE_FILE_TEMP = Environment.getExternalStorageDirectory() + File.separator + "app_update" + File.separator;
    /**
     * Lazily created shared instance returned by getInstance; the constructor is public, and each
     * construction replaces the static connect, updateProtocol and updateDevInfo below.
     */
    private static UpdateManage updateManage = null;
    private static UpdateConnect connect = null;
    private static UpdateProtocol updateProtocol = null;
    /**
     * Static and handed to UpdateProtocol, so replies carry whatever the EventBus handler or
     * setDevInfoBean last stored here.
     */
    private static UpdateDevInfo updateDevInfo = null;
    /**
     * Transfer parameters the controller asked for during protocol negotiation; each new file task
     * copies its timeout, resend delay and packet size from here.
     */
    private UpdateDestDescriptor updateDestDescriptor;
    // 升级通信端口
    public static final int COMMON_PORT = 16802;

    /**
     * Session states: idle accepts a new update ask, updating accepts negotiation and file asks,
     * and wait-end-reply is entered by stopUpdate until the controller confirms or the retries run
     * out.
     */
    public final int STA_IDEL = 0;
    public final int STA_WAIT_START_REPLY = 1;
    public final int STA_UPDATING = 2;
    public final int STA_WAIT_END_REPLY = 3;

    /**
     * Written from the UDP receive path, the timer callbacks and stopUpdate, but only the file
     * task list is guarded by lock.
     */
    private int state;
    /**
     * The session is identified by controller IP plus the 4-byte cid taken on a successful update
     * ask; both are cleared by updateStop.
     */
    private String currentIp;
    private byte[] currentCid;
    /**
     * Version text from the update ask; it stays set after updateStop so the failure callback can
     * still report it.
     */
    private String newVersion;
    /**
     * Outcome passed to updateFinish: true only when an update end packet carries 0 at byte 88
     * while updating.
     */
    private boolean updateResult;
    private IUpdateCallback iUpdateCallback = null;
    /**
     * Monitor for fileTaskList; Java monitors are reentrant, so the helpers that lock it again
     * work when called from a block that already holds it.
     */
    private Object lock = new Object();
    private int process;
    private List<UpdateTcpFileTask> fileTaskList = new ArrayList<>();

    /**
     * Class-level lock makes the null check and creation atomic, so concurrent first callers share
     * one instance and one bound port.
     */
    public static UpdateManage getInstance() {
        synchronized (UpdateManage.class) {
            if (updateManage == null) {
                updateManage = new UpdateManage();
            }
            return updateManage;
        }
    }

    /**
     * 构造函数
     */
    public UpdateManage() {
        updateDevInfo = new UpdateDevInfo();
        updateDestDescriptor = new UpdateDestDescriptor();
        state = STA_IDEL;
        // If creating the connection throws, the error is only printed and UpdateProtocol below is
        // still built with whatever connect currently holds.
        try {
            connect = new UpdateConnect(COMMON_PORT);
            connect.setRecvCallback(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateProtocol = new UpdateProtocol(connect, updateDevInfo);
        // The registration check stops a second construction from registering this object with
        // EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Runs on an EventBus background thread and copies network settings or the device address into
     * updateDevInfo; a missing key throws JSONException, which is printed, and any fields set
     * before it in that case remain.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventDeal(EventBusBean event) {
        JSONObject object = event.arg;
        try {
            switch (event.getEvent()) {
                case "CUSTOM_NETWORK_EVENT":
                    updateDevInfo.setIp(object.getString("IP"));
                    updateDevInfo.setMask(object.getString("NetMask"));
                    updateDevInfo.setGateWay(object.getString("GateWay"));
                    updateDevInfo.setMac(object.getString("MAC"));
                    break;
                case "CUSTOM_DEVICE_ADDR_EVENT":
                    // The address is stored in the JSON object as a byte array, so get is cast
                    // rather than read as a string; addrFilter later reads its first 6 bytes.
                    updateDevInfo.setAddr((byte[]) object.get("DEV_ID"));
                    break;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /*设置设备信息，并同步给升级协议*/
    public void setDevInfoBean(UpdateDevInfo devInfo) {
        LogUtil.d(TAG, "setDevInfoBean");
        // Replaces the shared object, so later network events update the new one, and the protocol
        // is pointed at it so replies use the same data.
        updateDevInfo = devInfo;
        UpdateManage.updateProtocol.setUpdateDevInfo(updateDevInfo);
    }


    public void setiUpdateCallback(IUpdateCallback iUpdateCallback) {
        this.iUpdateCallback = iUpdateCallback;
    }

    /**
     * 判断RF地址过滤
     */
    private boolean addrFilter(byte[] addr1, byte[] addr2) {
        // Each of the 6 bytes must match unless addr1 has 0xff there, a wildcard; e.g. addr1 FF FF
        // FF FF FF 01 accepts any addr2 ending in 01, and both arrays need at least 6 bytes.
        for (int i = 0; i < 6; i++) {
            if (addr1[i] != (byte) 0xff && addr1[i] != addr2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * 按文件ID查找传输任务
     */
    private UpdateTcpFileTask findFileTask(byte[] fileId) {
        // Tasks are matched on the first 2 bytes of the file ID only; the first match wins and
        // null means no transfer for that ID.
        synchronized (lock) {
            for (UpdateTcpFileTask task : fileTaskList) {
                if (ChangNumUtils.bytesCompare(fileId, 0, task.taskBean.fileId, 0, 2)) {
                    return task;
                }
            }
            return null;
        }
    }

    /**
     * 生成升级字段信息
     */
    public String buildDevSdpInfo() {
        //根据获取到的数据生成相应的字段信息
        String[] info = new String[]{"SOFTWAREVER", "HARDWAREVER", "MCUVER", "MACADDR", "PROTOCOL"};
        // Values line up with the names above by index, so both arrays must keep the same length
        // and order; the protocol string is fixed.
        String[] param = new String[]{updateDevInfo.getSoftwareVersion(), updateDevInfo.getHardwareVersion(), updateDevInfo.getMcuVersion(), updateDevInfo.getMac(), "V1.4_20171011"};
        List<UpdateSdpParser.SDP_Info> sdp_infos = new ArrayList<>();
        for (int i = 0; i < info.length; i++) {
            sdp_infos.add(new UpdateSdpParser.SDP_Info(info[i], param[i]));
        }
        return UpdateSdpParser.buildSdpInfo(sdp_infos);
    }

    /**
     * 生成任务ID
     */
    private String getTaskId() {
        // Keeps generating random UUIDs until the scan over fileTaskList finds no match for the
        // candidate, then returns it.
        synchronized (lock) {
            while (true) {
                String taskId = UUID.randomUUID().toString();

                boolean find = false;
                for (UpdateTcpFileTask task : fileTaskList) {
                    if (task.equals(task.taskBean.taskId)) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    return taskId;
                }
            }
        }
    }

    /**
     * 获取未被占用的本地端口
     */
    private int getTaskLocalPort() {
        synchronized (lock) {
            // Scans upward from 10008 for the first port no current task holds; with tasks on
            // 10008 and 10009 it returns 10010, and freed ports are reused.
            int freePort = 10008;
            while (true) {
                boolean find = false;
                for (UpdateTcpFileTask task : fileTaskList) {
                    if (freePort == task.taskBean.localPort) {
                        find = true;
                        break;
                    }
                }
                if (!find) {
                    return freePort;
                }
                freePort++;
            }
        }
    }

    /**
     * 生成回复协议包和字段信息
     */
    public String buildProtocolSdpInfo() {
        // Fixed local capabilities sent back during negotiation, whatever the controller offered:
        // TCP, packet size 1024, timeout 10000, concurrency 1, resend 1000.
        String[] info = new String[]{"TRANSPORT", "TRANS_PROTOCOL", "PACKSIZE", "TIMEOUT", "CONCURRENCY", "RESENDTIME"};
        String[] param = new String[]{"TCP", "Custom", "1024", "10000", "1", "1000"};
        List<UpdateSdpParser.SDP_Info> sdp_infos = new ArrayList<>();
        for (int i = 0; i < info.length; i++) {
            sdp_infos.add(new UpdateSdpParser.SDP_Info(info[i], param[i]));
        }
        return UpdateSdpParser.buildSdpInfo(sdp_infos);
    }


    /**
     * 删除指定文件夹下所有文件
     */
    public void deleteFolderFile(String filePath, boolean deleteThisPath) {
        // Depth-first: children are always deleted with deleteThisPath true, so only the top path
        // is kept when the flag is false; a directory is removed only when the walk left it empty.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {// 如果是文件夹
                    File[] files = file.listFiles();
                    for (File file2 : files) {
                        deleteFolderFile(file2.getAbsolutePath(), true);
                    }
                }
                if (deleteThisPath) {
                    if (!file.isDirectory()) {// 如果是文件
                        file.delete();
                    } else {// 如果是文件夹
                        if (file.listFiles().length == 0) {
                            file.delete();// 如果文件夹里面没有文件了，则删除文件夹
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 升级退出
     */
    private void updateStop() {
        // Cancels the watchdog, clears the session identity and goes idle; the callback is always
        // told the update failed, even when called after a normal end reply.
        ExTimerManage.destoryExTimer("Update_Exit");
        currentCid = null;
        currentIp = null;
        state = STA_IDEL;
        if (iUpdateCallback != null) {
            iUpdateCallback.updateFinish(newVersion, false);
        }
    }

    /**
     * UDP通信获取数据
     */
    @Override
    public void recvPackDeal(DatagramPacket recvPacket) {

        // Header layout: bytes 0-3 are the controller's cid, byte 4 the function code and byte 5
        // the command; the payload follows and is read by the handler.
        byte[] data = recvPacket.getData();
        int size = recvPacket.getLength();
        int broadPort = recvPacket.getPort();
        String broadIp = recvPacket.getAddress().getHostAddress();
        // The length is not checked before reading bytes 0-5, so a datagram shorter than 6 bytes
        // reads stale buffer content.
        byte[] broadCid = Arrays.copyOfRange(data, 0, 4);
        int funcCode = ChangNumUtils.changeBytesToInt(new byte[]{data[4]});
        int cmd = ChangNumUtils.changeBytesToInt(new byte[]{data[5]});
        LogUtil.d(TAG, "update recv from " + broadIp + ", funcCode:" + Integer.toHexString(funcCode) + " cmd:" + Integer.toHexString(cmd));

        switch (funcCode) {
            case UpdateProtocol.FUN_UPDATE_MANAGE: {
                updateManageDeal(broadIp, broadPort, broadCid, cmd, data, size);
            }
            break;
            case UpdateProtocol.FUN_UPDATE_PROTOCOL: {
                updateProtocolDeal(broadIp, broadPort, broadCid, cmd, data, size);
            }
            break;
            case UpdateProtocol.FUN_UPDATE_FILE: {
                updateFileManageDeal(broadIp, broadPort, broadCid, cmd, data, size);
            }
            break;
            case UpdateProtocol.FUN_UPDATE_TRANSFER: {
                // Transfer handling runs under lock so creating and ending tasks cannot interleave
                // with taskFinish removing them from fileTaskList.
                synchronized (lock) {
                    updateTransferDeal(broadIp, broadPort, broadCid, cmd, data, size);
                }
            }
            break;
        }
    }

    /**
     * 更新状态
     */
    public int getUpdateState() {
        return state;
    }

    public void stopUpdate() {
        // Only an active transfer can be stopped: it cancels the watchdog, marks the result
        // failed, cancels all tasks and then waits for the controller to acknowledge the end.
        if (state == STA_UPDATING) {
            ExTimerManage.destoryExTimer("Update_Exit");
            updateResult = false;
            removeAllFileTask();
            state = STA_WAIT_END_REPLY;
            ExTimerManage.registerExTimer("Update_End_Ask", 4, 0, 1000,
                    new ExTimerManage.TimerRun() {
                        @Override
                        public void run(String exTimer, int count) {
                            // Counts 1 to 3 each resend the end request with status 1, and count 4
                            // gives up and goes idle through updateStop; a CMD_UPDATE_END_R reply
                            // cancels this timer first.
                            switch (count) {
                                case 1:
                                case 2:
                                case 3: {
                                    updateProtocol.sendUpdateEndAsk(currentIp, COMMON_PORT, currentCid, (byte) 1, newVersion);
                                }
                                break;
                                case 4: {
                                    LogUtil.e(TAG, "update end ask timeout!");
                                    updateStop();
                                }
                                break;
                            }
                        }
                    });
        }
    }

    /**
     * 取消所有文件传输任务
     */
    private void removeAllFileTask() {
        synchronized (lock) {
            // Always takes the head of the list, so the loop only moves on when destory leads to
            // that task leaving fileTaskList, as taskFinish does; clear then empties anything
            // left.
            while (fileTaskList.size() > 0) {
                UpdateTcpFileTask task = fileTaskList.get(0);
                task.destory(false, "dest cancel");
            }
            fileTaskList.clear();
        }
    }

    /**
     * 升级管理命令处理
     */
    private void updateManageDeal(String broadIp, int broadPort, byte[] broadCid, int cmd, byte[] data, int length) {

        // Every management command first passes a key check: updateProtocol.keyEncrypt derives 8
        // bytes from the packet, which must equal the 8 bytes starting at offset 6.
        byte[] key = Arrays.copyOfRange(data, 6, 15);
        byte[] encKey = new byte[8];
        // 校验密钥
        updateProtocol.keyEncrypt(data, 0, encKey);
        if (!ChangNumUtils.bytesCompare(key, 0, encKey, 0, 8)) {
            LogUtil.e(TAG, "update key check erro!");
            return;
        }

        switch (cmd) {
            case UpdateProtocol.CMD_UPDATE_SEARCH: {
                // Search payload: device address from byte 16, model text from byte 22, then SDP
                // text from byte 72 sized by the packet length.
                byte[] deviceAddr = Arrays.copyOfRange(data, 16, 22);
                byte[] devType = Arrays.copyOfRange(data, 17, 19);
                String deviceModel = StringUtil.asciiByteToString(data, 22, 72);
                PrintUtil.printBufferHex(TAG, deviceAddr, deviceAddr.length);
                LogUtil.d(TAG, "update search dev model:" + deviceModel);

                // A search is answered only when the model, the IDENTIFYCODE value and the
                // software version all pass; "ALLOF" is a wildcard for model and code, and a
                // missing SOFTWAREVER also passes.
                if (deviceModel.equals(updateDevInfo.getDevModel()) || deviceModel.equals("ALLOF")) {
                    LogUtil.d(TAG, "=============roomStr============" + StringUtil.hexToString(devType, devType.length));
                    String searchSdp = StringUtil.asciiByteToString(data, 72, length - 73);
                    LogUtil.d(TAG, "sdpStr:" + searchSdp);

                    List<UpdateSdpParser.SDP_Info> sdp_infos = UpdateSdpParser.parsingSdpInfo(searchSdp);
                    String sdpInfo = UpdateSdpParser.getSdpValue(sdp_infos, "IDENTIFYCODE");
                    // A missing IDENTIFYCODE always rejects the search, unlike a missing
                    // SOFTWAREVER below.
                    if (sdpInfo == null || (!sdpInfo.equals(updateDevInfo.getSecCode()) && !sdpInfo.equals("ALLOF"))) {
                        LogUtil.d(TAG, "identify code not match!");
                        return;
                    }
                    String soft_ver = UpdateSdpParser.getSdpValue(sdp_infos, "SOFTWAREVER");
                    if (soft_ver == null || soft_ver.equals(updateDevInfo.getSoftwareVersion())) {
                        String devSdpInfo = buildDevSdpInfo();
                        LogUtil.d(TAG, "devSdpInfo:" + devSdpInfo);
                        LogUtil.d(TAG, broadIp + "=============updateMessage===========" + broadPort);
                        // The reply goes to the sender's own IP and port rather than the fixed
                        // update port.
                        updateProtocol.sendUpdateSearchReply(broadIp, broadPort, broadCid, devSdpInfo);
                    } else {
                        LogUtil.d(TAG, "software version is not match!");
                    }
                } else {
                    LogUtil.d(TAG, "dev model not match!");
                }
            }
            break;
            case UpdateProtocol.CMD_UPDATE_ASK: {
                byte[] encData = new byte[8];
                // Check shared by asks, ends and file packets: the 8 bytes at offset 24 must equal
                // GVS_Encrypt.UDP_Encrypt of the data at offset 16.
                GVS_Encrypt.UDP_Encrypt(data, 16, encData, 0);
                if (!ChangNumUtils.bytesCompare(encData, 0, data, 24, 8)) {
                    LogUtil.w(TAG, "UPDATE_ASK encrypt check erro!");
                    return;
                }

                // Target address at bytes 32-37 may use 0xff wildcards, so one ask can address
                // several devices.
                byte[] addr = Arrays.copyOfRange(data, 32, 38);

                if (!addrFilter(addr, updateDevInfo.getAddr())) {
                    LogUtil.w(TAG, "UPDATE_ASK addr check erro!");
                    return;
                }

                String deviceModel = StringUtil.asciiByteToString(data, 38, 50);
                LogUtil.d(TAG, "update ask dev model:" + deviceModel);
                if (deviceModel.equals(updateDevInfo.getDevModel()) || deviceModel.equals("ALLOF")) {
                    // Only an idle device starts a session; it records the sender as the session
                    // owner before anything else so later packets can be checked against it.
                    if (state == STA_IDEL) {
                        currentCid = broadCid;
                        currentIp = broadIp;
                        newVersion = StringUtil.asciiByteToString(data, 88, length - 89);
                        LogUtil.d(TAG, "update ask-->" + newVersion);

                        state = STA_UPDATING;
                        // Clears any files left from a previous transfer before new ones arrive,
                        // removing the temp folder itself if it ends up empty.
                        deleteFolderFile(UPDATE_FILE_TEMP, true);

                        LogUtil.d(TAG, "===========iUpdateCallback==========" + iUpdateCallback);
                        if (iUpdateCallback != null) {
                            // The app may veto the update by returning -1, which puts the state
                            // back to idle and answers ERRO; a null callback always accepts.
                            if (iUpdateCallback.updateStart(updateDevInfo.getSoftwareVersion(), newVersion) == -1) {
                                state = STA_IDEL;
                                updateProtocol.sendUpdateReply(broadIp, broadPort, broadCid, (byte) 0, "ERRO");
                                return;
                            }
                        }
                        updateProtocol.sendUpdateReply(broadIp, broadPort, broadCid, (byte) 1, "OK");
                        // Watchdog: on each tick, if no file transfer is running the update is
                        // treated as timed out, so a session that never starts or finishes its
                        // files ends with a failure report.
                        ExTimerManage.registerExTimer("Update_Exit", 0, 10000, 10000,
                                new ExTimerManage.TimerRun() {
                                    @Override
                                    public void run(String exTimer, int count) {
                                        synchronized (lock) {
                                            if (fileTaskList.size() == 0) {
                                                LogUtil.d(TAG, "Update timeout, exit...");
                                                updateResult = false;
                                                updateStop();
                                            }
                                        }
                                    }
                                });
                    } else {
                        // Same controller while busy gets OK again, covering a lost first reply;
                        // any other IP is told the device is busy.
                        if (broadIp.equals(currentIp)) {
                            LogUtil.d(TAG, "resend update reply...");
                            updateProtocol.sendUpdateReply(broadIp, broadPort, broadCid, (byte) 1, "OK");
                        } else {
                            LogUtil.w(TAG, "new update ask, device is busy now!");
                            updateProtocol.sendUpdateReply(broadIp, broadPort, broadCid, (byte) 0, "busy");
                        }
                    }
                } else {
                    LogUtil.d(TAG, "dev model not match!");
                }
            }
            break;
            case UpdateProtocol.CMD_UPDATE_END_R: {
                byte[] encData = new byte[8];
                GVS_Encrypt.UDP_Encrypt(data, 16, encData, 0);
                if (!ChangNumUtils.bytesCompare(encData, 0, data, 24, 8)) {
                    LogUtil.w(TAG, "UPDATE_ASK encrypt check erro!");
                    return;
                }

                // End reply is honored only from the session owner (same cid and IP) and only
                // while waiting for it; updateStop then reports the update as failed.
                if (currentCid != null && ChangNumUtils.bytesCompare(broadCid, 0, currentCid, 0, 4) && broadIp.equals(currentIp)) {
                    if (state == STA_WAIT_END_REPLY) {
                        ExTimerManage.destoryExTimer("Update_End_Ask");
                        state = STA_IDEL;
                        updateStop();
                    }
                }
            }
            break;
            case UpdateProtocol.CMD_UPDATE_END: {
                byte[] encData = new byte[8];
                GVS_Encrypt.UDP_Encrypt(data, 16, encData, 0);
                if (!ChangNumUtils.bytesCompare(encData, 0, data, 24, 8)) {
                    LogUtil.w(TAG, "UPDATE_ASK encrypt check erro!");
                    return;
                }
                // Packet from the session owner ends the session: the watchdog is cancelled, and
                // only while updating are tasks cancelled, the result read and an OK reply sent.
                if (currentCid != null && ChangNumUtils.bytesCompare(broadCid, 0, currentCid, 0, 4) && broadIp.equals(currentIp)) {
                    ExTimerManage.destoryExTimer("Update_Exit");
                    if (state != STA_IDEL) {
                        if (state == STA_UPDATING) {
                            removeAllFileTask();
                            state = STA_IDEL;
                            // Byte 88 is the status: 0 means success, any other value a failure.
                            if (data[88] == 0) {
                                updateResult = true;
                            } else {
                                updateResult = false;
                            }
                            updateProtocol.sendUpdateEndReply(broadIp, broadPort, broadCid, (byte) 1, "OK");
                        }
                        LogUtil.d(TAG, "update done!");
                        // Also reached in wait-end-reply state, where no reply is sent, the state
                        // stays unchanged and the failure result set by stopUpdate is reported.
                        if (iUpdateCallback != null) {
                            iUpdateCallback.updateFinish(newVersion, updateResult);
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * 升级协商处理
     */
    private void updateProtocolDeal(String broadIp, int broadPort, byte[] broadCid, int cmd, byte[] data, int length) {
        if (cmd == UpdateProtocol.CMD_UPDATE_PROTOCOL) {
            if (state == STA_UPDATING) {
                // The cid is checked only while updating; in any other state negotiation from any
                // sender is accepted and overwrites updateDestDescriptor.
                if (!ChangNumUtils.bytesCompare(broadCid, 0, currentCid, 0, 4)) {
                    LogUtil.e(TAG, "updateProtocolDeal cid erro!");
                    return;
                }
            }
            // SDP text starts at byte 16; the TRANSPORT value sets TCP and UDP support by
            // substring, so "TCP,UDP" enables both and a missing value disables both.
            String sdpStr = StringUtil.asciiByteToString(data, 16, length - 17);
            LogUtil.d(TAG, "sdpStr:" + sdpStr);
            List<UpdateSdpParser.SDP_Info> sdp_infos = UpdateSdpParser.parsingSdpInfo(sdpStr);
            String support = null;
            if (sdp_infos != null) {
                support = UpdateSdpParser.getSdpValue(sdp_infos, "TRANSPORT");
            }
            if (support != null) {
                if (support.contains("TCP")) {
                    updateDestDescriptor.setTcpSupport(1);
                } else {
                    updateDestDescriptor.setTcpSupport(0);
                }
                if (support.contains("UDP")) {
                    updateDestDescriptor.setUdpSupport(1);
                } else {
                    updateDestDescriptor.setUdpSupport(0);
                }
            } else {
                updateDestDescriptor.setUdpSupport(0);
                updateDestDescriptor.setTcpSupport(0);
            }

            // Missing values fall back to packet size 1024, concurrency 1, timeout 5000 and resend
            // 1000; a non-numeric value makes parseInt throw NumberFormatException and no reply is
            // sent.
            String info = UpdateSdpParser.getSdpValue(sdp_infos, "PACKSIZE");
            if (info != null) {
                updateDestDescriptor.setPackSize(Integer.parseInt(info));
            } else {
                updateDestDescriptor.setPackSize(1024);
            }
            info = UpdateSdpParser.getSdpValue(sdp_infos, "CONCURRENCY");
            if (info != null) {
                updateDestDescriptor.setConcurrency(Integer.parseInt(info));
            } else {
                updateDestDescriptor.setConcurrency(1);
            }
            info = UpdateSdpParser.getSdpValue(sdp_infos, "TIMEOUT");
            if (info != null) {
                updateDestDescriptor.setTimeout(Integer.parseInt(info));
            } else {
                updateDestDescriptor.setTimeout(5000);
            }
            info = UpdateSdpParser.getSdpValue(sdp_infos, "RESENDTIME");
            if (info != null) {
                updateDestDescriptor.setResendTime(Integer.parseInt(info));
            } else {
                updateDestDescriptor.setResendTime(1000);
            }
            updateDestDescriptor.printInfo();
            String devSdpInfo = buildProtocolSdpInfo();
            updateProtocol.sendUpdateProtocolReply(broadIp, broadPort, broadCid, devSdpInfo);
        }
    }

    /**
     * 设备文件控制函数（暂不处理）
     */
    private void updateFileManageDeal(String broadIp, int broadPort, byte[] broadCid, int cmd, byte[] data, int length) {
    }

    /**
     * 文件传输处理
     */
    private void updateTransferDeal(String broadIp, int broadPort, byte[] broadCid, int cmd, byte[] data, int length) {
        switch (cmd) {
            case UpdateProtocol.CMD_UPDATE_FILE_ASK: {
                byte[] enData = new byte[8];
                GVS_Encrypt.UDP_Encrypt(data, 16, enData, 0);
                if (!ChangNumUtils.bytesCompare(enData, 0, data, 24, 8)) {
                    LogUtil.w(TAG, "file ask encrypt check erro!");
                    return;
                }

                // File ask layout after the check: file ID in bytes 32-33, type in 34, controller
                // port in 35-36 and length in 37-40, both little-endian, then the name from byte
                // 41.
                byte[] fileId = Arrays.copyOfRange(data, 32, 34);
                byte type = data[34];

                int port = ChangNumUtils.bytes2IntSmallEnd(data, 35, 2);
                int fileLen = ChangNumUtils.bytes2IntSmallEnd(data, 37, 4);
                // "0:" is stripped from the name before the folder check, so the check applies to
                // the name as it will be joined to the temp path.
                String fileName = StringUtil.asciiByteToString(data, 41, length - 42).replace("0:", "");
                PrintUtil.printBufferHex(TAG, fileId, fileId.length);
                LogUtil.d(TAG, "type:" + type);
                LogUtil.d(TAG, "port:" + port);
                LogUtil.d(TAG, "File Len:" + fileLen);
                LogUtil.d(TAG, "File name:" + fileName);

                // Names that resolve outside the temp folder are dropped without a reply.
                if (!isInUpdateFolder(fileName)) {
                    LogUtil.w(TAG, "file ask name erro!");
                    return;
                }

                // File asks are served only while updating and only for the session's cid; in
                // other states they are ignored silently.
                if (state == STA_UPDATING) {
                    if (!ChangNumUtils.bytesCompare(broadCid, 0, currentCid, 0, 4)) {
                        LogUtil.w(TAG, "file ask cid erro!");
                        return;
                    }

                    synchronized (lock) {
                        UpdateTcpFileTask task = findFileTask(fileId);
                        // A repeated ask for a file ID already in transfer gets no second reply
                        // and no second task.
                        if (task == null) {
                            int freeLocalPort = getTaskLocalPort();
                            UpdateTaskBean bean = new UpdateTaskBean();
                            bean.cid = broadCid;
                            bean.fileId = fileId;
                            bean.fileLength = fileLen;
                            bean.type = type;
                            bean.destIp = broadIp;
                            bean.destPort = port;
                            bean.fileName = fileName;
                            bean.filePath = UPDATE_FILE_TEMP;
                            bean.localPort = freeLocalPort;
                            bean.taskId = getTaskId();
                            bean.timeOutMax = updateDestDescriptor.getTimeout();
                            bean.resendDelay = updateDestDescriptor.getResendTime();
                            bean.packSize = updateDestDescriptor.getPackSize();

                            // The task gets this object as its callback, so its progress and end
                            // come back through processUpdate and taskFinish.
                            UpdateTcpFileTask newTask = new UpdateTcpFileTask(bean, updateProtocol);
                            newTask.setUpdateTaskCallBack(this);
                            fileTaskList.add(newTask);
                            // The reply tells the controller which local port the new task was
                            // given, along with the echoed file ID, type and length.
                            updateProtocol.sendUpdateFileReply(broadIp, broadPort, broadCid, fileId, freeLocalPort, type, fileLen, (byte) 1, "OK");
                        } else {
                            LogUtil.d(TAG, "File is transfering!");
                        }
                    }
                }
            }
            break;
            case UpdateProtocol.CMD_UPDATE_FILEEND_R: {
                byte[] enData = new byte[8];
                GVS_Encrypt.UDP_Encrypt(data, 16, enData, 0);
                if (!ChangNumUtils.bytesCompare(enData, 0, data, 24, 8)) {
                    LogUtil.w(TAG, "file ask encrypt check erro!");
                    return;
                }
                byte[] fileId = Arrays.copyOfRange(data, 32, 34);
                UpdateTcpFileTask task = findFileTask(fileId);
                if (task != null) {
                    // Byte 34 of the file end reply is the status: 1 ends the task as a success,
                    // anything else as a failure; an unknown file ID is ignored.
                    if (data[34] == 1) {
                        task.destory(true, null);
                    } else {
                        task.destory(false, null);
                    }
                }
            }
            break;
        }

    }

    /**
     * 判断文件名是否位于升级文件临时目录内
     */
    private static boolean isInUpdateFolder(String fileName) {
        try {
            // Canonical paths resolve ".." and links, so "fw/a.bin" gives base/fw/a.bin and
            // passes, "../x" leaves the base and fails, and an empty name equals the base and
            // fails because the separator is required.
            String base = new File(UPDATE_FILE_TEMP).getCanonicalPath();
            String target = new File(UPDATE_FILE_TEMP + fileName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean taskStart(UpdateTaskBean taskBean) {
        // Logs the start and always returns false.
        LogUtil.d(TAG, taskBean.fileName + " start transfer, size:" + taskBean.fileLength);
        return false;
    }

    @Override
    public void taskFinish(UpdateTaskBean taskBean, boolean sts, String errInfo) {
        synchronized (lock) {
            LogUtil.d(TAG, taskBean.fileName + " transfer done, result:" + sts + "-->" + errInfo);
            // Removes the finished task by its file ID; if no task matches, findFileTask returns
            // null and the remove call changes nothing.
            fileTaskList.remove(findFileTask(taskBean.fileId));
        }
    }

    @Override
    public void processUpdate(UpdateTaskBean taskBean, float process) {
        synchronized (lock) {
            LogUtil.d(TAG, taskBean.fileName + " process:" + process);
            if (iUpdateCallback != null) {
                // Progress is rounded to a whole number before reporting, e.g. 42.6 becomes 43,
                // always with the same "Updating..." label.
                iUpdateCallback.updateProcess("Updating...", Math.round(process));
            }
        }
    }
}
