package com.rensanex.t.is10.common;

/**
 * Keys of the settings and preferences shared by the screens and businesses, and a few fixed
 * values. Each key is the literal name the value is stored under.
 */
public class Constants {
    //settings keys
    public static final String OUTDOOR_RELAY_DATA = "OUTDOOR_RELAY_DATA";
    public static final String TIME_FORMAT_TWELVE = "TIME_FORMAT_TWELVE";
    public static final String TIME_AUTO = "TIME_AUTO";
    public static final String DISPLAY_SCREEN_START = "DISPLAY_SCREEN_START";
    public static final String DISPLAY_SCREEN_FINISH = "DISPLAY_SCREEN_FINISH";
    public static final String DISPLAY_SCREEN_PICTURE = "DISPLAY_SCREEN_PICTURE";
    public static final String DISPLAY_AMBIENT_LIGHT = "DISPLAY_AMBIENT_LIGHT";
    public static final String DISPLAY_AMBIENT_LIGHT_COLOR = "DISPLAY_AMBIENT_LIGHT_COLOR";
    public static final String RINGTONE_TALK_PRO = "RINGTONE_TALK_PRO";
    public static final String RINGTONE_FAULT = "RINGTONE_FAULT";
    public static final String RTSP_STREAM_URL = "RTSP_STREAM_URL";
    public static final String SET_THEME_POSITION = "SET_THEME_POSITION";

    //web view extension switches and parameters
    public static final String DOMINA_PRO_EXTEND = "DOMINA_PRO_EXTEND";
    public static final String DOMINA_SMART_EXTEND = "DOMINA_SMART_EXTEND";
    public static final String SECURITY_EXTEND = "SECURITY_EXTEND";
    public static final String DOMINA_PRO_EXTEND_PARAM = "DOMINA_PRO_EXTEND_PARAM";
    public static final String DOMINA_SMART_EXTEND_PARAM = "DOMINA_SMART_EXTEND_PARAM";
    public static final String SECURITY_EXTEND_PARAM = "SECURITY_EXTEND_PARAM";

    //the parameter page types
    public static final String DOMINA_PRO_PARAM_SET = "DOMINA_PRO_PARAM_SET";
    public static final String DOMINA_SMART_PARAM_SET = "DOMINA_SMART_PARAM_SET";
    public static final String SECURITY_PARAM_SET = "SECURITY_PARAM_SET";

    //what goes between a web page address and its extension parameters
    public static final String WEB_VIEW_PARAM_HEAD = "?";
    public static final String WEB_VIEW_SECURITY_PARAM_HEAD = "?";

    //default passwords
    public static final String PROJECTPWDEFAULT = "801801";
    public static final String PUBLICPWDEFAULT = "123456";
}
