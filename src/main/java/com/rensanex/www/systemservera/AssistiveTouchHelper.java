/*
 * One process-wide instance binds to a service in the system app and forwards assistive-touch and
 * per-package requests to it. Each setter records only the latest value (one show flag, one entry
 * per package in each map) under the instance lock and calls flush; onServiceConnected flushes
 * under the same lock, so requests made while unbound, or before init, go out on connection. A
 * pending show followed by hide thus sends only hide.
 */
package com.rensanex.www.systemservera;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.base.logger.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Client of the system app's floating (assistive touch) button and app list. Requests made before
 * the system app is connected are kept and handed on once it connects.
 */
public class AssistiveTouchHelper {
    private static final String TAG = AssistiveTouchHelper.class.getSimpleName();
    /**
     * volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    private static volatile AssistiveTouchHelper mInstance;

    private ISystemServerInterface systemService;
    /**
     * null means no show or hide request is waiting.
     */
    private Boolean showTouch;
    /**
     * Insertion-ordered, so packages are sent in the order first requested; a repeat put changes
     * the value but not the position.
     */
    private final Map<String, Boolean> appShowStates = new LinkedHashMap<>();
    private final Map<String, Boolean> appUninstallFlags = new LinkedHashMap<>();

    public static AssistiveTouchHelper getInstance() {
        if (mInstance == null) {
            synchronized (AssistiveTouchHelper.class) {
                if (mInstance == null) {
                    mInstance = new AssistiveTouchHelper();
                }
            }
        }
        return mInstance;
    }

    private final ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.d(TAG, "system server connected");
            synchronized (AssistiveTouchHelper.this) {
                systemService = ISystemServerInterface.Stub.asInterface(service);
                flush();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.i(TAG, "system server disconnected");
            synchronized (AssistiveTouchHelper.this) {
                // Later requests stay queued until the system rebinds and onServiceConnected runs.
                systemService = null;
            }
        }
    };

    public void init(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.rensanex.www.systemservera", "com.rensanex.www.systemservera.proxy.A23ServiceProxy"));
        boolean bound = context.getApplicationContext().bindService(intent, conn, Service.BIND_AUTO_CREATE);
        // false means the bind failed; requests then stay queued with nothing to send them.
        LogUtil.d(TAG, "init bind system server: " + bound);
    }

    public synchronized void showAssistiveTouch() {
        showTouch = true;
        flush();
    }

    public synchronized void hideAssistiveTouch() {
        showTouch = false;
        flush();
    }

    public synchronized void setAppShowState(String packageName, boolean show) {
        appShowStates.put(packageName, show);
        flush();
    }

    public synchronized void setAppUninstallFlag(String packageName, boolean uninstall) {
        appUninstallFlags.put(packageName, uninstall);
        flush();
    }

    /**
     * Hands the kept requests to the system app and forgets them; keeps them while not connected.
     */
    private void flush() {
        if (systemService == null) {
            return;
        }
        try {
            if (showTouch != null) {
                if (showTouch) {
                    systemService.showAssistiveTouch();
                } else {
                    systemService.hideAssistiveTouch();
                }
                showTouch = null;
            }
            for (Map.Entry<String, Boolean> e : appShowStates.entrySet()) {
                systemService.setAppShowState(e.getKey(), e.getValue());
            }
            appShowStates.clear();
            for (Map.Entry<String, Boolean> e : appUninstallFlags.entrySet()) {
                systemService.setAppUninstallFlag(e.getKey(), e.getValue());
            }
            appUninstallFlags.clear();
        } catch (RemoteException e) {
            LogUtil.w(TAG, "flush: " + e.getMessage());
        }
    }
}
