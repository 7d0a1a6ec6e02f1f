/*
 * Builds the device list reported by read() from four sources: outdoor-unit relays kept as JSON in
 * settings, an optional management machine, and IP cameras and relays kept in Hawk storage. The
 * sources are merged into one list, and each entry's device number is replaced by its position
 * before the list is serialized. A position-keyed map keeps a copy of each entry as it was before
 * that replacement. The lookup methods and cloudTriggerRelay use this map to turn a selected
 * position back into the real device number or type, so they need read() to have run first.
 * write() always returns false.
 */
package com.rensanex.t.is10.business.iot;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.h.bc_iothub.attribute.IAttributeControl;
import com.rensanex.h.bc_iothub.attribute.parameter.DeviceAttrParam;
import com.rensanex.h.bc_iothub.attribute.parameter.DeviceListAttrParam;
import com.rensanex.h.bc_iothub.attribute.parameter.LockBean;
import com.rensanex.h.bc_iothub.service.bean.RelayTriggerParam;
import com.rensanex.t.is10.bean.OutdoorRelayBean;
import com.rensanex.t.is10.bean.RelayBean;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.protocol.GVS_Protocol;
import com.rensanex.t.is10.ui.activity.ip.bean.CameraBean;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有设备列表
 */
public class DeviceListBusiness implements IAttributeControl {

    private static final String TAG = "DeviceListBusiness";
    // 所有设备列表
    private List<DeviceAttrParam> deviceList = new ArrayList<>();
    // 所有设备列表的map
    private Map<String, DeviceAttrParam> deviceListMap = new HashMap<>();

    /**
     * Lazy holder singleton: the JVM creates the instance on the first getInstance() call, when
     * Holder is initialized, and class initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static final DeviceListBusiness INSTANCE = new DeviceListBusiness();
    }

    public static DeviceListBusiness getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Rebuilds the whole list on every read, so the key-to-device map is only as current as the
     * last call here. Until the first read the map is empty and every lookup falls back to its
     * default. Reads run one at a time: the list they rebuild is shared.
     */
    @Override
    public synchronized String read() {

        // 合并所有列表
        getDeviceAttrParams(deviceList);

        // 创建映射
        deviceListMap.clear();
        LogUtil.d(TAG, "所有设备列表 DeviceListAttrParam.Device[]的大小: " + deviceList.size());
        // Map keys are list positions as strings, starting at "0". For example, the third merged
        // device gets the key "2".
        for (int i = 0; i < deviceList.size(); i++) {
            // The copy is taken before the device number is overwritten on the next step, so the
            // map keeps the source number, such as an outdoor number or a camera RTSP URL.
            DeviceAttrParam clonedParam = cloneDeviceAttrParam(deviceList.get(i));
            deviceListMap.put(String.valueOf(i), clonedParam);
            // 更新 deviceList
            deviceList.get(i).setDeviceNumber(String.valueOf(i));
            LogUtil.d(TAG, "所有设备列表 deviceList: " + i + ":" + clonedParam);
        }

        String str = DeviceListAttrParam.serialFromParameter(deviceList);
        LogUtil.d(TAG, "所有设备列表: " + str);
        return str;
    }

    /**
     * Copies each value through its getter and setter, so that later changes to the list entry's
     * device number do not reach the map entry.
     */
    private DeviceAttrParam cloneDeviceAttrParam(DeviceAttrParam original) {
        DeviceAttrParam clonedParam = new DeviceAttrParam();
        clonedParam.setDeviceNumber(original.getDeviceNumber());
        clonedParam.setDeviceName(original.getDeviceName());
        clonedParam.setSupportTalk(original.getSupportTalk());
        clonedParam.setLockList(original.getLockList());
        clonedParam.setResolutionLevelSetting(original.getResolutionLevelSetting());
        clonedParam.setProtocol(original.getProtocol());
        clonedParam.setOnline(original.getOnline());
        clonedParam.setDeviceType(original.getDeviceType());
        clonedParam.setSupportVideoTalk(original.getSupportVideoTalk());
        return clonedParam;
    }

    /**
     * 获取所有设备列表
     *
     * @param params 用于存放合并后设备列表的列表
     */
    private void getDeviceAttrParams(List<DeviceAttrParam> params) {

        // 获取所有门口机列表
        List<DeviceAttrParam> paramOutDoorList = getOutDoorList();

        // 获取所有管理机列表
        List<DeviceAttrParam> paramGunitList = getGunitList();

        // 获取所有IP摄像头列表
        List<DeviceAttrParam> paramCameraList = getIpCameraList();

        // 获取所有继电器列表
        List<DeviceAttrParam> paramRelayList = getRelayList();

        // 合并所有列表
        params.clear();

        // The merge order fixes the positions: outdoor units, then relays, then cameras, then the
        // management machine. For example, 2 open outdoor units, 1 relay, 1 camera and an enabled
        // management machine give keys 0–1, 2, 3 and 4.
        params.addAll(paramOutDoorList);
        params.addAll(paramRelayList);
        params.addAll(paramCameraList);
        params.addAll(paramGunitList);
    }

    /**
     * 获取所有门口机设备列表
     *
     * @return 所有门口机列表
     */
    private List<DeviceAttrParam> getOutDoorList() {
        String relayList = SettingBusiness.getInstance().readSettingItem(Constants.OUTDOOR_RELAY_DATA);
        Type type = new TypeToken<List<OutdoorRelayBean>>() {
        }.getType();
        // When the stored text yields null, the check below returns an empty list.
        List<OutdoorRelayBean> data = new Gson().fromJson(relayList, type);
        List<DeviceAttrParam> paramsOut = new ArrayList<>();
        if (data == null) {
            return paramsOut;
        }
        // 遍历data数组，筛选出开启的门口机继电器设备
        List<OutdoorRelayBean> relaysOut = new ArrayList<>();
        for (OutdoorRelayBean relayBean : data) {
            // Only outdoor relays marked open are listed, and closed ones get no position.
            if (relayBean.isOpen()) {
                relaysOut.add(relayBean);
            }
        }

        for (int i = 0; i < relaysOut.size(); i++) {
            OutdoorRelayBean relayBean = relaysOut.get(i);
            DeviceAttrParam param = new DeviceAttrParam();
            // The outdoor number serves as both the device number and the name.
            param.setDeviceNumber(relayBean.getOutdoorNum() + "");
            param.setDeviceName(relayBean.getOutdoorNum() + "");
            param.setSupportTalk(1);
            List<LockBean> lockList = new ArrayList<>();
            // Lock ids are added in order 1 to 4 for each bound lock. For example, locks 1 and 3
            // bound gives [1, 3].
            if (relayBean.isBindLock1()) {
                lockList.add(new LockBean(1));
            }
            if (relayBean.isBindLock2()) {
                lockList.add(new LockBean(2));
            }
            if (relayBean.isBindLock3()) {
                lockList.add(new LockBean(3));
            }
            if (relayBean.isBindLock4()) {
                lockList.add(new LockBean(4));
            }
            param.setLockList(lockList);
            param.setResolutionLevelSetting("");
            param.setProtocol(DeviceListBusiness.ProtocolType.SIP.getValue());
            param.setOnline(1);
            param.setDeviceType(DeviceListBusiness.DeviceType.OUTDOOR_MACHINE.getValue());
            param.setSupportVideoTalk(1);
            paramsOut.add(param);
        }
        LogUtil.d(TAG, "门口机列表大小: " + paramsOut.size());
        return paramsOut;
    }

    /**
     * 获取所有管理机设备列表
     *
     * @return 所有管理机列表
     */
    private List<DeviceAttrParam> getGunitList() {
        List<DeviceAttrParam> params = new ArrayList<>();
        String gu = SettingBusiness.getInstance().readSettingItem("FUNCTION_GU_ENABLE");
        // Only the exact setting text "1" adds the single management entry, and its device number
        // is always "1".
        if (gu.equals("1")) {
            DeviceAttrParam param = new DeviceAttrParam();
            param.setDeviceNumber("1");
            param.setDeviceName("");
            param.setSupportTalk(1);
            param.setLockList(null);
            param.setResolutionLevelSetting("");
            param.setProtocol(DeviceListBusiness.ProtocolType.SIP.getValue());
            param.setOnline(1);
            param.setDeviceType(DeviceListBusiness.DeviceType.MANAGEMENT_MACHINE.getValue());
            param.setSupportVideoTalk(1);
            params.add(param);
        }
        LogUtil.d(TAG, "管理机列表大小: " + params.size());
        return params;
    }

    private List<DeviceAttrParam> getIpCameraList() {
        // If nothing is stored under this key, Hawk returns the null default and the camera list
        // is empty.
        List<CameraBean> cameraList = Hawk.get("RTSP_MONITOR_LIST", null);
        List<DeviceAttrParam> params = new ArrayList<>();
        if (cameraList == null) {
            return params;
        }
        for (int i = 0; i < cameraList.size(); i++) {
            // Camera names are 1-based, so the first camera is named "1".
            DeviceAttrParam param = getDeviceAttrParam(cameraList.get(i), i + 1);
            params.add(param);
            LogUtil.d(TAG, "IP摄像头: " + param);
        }
        LogUtil.d(TAG, "IP摄像头列表大小: " + params.size());
        return params;
    }

    private static DeviceAttrParam getDeviceAttrParam(CameraBean cameraBean, int index) {
        DeviceAttrParam param = new DeviceAttrParam();
        param.setOnline(1);
        param.setDeviceName(index + "");
        // The device number is the RTSP URL, not a numeric id. findDeviceNumberFormListId
        // therefore fails to parse it and returns 1 for cameras.
        param.setDeviceNumber(cameraBean.getRtspUrl());
        param.setSupportTalk(0);
        param.setLockList(null);
        param.setResolutionLevelSetting("");
        param.setProtocol(DeviceListBusiness.ProtocolType.RTSP_S.getValue());
        param.setDeviceType(DeviceListBusiness.DeviceType.IP_CAMERA.getValue());
        param.setSupportVideoTalk(0);
        return param;
    }

    private List<DeviceAttrParam> getRelayList() {
        // Relay entries set only online, name, number and type. The talk, lock, protocol and
        // resolution fields stay at their defaults.
        List<RelayBean> relayList = Hawk.get("RELAY_LIST", null);
        List<DeviceAttrParam> params = new ArrayList<>();
        if (relayList == null) {
            return params;
        }
        for (int i = 0; i < relayList.size(); i++) {
            DeviceAttrParam param = new DeviceAttrParam();
            param.setOnline(1);
            param.setDeviceName((i + 1) + "");
            RelayBean item = relayList.get(i);
            param.setDeviceNumber(item.getRtspUrl());
            param.setDeviceType(DeviceType.RELAY.getValue());
            params.add(param);
            LogUtil.d(TAG, "继电器: " + param);
        }
        LogUtil.d(TAG, "继电器列表大小: " + params.size());
        return params;
    }

    /**
     * 远程触发核心工控控制继电器接口
     *
     * @param cloudTriggerParam 远程触发核心工控控制继电器接口
     */
    public void cloudTriggerRelay(RelayTriggerParam cloudTriggerParam) {
        LogUtil.d(TAG, "cloudTriggerRelay: " + cloudTriggerParam);
        int channel = cloudTriggerParam.getChannel();
        // The request number is a list position key from the last read(), not a device number.
        String listNum = cloudTriggerParam.getNumber();
        String numberFormListId = DeviceListBusiness.getInstance().findDeviceNumberStringFormListId(listNum);
        // An unknown position or the management machine ends the call without sending anything.
        DeviceAttrParam device = deviceListMap.get(listNum);
        if (device == null || device.getDeviceType() == DeviceType.MANAGEMENT_MACHINE.getValue()) {
            return;
        }
        // Only channels 1 and 2 send a command, and any other channel does nothing. For example,
        // key "0" mapped to outdoor unit 3 with channel 2 sends RELAY_2_OPEN with "3".
        if (channel == 1) {
            GVS_Protocol.sendRelayControlAsk(GVS_Protocol.ControlType.RELAY_1_OPEN, numberFormListId);
        } else if (channel == 2) {
            GVS_Protocol.sendRelayControlAsk(GVS_Protocol.ControlType.RELAY_2_OPEN, numberFormListId);
        }
    }

    /**
     * The device list cannot be set remotely, so every write is refused.
     */
    @Override
    public boolean write(String value) {
        return false;
    }


    /**
     * 由列表选择序号从映射表中找到设备号
     *
     * @param number 列表序号
     * @return 设备号
     */
    public String findDeviceNumberStringFormListId(String number) {
        // Falls back to "1" for a null number or an unknown key. Otherwise it returns the stored
        // source number, which is an RTSP URL for cameras and relays.
        if (deviceListMap == null || number == null) {
            return "1";
        }
        DeviceAttrParam device = deviceListMap.get(number);
        if (device == null) {
            return "1";
        }
        try {
            String deviceNumber = device.getDeviceNumber();
            return deviceNumber;
        } catch (Exception e) {
            LogUtil.e(TAG, "findDeviceNumberFormListId Exception: " + e);
            return "1";
        }
    }

    /**
     * 由列表选择序号从映射表中找到设备号
     *
     * @param number 列表序号
     * @return 设备号
     */
    public int findDeviceNumberFormListId(String number) {
        // Also falls back to 1 for an empty string. Any number that does not parse, such as a
        // camera URL or a null, is caught and gives 1.
        if (deviceListMap == null || TextUtils.isEmpty(number)) {
            return 1;
        }

        DeviceAttrParam device = deviceListMap.get(number);
        if (device == null) {
            return 1;
        }
        try {
            String deviceNumber = device.getDeviceNumber();
            return Integer.parseInt(deviceNumber);
        } catch (Exception e) {
            LogUtil.e(TAG, "findDeviceNumberFormListId Exception: " + e);
            return 1;
        }
    }


    /**
     * 根据列表序号获取设备类型
     *
     * @param number 列表序号
     * @return 设备类型
     */
    public int getDeviceTypeNumber(String number) {
        // An unknown or empty position reports INDOOR_MACHINE (6), a type that this list never
        // produces itself.
        if (deviceListMap == null || TextUtils.isEmpty(number)) {
            return DeviceType.INDOOR_MACHINE.getValue();
        }
        DeviceAttrParam device = deviceListMap.get(number);
        if (device == null) {
            return DeviceType.INDOOR_MACHINE.getValue();
        }
        return device.getDeviceType();
    }

    /**
     * Searches the map linearly for a source number and type pair and returns its position key, or
     * "" when none matches. Matching on type keeps the management machine "1" apart from an
     * outdoor unit numbered 1. If two entries match, HashMap iteration order decides which key is
     * returned.
     */
    public String findKeyByDeviceNumberAndType(String deviceNumber, DeviceType deviceType) {
        if (deviceListMap == null) {
            LogUtil.d(TAG, "deviceListMap is null");
            return "";
        }

        LogUtil.d(TAG, "Searching for deviceNumber: " + deviceNumber + ", deviceType: " + deviceType.getValue());

        for (Map.Entry<String, DeviceAttrParam> entry : deviceListMap.entrySet()) {
            DeviceAttrParam device = entry.getValue();
            LogUtil.d(TAG, "Checking entry - Key: " + entry.getKey() + ", DeviceNumber: " + device.getDeviceNumber() + ", DeviceType: " + device.getDeviceType());
            if (device.getDeviceNumber().equals(deviceNumber) && device.getDeviceType() == deviceType.getValue()) {
                LogUtil.d(TAG, "Found matching device with key: " + entry.getKey());
                return entry.getKey();
            }
        }

        LogUtil.d(TAG, "No matching device found for deviceNumber: " + deviceNumber + ", deviceType: " + deviceType.getValue());
        return "";
    }


    /**
     * getValue() is the integer written into the serialized list and compared in the lookups, with
     * values 0 to 6.
     */
    public enum DeviceType {
        OUTDOOR_MACHINE(0, "门口机"),
        WALL_MACHINE(1, "围墙机"),
        MINI_OUTDOOR_MACHINE(2, "小门口机"),
        MANAGEMENT_MACHINE(3, "管理机"),
        IP_CAMERA(4, "IP摄像头"),
        RELAY(5, "继电器"),
        INDOOR_MACHINE(6, "室内机");
        private final int value;
        private final String description;

        DeviceType(int value, String description) {
            this.value = value;
            this.description = description;
        }

        public int getValue() {
            return value;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * getValue() is the serialized protocol string. For RTSP_S this is "RTSP_V2", which differs
     * from the constant name.
     */
    public enum ProtocolType {
        SIP("SIP", "SIP协议"),
        RTSP("RTSP", "RTSP协议"),
        RTSP_S("RTSP_V2", "网络安全的RTSP(RTSPS)");

        private final String value;
        private final String description;

        ProtocolType(String value, String description) {
            this.value = value;
            this.description = description;
        }

        public String getValue() {
            return value;
        }

        public String getDescription() {
            return description;
        }
    }
}
