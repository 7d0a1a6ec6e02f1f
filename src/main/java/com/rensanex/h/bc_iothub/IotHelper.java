/*
 * A single lazily created instance drives the IoT SDK through IotManager. init keeps the
 * application context and registers the handler singletons as IotManager listeners. It then reads
 * the tenant, area and device ids from system properties and passes them, with the MAC, the
 * secret-key property and the product id, to IotManager.init, which reports back through the
 * callback. Every event and service response goes out with CUSTOM_TYPE. The remaining methods are
 * thin forwards to IotManager.
 */
package com.rensanex.h.bc_iothub;

import android.content.Context;
import android.text.TextUtils;

import com.rensanex.devicecenter.IotContext;
import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.business.CenterDataBusiness;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.callback.IotRequestCallback;
import com.rensanex.devicecenter.context.ApplicationProvider;
import com.rensanex.devicecenter.util.CertificateUtils;
import com.rensanex.devicecenter.util.LogUtil;
import com.rensanex.h.bc_iothub.impl.IotAttribImpl;
import com.rensanex.h.bc_iothub.impl.IotEventImpl;
import com.rensanex.h.bc_iothub.impl.IotInitDone;
import com.rensanex.h.bc_iothub.impl.IotServiceImpl;
import com.rensanex.h.bc_iothub.system.IotLog;
import com.rensanex.h.bc_iothub.system.IotOta;
import com.rensanex.h.lib_utils.super_server.SuperServer;

/**
 * The app's way into the IoT SDK: sets the SDK up (context, certificates, server, the app's
 * attribute, event, service, OTA and log handlers) and logs the device in with the identity
 * activation wrote to the system properties.
 */
public class IotHelper {

    private static final String TAG = "IotHelper";

    /** The app's own events and services are of type 2; type 1 is the SDK's. */
    private static final int CUSTOM_TYPE = 2;

    /**
     * These properties are read through SuperServer.getSystemProperty; the numeric ones go through
     * readNumber, which gives 0 when a value is absent.
     */
    private static final String PROP_TENANT_ID = "persist.tenantId";
    private static final String PROP_SECRET_KEY = "persist.secretKey";
    private static final String PROP_DEVICE_ID = "persist.deviceId";
    private static final String PROP_AREA_ID = "persist.bucketHaZoneId";

    /** Data centre of the test platform (SERVER_SELECTION "2"). */
    private static final String TEST_DATA_CENTER_HOST = "https://datacenter-test.cloud.example/";

    private Context mContext;

    private static class Holder {
        private static final IotHelper INSTANCE = new IotHelper();
    }

    public static IotHelper getInstance() {
        return Holder.INSTANCE;
    }

    private IotHelper() {
    }

    /**
     * Server selection as the setting SERVER_SELECTION holds it: "0" the platform, "1" a bucket
     * service reached directly, "2" the test platform.
     */
    public void setServer(String serverSelection) {
        LogUtil.i(TAG, "setServer: " + serverSelection);
        // The literal is the receiver of equals, so a null selection is safe and falls through to
        // the formal platform, as any value other than "1" or "2" does.
        if ("1".equals(serverSelection)) {
            IotManager.setServerMode(CenterDataBusiness.ServerMode.CUSTOM);
        } else if ("2".equals(serverSelection)) {
            IotManager.setServerMode(CenterDataBusiness.ServerMode.AUTO_TEST);
            // Only the test mode sets a main data centre host here.
            IotManager.setMainDataCenterHost(TEST_DATA_CENTER_HOST);
        } else {
            IotManager.setServerMode(CenterDataBusiness.ServerMode.AUTO_FORMAL);
        }
    }

    public void init(String mac, Context context, IotInitDone callback) {
        // Only the application context is kept, so the singleton holds no reference to the
        // Activity or Service passed in.
        mContext = context.getApplicationContext();
        ApplicationProvider.context = mContext;
        CertificateUtils.init(mContext);
        IotManager.setOnAttribListener(IotAttribImpl.getInstance());
        IotManager.setOnEventListener(IotEventImpl.getInstance(mContext));
        IotManager.setOnServiceListener(IotServiceImpl.getInstance());
        IotManager.setOnOtaListener(IotOta.getInstance());
        IotManager.setApkInstallImpl(IotOta.getInstance());
        IotManager.setOnLogLevelListener(IotLog.getInstance());
        IotManager.setOnRealTimeLogListener(IotLog.getInstance());
        // Ids that are missing or not numbers come back as 0, and init still goes ahead with them.
        int tenantId = (int) readNumber(PROP_TENANT_ID);
        int areaId = (int) readNumber(PROP_AREA_ID);
        LogUtil.i(TAG, "init: tenant " + tenantId + " device " + getDeviceId() + " area " + areaId);
        // getDeviceId reads the property again here, apart from the read for the log line.
        IotManager.init(tenantId, areaId, getDeviceId(), mac, SuperServer.getSystemProperty(PROP_SECRET_KEY),
                getProductId(), callback);
    }

    /**
     * Reports whatever IotManager.checkInitStatus returns; the helper keeps no init state of its
     * own.
     */
    public boolean isInitDone() {
        return IotManager.checkInitStatus();
    }

    public void postEvent(int functionId, String json) {
        postEvent(functionId, json, null);
    }

    public void postEvent(int functionId, String json, IotRequestCallback callback) {
        // Every event this helper sends is tagged CUSTOM_TYPE; the callback may be null, as the
        // two-argument form passes it.
        IotManager.sendEventRequest(functionId, CUSTOM_TYPE, json, callback);
    }

    public void postServiceResponse(IotContext context, int functionId, String json) {
        IotManager.sendServiceResponse(context, functionId, CUSTOM_TYPE, json);
    }

    public void disConnectMqtt() {
        IotManager.disConnect();
    }

    public Context getContext() {
        return mContext;
    }

    /** The device's IoT id as activation stored it, "" before activation. */
    public String readDeviceId() {
        String id = SuperServer.getSystemProperty(PROP_DEVICE_ID);
        // A null property becomes "", so callers can use the result without a null check;
        // getDeviceId gives the same property as a number instead.
        return id == null ? "" : id;
    }

    public String getProductId() {
        return ConfigCache.PRODUCT_ID;
    }

    /**
     * Static and read straight from the property, so it needs no prior init.
     */
    public static long getDeviceId() {
        return readNumber(PROP_DEVICE_ID);
    }

    public static String getMqttHost() {
        return IotManager.getMqttHost();
    }

    public static String getMainBucketUrl() {
        return IotManager.getMainBucketUrl();
    }

    public static void enableCloudGetLog(boolean enable) {
        IotManager.enableCloudGetLog(enable);
    }

    /**
     * Example: null or "" gives 0 without a log; " 42\n" is trimmed and gives 42; "abc" logs a
     * warning and gives 0.
     */
    private static long readNumber(String key) {
        String value = SuperServer.getSystemProperty(key);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            LogUtil.w(TAG, "readNumber " + key + ": " + value);
            return 0;
        }
    }
}
