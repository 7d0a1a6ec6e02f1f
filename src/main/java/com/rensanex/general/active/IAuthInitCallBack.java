/*
 * Receives the outcome of checkActiveAuth: success with an auth flag and local result, or fail
 * with a code and message.
 */
package com.rensanex.general.active;

import com.rensanex.general.active.http.LocalActivateResultBean;

public interface IAuthInitCallBack {

    /**
     * 初始化结果回调
     *
     * @param isAuthSuccess          是否授权成功
     * @param activateResultBean     激活结果表单
     */
    void success(boolean isAuthSuccess, LocalActivateResultBean activateResultBean);

    void fail(int errorCode, String msg);
}
