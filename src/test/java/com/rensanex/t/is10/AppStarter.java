package com.rensanex.t.is10;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidkeystore.AndroidKeyStoreProvider;

import com.rensanex.devicecenter.IotTestPlatform;
import com.rensanex.devices.MediaFramework;
import com.rensanex.general.active.ActiveBusiness;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.business.ave.AvePollingBusiness;
import com.rensanex.t.is10.business.network.NetWorkManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSystemProperties;

import fi.iki.elonen.NanoHTTPD;
import stubs.activeserver.ActiveServer;
import stubs.ave.AveServer;
import stubs.ntp.NtpServer;
import stubs.weather.WeatherServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Starts the app under Robolectric the way the device does: the application from the manifest,
 * the system app bound by SystemConfigHelper (its stand-in, registered for its component), the
 * servers the device reaches (stand-ins on this machine), the launcher activity with the app's permissions granted, the service that activity starts (run on
 * the service's own worker thread while the main thread keeps running), and the activity the
 * app goes on to. Each class comes from the manifest or from the intent the app sends.
 */
final class AppStarter {
    static final String TAG = "AppStarter";
    static final ComponentName SYSTEM_APP = new ComponentName("com.rensanex.www.systemservera",
            "com.rensanex.www.systemservera.proxy.A23ServiceProxy");
    private static final Duration START_TIMEOUT = Duration.ofSeconds(120);

    /** The first exception no app thread caught: on the device it ends the process. */
    private static final AtomicReference<Throwable> UNCAUGHT = new AtomicReference<>();

    final Application app = RuntimeEnvironment.getApplication();
    private final List<AutoCloseable> standIns = new ArrayList<>();
    Intent serviceIntent;
    Activity launcher;
    Activity next;

    /**
     * What the device has before the app is created: its AndroidKeyStore and media framework
     * (stand-ins), and its log level property raised to debug so the app's log shows every step.
     * Call from {@code @BeforeClass}, which runs before Robolectric creates the application. Also
     * notes any exception an app thread leaves uncaught.
     */
    static void deviceSetUp() {
        UNCAUGHT.set(null);
        AndroidKeyStoreProvider.install();
        MediaFramework.install();
        ShadowSystemProperties.override("persist.gvs.log_level", "5");
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            UNCAUGHT.compareAndSet(null, e);
            Log.e(TAG, "uncaught on " + thread.getName(), e);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    /** Registers the system app's stand-in as the service bound for its component. */
    void registerSystemApp() throws Exception {
        Class<? extends Service> cls = Class.forName(SYSTEM_APP.getClassName()).asSubclass(Service.class);
        Service service = Robolectric.buildService(cls).create().get();
        IBinder binder = service.onBind(new Intent().setComponent(SYSTEM_APP));
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.setComponentNameAndServiceForBindService(SYSTEM_APP, binder);
        Log.i(TAG, "system app stand-in registered for " + SYSTEM_APP.flattenToShortString());
    }

    /**
     * The servers the device reaches, played by their stand-ins on this machine, with the app's
     * settings for them pointed here (the code's own addresses are public hosts or fixed LAN
     * addresses): the IoT platform, time server, weather service, AVE smart-home server and
     * activation server; and the device's Wi-Fi, connected on this machine (LanTestSupport).
     */
    void startStandIns() throws Exception {
        LanTestSupport.connectWifi(app);
        IotTestPlatform.startForTheApp();
        standIns.add(() -> IotTestPlatform.platform.stop());
        NtpServer ntp = new NtpServer(0, 0);
        standIns.add(ntp);
        SettingBusiness.getInstance().setSettingItem("NTP_SERVER", "127.0.0.1:" + ntp.getPort());
        NanoHTTPD weather = new WeatherServer(0).startServer();
        standIns.add(weather::stop);
        NetWorkManager.getInstance().init("http://127.0.0.1:" + weather.getListeningPort() + "/");
        NanoHTTPD ave = new AveServer(0).startServer();
        standIns.add(ave::stop);
        for (String key : new String[]{"AVE_SMART_HOME", "AVE_SECURITY", "AVE_DOMINA_PRO", "AVE_KNX_PRO"}) {
            SettingBusiness.getInstance().setSettingItem(key, "127.0.0.1:" + ave.getListeningPort());
        }
        SettingBusiness.getInstance().setSettingItem("SETTING_SECURITY_SECURITY", "1"); // the AVE security system is installed
        standIns.add(() -> AvePollingBusiness.getInstance().sendClose());
        ActiveServer active = new ActiveServer();
        ActiveBusiness.getInstance().setDevelopServerUrl(active.begin());
        standIns.add(active::stop);
        Log.i(TAG, "stand-ins started: IoT platform, time, weather, AVE and activation servers");
    }

    void stopStandIns() {
        for (AutoCloseable standIn : standIns) {
            try {
                standIn.close();
            } catch (Exception e) {
                Log.w(TAG, "stopping a stand-in: " + e);
            }
        }
        standIns.clear();
    }

    /** Grants every permission the manifest asks for, as the device grants its own app. */
    void grantPermissions() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Log.i(TAG, "permissions granted: " + String.join(", ", info.requestedPermissions));
    }

    /** Launches the manifest's launcher activity through to resumed and visible. */
    Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Log.i(TAG, "launching " + intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        launcher = controller.setup().get();
        idleMain();
        return launcher;
    }

    /**
     * Runs the service the launcher started: created as Android creates it, its intent handled on
     * the IntentService's worker thread, while the main looper runs what the app posts to it
     * (service connections, broadcasts, timers) until the app starts its next activity.
     */
    Activity runStartedServiceUntilNextActivity() throws Exception {
        serviceIntent = shadowOf(app).getNextStartedService();
        if (serviceIntent == null) {
            throw new AssertionError("the launcher started no service");
        }
        Log.i(TAG, "running started service " + serviceIntent.getComponent().getClassName());
        // ServiceController calls onCreate and onStartCommand as Android does; the IntentService
        // then hands the intent to its own worker thread.
        Class<? extends Service> cls = Class.forName(serviceIntent.getComponent().getClassName())
                .asSubclass(Service.class);
        Robolectric.buildService(cls, serviceIntent).create().startCommand(0, 1);

        long deadline = System.nanoTime() + START_TIMEOUT.toNanos();
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) == null) {
            Throwable uncaught = UNCAUGHT.get();
            if (uncaught != null) {
                throw new AssertionError("the app crashed during start-up", uncaught);
            }
            if (System.nanoTime() > deadline) {
                throw new AssertionError("no activity started within " + START_TIMEOUT.getSeconds() + " s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        Log.i(TAG, "app started " + started.getComponent().getClassName());
        next = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                .asSubclass(Activity.class), started).setup().get();
        idleMain();
        return next;
    }

    static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
