/*
 * Process-wide singleton that logs Wi-Fi signal strength in the background. Creating the instance
 * runs an initializer that starts a thread, which calls getWifiSignalStrength every ten seconds
 * while printInfoFlag stays true. init supplies the WifiManager, and until it is called each pass
 * logs nothing. A separate byte-count helper compares traffic totals between its calls.
 */
package com.rensanex.general.toolutil;

import android.content.Context;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.util.Log;

public class WifiInfoPrintManager {

    private static final String TAG = "MyLog";

    private WifiManager wifiManager;
    private Context context;
    private long previousRxBytes;
    private long previousTxBytes;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile WifiInfoPrintManager manager;
    private boolean printInfoFlag = true;

    public static WifiInfoPrintManager getInstance(){
        if(manager == null){
            synchronized(WifiInfoPrintManager.class){
                if(manager == null){
                    manager = new WifiInfoPrintManager();
                }
            }
        }
        return manager;
    }

    public void init(Context context){
        this.context = context;
        if(wifiManager == null){
            // Uses the application context to obtain the Wi-Fi service; later init calls replace
            // the context but keep the first manager.
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
    }

    private Thread printWifiInfoThread;

    private WifiInfoPrintManager() {

    }

    {
        // Runs as part of construction, on the first getInstance call, so the polling thread
        // starts before init can set wifiManager.
        if (printWifiInfoThread == null) {
            printWifiInfoThread = new Thread(new Runnable() {
                public void run() {
                    while (printInfoFlag) {
                        getWifiSignalStrength();
                        SystemClock.sleep(10000);
                    }
                }
            });
            printWifiInfoThread.start();
        }
    }

    private void updateSpeed() {
        long currentRxBytes = TrafficStats.getTotalRxBytes();
        long currentTxBytes = TrafficStats.getTotalTxBytes();

        // Bytes since the previous call; the first call compares against zero and so reports the
        // device's total since boot.
        long rxSpeed = currentRxBytes - previousRxBytes;
        long txSpeed = currentTxBytes - previousTxBytes;

        previousRxBytes = currentRxBytes;
        previousTxBytes = currentTxBytes;

        if(rxSpeed > 1 * 1024 * 1024){
            Log.d(TAG, "Download Speed: " + rxSpeed /1024/1024 + " MB/s");
        }else{
            Log.d(TAG, "Download Speed: " + rxSpeed / 1024 + " KB/s");
        }

        if(txSpeed > 1 * 1024 * 1024){
            Log.d(TAG, "Upload Speed: " + txSpeed /1024/1024+ " MB/s");
        }else{
            Log.d(TAG, "Upload Speed: " + txSpeed / 1024+ " KB/s");
        }
    }

    private void getWifiSignalStrength() {
        if (wifiManager != null) {
            // RSSI in dBm of the current connection.
            int rssi = wifiManager.getConnectionInfo().getRssi();
            Log.d(TAG, "wifi rssi:" + rssi);
        }
    }

}
