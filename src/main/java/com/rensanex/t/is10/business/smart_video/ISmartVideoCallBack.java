/*
 * Callback that SmartVideoBusiness calls when a recorded clip is finished, passing the clip path
 * and the requester's own parameter.
 */
package com.rensanex.t.is10.business.smart_video;

public interface ISmartVideoCallBack {
    void onSnapPicResult(boolean success, String picPath, Object customParameter);
}
