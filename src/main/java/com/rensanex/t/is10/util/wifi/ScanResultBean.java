/*
 * Carries one scan from WifiControl.getScanResult to WifiCallBack.wifiScanResult: getScanResult
 * appends entries to the list that getData returns, then replaces the saved map through setIsSave.
 * Both start empty, so a bean built without a WifiManager reaches the page with nothing in either.
 */
package com.rensanex.t.is10.util.wifi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A Wi-Fi scan for the settings list: the networks found (strongest first, one per SSID) and the
 * saved networks (SSID to security).
 */
public class ScanResultBean {
    private List<beanData> data = new ArrayList<>();
    /**
     * Keyed by SSID; the value is the stored security, or "" when none was kept.
     */
    private HashMap<String, String> isSave = new HashMap<>();

    public List<beanData> getData() {
        return data;
    }

    public HashMap<String, String> getIsSave() {
        return isSave;
    }

    public void setIsSave(HashMap<String, String> isSave) {
        this.isSave = isSave;
    }

    public static class beanData {
        private final String ssid;
        private final String bssid;
        private final String capabilities;
        /**
         * Signal strength in dBm as ScanResult gives it, so -45 is stronger than -80.
         */
        private final int level;
        private final int frequency;

        public beanData(String ssid, String bssid, String capabilities, int level, int frequency) {
            this.ssid = ssid;
            this.bssid = bssid;
            this.capabilities = capabilities;
            this.level = level;
            this.frequency = frequency;
        }

        public String getSsid() {
            return ssid;
        }

        public String getBssid() {
            return bssid;
        }

        public String getCapabilities() {
            return capabilities;
        }

        public int getLevel() {
            return level;
        }

        public int getFrequency() {
            return frequency;
        }
    }
}
