/*
 * Holds the settings for one SIP account login: user name, host, password and port, login and
 * transport mode codes, registration expiry and retry interval, and the SRTP mode. It only stores
 * values; no field is checked or converted.
 */
package com.rensanex.pjsip.business.bean;

public class LoginAccountBean {
    private String userName;
    private String host;
    private String pwd;
    private int port;

    /**
     * Int code for the login mode, in the style of TalkBackConst.LOGIN_TYPE_*.
     */
    private int loginType;
    /**
     * Int code for the transport, in the style of TalkBackConst.CONNECT_TYPE_*.
     */
    private int connectType;
    private int regExpiresTimeOut;
    private int regRetryIntervalSec;


    /**
     * The 0/1/2 codes here are TalkBackConst.S_RTP_CLOSE, S_RTP_FORCIBLY and S_RTP_COMPATIBLE.
     */
    private int openSRtp = 0; // 加强srtp 0 关闭 1 加强 2 兼容
    public int getOpenSRtp() {
        return openSRtp;
    }

    public void setOpenSRtp(int openSRtp) {
        this.openSRtp = openSRtp;
    }




    /**
     * Strings stay null and the other ints 0; openSRtp is set to 0, which it already holds by its
     * initializer.
     */
    public LoginAccountBean() {
        this.openSRtp = 0;
    }

    /**
     * Takes each value as given, with no range or null checks, so callers must pass valid mode
     * codes and port.
     */
    public LoginAccountBean(String userName, String host, String pwd, int port, int loginType, int connectType, int regExpiresTimeOut, int regRetryIntervalSec, int openSRtp) {
        this.userName = userName;
        this.host = host;
        this.pwd = pwd;
        this.port = port;
        this.loginType = loginType;
        this.connectType = connectType;
        this.regExpiresTimeOut = regExpiresTimeOut;
        this.regRetryIntervalSec = regRetryIntervalSec;
        this.openSRtp = openSRtp;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public int getRegExpiresTimeOut() {
        return regExpiresTimeOut;
    }

    public void setRegExpiresTimeOut(int regExpiresTimeOut) {
        this.regExpiresTimeOut = regExpiresTimeOut;
    }

    public int getRegRetryIntervalSec() {
        return regRetryIntervalSec;
    }

    public void setRegRetryIntervalSec(int regRetryIntervalSec) {
        this.regRetryIntervalSec = regRetryIntervalSec;
    }

    /**
     * The password is printed as plain text, and openSRtp is left out, so two beans that differ
     * only in SRTP mode print the same.
     */
    @Override
    public String toString() {
        return "LoginAccountBean{" +
                "userName='" + userName + '\'' +
                ", host='" + host + '\'' +
                ", pwd='" + pwd + '\'' +
                ", port=" + port +
                ", loginType=" + loginType +
                ", connectType=" + connectType +
                ", regExpiresTimeOut=" + regExpiresTimeOut +
                ", regRetryIntervalSec=" + regRetryIntervalSec +
                '}';
    }
}
