/*
 * Drives the launcher through its start paths. In one path, the ready broadcast is followed by a
 * Wi-Fi wait dialog and then the home screen. In others, the first-start permission request is
 * granted or left unanswered, or the start comes after a kernel update. Part of the work is done
 * on the app's own threads, so the tests poll with real sleeps while idling the main looper, under
 * deadlines of 5 and 12 seconds. firstStart prepares a first-start device and carries the launch
 * up to the system request, then returns the controller so each test can answer the request and
 * destroy the activity.
 */
package com.rensanex.t.is10.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PermissionGroupInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.InitService;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.Screenshots;
import com.rensanex.t.is10.ui.activity.MainActivity;
import com.rensanex.t.is10.ui.activity.ScreensTestSupport;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * With a web page to open at start and Wi-Fi on, the launcher waits for the network behind a
 * Wi-Fi dialog once the start-up service reports ready; a device that never joined a network goes
 * on to the home screen. On a first start, without the permissions granted, it explains them, asks
 * for them and starts up once they are granted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class, qualifiers = "w1024dp-h600dp-land-mdpi")
public class SplashActivityTest {

    @Test
    public void theWifiWaitDialogShowsThenHomeOpens() throws Exception {
        Application app = ScreensTestSupport.startApp();
        // Every dangerous and network permission is granted up front, so this test does not go
        // through the permission path that firstStart exercises.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_NETWORK_STATE);
        // SETTING_SMART_HOME_START set to "1" is the start-up web page switch that the Wi-Fi wait
        // depends on.
        SettingBusiness.getInstance().setSettingItem("SETTING_SMART_HOME_START", "1");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // A network id of 3 rather than -1, the platform's value for no network, makes the device
        // look as if it had joined a network before, so the dialog path is taken instead of going
        // straight home.
        shadowOf(info).setNetworkId(3);
        shadowOf(wifi).setConnectionInfo(info);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Screenshots.showsSomething(Screenshots.take(splash, "Splash")));
        // The action string has to match the one the launcher listens for; the wait dialog only
        // appears after this broadcast.
        app.sendBroadcast(new Intent("com.rensanex.a.is02.BROADCAST_INIT_OK")); // as InitService does when ready

        Dialog waiting = null;
        // Up to 5 s of real time: each pass sleeps so the app's other threads can post to the main
        // looper, runs the looper, then looks for the latest dialog.
        long end = System.currentTimeMillis() + 5000;
        while (waiting == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            waiting = ShadowDialog.getLatestDialog();
        }
        assertNotNull(waiting);
        assertTrue(Screenshots.showsSomething(Screenshots.take(waiting.getWindow(), "SplashWifiWait")));

        Intent home = null;
        // Up to 12 s more for the home start; the same deadline also bounds the wait for finish
        // below.
        end = System.currentTimeMillis() + 12000;
        while (home == null && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(splash).getNextStartedActivity();
            // getNextStartedActivity consumes each started intent, so starts of other activities
            // are dropped and only a MainActivity start ends the loop.
            if (home != null && !home.getComponent().getClassName().equals(MainActivity.class.getName())) {
                home = null;
            }
        }
        assertNotNull(home);
        while (!splash.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50); // the timer thread turns the speaker on, then finishes the launcher
        }
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstStartAsksForThePermissionsThenStartsUp() throws Exception {
        Application app = ScreensTestSupport.startApp();
        // firstStart returns with the system request already made, so it can be read here.
        ActivityController<SplashActivity> launch = firstStart(app);
        ShadowActivity.PermissionsRequest request = shadowOf(launch.get()).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        // The shadow is granted the permissions first, so any permission check the app makes after
        // the callback sees them as granted.
        shadowOf(app).grantPermissions(request.requestedPermissions); // the user allows them
        // A new int array is all zeros, and PackageManager.PERMISSION_GRANTED is 0, so every
        // permission is reported as granted.
        launch.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idle();
        // The first service started has to be InitService, which marks that start-up went ahead.
        assertEquals(InitService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.get_permission_ok), ShadowToast.getTextOfLatestToast());
        launch.pause().stop().destroy();
    }

    @Test
    public void firstStartLeftWithoutThePermissionsDoesNotStartUp() throws Exception {
        Application app = ScreensTestSupport.startApp();
        ActivityController<SplashActivity> launch = firstStart(app);
        // the user leaves the system request unanswered: Android reports it with no results
        launch.get().onRequestPermissionsResult(shadowOf(launch.get()).getLastRequestedPermission().requestCode,
                new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // No service at all is started, because start-up waits for granted permissions.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(app.getString(R.string.get_permission_fail), ShadowToast.getTextOfLatestToast());
        launch.pause().stop().destroy();
    }

    @Test
    public void aStartAfterAKernelUpdateStopsWithoutACrash() {
        ScreensTestSupport.startApp();
        // The static flag is set by reflection, and the finally block clears it so a failure here
        // cannot leave it set for later tests.
        ReflectionHelpers.setStaticField(MyApp.class, "isKernelUpdated", true); // as MyApp sets it, restarting
        try {
            // There is no assertion: the test passes if this full lifecycle runs without throwing.
            Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        } finally {
            ReflectionHelpers.setStaticField(MyApp.class, "isKernelUpdated", false);
        }
    }

    /**
     * A device where the app's dangerous permissions are not granted yet (the normal ones are, at
     * install; the platform has its permission groups): launches the app, whose reason dialog's OK
     * leads to the system request.
     */
    private static ActivityController<SplashActivity> firstStart(Application app) {
        // Only the four network permissions are granted, so the dangerous ones stay missing and
        // the launcher has to ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_NETWORK_STATE);
        // Each group gets a name and a label, for example CAMERA becomes
        // android.permission-group.CAMERA with the label permgrouplab_camera, so the package
        // manager can describe the groups being asked for.
        for (String group : new String[]{"CAMERA", "MICROPHONE", "STORAGE", "PHONE", "LOCATION"}) {
            PermissionGroupInfo info = new PermissionGroupInfo();
            info.name = "android.permission-group." + group;
            // getIdentifier returns 0 when the android package has no string of that name.
            info.labelRes = app.getResources().getIdentifier("permgrouplab_" + group.toLowerCase(), "string", "android");
            shadowOf(app.getPackageManager()).addPermissionGroupInfo(info);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that SplashActivity is the app's launch entry, so the test starts what a real
        // launch starts.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SplashActivity> launch = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        // Runs what setup posted, so the reason dialog is up before it is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reason = ShadowDialog.getLatestDialog();
        assertTrue(reason.isShowing());
        // Clicking the permissionx dialog's positive button is what leads to the system request
        // asserted next.
        ScreensTestSupport.click(reason.findViewById(com.permissionx.guolindev.R.id.positiveBtn));
        assertNotNull(shadowOf(launch.get()).getLastRequestedPermission());
        return launch;
    }
}
