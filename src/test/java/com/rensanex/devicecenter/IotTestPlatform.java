package com.rensanex.devicecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.h.bc_iothub.IotHelper;
import com.rensanex.h.lib_utils.super_server.SuperServer;
import com.rensanex.devicecenter.http.config.HttpConfig;
import stubs.iotplatform.IotPlatform;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The IoT platform stand-in on this machine, and the SDK pointed at it and logged in once per run.
 */
public final class IotTestPlatform {

    public static final long DEVICE_ID = 880001L;
    public static final int TENANT_ID = 17;
    public static final String SECRET = "LOCALSECRET00001";

    public static IotPlatform platform;
    public static int initDoneCalls;
    /** What the device published while logging in. */
    public static final java.util.List<IotPlatform.Uplink> LOGIN_UPLINKS = new java.util.ArrayList<>();

    private IotTestPlatform() {
    }

    /** Paho's MqttService, bound as the system binds it for the intent Paho's client sends. */
    public static void bindMqttService() {
        Application app = RuntimeEnvironment.getApplication();
        MqttService service = Robolectric.setupService(MqttService.class);
        ComponentName component = new ComponentName(app, MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent().setComponent(component), component, service.onBind(new Intent()));
    }

    /**
     * What the app's start needs of this machine for the IoT jobs: the platform running, this
     * device registered on it with the identity activation writes (system properties), the SDK's
     * server settings pointed at it, and Paho's MqttService bound.
     */
    public static IotPlatform startForTheApp() throws Exception {
        bindMqttService();
        startPlatform();
        SuperServer.setSystemProperty("persist.tenantId", String.valueOf(TENANT_ID));
        SuperServer.setSystemProperty("persist.secretKey", SECRET);
        SuperServer.setSystemProperty("persist.deviceId", String.valueOf(DEVICE_ID));
        SuperServer.setSystemProperty("persist.bucketHaZoneId", "1");
        // setprop goes through the root shell, which runs the commands in turn
        if (!idleUntil(() -> "1".equals(SuperServer.getSystemProperty("persist.bucketHaZoneId"))
                && String.valueOf(DEVICE_ID).equals(SuperServer.getSystemProperty("persist.deviceId")), 10000)) {
            throw new AssertionError("the device identity was not stored");
        }
        return platform;
    }

    /** Starts the platform and points the SDK's HTTP hosts at it. */
    public static IotPlatform startPlatform() throws Exception {
        if (platform == null) {
            platform = new IotPlatform();
            platform.registerDevice(DEVICE_ID, TENANT_ID, SECRET);
            platform.start();
        }
        IotManager.setMainDataCenterHost(platform.baseUrl());
        IotManager.setCertUpdateUrl(platform.baseUrl());
        IotManager.setBaseLogUploadUrlHost(platform.baseUrl());
        HttpConfig.TIMESTAMP_HOST = platform.baseUrl();
        return platform;
    }

    /**
     * The device logged in to the platform as the app does it: the identity activation wrote to the
     * system properties, IotHelper.setServer and IotHelper.init.
     */
    public static IotPlatform online() throws Exception {
        bindMqttService();
        if (!ConfigCache.INIT_FLAG) {
            startForTheApp();
            IotHelper.getInstance().setServer("0");
            IotHelper.getInstance().init("1c877683425c", RuntimeEnvironment.getApplication(),
                    (isReconnect, isEdgeSyncInfo) -> initDoneCalls++);
            if (!idleUntil(() -> ConfigCache.INIT_FLAG && initDoneCalls > 0, 40000)) {
                throw new AssertionError("the device did not log in to the platform");
            }
            // the login's own messages (login, device report, version event)
            IotPlatform.Uplink uplink;
            while ((uplink = platform.nextUplink(300)) != null) {
                LOGIN_UPLINKS.add(uplink);
                idle();
            }
        }
        return platform;
    }

    /** Next message of the type the device publishes, running the main looper meanwhile. */
    public static IotPlatform.Uplink awaitUplink(int type) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            idle();
            IotPlatform.Uplink uplink = platform.awaitUplink(type, 50);
            if (uplink != null) {
                return uplink;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (where Paho's service delivers) until the condition holds. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
