/*
 * Cloud talk-back callback type. It adds nothing to IBaseTalkBack.
 */
package com.rensanex.pjsip.business;

public interface ICloudTalkBackCallBack extends IBaseTalkBack {
}
