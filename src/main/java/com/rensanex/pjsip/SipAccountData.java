/*
 * Mutable settings for one account, turned into pjsua2 AccountConfig objects on demand:
 * getAccountConfig for a registering account and getGuestAccountConfig for one with the id only.
 * The id URI and registrar URI are derived from username, host, port and the transport flags each
 * time they are asked for, so setters take effect on the next build. equals and hashCode cover the
 * same twelve settings, which keeps the two consistent for maps and sets keyed on this class.
 */
package com.rensanex.pjsip;

import com.rensanex.pjsip.manager.IPjsipStateCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;

/**
 * Configuration of one SIP account: credentials, registrar host and port, transport, expiry,
 * retry interval, SRTP and whether it is the cloud account, with the callbacks the account
 * reports to. Two data objects are equal when their configuration is (callbacks not counted).
 */
public class SipAccountData {
    /**
     * Scheme and data-type arguments for AuthCredInfo. Data type 0 means the password is given as
     * plain text.
     */
    private static final String AUTH_SCHEME_DIGEST = "digest";
    private static final int CRED_DATA_PLAIN_PASSWD = 0;
    /**
     * pjsua2 SRTP-use values. openSRtp's 1 maps to MANDATORY and its 2 to OPTIONAL.
     */
    private static final int SRTP_OPTIONAL = 1;
    private static final int SRTP_MANDATORY = 2;

    private String username = "";
    private String password = "";
    private String host = "";
    /**
     * "*" lets the digest credentials answer a challenge from any realm.
     */
    private String realm = "*";
    /**
     * Default SIP port. It only goes into the registrar URI.
     */
    private int port = 5060;
    private String contactUriParams = "";
    private boolean tcpTransport;
    private boolean tlsTransport;
    /**
     * Registration expiry in seconds, passed to the registrar config as timeoutSec.
     */
    private int regExpiresTimeOut = 600;
    /**
     * Seconds. PjsipHelper.addAccount turns it into milliseconds for its own login retries, and
     * getAccountConfig also gives it to pjsua2 as the registration retry interval.
     */
    private int regRetryIntervalSec = 300;
    /** SRTP: 0 off, 1 enforced, 2 compatible (used when the peer offers it). */
    private int openSRtp;
    private boolean cloud;
    private IPjsipStateCallBack iPjsipStateCallBack;
    /**
     * Observers in insertion order. SipAccount copies them into its own list.
     */
    private final List<ILoginStatCallBack> iLoginStatCallBackVector = new ArrayList<>();

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getRealm() {
        return realm;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getContactUriParams() {
        return contactUriParams;
    }

    public void setContactUriParams(String contactUriParams) {
        this.contactUriParams = contactUriParams;
    }

    public boolean isTcpTransport() {
        return tcpTransport;
    }

    public void setTcpTransport(boolean tcpTransport) {
        this.tcpTransport = tcpTransport;
    }

    public boolean isTlsTransport() {
        return tlsTransport;
    }

    public void setTlsTransport(boolean tlsTransport) {
        this.tlsTransport = tlsTransport;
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

    public int getOpenSRtp() {
        return openSRtp;
    }

    public void setOpenSRtp(int openSRtp) {
        this.openSRtp = openSRtp;
    }

    public boolean isCloud() {
        return cloud;
    }

    public void setCloud(boolean cloud) {
        this.cloud = cloud;
    }

    public IPjsipStateCallBack getiPjsipStateCallBack() {
        return iPjsipStateCallBack;
    }

    public void setPjsipStateCallBack(IPjsipStateCallBack iPjsipStateCallBack) {
        this.iPjsipStateCallBack = iPjsipStateCallBack;
    }

    /**
     * Adds a registration observer; every observer added hears each registration result.
     */
    public void setLoginStatCallBack(ILoginStatCallBack loginStatCallBack) {
        // Null and duplicates are ignored. Duplicates are judged by the observer's equals through
        // contains.
        if (loginStatCallBack != null && !iLoginStatCallBackVector.contains(loginStatCallBack)) {
            iLoginStatCallBackVector.add(loginStatCallBack);
        }
    }

    public List<ILoginStatCallBack> getiLoginStatCallBackVector() {
        // Returns the live list, so changes made through it show in later copies.
        return iLoginStatCallBackVector;
    }

    /**
     * "sip:user@host", the key the service keeps the account under.
     */
    public String getIdUri() {
        return "sip:" + username + "@" + host;
    }

    /**
     * The account's own address, which an outgoing call may not target.
     */
    public String getSipAccount() {
        return getIdUri();
    }

    public String getRegistrarUri() {
        String transport = tlsTransport ? ";transport=tls" : tcpTransport ? ";transport=tcp" : "";
        return "sip:" + host + ":" + port + transport;
    }

    /**
     * The pjsua2 configuration: id, registrar, expiry and retry, digest credentials when a
     * password is set, contact parameters and SRTP.
     */
    public AccountConfig getAccountConfig() {
        AccountConfig accountConfig = new AccountConfig();
        accountConfig.setIdUri(getIdUri());
        accountConfig.getRegConfig().setRegistrarUri(getRegistrarUri());
        accountConfig.getRegConfig().setTimeoutSec(regExpiresTimeOut);
        accountConfig.getRegConfig().setRetryIntervalSec(regRetryIntervalSec);
        // A null or empty password adds no credentials, so registration goes out without
        // authentication.
        if (password != null && !password.isEmpty()) {
            accountConfig.getSipConfig().getAuthCreds().add(
                    new AuthCredInfo(AUTH_SCHEME_DIGEST, realm, username, CRED_DATA_PLAIN_PASSWD, password));
        }
        accountConfig.getSipConfig().setContactUriParams(contactUriParams);
        // openSRtp 0, or any value other than 1 and 2, leaves the config's SRTP default untouched.
        if (openSRtp == 1) {
            accountConfig.getMediaConfig().setSrtpUse(SRTP_MANDATORY);
        } else if (openSRtp == 2) {
            accountConfig.getMediaConfig().setSrtpUse(SRTP_OPTIONAL);
        }
        return accountConfig;
    }

    /**
     * Configuration of a guest account: the id alone, no registrar and no credentials.
     */
    public AccountConfig getGuestAccountConfig() {
        AccountConfig accountConfig = new AccountConfig();
        accountConfig.setIdUri(getIdUri());
        // No registrar URI and no credentials are set, so this account sends no REGISTER.
        accountConfig.getSipConfig().setContactUriParams(contactUriParams);
        return accountConfig;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SipAccountData)) {
            return false;
        }
        SipAccountData that = (SipAccountData) o;
        // Callbacks and login observers are left out, so two objects with the same settings but
        // different listeners are equal.
        return port == that.port && tcpTransport == that.tcpTransport && tlsTransport == that.tlsTransport
                && regExpiresTimeOut == that.regExpiresTimeOut && regRetryIntervalSec == that.regRetryIntervalSec
                && openSRtp == that.openSRtp && cloud == that.cloud
                && Objects.equals(username, that.username) && Objects.equals(password, that.password)
                && Objects.equals(host, that.host) && Objects.equals(realm, that.realm)
                && Objects.equals(contactUriParams, that.contactUriParams);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, in line with the equals/hashCode contract.
        return Objects.hash(username, password, host, realm, port, contactUriParams, tcpTransport, tlsTransport,
                regExpiresTimeOut, regRetryIntervalSec, openSRtp, cloud);
    }
}
