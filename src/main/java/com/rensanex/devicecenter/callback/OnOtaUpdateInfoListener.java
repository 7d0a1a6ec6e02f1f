/*
 * Single callback that delivers an OTA update information bean.
 */
package com.rensanex.devicecenter.callback;

import com.rensanex.devicecenter.bean.OtaInfoResponseServiceBean;

public interface OnOtaUpdateInfoListener {
    void onOtaUpdateInfo(OtaInfoResponseServiceBean bean);
}
