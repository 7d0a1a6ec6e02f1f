/*
 * Holds the single device-side handler for the factory tool. Building it registers it with
 * ProductManage and opens the port only when CONFIG_ENABLED reads "1". The hardware version goes
 * to SystemConfigHelper, and the MAC and both resets go to SettingBusiness. Head data is kept
 * through Hawk under PRODUCT_HEAD. Batch custom commands are matched through
 * ProductManage.findCustomCmd and run by the matching handler.
 */
package com.rensanex.general.product;

import com.orhanobut.hawk.Hawk;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolsutils.VersionUtils;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.MyApp;
import com.rensanex.vdp.mcu.reboot.RebootControl;
import com.rensanex.www.systemservera.SystemConfigHelper;

/**
 * The device side of the factory tool: versions, MAC and head information from the settings,
 * reboot and the two resets. The tool's port opens at start-up when the security settings have it
 * enabled ("CONFIG_ENABLED").
 */
public class ProductBusiness implements IProductCallBack {
    private static final String TAG = ProductBusiness.class.getSimpleName();
    private static final String PRODUCT_HEAD = "PRODUCT_HEAD";
    private static ProductBusiness productBusiness;

    public static ProductBusiness getInstance() {
        synchronized (ProductBusiness.class) {
            if (productBusiness == null) {
                productBusiness = new ProductBusiness();
            }
            return productBusiness;
        }
    }

    private ProductBusiness() {
        ProductManage.getInstance().setProductCallBack(this);
        // Only the exact text "1" opens the port; a missing or other value leaves it closed.
        if ("1".equals(SettingBusiness.getInstance().readSettingItem("CONFIG_ENABLED"))) {
            ProductManage.getInstance().enable();
        }
    }

    @Override
    public boolean writeHardwareVersion(String hardwareVersion) {
        return SystemConfigHelper.getInstance().setSettingItem("hardwareversion", hardwareVersion);
    }

    @Override
    public String readHardwareVersion() {
        return SystemConfigHelper.getInstance().readSettingItem("hardwareversion");
    }

    @Override
    public String readSoftwareVersion() {
        return VersionUtils.getLocalVersionName(MyApp.getAppContext());
    }

    @Override
    public boolean writeMacAddr(byte[] mac) {
        StringBuilder builder = new StringBuilder();
        for (byte b : mac) {
            if (builder.length() > 0) {
                builder.append(':');
            }
            // Formatter prints a negative byte as its unsigned value, so {0x00, 0x1A, (byte) 0xFF}
            // becomes "00:1A:FF".
            builder.append(String.format("%02X", b));
        }
        return SettingBusiness.getInstance().setMacAddr(builder.toString());
    }

    /**
     * The MAC setting as 6 bytes, or null when it is not a MAC.
     */
    @Override
    public byte[] readMacAddr() {
        String mac = SettingBusiness.getInstance().readMacSetting();
        // A missing setting becomes an empty array, so it fails the six-part check below and null
        // is returned.
        String[] parts = mac != null ? mac.split(":") : new String[0];
        if (parts.length != 6) {
            return null;
        }
        byte[] macByte = new byte[6];
        try {
            for (int i = 0; i < 6; i++) {
                // Each part is read as hex, so "00:1A:2B:3C:4D:5E" gives the bytes 0x00, 0x1A,
                // 0x2B, 0x3C, 0x4D and 0x5E. A part that is not hex makes the whole result null.
                macByte[i] = (byte) Integer.parseInt(parts[i], 16);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return macByte;
    }

    @Override
    public void reboot() {
        RebootControl.getInstance().reboot();
    }

    @Override
    public void reset() {
        SettingBusiness.getInstance().restoreFactorySetting();
    }

    @Override
    public void preset() {
        SettingBusiness.getInstance().restoreFactory();
    }

    @Override
    public boolean configHead(byte[] head, byte[] faccode) {
        // Head bytes come first and faccode follows. With a 4-byte head and a 2-byte faccode, the
        // stored array is 6 bytes with faccode at indexes 4 and 5. readHead returns the joined
        // array, so readers must know the head length.
        byte[] all = new byte[head.length + faccode.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(faccode, 0, all, head.length, faccode.length);
        return Hawk.put(PRODUCT_HEAD, all);
    }

    @Override
    public byte[] readHead() {
        // Returns null when nothing has been stored yet.
        return Hawk.get(PRODUCT_HEAD, null);
    }

    @Override
    public void batchCustomCmdDeal(String customCmd) {
        CustomCmd cmdObj = ProductManage.findCustomCmd(customCmd);
        LogUtil.d(TAG, "batch custom cmd " + customCmd + (cmdObj == null ? " unknown" : ""));
        if (cmdObj != null) {
            // A batch command has no sender address, so the handler gets a null ip, and its
            // 0-on-success result is not checked.
            cmdObj.getHandler().handler(null, customCmd);
        }
    }

    @Override
    public void batchAutoSetRoomNumber() {
        LogUtil.d(TAG, "batch auto set room number");
        com.rensanex.vdp.mcu.roomNum.RoomNumControl.getInstance().requestRoomNum();
    }
}
