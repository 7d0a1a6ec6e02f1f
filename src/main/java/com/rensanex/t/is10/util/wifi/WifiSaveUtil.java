package com.rensanex.t.is10.util.wifi;

import com.orhanobut.hawk.Hawk;
import com.rensanex.t.is10.bean.WifiSavedBean;
import com.rensanex.t.is10.common.HawkConst;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi networks the user connected to, with their passwords, kept in Hawk under WIFI_SAVED.
 */
public class WifiSaveUtil {

    public static List<WifiSavedBean> getSavedList() {
        List<WifiSavedBean> list = Hawk.get(HawkConst.WIFI_SAVED, null);
        return list != null ? list : new ArrayList<>();
    }

    /**
     * The saved network of this SSID, or null.
     */
    public static WifiSavedBean getSSidWifi(String ssid) {
        for (WifiSavedBean bean : getSavedList()) {
            if (bean.getSsid().equals(ssid)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Saves a network, replacing one of the same SSID.
     */
    public static void saveSSID(WifiSavedBean savedBean) {
        List<WifiSavedBean> list = getSavedList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSsid().equals(savedBean.getSsid())) {
                list.remove(i);
                break;
            }
        }
        list.add(savedBean);
        Hawk.put(HawkConst.WIFI_SAVED, list);
    }

    public static void deleteSaveSSID(String ssid) {
        List<WifiSavedBean> list = getSavedList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSsid().equals(ssid)) {
                list.remove(i);
                Hawk.put(HawkConst.WIFI_SAVED, list);
                return;
            }
        }
    }
}
