/*
 * Holds the sections of the activation reply's result object. active in HttpHelper reads them one
 * by one, and a null field means the reply had no such section. Gson fills the fields by name
 * through reflection rather than through the setters, so the JSON keys must match these field
 * names.
 */
package com.rensanex.general.active.http;

public class TotalResultBean {

    private ActivateBean activate;
    private CloudIntercomBean cloudIntercom;
    private ProfileResultBean profile;
    private SignUpBean signUp;
    /**
     * HttpHelper reads this only when profile is null, through getFaceAuthorizeBean.
     */
    private FaceAuthorizeBean faceAuthorize;
    private DeviceConfigBean deviceConfig;
    private SpeechRecogniBean speechRecogni;

    public SpeechRecogniBean getSpeechRecogni() {
        return speechRecogni;
    }

    public void setSpeechRecogni(SpeechRecogniBean speechRecogni) {
        this.speechRecogni = speechRecogni;
    }

    public FaceAuthorizeBean getFaceAuthorize() {
        return faceAuthorize;
    }

    public void setFaceAuthorize(FaceAuthorizeBean faceAuthorize) {
        this.faceAuthorize = faceAuthorize;
    }

    public DeviceConfigBean getDeviceConfig() {
        return deviceConfig;
    }

    public void setDeviceConfig(DeviceConfigBean deviceConfig) {
        this.deviceConfig = deviceConfig;
    }

    /**
     * Reads the same field as getFaceAuthorize.
     */
    public FaceAuthorizeBean getFaceAuthorizeBean() {
        return faceAuthorize;
    }

    /**
     * Writes the same field as setFaceAuthorize, so the last of the two calls wins.
     */
    public void setFaceAuthorizeBean(FaceAuthorizeBean faceAuthorize) {
        this.faceAuthorize = faceAuthorize;
    }

    public ActivateBean getActivate() {
        return activate;
    }

    public void setActivate(ActivateBean activate) {
        this.activate = activate;
    }

    public CloudIntercomBean getCloudIntercom() {
        return cloudIntercom;
    }

    public void setCloudIntercom(CloudIntercomBean cloudIntercom) {
        this.cloudIntercom = cloudIntercom;
    }

    public SignUpBean getSignUp() {
        return signUp;
    }

    public void setSignUp(SignUpBean signUp) {
        this.signUp = signUp;
    }

    public ProfileResultBean getProfile() {
        return profile;
    }

    public void setProfile(ProfileResultBean profileBean) {
        this.profile = profileBean;
    }

    @Override
    public String toString() {
        // Leaves out faceAuthorize, deviceConfig and speechRecogni, so logging this object does
        // not show those sections.
        return "TotalResultBean{" +
                "activate=" + activate +
                ", cloudIntercom=" + cloudIntercom +
                ", profile=" + profile +
                ", signUp=" + signUp +
                '}';
    }
}
