/*
 * Holds the device's identity settings in one bean and keeps it in step with two stores: the XML
 * file under /data and system properties reached through SuperServer. On first use the instance
 * loads the file; if the file is absent or yields no bean, it rebuilds the bean from system
 * properties and writes the file, and otherwise it pushes the file's values into system
 * properties. After that, writeDeviceConfig updates the bean and the matching property per key,
 * and the active code is kept split across two properties in halves.
 */
package com.rensanex.general.config;

import com.base.logger.LogUtil;
import com.rensanex.general.super_server.SuperServer;
import com.rensanex.general.toolutil.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DeviceConfigHelper {
    private static final String TAG = "DeviceConfigHelper";

    private static final String DEVICE_CONFIG_FILE = "/data/device.xml";

    private DeviceConfigBean deviceConfigBean = null;
    public static final String SYSTEM_ACTIVE_CODE = "persist.activeCode";
    public static final String SYSTEM_ACTIVE_CODE2 = "persist.activeCode2";
    public static final String SYSTEM_TENANT_ID = "persist.tenantId";
    public static final String SYSTEM_SECRET_KEY = "persist.secretKey";
    public static final String SYSTEM_MAC = "persist.mac";
    public static final String SYSTEM_SERIAL_NUMBER = "persist.serialNumber";
    public static final String SYSTEM_HARDWARE_VERSION = "persist.hardwareVersion";
    public static final String SYSTEM_DEVICEID = "persist.deviceId";
    public static final String SYSTEM_BUCKETHAZONEID = "persist.bucketHaZoneId";


    /**
     * The holder class is loaded only when getInstance first touches it, so the constructor, with
     * its file and property I/O, runs once, lazily, and under the JVM's thread-safe class
     * initialization.
     */
    private static class DeviceConfigHelperHolder {
        private static final DeviceConfigHelper INSTANCE = new DeviceConfigHelper();
    }

    public static DeviceConfigHelper getInstance() {
        return DeviceConfigHelper.DeviceConfigHelperHolder.INSTANCE;
    }

    private DeviceConfigHelper() {

        File file = new File(DEVICE_CONFIG_FILE);
        if (file.exists()) {
            LogUtil.d(TAG, "find device config");
            FileInputStream is = null;

            try {
                is = new FileInputStream(file);
                // parse catches its own errors and returns null, so this catch mainly covers
                // opening the stream; either way a null bean falls through to the rebuild from
                // properties below.
                deviceConfigBean = DeviceConfigParser.parse(is);
                is.close();
            } catch (Exception e) {
                LogUtil.e(TAG, "parse device config error " + e);
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException closeException) {
                        LogUtil.e(TAG, "parse device config IOException "+ closeException);
                    }
                }
            }
        } else {
            LogUtil.d(TAG, "can not find device config");
        }

        // The file wins when it parses, and its values overwrite the properties; only without it
        // are the properties the source and the file recreated from them.
        if (deviceConfigBean == null) {
            // 从system properties读取配置
            deviceConfigBean = readDeviceConfigFromSystemProperty();
            // 然后保存一份device.xml到/data/
            DeviceConfigParser.save(deviceConfigBean, DEVICE_CONFIG_FILE);
        } else {
            writeDeviceConfigToSystemProperty(deviceConfigBean);
        }

        LogUtil.d(TAG, deviceConfigBean.toString());
    }

    /**
     * Both an empty string and the literal text null count as unset and give def.
     */
    public static String readDeviceConfig(String key, String def){
        String s = SuperServer.getSystemProperty(key);
        if (s.equals("") || s.equals("null")){
            return def;
        } else {
            return s;
        }
    }

    /**
     * Keys not listed here are ignored. Only the active-code case rewrites the XML file; the other
     * cases change the bean and the property, so the file keeps the old values until a later save.
     */
    public void writeDeviceConfig(String key, String value){
        switch(key){
            case SYSTEM_TENANT_ID:
                deviceConfigBean.setTenantId(value);
                SuperServer.getInstance().setSystemProperty(key, value);
                break;
            case SYSTEM_SECRET_KEY:
                deviceConfigBean.setSecretKey(value);
                SuperServer.getInstance().setSystemProperty(key, value);
                break;
            case SYSTEM_MAC:
                deviceConfigBean.setMac(value);
                SuperServer.getInstance().setSystemProperty(key, value);
                break;
            case SYSTEM_DEVICEID:
                deviceConfigBean.setDeviceId(value);
                SuperServer.getInstance().setSystemProperty(key, value);
                break;
            case SYSTEM_SERIAL_NUMBER:
                deviceConfigBean.setSerialNumBer(value);
                SuperServer.getInstance().setSystemProperty(key, value);
                break;
            case SYSTEM_HARDWARE_VERSION:
                deviceConfigBean.setHardwardVersion(value);
                SuperServer.getInstance().setSystemProperty(key, value);
                break;
            case SYSTEM_ACTIVE_CODE:
                deviceConfigBean.setActiveCode(value);
                // An empty code clears both properties, unlike writeDeviceConfigToSystemProperty,
                // which leaves them as they were.
                if (StringUtil.isEmpty(value)) {
                    SuperServer.getInstance().setSystemProperty(DeviceConfigHelper.SYSTEM_ACTIVE_CODE, "");
                    SuperServer.getInstance().setSystemProperty(DeviceConfigHelper.SYSTEM_ACTIVE_CODE2, "");
                    DeviceConfigParser.save(deviceConfigBean, DEVICE_CONFIG_FILE);
                } else {
                    // The split point is length / 2 rounded down: a 7-character code puts 3
                    // characters in the first property and 4 in the second, and
                    // readDeviceConfigFromSystemProperty joins them back in that order.
                    SuperServer.getInstance().setSystemProperty(DeviceConfigHelper.SYSTEM_ACTIVE_CODE,
                            value.substring(0, value.length() / 2));
                    SuperServer.getInstance().setSystemProperty(DeviceConfigHelper.SYSTEM_ACTIVE_CODE2,
                            value.substring(value.length() / 2, value.length()));
                    DeviceConfigParser.save(deviceConfigBean, DEVICE_CONFIG_FILE);
                }
                break;
            case SYSTEM_BUCKETHAZONEID:
                deviceConfigBean.setBucketHaZoneId(value);
                SuperServer.getInstance().setSystemProperty(key, value);
                break;
        }
    }

    private DeviceConfigBean readDeviceConfigFromSystemProperty() {
        DeviceConfigBean bean = new DeviceConfigBean();
        bean.setTenantId(SuperServer.getSystemProperty(SYSTEM_TENANT_ID));
        bean.setSecretKey(SuperServer.getSystemProperty(SYSTEM_SECRET_KEY));
        bean.setMac(SuperServer.getSystemProperty(SYSTEM_MAC));
        bean.setSerialNumBer(SuperServer.getSystemProperty(SYSTEM_SERIAL_NUMBER));
        bean.setHardwardVersion(SuperServer.getSystemProperty(SYSTEM_HARDWARE_VERSION));
        bean.setDeviceId(SuperServer.getSystemProperty(SYSTEM_DEVICEID));
        bean.setBucketHaZoneId(SuperServer.getSystemProperty(SYSTEM_BUCKETHAZONEID));
        // Joining the two halves restores the code that the writers split at length / 2.
        bean.setActiveCode(SuperServer.getSystemProperty(SYSTEM_ACTIVE_CODE)+
                SuperServer.getSystemProperty(SYSTEM_ACTIVE_CODE2));
        return bean;
    }

    /**
     * Static so it can take any bean; a null bean does nothing, and an empty active code leaves
     * both code properties untouched.
     */
    public static void writeDeviceConfigToSystemProperty(DeviceConfigBean bean) {
        if (bean != null) {
            SuperServer.getInstance().setSystemProperty(SYSTEM_TENANT_ID ,bean.getTenantId());
            SuperServer.getInstance().setSystemProperty(SYSTEM_SECRET_KEY ,bean.getSecretKey());
            SuperServer.getInstance().setSystemProperty(SYSTEM_MAC ,bean.getMac());
            SuperServer.getInstance().setSystemProperty(SYSTEM_SERIAL_NUMBER, bean.getSerialNumBer());
            SuperServer.getInstance().setSystemProperty(SYSTEM_HARDWARE_VERSION ,bean.getHardwardVersion());
            SuperServer.getInstance().setSystemProperty(SYSTEM_DEVICEID ,bean.getDeviceId());
            SuperServer.getInstance().setSystemProperty(SYSTEM_BUCKETHAZONEID ,bean.getBucketHaZoneId());
            if (!StringUtil.isEmpty(bean.getActiveCode())) {
                SuperServer.getInstance().setSystemProperty(SYSTEM_ACTIVE_CODE,
                        bean.getActiveCode().substring(0, bean.getActiveCode().length() / 2));
                SuperServer.getInstance().setSystemProperty(SYSTEM_ACTIVE_CODE2,
                        bean.getActiveCode().substring(bean.getActiveCode().length() / 2, bean.getActiveCode().length()));
            }
        }
    }
}
