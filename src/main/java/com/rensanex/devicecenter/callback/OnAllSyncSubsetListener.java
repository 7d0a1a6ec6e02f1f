/*
 * Receives the first subset list that AllSyncSubsetService parses from a sync command.
 */
package com.rensanex.devicecenter.callback;

import com.rensanex.devicecenter.bean.SubsetBean;

import java.util.List;

public interface OnAllSyncSubsetListener {
    void onSync(List<SubsetBean> subsetBeanList);
}
