/*
 * Keeps the process-wide data-center selection: server mode, the list from the last fetch, the
 * current choice and the cached code in Hawk under "DATA_CENTER_CODE". An app switch request
 * passes through setAppChangeServer(long, String), which checks mode, pending switch, list and
 * current code in that order. An accepted code is persisted, bucket hosts are replaced, MQTT is
 * reconnected and appChangeServer stays true until setAppChangeServer(false) reports success. Each
 * outcome goes to the requesting session through reportResult.
 */
package com.rensanex.devicecenter.business;

import android.util.Log;

import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.DatCenterBean;
import com.rensanex.devicecenter.handler.Function;
import com.rensanex.devicecenter.mqtt.MqttServer;
import com.rensanex.devicecenter.util.LogUtil;
import com.orhanobut.hawk.Hawk;

import java.util.Arrays;
import java.util.List;

public class CenterDataBusiness {

    private static final String TAG = "CenterDataBusiness";
    /**
     * Defaults to CUSTOM, which makes the login loop skip the data-center lookup.
     */
    private ServerMode serverMode = ServerMode.CUSTOM;
    /**
     * True while an accepted switch waits for the reconnect to finish; further requests are
     * refused meanwhile.
     */
    private boolean appChangeServer = false;
    private List<DatCenterBean> datCenterBeans;
    private DatCenterBean currentDatCenterBean;
    /**
     * Session that the next reportResult answers; 0 means none, and then nothing is reported.
     */
    private long sessionId;

    public enum ServerMode {
        // 自动切换
        AUTO_FORMAL,
        AUTO_TEST,
        // 自定义
        CUSTOM;
    }
    public static CenterDataBusiness getInstance() {
        return Holder.INSTANCE;
    }

    public ServerMode getServerMode() {
        return serverMode;
    }

    public void setServerMode(ServerMode serverMode) {
        this.serverMode = serverMode;
    }

    /**
     * Writes only when Hawk has been built, so it can be called before Hawk is set up.
     */
    public void clearCacheServerMode() {
        if (Hawk.isBuilt()) {
            Log.d(TAG, "clearCacheServerMode...");
            Hawk.put("DATA_CENTER_CODE", null);
        }
    }

    public boolean isAppChangeServer() {
        return appChangeServer;
    }

    /**
     * Passing false closes a pending switch and reports success to its session; passing true
     * reports nothing.
     */
    public void setAppChangeServer(boolean appChangeServer) {
        this.appChangeServer = appChangeServer;
        if (!appChangeServer) {
            reportResult(true);
        }
    }

    public void setDatCenterBean(DatCenterBean datCenterBean) {
        this.currentDatCenterBean = datCenterBean;
    }

    /**
     * Returns the entry matching the cached code, or null when no code is cached or none matches;
     * getDataCenter then falls back to the lowest order.
     */
    public DatCenterBean setDatCenterBeans(List<DatCenterBean> datCenterBeans) {
        this.datCenterBeans = datCenterBeans;
        DatCenterBean returnDataCenterBean = null;

        String cacheDataCenterCode = Hawk.get("DATA_CENTER_CODE", null);

        if (cacheDataCenterCode == null) {
            LogUtil.i(TAG, "setDatCenterBeans dataCenterCode not exist ");
            return returnDataCenterBean;
        }

        for (DatCenterBean datCenterBean: datCenterBeans) {
            if (datCenterBean.getCode().equals(cacheDataCenterCode)) {
                returnDataCenterBean = datCenterBean;
                break;
            }
        }
        return returnDataCenterBean;
    }

    public void setAppChangeServer(long sessionId, String dataCenterCode) {
        if (CenterDataBusiness.getInstance().getServerMode() == ServerMode.CUSTOM) {
            Log.w(TAG, "setAppChangeServer is custom mode now, not apply");
            this.sessionId = sessionId;
            reportResult(true);
            return;
        }

        if(!appChangeServer) {
            if (datCenterBeans == null || dataCenterCode == null) {
                Log.w(TAG, "setAppChangeServer datCenterBeans or dataCenterCode is null, not apply");
                this.sessionId = sessionId;
                reportResult(false);
                return;
            }

            // Same center as now: the code is saved and success is reported without a reconnect.
            if (currentDatCenterBean != null && currentDatCenterBean.getCode().equals(dataCenterCode)) {
                this.sessionId = sessionId;
                LogUtil.i(TAG, "setAppChangeServer current data center not change, not apply. save dataCenterCode -->"+dataCenterCode);
                Hawk.put("DATA_CENTER_CODE", dataCenterCode);
                reportResult(true);
                return;
            }

            boolean available = false;
            DatCenterBean datCenterBean = null;
            for (DatCenterBean centerBean: datCenterBeans) {
                if (centerBean.getCode().equals(dataCenterCode)) {
                    datCenterBean = centerBean;
                    available = true;
                    break;
                }
            }
            // The session is stored but not yet answered; setAppChangeServer(false) reports the
            // success later.
            if (available) {
                appChangeServer = true;
                this.sessionId = sessionId;
                Hawk.put("DATA_CENTER_CODE", dataCenterCode);
                String bucketHost = datCenterBean.getBucketAddress();
                IotManager.setMainBucketHost(bucketHost);
                IotManager.setSecondaryBucketHost(bucketHost);
                MqttServer.getInstance().reConnectServer();
                if (IotManager.onDeviceConfigListener != null) {
                    IotManager.onDeviceConfigListener.receiveCenterDataConfig(datCenterBean, true);
                }
            } else {
                Log.w(TAG, "setAppChangeServer DataCenterCode is not in the available list, not apply");
                this.sessionId = sessionId;
                reportResult(false);
            }
        } else {
            Log.w(TAG, "setAppChangeServer not finish, not apply ");
            // The pending id is swapped out so this refusal goes to the new session, then restored
            // so the pending switch still reports to its own session.
            long pendingSessionId = this.sessionId;
            this.sessionId = sessionId;
            reportResult(false);
            this.sessionId = pendingSessionId;
        }
    }

    // 上报切换数据中心的结果
    private void reportResult(boolean result) {
        if (sessionId == 0) {
            Log.w(TAG, "setAppChangeServer sessionId is 0, not report ");
        } else {
            LogUtil.i(TAG, "setAppChangeServer sessionId "+sessionId+" result "+ result);
            String dataContent;
            // Arrays.toString wraps the quoted value, so success is sent as ["1"] and failure as
            // ["0"].
            if (result) {
                dataContent = "\"1\"";
            } else {
                dataContent = "\"0\"";
            }
            IotManager.dataReport(4,Function.DEVICE_CONFIG,1, Arrays.toString(new String[]{dataContent}), sessionId);
        }
    }

    /**
     * Holder idiom: the JVM builds the instance once, on the first getInstance call.
     */
    private static class Holder {
        private final static CenterDataBusiness INSTANCE = new CenterDataBusiness();
    }



}
