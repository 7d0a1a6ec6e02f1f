/*
 * Publishes device identity and network details as system properties and broadcasts a change
 * notice so that other components can reread them. updateDeviceInfo gathers values from settings,
 * the protocol address, and the app and MCU versions. It writes them one by one on a background
 * thread, then sends one broadcast. init must run first because preConfigAppListInfo reads the
 * stored Context; init also sets which packages the assistive touch helper shows and clears their
 * uninstall flag. Reads fall back to a caller default when a property is empty.
 */
package com.rensanex.t.is10.business.deviceinfo;

import android.content.Context;
import android.content.Intent;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.super_server.SuperServer;
import com.rensanex.general.toolsutils.ChangNumUtils;
import com.rensanex.general.toolsutils.VersionUtils;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.protocol.GVS_Protocol;
import com.rensanex.vdp.mcu.mcu_version.MCUVersionControll;
import com.rensanex.www.systemservera.AssistiveTouchHelper;

public class DeviceInfoManage {
    private final String TAG = "DeviceInfoManage";

    /**
     * Keys of system properties; the persist. prefix makes Android keep them across reboots.
     * Values are written through SuperServer and read back by readDeviceInfo.
     */
    public static final String DEV_INFO_DEVICE_ID = "persist.device_id";//设备id
    public static final String DEV_INFO_MODEL = "persist.model";//设备型号
    public static final String DEV_INFO_SECCODE = "persist.seccode";//设备安防码
    public static final String DEV_INFO_ID = "persist.id";   //设备地址码
    public static final String DEV_INFO_SOFTWARE_VERSION = "persist.software_version";//软件版本号
    public static final String DEV_INFO_HARDWARE_VERSION = "persist.hardware_version";//硬件版本号
    public static final String DEV_INFO_MCU_VERSION = "persist.mcu_version";//MCU版本号
    public static final String DEV_INFO_MAC = "persist.mac";//MAC
    public static final String DEV_INFO_IP = "persist.ip";//ip地址
    public static final String DEV_INFO_MASK = "persist.mask";//子网掩码
    public static final String DEV_INFO_GATEWAY = "persist.gateway";//网关地址
    public static final String DEV_INFO_DNS = "persist.dns";//dns服务器
    public static final String DEV_INFO_OTA = "persist.ota";//ota升级服务器
    public static final String DEV_INFO_PRODUCT_KEY = "persist.product_key";//产品键
    public static final String DEV_INFO_NETWORK_MODEL = "persist.network_model";//网络模式，0：ipv4, 1:双网


    /**
     * Lazily created singleton, guarded by the class lock in getInstance.
     */
    private static DeviceInfoManage deviceInfoManage = null;

    /**
     * Set only by init; only preConfigAppListInfo reads it, while the broadcast uses MyApp's
     * context instead.
     */
    private Context mContext;


    //Get Instance
    public static DeviceInfoManage getInstance() {
        synchronized (DeviceInfoManage.class) {
            if (null == deviceInfoManage) {
                deviceInfoManage = new DeviceInfoManage();
            }
            return deviceInfoManage;
        }
    }

    /**
     * Stores the context before calling preConfigAppListInfo, which reads its package name;
     * reversing the order would dereference a null context.
     */
    public void init(Context context) {
        mContext = context;
        preConfigAppListInfo();
    }

    public String readDeviceInfo(String key, String defaultValue) {
        String value = SuperServer.getSystemProperty(key);
        if (!value.equals("")) {
            return value;
        }
        return defaultValue;
    }

    public void writeDeviceInfo(String key, String value) {
        SuperServer.getInstance().setSystemProperty(key, value);
    }

    /**
     * Suited to single changes, whereas updateDeviceInfo writes many keys with writeDeviceInfo and
     * broadcasts once at the end, so receivers are not woken for each key.
     */
    public void writeDeviceInfoAndNotify(String key, String value) {
        SuperServer.getInstance().setSystemProperty(key, value);
        notifyDeviceInfoChange();
    }

    public void updateDeviceInfo() {
        // Starts a new thread on each call, so the settings and MCU reads do not block the caller;
        // two overlapping calls write the same keys and each sends its own broadcast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The address code is GVS_Protocol.localAddr passed through
                // ChangNumUtils.byte2HexStr with an empty separator argument. The software version
                // is a fixed prefix plus the app version name. The network model is always written
                // as 0, which means IPv4 according to the DEV_INFO_NETWORK_MODEL comment.
                LogUtil.d(TAG, "updateDeviceInfo...");
                //write device address code
                DeviceInfoManage.getInstance().writeDeviceInfo(DeviceInfoManage.DEV_INFO_ID,
                        ChangNumUtils.byte2HexStr(GVS_Protocol.localAddr, ""));
                //write device model
                DeviceInfoManage.getInstance().writeDeviceInfo(DeviceInfoManage.DEV_INFO_MODEL,
                        SettingBusiness.getInstance().readSettingItem("deviceModel"));
                //write device customer code
                DeviceInfoManage.getInstance().writeDeviceInfo(DeviceInfoManage.DEV_INFO_SECCODE,
                        SettingBusiness.getInstance().readSettingItem("customerCode"));
                //write device software version
                DeviceInfoManage.getInstance().writeDeviceInfo(DeviceInfoManage.DEV_INFO_SOFTWARE_VERSION,
                        "VI2F-PIT7WF__" +
                                VersionUtils.getLocalVersionName(MyApp.getAppContext()));
                //write device hardware version
                DeviceInfoManage.getInstance().writeDeviceInfo(DeviceInfoManage.DEV_INFO_HARDWARE_VERSION,
                        SettingBusiness.getInstance().readSettingItem("hardwareversion"));
                //write device mcu version
                DeviceInfoManage.getInstance().writeDeviceInfo(DeviceInfoManage.DEV_INFO_MCU_VERSION,
                        MCUVersionControll.getInstance().readMcu());
                //write device net info
                //mac
                DeviceInfoManage.getInstance().writeDeviceInfo(DeviceInfoManage.DEV_INFO_MAC,
                        SettingBusiness.getInstance().readSettingItem("mac"));
                //ip
                DeviceInfoManage.getInstance().writeDeviceInfo(DeviceInfoManage.DEV_INFO_IP,
                        SettingBusiness.getInstance().readSettingItem("ip"));
                //mask
                DeviceInfoManage.getInstance().writeDeviceInfo(DeviceInfoManage.DEV_INFO_MASK,
                        SettingBusiness.getInstance().readSettingItem("marks"));
                //gateway
                DeviceInfoManage.getInstance().writeDeviceInfo(DeviceInfoManage.DEV_INFO_GATEWAY,
                        SettingBusiness.getInstance().readSettingItem("gateWay"));
                //dns
                DeviceInfoManage.getInstance().writeDeviceInfo(DeviceInfoManage.DEV_INFO_DNS,
                        SettingBusiness.getInstance().readSettingItem("dns"));
                //write network model
                DeviceInfoManage.getInstance().writeDeviceInfo(DeviceInfoManage.DEV_INFO_NETWORK_MODEL,
                        "0");
                // Sent only after every key above has been written, so a receiver that rereads the
                // properties sees the full set from this pass.
                notifyDeviceInfoChange();
            }
        }).start();
    }

    /**
     * Uses the application context from MyApp rather than mContext, so it works even before init;
     * receivers pick it up by this action string.
     */
    public void notifyDeviceInfoChange() {
        Intent intent = new Intent("com.rensanex.device.DEVICE_INFO_UPDATE_ACTION");
        MyApp.getAppContext().sendBroadcast(intent);
    }

    /**
     * Requires init to have set mContext; calling it directly beforehand fails on the package name
     * lookup.
     */
    public void preConfigAppListInfo() {
        LogUtil.d(this.TAG, "preConfigAppListInfo...");
        //soundrecorder
        AssistiveTouchHelper.getInstance().setAppShowState("com.android.soundrecorder", false);
        AssistiveTouchHelper.getInstance().setAppUninstallFlag("com.android.soundrecorder", false);
        //downloads
        AssistiveTouchHelper.getInstance().setAppShowState("com.android.providers.downloads.ui", false);
        AssistiveTouchHelper.getInstance().setAppUninstallFlag("com.android.providers.downloads.ui", false);
        //camera2
        AssistiveTouchHelper.getInstance().setAppShowState("com.android.camera2", false);
        AssistiveTouchHelper.getInstance().setAppUninstallFlag("com.android.camera2", false);
        //fireplayer
        AssistiveTouchHelper.getInstance().setAppShowState("com.softwinner.fireplayer", false);
        AssistiveTouchHelper.getInstance().setAppUninstallFlag("com.softwinner.fireplayer", false);
        //email
        AssistiveTouchHelper.getInstance().setAppShowState("com.android.email", false);
        AssistiveTouchHelper.getInstance().setAppUninstallFlag("com.android.email", false);
        //development
        AssistiveTouchHelper.getInstance().setAppShowState("com.android.development", false);
        AssistiveTouchHelper.getInstance().setAppUninstallFlag("com.android.development", false);
        //systemservera
        AssistiveTouchHelper.getInstance().setAppShowState("com.rensanex.www.systemservera", false);
        AssistiveTouchHelper.getInstance().setAppUninstallFlag("com.rensanex.www.systemservera", false);

        //browser
        AssistiveTouchHelper.getInstance().setAppShowState("com.android.browser", true);
        AssistiveTouchHelper.getInstance().setAppUninstallFlag("com.android.browser", false);
        //settings
        AssistiveTouchHelper.getInstance().setAppShowState("com.android.settings", true);
        AssistiveTouchHelper.getInstance().setAppUninstallFlag("com.android.settings", false);
        //es
        AssistiveTouchHelper.getInstance().setAppShowState("com.estrongs.android.pop", true);
        AssistiveTouchHelper.getInstance().setAppUninstallFlag("com.estrongs.android.pop", false);
        //calculator2
        AssistiveTouchHelper.getInstance().setAppShowState("com.android.calculator2", true);
        AssistiveTouchHelper.getInstance().setAppUninstallFlag("com.android.calculator2", false);


        //upgrade
        AssistiveTouchHelper.getInstance().setAppShowState("com.rensanex.upgrade", true);
        AssistiveTouchHelper.getInstance().setAppUninstallFlag("com.rensanex.upgrade", false);

        //current launcher
        String currentLauncherPkg = this.mContext.getPackageName();
        AssistiveTouchHelper.getInstance().setAppShowState(currentLauncherPkg, true);
        AssistiveTouchHelper.getInstance().setAppUninstallFlag(currentLauncherPkg, false);
        return;
    }


}
