/*
 * String keys for stored settings and records, where every value equals its constant's name except
 * SEEKBAR_LOCATION. A changed value no longer matches entries already stored under the old string.
 */
package com.rensanex.t.is10.common;

public interface HawkConst {

    String WIFI_LIST_KEY = "WIFI_LIST_KEY";
    String WIFI_SP_NAME = "WIFI_SP_NAME";
    String WIFI_SAVED = "WIFI_SAVED";

    String VoiceMessageBean = "VoiceMessageBean";
    String TIME_STYLE = "TIME_STYLE";

    String VIRTUAL_LIGHT = "VIRTUAL_LIGHT";

    String VIDEO_AND_CAPTURE_RECORD = "VIDEO_AND_CAPTURE_RECORD";
    String UNLOCK_RECORD = "UNLOCK_RECORD";
    String TALK_RECORD = "TALK_RECORD";

    String DISPLAY_DEVICE_NAME = "DISPLAY_DEVICE_NAME";
    /**
     * Its value is the shorter "LOCATION", not the constant name, so any code using the literal
     * must match that.
     */
    String SEEKBAR_LOCATION = "LOCATION";
    String SCREENSAVER_TIME = "SCREENSAVER_TIME";

    String WEATHER_CONTINENTS = "WEATHER_CONTINENTS";
    String WEATHER_COUNTRIES = "WEATHER_COUNTRIES";
    String WEATHER_PLACES = "WEATHER_PLACES";
    String WEATHER_CONTINENTS_COUNTRIES="WEATHER_CONTINENTS_COUNTRIES";

    String AMBIENT_SCENE_LIST = "AMBIENT_SCENE_LIST";
    String AMBIENT_CONTROL_LIST = "AMBIENT_CONTROL_LIST";

    String AMBIENT_X = "AMBIENT_X";
    String AMBIENT_Y = "AMBIENT_Y";

    String KNX_DATA="KNX_DATA";
    String KNX_LIGHT_UID="KNX_LIGHT_UID";



    String RTSP_MONITOR_LIST ="RTSP_MONITOR_LIST";

    String Background="Background";

    String RGB="RGB";


}
