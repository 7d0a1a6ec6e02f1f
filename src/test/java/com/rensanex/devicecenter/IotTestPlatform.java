package com.rensanex.devicecenter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.rensanex.devicecenter.business.CenterDataBusiness;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.context.ApplicationProvider;
import com.rensanex.devicecenter.http.config.HttpConfig;
import stubs.iotplatform.IotPlatform;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The IoT platform stand-in on this machine, and the SDK pointed at it and logged in once per run.
 */
final class IotTestPlatform {

    static final long DEVICE_ID = 880001L;
    static final int TENANT_ID = 17;
    static final String SECRET = "LOCALSECRET00001";

    static IotPlatform platform;
    static int initDoneCalls;

    private IotTestPlatform() {
    }

    /** Paho's MqttService, bound as the app would get it from the system. */
    static void bindMqttService() {
        Application app = RuntimeEnvironment.getApplication();
        MqttService service = Robolectric.setupService(MqttService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MqttService.class), service.onBind(new Intent()));
    }

    /** Starts the platform and points the SDK's HTTP hosts at it. */
    static IotPlatform startPlatform() throws Exception {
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

    /** The SDK logged in to the platform through IotManager.init, as the app starts it. */
    static IotPlatform online() throws Exception {
        bindMqttService();
        if (!ConfigCache.INIT_FLAG) {
            startPlatform();
            ApplicationProvider.context = RuntimeEnvironment.getApplication();
            IotManager.setServerMode(CenterDataBusiness.ServerMode.AUTO_FORMAL);
            IotManager.setVersionName("1.0.0");
            IotManager.init(TENANT_ID, 1, DEVICE_ID, "1c877683425c", SECRET, "product-1",
                    (isReconnect, isEdgeSyncInfo) -> initDoneCalls++);
            if (!idleUntil(() -> ConfigCache.INIT_FLAG && initDoneCalls > 0, 40000)) {
                throw new AssertionError("the device did not log in to the platform");
            }
            // the login's own messages (login, device report, version event)
            while (platform.nextUplink(300) != null) {
                idle();
            }
        }
        return platform;
    }

    /** Next message of the type the device publishes, running the main looper meanwhile. */
    static IotPlatform.Uplink awaitUplink(int type) throws InterruptedException {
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

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (where Paho's service delivers) until the condition holds. */
    static boolean idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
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
