/*
 * Callback that ActiveBusiness hands to ProductManage.goActive and goActiveSDK. It declares one
 * method for each kind of result (device config, IoT register and activate, cloud talk, face
 * activation, speech recognition) plus onRequestFail. ACTIVE_RESULT lists the face activation
 * outcomes passed to onFaceActiveResult.
 */
package com.rensanex.general.active;

import com.rensanex.general.active.http.ActivateResultBean;
import com.rensanex.general.active.http.DeviceConfigBean;
import com.rensanex.general.active.http.Response;
import com.rensanex.general.active.http.SignUpResultBean;
import com.rensanex.general.active.http.SpeechRecogniBean;

import java.util.List;

public interface IActiveCallback {

    void onDeviceConfigResult(List<DeviceConfigBean.ResultBean> resultBeans);
    void onIotRegisterResult(SignUpResultBean signUpResultBean);
    void onIotActiveResult(ActivateResultBean activateResultBean);
    void onCloudTalkActiveResult(String cloudTalkServer);
    void onFaceActiveResult(ACTIVE_RESULT result, String message);
    void onFaceActiveDownloadStart();
    void onSpeechRecogniResult(Response response, SpeechRecogniBean bean);
    void onRequestFail(Response response);

    enum ACTIVE_RESULT{
        REQUEST_FAILED_ERROR,
        MAC_ERROR, //MAC 格式不正确
        ACTIVE_TYPE_NOT_EQUAL_ERROR, //终端类型不正确
        ACTIVE_CODE_ERROR, //激活码不正确
        ACTIVE_SERVER_ERROR, //服务器激活码错误
        ACTIVE_FILE_ERROR,//激活错误
        ACTIVE_FILE_DOWNLOAD_FAILED,//激活文件下载失败
        ACTIVE_SUCCESS,//激活成功
    }
}
