/*
 * Receives the results of active on an OkHttp worker thread. onResponse carries the top-level
 * status or the failure codes 100 and 101, and each section method fires once per status-200
 * reply, with null for an absent section.
 */
package com.rensanex.general.active.http;

import com.rensanex.general.active.ActiveBusiness;

import java.util.List;

public interface IActiveRequestCallBack {
    void onResponse(Response response);
    void onActiveResponse(Response response);
    void onCloudResponse(Response response);
    void onIotResponse(Response response);
    void onProfileResponse(Response response, ActiveBusiness.FaceRecognitionType type);
    void onDeviceConfigResponse(Response response, List<DeviceConfigBean.ResultBean> configBeans);
    void onSpeechRecogniResponse(Response response, SpeechRecogniBean speechRecogni);
}
