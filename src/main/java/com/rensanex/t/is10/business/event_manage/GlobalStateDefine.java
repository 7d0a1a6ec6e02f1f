/*
 * Bit positions, not mask values, used as shift counts by GlobalStateManage: the talkback, face
 * recognition, QR code and card flags occupy bits 0 to 3.
 */
package com.rensanex.t.is10.business.event_manage;

public class GlobalStateDefine {

    public static final int GLOBAL_TALKBACK_MASK            = 0x00;     //是否正在对讲
    public static final int GLOBAL_FACE_RECOGNITION_MASK    = 0x01;     //是否开启人脸
    public static final int GLOBAL_QRCODE_MASK              = 0x02;     //是否开启二维码
    public static final int GLOBAL_CARD_MASK                = 0x03;     //是否开启刷卡



}
