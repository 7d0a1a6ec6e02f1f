/*
 * Holds the int codes for connection transport, login mode and SRTP mode, grouped by prefix.
 */
package com.rensanex.pjsip.business;

public class TalkBackConst {

    /**
     * Transport codes, presumably for LoginAccountBean.connectType.
     */
    public static final int CONNECT_TYPE_TLS = 0;
    public static final int CONNECT_TYPE_TCP = 1;
    public static final int CONNECT_TYPE_UDP = 2;


    public static final int LOGIN_TYPE_LOCAL_IP = 0;

    public static final int LOGIN_TYPE_LOCAL_SERVER = 1;

    public static final int LOGIN_TYPE_CLOUD = 2;


    //关闭rtp
    public static final int S_RTP_CLOSE = 0;

    //加强 对方关闭srtp也可以使用
    public static final int S_RTP_FORCIBLY = 1;

    // 兼容srtp 对方关闭srtp 以rtp 使用
    public static final int S_RTP_COMPATIBLE = 2;


    /**
     * The private constructor keeps the class from being instantiated.
     */
    private TalkBackConst() {
    }
}
