/*
 * Keeps the device's named, string-valued settings in a singleton that registers one SettingItem
 * per field with SystemConfigHelper and then reads and writes them by key through that helper.
 * getInstance builds the object and registers the items. init must then be called to run the
 * startup pass, which queries the MCU, re-derives the IP address from the stored room number, and
 * pushes the door-to-door switch and the unlock and ring times to the MCU. Address and MAC changes
 * are stored in the helper, applied to the Ethernet configuration and announced on the default
 * EventBus as JSON payloads. Two factory-reset paths run on a pool thread, wipe stored data to
 * different depths, flush with a shell sync and reboot.
 */
package com.rensanex.general.setting;

import android.os.Environment;
import android.os.SystemClock;

import com.base.logger.utils.FileUtil;
import com.google.gson.Gson;
import com.rensanex.general.super_server.SuperServer;
import com.rensanex.general.toolsutils.ChangNumUtils;
import com.rensanex.general.toolutil.PrintUtil;
import com.rensanex.general.toolutil.SharedPreferencesTool;
import com.rensanex.h.bc_iothub.service.bean.SetBindInfoParam;
import com.rensanex.t.is10.bean.EventBusBean;
import com.rensanex.t.is10.bean.ScenarioBean;
import com.rensanex.t.is10.business.iot.IotBusiness;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.database.record.CallRecordManager;
import com.rensanex.t.is10.enmu.AccessTimeConfig;
import com.rensanex.t.is10.protocol.ConvertIP;
import com.rensanex.t.is10.protocol.GVS_Protocol;
import com.rensanex.t.is10.screensaver.ScreensaverCustomBusiness;
import com.rensanex.t.is10.util.FileUtils;
import com.rensanex.t.is10.util.LogUtil;
import com.rensanex.t.is10.util.ThreadPoolManager;
import com.rensanex.t.is10.util.wifi.WifiUtil;
import com.rensanex.vdp.mcu.mcu_version.MCUVersionControll;
import com.rensanex.vdp.mcu.protocol.McuSendProtocal;
import com.rensanex.vdp.mcu.reboot.RebootControl;
import com.rensanex.vdp.mcu.roomNum.RoomNumControl;
import com.rensanex.vdp.mcu.talk.TalkBackcontrol;
import com.rensanex.vdp.mcu.watchdog.WatchdogSwitch;
import com.rensanex.vdp.mcu.watchdog.WatdogControll;
import com.rensanex.www.systemservera.SettingItem;
import com.rensanex.www.systemservera.SystemConfigHelper;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton facade over SystemConfigHelper. Each SettingItem field below pairs a key with its
 * default string value. Other code reads and writes the values by key through this class, not
 * through the fields, so a field only takes effect once addItemInSystem has passed it to the
 * helper.
 */
public class SettingBusiness {
    private static final String TAG = SettingBusiness.class.getSimpleName();
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built instance.
     */
    private static volatile SettingBusiness Sethelper = null;

    /**
     * Shared registry that holds every registered item; all reads, writes, resets and the Ethernet
     * apply go through it.
     */
    private SystemConfigHelper systemConfigHelper;

    /**
     * Read by readMacSetting: "0" makes the MAC come from the stored ip, and any other value makes
     * the stored "mac" item be returned as is. setMacAddr switches it between "0" and "1".
     */
    private SettingItem macBurnFlag = new SettingItem("MAC_BURN_FLAG", "0", true);
    private SettingItem smart_home_mode = new SettingItem("SMART_HOME_MODE", "SMART_HOME_PIC", true);
    private SettingItem devModel = new SettingItem("deviceModel", "A-IS01", true);//Device model
    private SettingItem customerCode = new SettingItem("customerCode", "H-VENDOR", true);//Client code
    /**
     * Room number in dash-separated form. defaultSet reads it at startup, and setRoomNumber
     * rewrites it only when the number converts to a non-null IP.
     */
    private SettingItem indoorNumber = new SettingItem("indoorNumber", "1-2-101-1");//Room number
    private SettingItem doortype = new SettingItem("doortype", "INDOORSTATION");//Terminal type
    private SettingItem proPwd = new SettingItem("proPassword_v1", "801801");//Engineering mode password
    private SettingItem last_build_number = new SettingItem("last_build_numer", "1");//building number
    private SettingItem last_unit_number = new SettingItem("last_unit_numer", "1");//unit number
    private SettingItem callVolume = new SettingItem("callvolume", "2");         //Call Volume
    private SettingItem doorStateVolume = new SettingItem("doorstatevolume", "1");   //Door magnetic volume
    private SettingItem OtherVolume = new SettingItem("othervolume", "1");       //Other Volume
    private SettingItem openDoorVolume = new SettingItem("opendoorvolume", "1");       //Open Door Volume
    private SettingItem playTouchSoundVolume = new SettingItem("playTouchSoundVolume_v1","100"); //Touch sound volume
    private SettingItem language = new SettingItem("language", "2");  //language
    private SettingItem zxingSwich = new SettingItem("zxingswich", "0"); //QR code switch，0：off，1：on
    private SettingItem faceSwich = new SettingItem("faceswich", "0");  //face switch，0：off，1：on
    private SettingItem randomSwich = new SettingItem("randowmswich", "0");//Random password, 0 closed, 1 open
    private SettingItem publicpwSwich = new SettingItem("publicpwswich", "0");//public switch，0：off，1：on
    private SettingItem userpwSwich = new SettingItem("userpwswich", "0");//Personal unlock password switch, 0: off, 1: on
    private SettingItem unlockTime = new SettingItem("unlocktime", "30");//Unlock duration
    private SettingItem liftSwich = new SettingItem("liftlinkswich", "0");//The elevator link switch, 0: off, 1: on
    private SettingItem doorFloor = new SettingItem("doorfloor", "3");//Floors can open doors, separated by commas, example: 1,2,3
    private SettingItem wigenOrder = new SettingItem("wigenorder", "0");//Wiegand 26 Wiegand 34
    private SettingItem wigenSwich = new SettingItem("wigenswich", "1");//door opening method
    private SettingItem IndoorunitCallNumber = new SettingItem("indoorunitcallnumber", "1");       //Call Indoor Units
    private SettingItem IndoorunitCallNumber_out = new SettingItem("indoorunitcallnumber_out", "1");       //Call Indoor Units
    private SettingItem unitCallNumber = new SettingItem("unitCallNumber", "1"); //Call Other Indoor Units
    private SettingItem doorStateSwich = new SettingItem("doorstateswich", "0"); //open the door magnetic
    private SettingItem faceNumber = new SettingItem("facenumber", "0");//How many people unlock？ 0：One person. 1：Three people.
    private SettingItem cardLockSet = new SettingItem("cardulockset", "0");
    private SettingItem livingDetection = new SettingItem("livingdetection", "0");//Biological detection switch 0:off 1:on.
    private SettingItem projectPw = new SettingItem("projectpwset", Constants.PROJECTPWDEFAULT);//Engineering password.
    private SettingItem publicPw = new SettingItem("publicpwset", Constants.PUBLICPWDEFAULT);//Public unlock password.
    private SettingItem firstIn = new SettingItem("FIRSTIN", "1");
    private SettingItem threshold = new SettingItem("thresholdset", "1");//The recognition threshold: 0:60%. 1:70%. 2:80%
    private SettingItem ringtong_outdoor = new SettingItem("RINGTONE_OUTDOOR", "0");
    private SettingItem ringtong_doorbell = new SettingItem("RINGTONE_DOORBELL", "1");
    private SettingItem ringtong_other = new SettingItem("RINGTONE_OTHER", "2");
    private SettingItem ringtong_volume = new SettingItem("RINGTONE_VOLUME", "7"); //Bell volume (value range: 0-7)
    private SettingItem ringtong_touch = new SettingItem("RINGTONE_TOUCH", "1"); //Touch Sound
    private SettingItem ringtong_fault = new SettingItem(Constants.RINGTONE_FAULT, "0");//Alarm sound
    private SettingItem display_screen_picture = new SettingItem(Constants.DISPLAY_SCREEN_PICTURE, "0"); //With/without a screensaver
    private SettingItem display_screen_finish = new SettingItem(Constants.DISPLAY_SCREEN_FINISH, "2");              //Screen Saver Entry
    private SettingItem display_screen_start = new SettingItem(Constants.DISPLAY_SCREEN_START, "60"); //Wake-up screen
    private SettingItem display_ambient_light = new SettingItem(Constants.DISPLAY_AMBIENT_LIGHT, "1");                 //Ambient light
    private SettingItem display_ambient_light_color = new SettingItem(Constants.DISPLAY_AMBIENT_LIGHT_COLOR, "-8847361");          //Ambient Light Colors
    private SettingItem time_format_twelve = new SettingItem(Constants.TIME_FORMAT_TWELVE, "0");
    private SettingItem psw_user = new SettingItem("psw_user_security", "");                    //User Password
    private SettingItem pswEngineering = new SettingItem("psw_engineering_security", "");     //Engineering Password
    private SettingItem defense_effect_delay = new SettingItem("defense_effect_delay", "100");       //Arming delay
    private SettingItem defense_trigger_delay = new SettingItem("defense_trigger_delay", "40");      //Trigger Delay
    private SettingItem defense_continue_time = new SettingItem("defense_continue_time", "5");       //persist time
    private SettingItem tamperSwich = new SettingItem("tamperswich", "0");                                                        //Tamper Switch
    private SettingItem psw_error_lock_switch = new SettingItem("psw_error_error_lock_switch", "1");   //Error Password Lock
    private SettingItem alarm_output_switch = new SettingItem("alarm_output_switch", "0");                                       //Alarm Output switch
    private SettingItem more_zones_switch = new SettingItem("more_zones_switch", "0");                                               //Multiple Defense Settings
    private SettingItem defence_state = new SettingItem("alarm_state", "0"); //Disarm/Defense Status

    private SettingItem guEnable = new SettingItem("FUNCTION_GU_ENABLE", "0"); //is Enable GU
    private SettingItem mini1_unlock_time = new SettingItem("mini1_unlock_time", "0");                //mini1 Unlock time
    private SettingItem mini2_unlock_time = new SettingItem("mini2_unlock_time", "0");                //mini2 Unlock time
    private SettingItem mini_unlock_enable = new SettingItem("mini_unlock_enable", "0");              //MINI card pattern switch
    private SettingItem mini_dooropen_alarm_enable = new SettingItem("mini_dooropen_alarm_enable", "0");//Door magnet alarm switch
    private SettingItem mini_dooropen_sound_enable = new SettingItem("mini_dooropen_sound_enable", "0");                //Door magnet sound
    private SettingItem clouds_push_mobile_enable = new SettingItem("clouds_push_mobile_enable", "1");                              //Mobile push switch
    private SettingItem clouds_push_mobile_delayed = new SettingItem("clouds_push_mobile_delayed", "25");                           //Mobile push delay
    private SettingItem muteSwich = new SettingItem("MUTESWICH", "0");//mute switch

    private SettingItem callTransferEnable = new SettingItem("CALL_TRANSFER_ENABLE", "0");//callTransfer enable
    private SettingItem callTransferAddr = new SettingItem("CALL_TRANSFER_ADDR", "");//callTransfer address
    private SettingItem cloudServerEnable = new SettingItem("CLOUD_SERVER_ENABLE", "0");//cloud server enable
    private SettingItem cloundTalkBack = new SettingItem("clouds_ave_cloud_enable", "1");                              //cloud talking back switch


    private SettingItem mode = new SettingItem("MODE", "0", true);
    private SettingItem swichAssistiveTouch = new SettingItem("swichassistivetouch", "0");//Assistive touch switch
    private SettingItem publicHead = new SettingItem("PUBLIC_HEAD", "", true);

    private SettingItem setBuilding = new SettingItem("SETTING_BUILDING", "1");
    private SettingItem setAlarm = new SettingItem("SETTING_ALARM", "1");
    private SettingItem setThirdParty = new SettingItem("SETTING_THIRD_PARTY", "0");
    private SettingItem setKnxMain = new SettingItem("SETTING_KNX_MAIN", "0");
    private SettingItem setIntelligentCommunity = new SettingItem("SETTING_INTELLIGENT_COMMUNITY", "0");
    private SettingItem setVisual = new SettingItem("SETTING_VISUAL_INTERCOM", "1");
    private SettingItem setHealth = new SettingItem("SETTING_HEALTH", "0");
    private SettingItem setAutomaticCapture = new SettingItem("auto_snap_vedio", "0");
    private SettingItem setAutomaticUnlock = new SettingItem("auto_unlock", "0");//Auto Unlock
    private SettingItem setScreenBackground = new SettingItem("SCREEN_BACKGROUND", "0");

    /**
     * Default is the text of an empty JSON array, so a reader that parses this item gets an empty
     * list rather than a parse failure on a fresh device.
     */
    private SettingItem setScreenBackgroundPathList = new SettingItem("SCREEN_BACKGROUND_PATH_LIST", "[]");
    private SettingItem ringtong_alarm = new SettingItem("ringtone_alarm", "1"); //Alerts ringtones
    private SettingItem ringtong_alarm_door = new SettingItem("ringtong_alarm_door", "0"); //Door magnet ringtone
    private SettingItem sip_server_ip = new SettingItem("sip_server_ip", "0.0.0.0");       //SIP ip address
    private SettingItem center_server_ip = new SettingItem("Center_server_iP", "0.0.0.0");       //center ip address
    private SettingItem wifi_switch = new SettingItem("WIFISWITCH", "1"); //wifi switch

    private SettingItem NO_DISTURBING = new SettingItem("NODISTURBING", "0"); //do not disturb

    private SettingItem AUTO_TIME = new SettingItem(Constants.TIME_AUTO, "1"); //auto time 1-true 0-false
    private SettingItem TIME_ZONE = new SettingItem("TIME_ZONE", "0");//Register Time Zone
    private SettingItem SELECT_TIME_ZONE_HOUR = new SettingItem("SELECT_TIME_ZONE_HOUR", "GMT+01:00");
    private SettingItem TIME_NTP_SERVER = new SettingItem("NTP_SERVER", "pool.ntp.org"); //NTP SERVER ADDRESS
    private SettingItem TIME_DST = new SettingItem("TIME_DST", "0"); //TIME DST
    private SettingItem TIME_SELECT_ZONE = new SettingItem("SELECT_TIME_ZONE", "GMT+01:00 Europe/Rome");//Select Time Zone
    private SettingItem SELECT_OUT_DOOR_LIST = new SettingItem("SELECT_OUT_DOOR_LIST", "1");//List of outdoor stations
    private SettingItem AUTO_AUTO_VIDEO_RECORD = new SettingItem("auto_video_record", "0");//Auto Record video

    private SettingItem TIME_DST_IS_SYNC = new SettingItem("TIME_DST_IS_SYNC", "0", true); //TIME DST
    private SettingItem CLOUD_SERVICE_ADDRESS = new SettingItem("cloud_service_address","intercom.vendor.example");


    private SettingItem doorToDoorSw = new SettingItem("DOOR_TO_DOOR_SW", "0"); //door to door 0-false 1-true

    private SettingItem aveSmartHomeAddress = new SettingItem("AVE_SMART_HOME", "192.168.1.10");
    private SettingItem aveSecurityAddress = new SettingItem("AVE_SECURITY", "192.168.1.11");
    private SettingItem aveDominaSmartHomeAddress = new SettingItem("AVE_DOMINA_PRO", "192.168.1.12");
    private SettingItem aveKnxProAddress = new SettingItem("AVE_KNX_PRO", "192.168.1.13");


    private SettingItem aveCustomVersion = new SettingItem("AVE_CUSTOM_VERSION", "");

    private SettingItem aveSmartHomeStart = new SettingItem("SETTING_SMART_HOME_START", "0");
    private SettingItem aveSmartHomeDominaStart = new SettingItem("SETTING_SMART_HOME_DOMINA_START", "0");
    private SettingItem aveSecurityStart = new SettingItem("SETTING_SECURITY_START", "0");
    private SettingItem aveKnxProStart = new SettingItem("SETTING_AVE_KNX_PRO_START", "0");

    //main interface
    private SettingItem aveRecord = new SettingItem("SETTING_RECORD_SECURITY", "0");
    private SettingItem aveIntercom = new SettingItem("SETTING_INTERCOM_SECURITY", "0");
    private SettingItem aveGate = new SettingItem("SETTING_GATE_SECURITY", "0");
    private SettingItem aveVoice = new SettingItem("SETTING_VOICE_SECURITY", "0");
    private SettingItem aveMonitor = new SettingItem("SETTING_MONITOR", "1");
    private SettingItem aveWallpaper = new SettingItem("SETTING_WALLPAPER", "1");

    //global settings
    private SettingItem aveSmartHome = new SettingItem("SETTING_DOMINA_PRO_SECURITY", "0");
    private SettingItem aveSmartHomeDomina = new SettingItem("SETTING_DOMINA_SMART_SECURITY", "0");
    private SettingItem aveSecurity = new SettingItem("SETTING_SECURITY_SECURITY", "0");//Surveillance Camera, security
    private SettingItem aveCamera = new SettingItem("SETTING_IP_CAMERA", "0");
    private SettingItem aveKnxPro = new SettingItem("SETTING_AVE_KNX_PRO_SECURITY", "0");
    private SettingItem aveSurveillance = new SettingItem("SETTING_SURVEILLANCE_SECURITY", "0");
    private SettingItem aveSurveillanceOs = new SettingItem("SETTING_SURVEILLANCE_OUTDOOR_STATION", "0");
    private SettingItem aveSurveillanceIp = new SettingItem("SETTING_SURVEILLANCE_IP_CAMERA", "0");

    /**
     * Each scenario default is a Gson-serialised ScenarioBean, built with its name and the value
     * 80, so the stored value is JSON text that must be parsed back with the same bean type.
     */
    private SettingItem setScenario1 = new SettingItem("SETTING_SCENARIO1_v2", new Gson().toJson(new ScenarioBean("Scenario1", 80)));
    private SettingItem setScenario2 = new SettingItem("SETTING_SCENARIO2_v2", new Gson().toJson(new ScenarioBean("Scenario2", 80)));
    private SettingItem setScenario3 = new SettingItem("SETTING_SCENARIO3_v2", new Gson().toJson(new ScenarioBean("Scenario3", 80)));
    private SettingItem setScenario4 = new SettingItem("SETTING_SCENARIO4_v2", new Gson().toJson(new ScenarioBean("Scenario4", 80)));
    private SettingItem relay = new SettingItem("SETTING_RELAY", "0");
    private SettingItem weather = new SettingItem("SETTING_TITTLE_v1", "1");

    /**
     * Used to record the list of connected devices
     */
    private SettingItem deviceTypeDensity = new SettingItem("DEVICE_TYPE", "");
    //Extension value 1
    private SettingItem dominaProExtend = new SettingItem(Constants.DOMINA_PRO_EXTEND, "1");
    private SettingItem dominaSmartExtend = new SettingItem(Constants.DOMINA_SMART_EXTEND, "1");
    private SettingItem securityExtend = new SettingItem(Constants.SECURITY_EXTEND, "1");
    //Extension value 2
    private SettingItem dominaProExtendParma = new SettingItem(Constants.DOMINA_PRO_EXTEND_PARAM, "GUI=akomi&THEME=light&STYLE=images&PORTRAITVIEW=NULL&SHOWIOT=0&THERMOSTATSTYLE=round&DEVICESIZE=adaptive&CLICKTYPE=switch&HOTELMODE=0&DEVICEGROUP=0&SHADOWS=1&expert_gui=0&device_order=NULL&device_divider=0&lang=it");
    private SettingItem dominaSmartExtendParma = new SettingItem(Constants.DOMINA_SMART_EXTEND_PARAM, "GUI=akomi&THEME=light&STYLE=images&PORTRAITVIEW=NULL&SHOWIOT=0&THERMOSTATSTYLE=round&DEVICESIZE=adaptive&CLICKTYPE=switch&HOTELMODE=0&DEVICEGROUP=0&SHADOWS=1&expert_gui=0&device_order=NULL&device_divider=0&lang=it");
    private SettingItem securityExtendParma = new SettingItem(Constants.SECURITY_EXTEND_PARAM, "GUI=akomi&THEME=light&lang=it");
    //Lock screen settings
    private SettingItem setLockScreen = new SettingItem("FUNCTION_LOCK_SCREEN_STATE", "0");

    //audio
    private SettingItem ringtong_ave_alarm = new SettingItem("RINGTONE_AVE_ALARM", "10");
    private SettingItem ring_ave_pro = new SettingItem("RING_AVE_PRO_v1", "60");
    private SettingItem ring_outdoor_pro = new SettingItem("RINGTONE_OUTDOOR_PRO_v1", "60");
    private SettingItem ring_other_pro = new SettingItem("RINGTONE_OTHER_PRO_v1", "60");
    private SettingItem ring_talk_pro = new SettingItem(Constants.RINGTONE_TALK_PRO, "2");

    private SettingItem ring_door_bell_pro = new SettingItem("RINGTONE_DOOR_BELL_PRO_v1", "60");

    /**
     * Five comma-separated flags, all "1" by default. A reader that splits on commas expects
     * exactly five entries.
     */
    private SettingItem osList = new SettingItem("SETTING_OS_LIST", "1,1,1,1,1"); //Home automation screen display sorting
    /**
     * Set to "1" by unbindCloudAccount after it has asked IotBusiness to unbind the bound
     * accounts.
     */
    private SettingItem isUnbind = new SettingItem("IOT_UNBIND", "0", true);
    //Relay data
    private SettingItem outdoorRelayData = new SettingItem(Constants.OUTDOOR_RELAY_DATA, "");
    //A link to a video stream
    private SettingItem rtspStreamUrl = new SettingItem(Constants.RTSP_STREAM_URL, "");

    /**
     * Upload log switch
     */
    private SettingItem uploadLogEnabled = new SettingItem("UPLOAD_LOG_ENABLED", "1");
    /**
     * Whether to allow configuration
     */
    private SettingItem v44ConfigEnabled = new SettingItem("CONFIG_ENABLED", "0");

    /**
     * Whether the addition of Cam prompt has been confirmed
     */
    private SettingItem keyHasConfirmedAddIpCam = new SettingItem("KEY_HAS_CONFIRMED_ADD_IP_CAM", "0");

    /**
     * Whether the make call prompt has been confirmed
     */
    private SettingItem keyHasConfirmedMakeCall = new SettingItem("KEY_HAS_CONFIRMED_MAKE_CALL", "0");

    /**
     * Whether the take photo prompt has been confirmed
     */
    private SettingItem keyHasConfirmedTakePhoto = new SettingItem("KEY_HAS_CONFIRMED_TAKE_PHOTO", "0");

    /**
     * Whether the project settings prompt has been confirmed
     */
    private SettingItem keyHasConfirmedProjectSettings = new SettingItem("KEY_HAS_CONFIRMED_PROJECT_SETTINGS", "0");

    /**
     * Whether the setup video has been confirmed
     */
    private SettingItem keyHasConfirmedRecordVideo = new SettingItem("KEY_HAS_CONFIRMED_RECORD_VIDEO", "0");

    /**
     * Whether the auto-video settings have been confirmed
     */
    private SettingItem keyHasConfirmedAutoRecord = new SettingItem("KEY_HAS_CONFIRMED_AUTO_RECORD", "0");

    /**
     * Whether the setting auto-screenshot is confirmed
     */
    private SettingItem keyHasConfirmedAutoSnapshot = new SettingItem("KEY_HAS_CONFIRMED_AUTO_SNAPSHOT", "0");

    /**
     * Whether the relay prompt has been confirmed
     */
    private SettingItem keyHasConfirmedRelay = new SettingItem("KEY_HAS_CONFIRMED_RELAY", "0");

    /**
     * Whether it is configured on the gateway
     */
    private SettingItem keyHasConfirmedDominaPro = new SettingItem("KEY_HAS_CONFIRMED_DOMINA_PRO", "0");
    /**
     * Whether it is configured on the gateway
     */
    private SettingItem keyHasConfirmedDominaSmart = new SettingItem("KEY_HAS_CONFIRMED_DOMINA_SMART", "0");
    /**
     * Whether it is configured on the gateway
     */
    private SettingItem keyHasConfirmedKnxPro = new SettingItem("KEY_HAS_CONFIRMED_KNX_PRO", "0");

    /**
     * Whether it is configured on the gateway
     */
    private SettingItem keyHasConfirmedAveSecurity = new SettingItem("KEY_HAS_CONFIRMED_AVE_SECURITY", "0");
    /**
     * Whether the intercom prompt has been confirmed
     */
    private SettingItem keyHasConfirmedIntercom = new SettingItem("KEY_HAS_CONFIRMED_INTERCOM", "0");
    /**
     * Whether the IP camera prompt has been confirmed
     */
    private SettingItem keyHasConfirmedIpCam = new SettingItem("KEY_HAS_CONFIRMED_IP_CAM", "0");
    /**
     * Whether to add a prompt for voice messages
     */
    private SettingItem keyHasAddLocalVoiceMail = new SettingItem("KEY_HAS_CONFIRMED_ADD_LOCAL_VOICE_MAIL", "0");
    /**
     * Settings key has config to be confirmed
     */
    private SettingItem getKeyHasConfirmedConfig = new SettingItem("KEY_HAS_CONFIRMED_V44_CONFIG", "0");
    /**
     * The selected server
     */
    private SettingItem serverSelect = new SettingItem("SERVER_SELECTION", "0");
    /**
     * RMS threshold
     */
    private SettingItem rmsThreshold = new SettingItem("RMS_THRESHOLD_V2", "0", true);
    /**
     * Index of the unlocking close delay time and of the ring time
     */
    private SettingItem keyCloseTimeIndex = new SettingItem("KEY_UNLOCK_CLOSE_TIME_INDEX", "0");
    /**
     * Holds an index, not a duration. getRingMaxTime turns it into seconds through
     * AccessTimeConfig.RING_TIME, and keyCloseTimeIndex above does the same through CLOSE_TIME in
     * getUnlockCloseTime.
     */
    private SettingItem keyRingTimeIndex = new SettingItem("RING_TIME_INDEX", "0");
    /**
     * Enable/disable network quality display
     */
    private SettingItem networkQualityEnabled = new SettingItem("NETWORK_QUALITY_ENABLED", "0");
    /**
     * Surveillance Center to exit the bar
     */
    private SettingItem aveSecurityShowExitBar = new SettingItem("AVE_SECURITY_SHOW_EXIT_BAR", "0");
    /**
     * Full screen live stream mode
     */
    private SettingItem fullScreenMode = new SettingItem("FULL_SCREEN_MODE", "0");
    private SettingItem ipFullScreenMode = new SettingItem("IP_FULL_SCREEN_MODE", "0");
    private SettingItem mediaVolume = new SettingItem("MEDIA_VOLUME", "7", true);

    /**
     * Only reached through getInstance. It registers every item before printing, so the printed
     * dump already contains this class's keys. It does not contact the MCU; that happens in init.
     */
    public SettingBusiness() {
        LogUtil.d(TAG, "SettingBusiness init...");
        // Taken once here; every later read and write in this class goes through this same helper
        // reference.
        systemConfigHelper = SystemConfigHelper.getInstance();
        addItemInSystem();
        systemConfigHelper.printfSettingInfo();
    }

    /**
     * Runs the startup MCU and address sync and returns the shared static instance. It is meant to
     * be called on the object from getInstance, as in getInstance().init(), so the returned field
     * is already set.
     */
    public SettingBusiness init() {
        defaultSet();
        return Sethelper;
    }

    /**
     * Registers each field with the helper. A key that is never registered cannot be found, so
     * setSettingItem would return false and readSettingItem null for it. A newly added field has
     * to be listed here as well as declared.
     */
    private void addItemInSystem() {
        systemConfigHelper.addSettingItem(deviceTypeDensity);
        systemConfigHelper.addSettingItem(isUnbind);
        systemConfigHelper.addSettingItem(osList);
        systemConfigHelper.addSettingItem(AUTO_TIME);
        systemConfigHelper.addSettingItem(TIME_ZONE);
        systemConfigHelper.addSettingItem(TIME_NTP_SERVER);
        systemConfigHelper.addSettingItem(TIME_DST);
        systemConfigHelper.addSettingItem(TIME_SELECT_ZONE);
        systemConfigHelper.addSettingItem(SELECT_TIME_ZONE_HOUR);
        systemConfigHelper.addSettingItem(SELECT_OUT_DOOR_LIST);
        systemConfigHelper.addSettingItem(macBurnFlag);
        systemConfigHelper.addSettingItem(smart_home_mode);
        systemConfigHelper.addSettingItem(TIME_DST_IS_SYNC);
        systemConfigHelper.addSettingItem(OtherVolume);
        systemConfigHelper.addSettingItem(openDoorVolume);
        systemConfigHelper.addSettingItem(playTouchSoundVolume);
        systemConfigHelper.addSettingItem(ringtong_outdoor);
        systemConfigHelper.addSettingItem(ringtong_doorbell);
        systemConfigHelper.addSettingItem(ringtong_other);
        systemConfigHelper.addSettingItem(ringtong_touch);
        systemConfigHelper.addSettingItem(ringtong_volume);
        systemConfigHelper.addSettingItem(ringtong_alarm);
        systemConfigHelper.addSettingItem(ringtong_alarm_door);
        systemConfigHelper.addSettingItem(publicHead);
        systemConfigHelper.addSettingItem(devModel);
        systemConfigHelper.addSettingItem(customerCode);
        systemConfigHelper.addSettingItem(indoorNumber);
        systemConfigHelper.addSettingItem(doortype);
        systemConfigHelper.addSettingItem(last_build_number);
        systemConfigHelper.addSettingItem(last_unit_number);
        systemConfigHelper.addSettingItem(proPwd);
        systemConfigHelper.addSettingItem(callVolume);
        systemConfigHelper.addSettingItem(doorStateVolume);
        systemConfigHelper.addSettingItem(OtherVolume);
        systemConfigHelper.addSettingItem(openDoorVolume);

        systemConfigHelper.addSettingItem(language);
        systemConfigHelper.addSettingItem(zxingSwich);
        systemConfigHelper.addSettingItem(faceSwich);
        systemConfigHelper.addSettingItem(randomSwich);
        systemConfigHelper.addSettingItem(publicpwSwich);
        systemConfigHelper.addSettingItem(userpwSwich);
        systemConfigHelper.addSettingItem(unlockTime);
        systemConfigHelper.addSettingItem(liftSwich);
        systemConfigHelper.addSettingItem(doorFloor);
        systemConfigHelper.addSettingItem(wigenOrder);
        systemConfigHelper.addSettingItem(wigenSwich);
        systemConfigHelper.addSettingItem(IndoorunitCallNumber);
        systemConfigHelper.addSettingItem(IndoorunitCallNumber_out);
        systemConfigHelper.addSettingItem(unitCallNumber);
        systemConfigHelper.addSettingItem(doorStateSwich);
        systemConfigHelper.addSettingItem(tamperSwich);

        systemConfigHelper.addSettingItem(faceNumber);
        systemConfigHelper.addSettingItem(cardLockSet);
        systemConfigHelper.addSettingItem(livingDetection);
        systemConfigHelper.addSettingItem(projectPw);
        systemConfigHelper.addSettingItem(publicPw);
        systemConfigHelper.addSettingItem(firstIn);
        systemConfigHelper.addSettingItem(threshold);
        systemConfigHelper.addSettingItem(ringtong_outdoor);
        systemConfigHelper.addSettingItem(ringtong_doorbell);
        systemConfigHelper.addSettingItem(ringtong_other);
        systemConfigHelper.addSettingItem(ringtong_touch);
        systemConfigHelper.addSettingItem(ringtong_volume);
        systemConfigHelper.addSettingItem(ringtong_fault);
        systemConfigHelper.addSettingItem(display_screen_picture);
        systemConfigHelper.addSettingItem(display_screen_finish);
        systemConfigHelper.addSettingItem(display_screen_start);
        systemConfigHelper.addSettingItem(display_ambient_light);
        systemConfigHelper.addSettingItem(display_ambient_light_color);
        systemConfigHelper.addSettingItem(time_format_twelve);
        systemConfigHelper.addSettingItem(psw_user);
        systemConfigHelper.addSettingItem(pswEngineering);
        systemConfigHelper.addSettingItem(defense_effect_delay);
        systemConfigHelper.addSettingItem(defense_trigger_delay);
        systemConfigHelper.addSettingItem(defense_continue_time);
        systemConfigHelper.addSettingItem(psw_error_lock_switch);
        systemConfigHelper.addSettingItem(alarm_output_switch);
        systemConfigHelper.addSettingItem(more_zones_switch);
        systemConfigHelper.addSettingItem(defence_state);
        systemConfigHelper.addSettingItem(guEnable);
        systemConfigHelper.addSettingItem(mini1_unlock_time);
        systemConfigHelper.addSettingItem(mini2_unlock_time);
        systemConfigHelper.addSettingItem(mini_unlock_enable);
        systemConfigHelper.addSettingItem(mini_dooropen_sound_enable);
        systemConfigHelper.addSettingItem(mini_dooropen_alarm_enable);
        systemConfigHelper.addSettingItem(clouds_push_mobile_enable);
        systemConfigHelper.addSettingItem(clouds_push_mobile_delayed);

        systemConfigHelper.addSettingItem(muteSwich);

        systemConfigHelper.addSettingItem(callTransferEnable);
        systemConfigHelper.addSettingItem(callTransferAddr);
        systemConfigHelper.addSettingItem(cloudServerEnable);
        systemConfigHelper.addSettingItem(cloundTalkBack);
        systemConfigHelper.addSettingItem(mode);
        systemConfigHelper.addSettingItem(swichAssistiveTouch);
        systemConfigHelper.addSettingItem(setKnxMain);

        systemConfigHelper.addSettingItem(setIntelligentCommunity);
        systemConfigHelper.addSettingItem(setThirdParty);
        systemConfigHelper.addSettingItem(setAlarm);
        systemConfigHelper.addSettingItem(setBuilding);
        systemConfigHelper.addSettingItem(setHealth);
        systemConfigHelper.addSettingItem(setVisual);
        systemConfigHelper.addSettingItem(setScreenBackground);
        systemConfigHelper.addSettingItem(setScreenBackgroundPathList);
        systemConfigHelper.addSettingItem(setAutomaticCapture);
        systemConfigHelper.addSettingItem(setAutomaticUnlock);
        systemConfigHelper.addSettingItem(sip_server_ip);
        systemConfigHelper.addSettingItem(center_server_ip);
        systemConfigHelper.addSettingItem(wifi_switch);
        systemConfigHelper.addSettingItem(NO_DISTURBING);

        systemConfigHelper.addSettingItem(AUTO_AUTO_VIDEO_RECORD);
        systemConfigHelper.addSettingItem(CLOUD_SERVICE_ADDRESS);

        systemConfigHelper.addSettingItem(aveSmartHomeStart);
        systemConfigHelper.addSettingItem(aveSmartHomeDominaStart);
        systemConfigHelper.addSettingItem(aveSecurityStart);
        systemConfigHelper.addSettingItem(aveKnxProStart);

        systemConfigHelper.addSettingItem(aveSmartHomeAddress);
        systemConfigHelper.addSettingItem(aveDominaSmartHomeAddress);
        systemConfigHelper.addSettingItem(aveKnxProAddress);
        systemConfigHelper.addSettingItem(aveCustomVersion);
        systemConfigHelper.addSettingItem(aveSecurityAddress);
        systemConfigHelper.addSettingItem(aveIntercom);
        systemConfigHelper.addSettingItem(aveSmartHome);
        systemConfigHelper.addSettingItem(aveSmartHomeDomina);
        systemConfigHelper.addSettingItem(aveSecurity);
        systemConfigHelper.addSettingItem(aveKnxPro);
        systemConfigHelper.addSettingItem(aveRecord);
        systemConfigHelper.addSettingItem(aveGate);
        systemConfigHelper.addSettingItem(aveVoice);
        systemConfigHelper.addSettingItem(aveMonitor);
        systemConfigHelper.addSettingItem(aveMonitor);
        systemConfigHelper.addSettingItem(aveWallpaper);

        systemConfigHelper.addSettingItem(aveCamera);
        systemConfigHelper.addSettingItem(doorToDoorSw);
        systemConfigHelper.addSettingItem(aveSurveillance);
        systemConfigHelper.addSettingItem(aveSurveillanceOs);
        systemConfigHelper.addSettingItem(aveSurveillanceIp);

        systemConfigHelper.addSettingItem(setScenario1);
        systemConfigHelper.addSettingItem(setScenario2);
        systemConfigHelper.addSettingItem(setScenario3);
        systemConfigHelper.addSettingItem(setScenario4);

        systemConfigHelper.addSettingItem(relay);
        systemConfigHelper.addSettingItem(weather);

        systemConfigHelper.addSettingItem(dominaProExtend);
        systemConfigHelper.addSettingItem(dominaSmartExtend);
        systemConfigHelper.addSettingItem(dominaProExtendParma);
        systemConfigHelper.addSettingItem(dominaSmartExtendParma);

        systemConfigHelper.addSettingItem(setLockScreen);

        systemConfigHelper.addSettingItem(ringtong_ave_alarm);
        systemConfigHelper.addSettingItem(ring_ave_pro);
        systemConfigHelper.addSettingItem(ring_outdoor_pro);
        systemConfigHelper.addSettingItem(ring_other_pro);
        systemConfigHelper.addSettingItem(ring_talk_pro);
        systemConfigHelper.addSettingItem(ring_door_bell_pro);

        systemConfigHelper.addSettingItem(securityExtend);
        systemConfigHelper.addSettingItem(securityExtendParma);
        systemConfigHelper.addSettingItem(outdoorRelayData);
        systemConfigHelper.addSettingItem(rtspStreamUrl);
        systemConfigHelper.addSettingItem(uploadLogEnabled);
        systemConfigHelper.addSettingItem(v44ConfigEnabled);
        systemConfigHelper.addSettingItem(keyHasConfirmedAddIpCam);
        systemConfigHelper.addSettingItem(keyHasConfirmedMakeCall);
        systemConfigHelper.addSettingItem(keyHasConfirmedTakePhoto);
        systemConfigHelper.addSettingItem(keyHasConfirmedProjectSettings);
        systemConfigHelper.addSettingItem(keyHasConfirmedRecordVideo);
        systemConfigHelper.addSettingItem(keyHasConfirmedAutoRecord);
        systemConfigHelper.addSettingItem(keyHasConfirmedAutoSnapshot);
        systemConfigHelper.addSettingItem(keyHasConfirmedRelay);
        systemConfigHelper.addSettingItem(keyHasConfirmedDominaPro);
        systemConfigHelper.addSettingItem(keyHasConfirmedDominaSmart);
        systemConfigHelper.addSettingItem(keyHasConfirmedKnxPro);
        systemConfigHelper.addSettingItem(keyHasConfirmedAveSecurity);
        systemConfigHelper.addSettingItem(keyHasConfirmedIntercom);
        systemConfigHelper.addSettingItem(keyHasConfirmedIpCam);
        systemConfigHelper.addSettingItem(keyHasAddLocalVoiceMail);
        systemConfigHelper.addSettingItem(getKeyHasConfirmedConfig);
        systemConfigHelper.addSettingItem(serverSelect);
        systemConfigHelper.addSettingItem(rmsThreshold);
        systemConfigHelper.addSettingItem(keyCloseTimeIndex);
        systemConfigHelper.addSettingItem(keyRingTimeIndex);
        systemConfigHelper.addSettingItem(networkQualityEnabled);
        systemConfigHelper.addSettingItem(aveSecurityShowExitBar);
        systemConfigHelper.addSettingItem(fullScreenMode);
        systemConfigHelper.addSettingItem(ipFullScreenMode);
        systemConfigHelper.addSettingItem(mediaVolume);
    }

    private void macPreInit() {
    }

    public void putStringSet() {
    }

    /**
     * Applies the stored settings at startup and syncs them with the MCU
     */
    private void defaultSet() {
        macPreInit();
        // These two reads and the version request only send queries to the MCU. Their answers are
        // handled elsewhere and are not awaited here.
        McuSendProtocal.readRoomNum();
        McuSendProtocal.readDoorToDoorSwitch();
        MCUVersionControll.getInstance().requestReadMcuVersion();
        // Reads the stored language and writes the same value back, so it passes through the
        // helper's write path once at startup without being changed.
        setSettingItem("language", readSettingItem("language"));
        // Set mcu default brightness.
        setSettingItem("screenBrightness", "255");

        // Re-derives and re-applies the address from the stored terminal type and room number.
        // Passing false makes the posted address event carry arg3 = false.
        setRoomNumber(false, systemConfigHelper.readSettingItem("doortype"), systemConfigHelper.readSettingItem("indoorNumber"));
        // Pushes whatever door-to-door switch value RoomNumControl holds at this moment; the int
        // is turned into a string such as "1" so that setDoorToDoorSw can compare it with "1".
        setDoorToDoorSw(RoomNumControl.getInstance().getDoorToDoorSwitch() + "");
        //Set the open-close delay time and ring maximum time to MCU
        saveUnlockCloseTimeAndRingMaxTimeToMcu();
    }

    /**
     * Double-checked locking: the unsynchronised null check keeps later calls lock-free, and the
     * second check inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static SettingBusiness getInstance() {
        if (Sethelper == null) {
            synchronized (SettingBusiness.class) {
                if (Sethelper == null) {
                    Sethelper = new SettingBusiness();
                }
            }
        }
        return Sethelper;
    }

    /**
     * @param model      terminal type
     * @param roomNumber room number the ip address is derived from
     * @return true if the room number maps to a valid ip
     */
    public boolean setRoomNumber(boolean isNeedListener, String model, String roomNumber) {
        boolean res = false;
        // The address is always built as an indoor-phone device id from the room number; the model
        // argument is only stored and plays no part in the derived address.
        byte[] pDev_id = GVS_Protocol.strToAddr(GVS_Protocol.DEV_INDOORPHONE, roomNumber);

        // A null result means the room number has no valid address. In that case nothing is
        // stored, applied or posted, and false is returned.
        String ip = ConvertIP.change_IDToIP(pDev_id);
        // The multicast address comes from the same device id, and it is not null-checked. Only ip
        // decides whether the update goes ahead.
        String multi_ip = ConvertIP.getMulticastIP(ConvertIP.INDOOR_MULTICASTIP, pDev_id);


        LogUtil.d(TAG, ip + "============roomNumber===========" + roomNumber);
        if (ip != null) {
            res = true;
            // All address items and the current interface MAC are written before
            // applyEthernetConfig, so the apply step sees the new values. The room number and type
            // are stored only after the ip check has passed.
            systemConfigHelper.setSettingItem("indoorNumber", roomNumber);
            systemConfigHelper.setSettingItem("doortype", model);
            systemConfigHelper.setSettingItem("ip", ip);
            systemConfigHelper.setSettingItem("multi_ip", multi_ip);

            systemConfigHelper.setSettingItem("mac", readMac());
            //Update ip network, update address and roomNumber
            systemConfigHelper.applyEthernetConfig();
            // Updates the protocol layer's local address to the same device id. The two events are
            // then posted in order: the address event first, then the network event carrying the
            // stored ip.
            GVS_Protocol.setLocalAddr(pDev_id);
            postDeviceAddrChangeEvent(isNeedListener, ip, multi_ip, pDev_id);
            postNetworkChangeEvent();

            LogUtil.d(TAG, "set ip:" + ip);
            LogUtil.d(TAG, "set multi_ip:" + multi_ip);
        }
        return res;
    }


    /**
     * Posts a CUSTOM_DEVICE_ADDR_EVENT whose arg holds a JSON object with ip, multi_ip and the raw
     * device id bytes, and whose arg3 carries isNeedListener. If building the JSON throws, the
     * stack trace is printed and no event is posted.
     */
    public void postDeviceAddrChangeEvent(boolean isNeedListener, String ip, String multi_ip, byte[] pDev_id) {
        try {
            EventBusBean bean = new EventBusBean("CUSTOM_DEVICE_ADDR_EVENT");
            bean.arg3 = isNeedListener;
            JSONObject json = new JSONObject();
            json.put("ip", ip);
            json.put("multi_ip", multi_ip);
            json.put("DEV_ID", pDev_id);
            // Logs the first 6 bytes of the device id in hex. The id is only logged here, not
            // changed.
            PrintUtil.printBufferHex(TAG, pDev_id, 6);
            bean.arg = json;
            EventBus.getDefault().post(bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a CUSTOM_NETWORK_EVENT with the network values currently stored in the helper. The MAC
     * is read live from the interface through readMac, not from the stored "mac" item, so it can
     * differ from what readMacSetting returns.
     */
    public void postNetworkChangeEvent() {
        try {
            EventBusBean bean = new EventBusBean("CUSTOM_NETWORK_EVENT");
            JSONObject json = new JSONObject();
            json.put("IP", systemConfigHelper.readSettingItem("ip"));
            json.put("NetMask", systemConfigHelper.readSettingItem("marks"));
            json.put("GateWay", systemConfigHelper.readSettingItem("gateWay"));
            json.put("DNS", systemConfigHelper.readSettingItem("dns"));
            json.put("MAC", readMac());
            bean.arg = json;
            EventBus.getDefault().post(bean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getDefaultMac(String ip) {
        String[] ipArry = ip.split("\\.");
        String sec = ChangNumUtils.int2HexStr(Integer.parseInt(ipArry[1]), 2);
        String thr = ChangNumUtils.int2HexStr(Integer.parseInt(ipArry[2]), 2);
        String four = ChangNumUtils.int2HexStr(Integer.parseInt(ipArry[3]), 2);
        return "00:0E:10" + ":" + sec + ":" + thr + ":" + four;
    }

    /**
     * Returns the wireless interface MAC in upper case. If WifiUtil.getMac returns null,
     * toUpperCase throws a NullPointerException.
     */
    public String readMac() {
        String mac = WifiUtil.getMac();
        return mac.toUpperCase();
    }

    /**
     * Chooses the MAC by the burn flag. With flag "0" the MAC is derived from the stored ip and
     * written to "mac" only when it differs, which avoids a needless write. Any other flag value
     * returns the stored MAC untouched. A null flag or a null stored "mac" on the "0" path throws.
     */
    public String readMacSetting() {
        String macFlag = systemConfigHelper.readSettingItem("MAC_BURN_FLAG");
        String mac;
        if (macFlag.equals("0")) {
            mac = getDefaultMac(systemConfigHelper.readSettingItem("ip"));//Get mac address according to ip
            if (!(systemConfigHelper.readSettingItem("mac").equals(mac))) {
                systemConfigHelper.setSettingItem("mac", mac);
            }
            LogUtil.w(TAG, "Device don't burn mac, get default mac-->" + mac);
        } else {
            //The device has written mac, so get the mac written
            mac = systemConfigHelper.readSettingItem("mac");
            LogUtil.w(TAG, "Device had burn the mac, read mac-->" + mac);
        }
        return mac;
    }

    /**
     * Set mac address
     *
     * @param macAddr .
     * @return .
     */
    public boolean setMacAddr(String macAddr) {
        // The match ignores case and surrounding spaces, so " ff:ff:ff:ff:ff:ff " counts as the
        // all-FF address. A null macAddr throws before any setting is changed.
        if (macAddr.toUpperCase().trim().equals("FF:FF:FF:FF:FF:FF")) {
            //The address is an invalid address, this state means that the address has not been set.
            //Mark the mac as not burned and use the current interface mac
            systemConfigHelper.setSettingItem("MAC_BURN_FLAG", "0");
            systemConfigHelper.setSettingItem("mac", readMac());
        } else {
            //Write to the setup table to mark the written mac
            systemConfigHelper.setSettingItem("MAC_BURN_FLAG", "1");
            // Any other string is stored as given, without format checks, and the flag is set to
            // "1" so that readMacSetting returns it as is.
            systemConfigHelper.setSettingItem("mac", macAddr);
        }
        // The new MAC is applied and announced whichever branch ran. The method returns true in
        // every case that does not throw.
        systemConfigHelper.applyEthernetConfig();
        postNetworkChangeEvent();
        return true;
    }

    /**
     * Set of Setting Items
     *
     * @param itemName  The name of the setup entry, case-sensitive key
     * @param itemValue itemValue
     * @return True: successful      false:Setup item not found
     */
    public boolean setSettingItem(String itemName, String itemValue) {
        // Thin pass-through. The boolean comes from the helper and is false when the key was never
        // registered.
        return systemConfigHelper.setSettingItem(itemName, itemValue);
    }

    /**
     * Read the setting item
     *
     * @param itemName The name of the setup entry
     * @return Return null if the setup item cannot be found
     */
    public String readSettingItem(String itemName) {
        // Returns the helper's stored string for the key, or null for an unknown key. Callers that
        // call equals or parseInt on the result must handle that null.
        return systemConfigHelper.readSettingItem(itemName);
    }

    /**
     * Resets all settings to the factory value
     */
    public void resetConfig() {
        // Hands the reset to the helper; which registered items go back to their defaults is
        // decided there.
        systemConfigHelper.setDefault();
    }

    /**
     * Gives direct access to the registered SettingItem object for a key, as opposed to
     * readSettingItem, which returns its value.
     */
    public SettingItem findSettingItem(String name) {
        return systemConfigHelper.findSettingItem(name);
    }

    /**
     * Setting the Restoring to Factory Identity
     *
     * @param ResetFlag 0- recovery flag is closed
     *                  1- Restoring the normal factory value flag
     *                  2- Restoring the full factory state flag
     */
    public static void setResetingFlag(int ResetFlag) {
        // The flag is written through SharedPreferencesTool, not through SystemConfigHelper. Each
        // reset path sets it before wiping and clears it after, so if the process stops midway the
        // flag is left non-zero.
        SharedPreferencesTool.putInt("ResetingFlag", ResetFlag);
    }

    /**
     * Get the RestoringFlag identifier, 0 (closed) by default
     *
     * @return the restoring flag
     */
    public static int getResetingFlag() {
        // Returns 0 when the flag was never written or has been cleared, which matches the closed
        // state described above.
        return SharedPreferencesTool.getInt("ResetingFlag", 0);
    }

    /**
     * Same effect as setResetingFlag(0).
     */
    public static void clearResetingFlag() {
        SharedPreferencesTool.putInt("ResetingFlag", 0);
    }

    /**
     * Full reset: wipes call records, snapshots, screensaver content, recordings, all Hawk storage
     * and the WiFi configuration, then reboots. Everything runs on a pool thread, so the method
     * returns at once and the reboot happens later.
     */
    public void restoreFactory() {
        LogUtil.d(TAG, "==========restoreFactory()==========");

        ThreadPoolManager.getInstance().executeRunable(() -> {
            //Turn off the watchdog
            WatdogControll.getInstance().swichtWatchdog(WatchdogSwitch.CLOSE);
            // Must run before Hawk.deleteAll below, because it reads the bound-account list from
            // Hawk under "SipList"; once that is deleted, the cloud unbind would be skipped.
            unbindCloudAccount();
            // Flag 2 marks the full reset as in progress until clearResetingFlag runs near the
            // end.
            setResetingFlag(2);
            getInstance().resetConfig();
            // Unlike restoreFactorySetting, this path deletes the local call history, the snapshot
            // folder on external storage, screensaver content and the record folder.
            CallRecordManager.getInstance().deleteAll();
            FileUtils.deleteDir(Environment.getExternalStorageDirectory().getPath() + "/snap");
            ScreensaverCustomBusiness.getInstance().deleteAll();
            //Delete all recorded videos
            FileUtil.deleteDirectory("/mnt/sdcard/record");
            // On this path the MCU is reset before the settings and storage wipes finish, while
            // restoreFactorySetting resets it only after the sync.
            TalkBackcontrol.getInstance().resetMcuFactorySet();
            Hawk.put("VoiceMessageBean", null);
            Hawk.delete("RELAY_LIST");
            getInstance().resetConfig();
            // Removes every Hawk key, so the specific deletes just above it are a subset of this
            // wipe.
            Hawk.deleteAll();
            clearWifiConfig();//Delete the wifi configuration
            LogUtil.d(TAG, "recovery finish!");
            // Cleared only after every wipe step has returned; an exception thrown earlier in this
            // task leaves the flag at 2.
            clearResetingFlag();
            try {
                // The shell sync and the 3000 ms pause give pending writes time to be flushed
                // before the reboot. If the sleep is interrupted, the trace is printed and the
                // reboot still runs.
                SuperServer.getInstance().shell("sync");
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            RebootControl.getInstance().reboot();
        });

    }

    //Factory Settings
    public void restoreFactorySetting() {
        LogUtil.d(TAG, "===========restoreFactorySetting()==============");
        // Lighter reset, also on a pool thread and also ending in a reboot. It keeps call records,
        // snapshots, recordings, screensaver content and every Hawk key except those reset by
        // cleanHawkSet.
        ThreadPoolManager.getInstance().executeRunable(() -> {
            WatdogControll.getInstance().swichtWatchdog(WatchdogSwitch.CLOSE);
            unbindCloudAccount();

            // Flag 1 marks the normal reset, as opposed to the full reset's 2.
            setResetingFlag(1);
            getInstance().resetConfig();
            // Resets only a fixed set of Hawk keys; the cloud account list under "SipList" stays,
            // which is why unbindCloudAccount already ran above.
            cleanHawkSet();
            clearWifiConfig();//Delete the wifi configuration
            LogUtil.d(TAG, "recovery finish!");
            clearResetingFlag();
            try {
                SuperServer.getInstance().shell("sync");
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Here the MCU reset comes after the sync and pause, just before the reboot.
            TalkBackcontrol.getInstance().resetMcuFactorySet();
            RebootControl.getInstance().reboot();
        });
    }

    /**
     * Calls the cloud unbind only when Hawk holds a SetBindInfoParam whose account list is
     * non-null and non-empty; in every other case it does nothing, and IOT_UNBIND is left
     * unchanged.
     */
    private void unbindCloudAccount() {
        SetBindInfoParam bindInfoParam = Hawk.get("SipList");
        if (bindInfoParam != null && bindInfoParam.getBindAccounts() != null && bindInfoParam.getBindAccounts().size() > 0) {
            IotBusiness.getInstance().unbindAccount();
            // Goes through getInstance rather than this, which is the same object once the
            // singleton exists.
            getInstance().setSettingItem("IOT_UNBIND", "1");
        }
    }


    /**
     * Resets a chosen set of Hawk keys: some get fixed values such as 6, 255 and 0, and some are
     * nulled or deleted. Keys not named here keep their values.
     */
    public void cleanHawkSet() {
        Hawk.put("Background", 6);
        Hawk.put("WIFI_SAVED", null);
        Hawk.put("VIRTUAL_LIGHT", 255);
        Hawk.put("TIME_STYLE", 0);
        Hawk.delete("RELAY_LIST");
        Hawk.delete("RTSP_MONITOR_LIST");
        Hawk.put("VoiceMessageBean", null);

    }

    /**
     * Stores the value first and then tells TalkBackcontrol. Only the exact string "1" turns the
     * feature on; "0", null or any other text turns it off, though the stored string stays as
     * passed.
     */
    public void setDoorToDoorSw(String sw) {
        systemConfigHelper.setSettingItem("DOOR_TO_DOOR_SW", sw);
        TalkBackcontrol.getInstance().setDoorToDoorSw(("1").equals(sw) ? true : false);
    }

    /**
     * Pass-through to the helper's device-config write; the key and name are not checked here.
     */
    public void setDeviceConfig(String key, String name) {
        systemConfigHelper.setDeviceConfig(key, name);
    }


    /**
     * Disable wifi and delete the wifi config file
     */
    private void clearWifiConfig() {
        // Each shell step is followed by a one-second pause so that the WiFi service is off before
        // its configuration file is removed, and the removal is done before the final sync.
        // SystemClock.sleep ignores interrupts, so the pauses always run in full.
        SuperServer.getInstance().shell("svc wifi disable");
        SystemClock.sleep(1000);
        SuperServer.getInstance().shell("rm -rf /data/misc/wifi/wpa_supplicant.conf");
        SystemClock.sleep(1000);
        SuperServer.getInstance().shell("sync");
    }


    /**
     * Reads the stored index and maps it to a duration through AccessTimeConfig.CLOSE_TIME. For
     * the default "0" this is the value at index 0.
     */
    public int getUnlockCloseTime() {
        try {
            String closeTimeIndex = getInstance().readSettingItem("KEY_UNLOCK_CLOSE_TIME_INDEX");
            // A null or non-numeric stored index makes parseInt throw NumberFormatException, which
            // is caught below. How an out-of-range number is handled is left to getValueByIndex.
            return AccessTimeConfig.CLOSE_TIME.getValueByIndex(Integer.parseInt(closeTimeIndex));
        } catch (NumberFormatException e) {
            // On a bad index the error is logged and index 0 is used, so callers always get a
            // value from the table.
            LogUtil.e(TAG, "getUnlockCloseTime NumberFormatException " + e.getMessage());
            return AccessTimeConfig.CLOSE_TIME.getValueByIndex(0);
        }
    }

    /**
     * Same pattern as getUnlockCloseTime, using RING_TIME and the RING_TIME_INDEX item. An
     * unparsable index falls back to the value at index 0.
     */
    public int getRingMaxTime() {
        try {
            String ringTimeIndex = getInstance().readSettingItem("RING_TIME_INDEX");
            return AccessTimeConfig.RING_TIME.getValueByIndex(Integer.parseInt(ringTimeIndex));
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "getRingTime NumberFormatException " + e.getMessage());
            return AccessTimeConfig.RING_TIME.getValueByIndex(0);
        }
    }

    /**
     * Resolves both stored indexes to durations, logged in seconds, and sends them to the MCU in
     * one call. defaultSet runs it at startup, and it can be called again after either index
     * changes.
     */
    public void saveUnlockCloseTimeAndRingMaxTimeToMcu() {
        int ringMaxTime = getRingMaxTime();
        int unlockCloseTime = getUnlockCloseTime();
        LogUtil.d(TAG, "sendUnlockCloseTimeAndRingMaxTimeToMcu - ringMaxTime: " + ringMaxTime + "s, unlockCloseTime: " + unlockCloseTime + "s");
        // The argument order is ring time first, then unlock close time; swapping the two would
        // send each value into the other slot.
        McuSendProtocal.setRingAndCallEndUnlockTime(ringMaxTime, unlockCloseTime);
    }
}
