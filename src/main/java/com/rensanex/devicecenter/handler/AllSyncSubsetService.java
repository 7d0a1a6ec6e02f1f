/*
 * Handles the subset sync command. It parses the command value as a nested JSON list of SubsetBean
 * and hands the first inner list to the registered sync listener. It then reports a result code
 * through IotManager.dataReport under SYNC_SUBSET_ID, with the incoming transaction id.
 */
package com.rensanex.devicecenter.handler;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.bean.SubsetBean;
import com.rensanex.devicecenter.util.JsonUtil;
import com.rensanex.devicecenter.util.LogUtil;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class AllSyncSubsetService implements BaseServiceHandler{
    private static final String TAG = "AllSyncSubsetService";

    @Override
    public void handle(ReqReportBean reqReportBean,long transId) {
        String configResult;
        // An empty value reports failure and returns before any parsing, so the listener is not
        // called.
        if(TextUtils.isEmpty(reqReportBean.getValue())){

            configResult = CONFIG_FAIL_NEW;
            // Arrays.toString of a one-element array wraps the quoted code in brackets, so
            // CONFIG_FAIL_NEW is sent as ["0"].
            IotManager.dataReport(4,Function.SYNC_SUBSET_ID,1,Arrays.toString(new String[]{configResult}),transId);

            return;
        }
        String value = reqReportBean.getValue();
        LogUtil.i(TAG, "handle: subsets " + value);
        final TypeToken<List<List<SubsetBean>>> typeToken = new TypeToken<List<List<SubsetBean>>>(){};
        final Type listType = typeToken.getType();
        try {

            final List<List<SubsetBean>> list = JsonUtil.fromJson(value, listType);
            // Only list.get(0) is passed on and any further inner lists are ignored; an empty
            // outer list is still reported as success.
            if(list.size() > 0){
                final List<SubsetBean> subsetBeanList = list.get(0);
                if(IotManager.mOnAllSyncSubsetListener != null) {
                    IotManager.mOnAllSyncSubsetListener.onSync(subsetBeanList);
                }
            } else {
                LogUtil.i(TAG, "handle: subsetBeanList size 0" );
            }
            configResult = CONFIG_SUCCESS;
        } catch (JsonParseException e) {
            e.printStackTrace();
            LogUtil.w(TAG, "AllSyncSubsetService JsonParseException...");
            configResult = CONFIG_FAIL_NEW;
        }
        IotManager.dataReport(4,Function.SYNC_SUBSET_ID,1,Arrays.toString(new String[]{configResult}),transId);

    }

}
