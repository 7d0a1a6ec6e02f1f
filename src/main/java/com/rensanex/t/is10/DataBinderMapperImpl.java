/*
 * Turns an inflated layout root into its matching typed binding object, and answers the reverse
 * lookups the data binding runtime asks a mapper for. A request arrives with an Android layout
 * resource id. INTERNAL_LAYOUT_ID_LOOKUP converts that id to a dense local number from 1 to 89,
 * getDataBinder picks one of two helper switches by that number, and the chosen case checks the
 * root view's tag string before constructing the binding. getLayoutId runs the other way, from a
 * tag string to a resource id, and convertBrIdToString maps small binding-variable ids to names.
 * All tables are static, filled once in static initializers and only read afterwards, so every
 * instance shares them.
 */
package com.rensanex.t.is10;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.databinding.ActivityActivationCodeBindingImpl;
import com.rensanex.t.is10.databinding.ActivityAvePollingBindingImpl;
import com.rensanex.t.is10.databinding.ActivityAveWebViewBindingImpl;
import com.rensanex.t.is10.databinding.ActivityCallOutBindingImpl;
import com.rensanex.t.is10.databinding.ActivityCallOutMsgBindingImpl;
import com.rensanex.t.is10.databinding.ActivityCameraBindingImpl;
import com.rensanex.t.is10.databinding.ActivityCameraShowBindingImpl;
import com.rensanex.t.is10.databinding.ActivityFirstSetPasswordBindingImpl;
import com.rensanex.t.is10.databinding.ActivityLockscreenPasswordBindingImpl;
import com.rensanex.t.is10.databinding.ActivityLogBindingImpl;
import com.rensanex.t.is10.databinding.ActivityMainBindingImpl;
import com.rensanex.t.is10.databinding.ActivityMonitorSelectBindingImpl;
import com.rensanex.t.is10.databinding.ActivityMonitoringAvtivityBindingImpl;
import com.rensanex.t.is10.databinding.ActivityRecordBindingImpl;
import com.rensanex.t.is10.databinding.ActivityScreenSaverBindingImpl;
import com.rensanex.t.is10.databinding.ActivitySettingBindingImpl;
import com.rensanex.t.is10.databinding.ActivityShowBindingImpl;
import com.rensanex.t.is10.databinding.ActivityTalkbackBindingImpl;
import com.rensanex.t.is10.databinding.ActivityTestBindingImpl;
import com.rensanex.t.is10.databinding.ActivityTestMainBindingImpl;
import com.rensanex.t.is10.databinding.ActivityTfcardUpdataBindingImpl;
import com.rensanex.t.is10.databinding.ActivityUpdateBindingImpl;
import com.rensanex.t.is10.databinding.ActivityUserPasswordBindingImpl;
import com.rensanex.t.is10.databinding.ActivityVideoViewBindingImpl;
import com.rensanex.t.is10.databinding.ActivityVoiceMessageBindingImpl;
import com.rensanex.t.is10.databinding.DialogChooseFrequencyBindingImpl;
import com.rensanex.t.is10.databinding.DialogCitySelectBindingImpl;
import com.rensanex.t.is10.databinding.DialogLoadingBindingImpl;
import com.rensanex.t.is10.databinding.DialogSettingBindingImpl;
import com.rensanex.t.is10.databinding.ExistSceneDeviceItemBindingImpl;
import com.rensanex.t.is10.databinding.FragmentAboutBindingImpl;
import com.rensanex.t.is10.databinding.FragmentAccessBindingImpl;
import com.rensanex.t.is10.databinding.FragmentAssociateRelaySetBindingImpl;
import com.rensanex.t.is10.databinding.FragmentAutoUnlockListBindingImpl;
import com.rensanex.t.is10.databinding.FragmentAutoUnlockSetBindingImpl;
import com.rensanex.t.is10.databinding.FragmentCallLogDetailBindingImpl;
import com.rensanex.t.is10.databinding.FragmentCameraAddBindingImpl;
import com.rensanex.t.is10.databinding.FragmentCameraEditBindingImpl;
import com.rensanex.t.is10.databinding.FragmentCameraListBindingImpl;
import com.rensanex.t.is10.databinding.FragmentCloudAddBindingImpl;
import com.rensanex.t.is10.databinding.FragmentCloudCheckBindingImpl;
import com.rensanex.t.is10.databinding.FragmentCloudIntercomSetBindingImpl;
import com.rensanex.t.is10.databinding.FragmentConfigAveAddressBindingImpl;
import com.rensanex.t.is10.databinding.FragmentDisplayBindingImpl;
import com.rensanex.t.is10.databinding.FragmentEngineeringSettingBindingImpl;
import com.rensanex.t.is10.databinding.FragmentExistTimerBindingImpl;
import com.rensanex.t.is10.databinding.FragmentHomeBindingImpl;
import com.rensanex.t.is10.databinding.FragmentHomeListBindingImpl;
import com.rensanex.t.is10.databinding.FragmentLanguageBindingImpl;
import com.rensanex.t.is10.databinding.FragmentMainManageBindingImpl;
import com.rensanex.t.is10.databinding.FragmentOsSetBindingImpl;
import com.rensanex.t.is10.databinding.FragmentOutdoorStationSetBindingImpl;
import com.rensanex.t.is10.databinding.FragmentPasswordBindingImpl;
import com.rensanex.t.is10.databinding.FragmentPictureViewBindingImpl;
import com.rensanex.t.is10.databinding.FragmentProjectPswBindingImpl;
import com.rensanex.t.is10.databinding.FragmentRelayAddBindingImpl;
import com.rensanex.t.is10.databinding.FragmentRelayEditBindingImpl;
import com.rensanex.t.is10.databinding.FragmentRelayIconSetBindingImpl;
import com.rensanex.t.is10.databinding.FragmentRelayListBindingImpl;
import com.rensanex.t.is10.databinding.FragmentRingtoneBindingImpl;
import com.rensanex.t.is10.databinding.FragmentSecurityFunctionBindingImpl;
import com.rensanex.t.is10.databinding.FragmentSetRoomBindingImpl;
import com.rensanex.t.is10.databinding.FragmentSmartHomeSettingBindingImpl;
import com.rensanex.t.is10.databinding.FragmentTestBrightnessBindingImpl;
import com.rensanex.t.is10.databinding.FragmentTestTouchPanelBindingImpl;
import com.rensanex.t.is10.databinding.FragmentTimeBindingImpl;
import com.rensanex.t.is10.databinding.FragmentTouchCloseBindingImpl;
import com.rensanex.t.is10.databinding.FragmentWeatherForecastBindingImpl;
import com.rensanex.t.is10.databinding.FragmentWebviewParamBindingImpl;
import com.rensanex.t.is10.databinding.FragmentWirenetworkBindingImpl;
import com.rensanex.t.is10.databinding.ItemHomeDataBindingImpl;
import com.rensanex.t.is10.databinding.ItemHomeImportantDataBindingImpl;
import com.rensanex.t.is10.databinding.ItemSelectBindingImpl;
import com.rensanex.t.is10.databinding.ItemSettingOptionsBindingImpl;
import com.rensanex.t.is10.databinding.LayoutEmptyViewBindingImpl;
import com.rensanex.t.is10.databinding.LayoutKeyboardEnBindingImpl;
import com.rensanex.t.is10.databinding.LayoutPublicHeaderDatabindingBindingImpl;
import com.rensanex.t.is10.databinding.LayoutSettingAboutBindingImpl;
import com.rensanex.t.is10.databinding.LayoutSettingDisplayBindingImpl;
import com.rensanex.t.is10.databinding.LayoutSettingLanguageBindingImpl;
import com.rensanex.t.is10.databinding.LayoutSettingNetworkBindingImpl;
import com.rensanex.t.is10.databinding.LayoutSettingNoDisturbingBindingImpl;
import com.rensanex.t.is10.databinding.LayoutSettingOtherBindingImpl;
import com.rensanex.t.is10.databinding.LayoutSettingRoomNumBindingImpl;
import com.rensanex.t.is10.databinding.LayoutSettingTalkBindingImpl;
import com.rensanex.t.is10.databinding.LayoutSettingTimeSetBindingImpl;
import com.rensanex.t.is10.databinding.LayoutSettingToneBindingImpl;
import com.rensanex.t.is10.databinding.LayoutWifiEmptyViewBindingImpl;
import com.rensanex.t.is10.databinding.MicStatusGlobalFloatWindowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the androidx DataBinderMapper. The data binding runtime calls getDataBinder after
 * inflating a data-bound layout, passing that layout's resource id and its root view. The class
 * keeps no instance fields, so any number of instances behave identically, and nothing needs to be
 * set up before the first call beyond class initialisation of the static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1, never 0, because SparseIntArray.get returns 0 for a key it
   * does not hold; getDataBinder relies on that by treating any result above 0 as a known layout.
   * The numbers also run without gaps up to 89, which is what lets the (n - 1) / 50 split send 1
   * to 50 to the first helper and 51 to 89 to the second.
   */
  private static final int LAYOUT_ACTIVITYACTIVATIONCODE = 1;

  private static final int LAYOUT_ACTIVITYAVEPOLLING = 2;

  private static final int LAYOUT_ACTIVITYAVEWEBVIEW = 3;

  private static final int LAYOUT_ACTIVITYCALLOUT = 4;

  private static final int LAYOUT_ACTIVITYCALLOUTMSG = 5;

  private static final int LAYOUT_ACTIVITYCAMERA = 6;

  private static final int LAYOUT_ACTIVITYCAMERASHOW = 7;

  private static final int LAYOUT_ACTIVITYFIRSTSETPASSWORD = 8;

  private static final int LAYOUT_ACTIVITYLOCKSCREENPASSWORD = 9;

  private static final int LAYOUT_ACTIVITYLOG = 10;

  private static final int LAYOUT_ACTIVITYMAIN = 11;

  /**
   * Declared above LAYOUT_ACTIVITYMONITORSELECT yet numbered one higher. Only the values matter,
   * and they follow the alphabetical order of the layout names: activity_monitor_select sorts
   * first because the underscore comes before the letter i, so it gets 12 and
   * activity_monitoring_avtivity gets 13, both in the lookup table and in the first helper's
   * switch.
   */
  private static final int LAYOUT_ACTIVITYMONITORINGAVTIVITY = 13;

  private static final int LAYOUT_ACTIVITYMONITORSELECT = 12;

  private static final int LAYOUT_ACTIVITYRECORD = 14;

  private static final int LAYOUT_ACTIVITYSCREENSAVER = 15;

  private static final int LAYOUT_ACTIVITYSETTING = 16;

  private static final int LAYOUT_ACTIVITYSHOW = 17;

  private static final int LAYOUT_ACTIVITYTALKBACK = 18;

  private static final int LAYOUT_ACTIVITYTEST = 19;

  private static final int LAYOUT_ACTIVITYTESTMAIN = 20;

  private static final int LAYOUT_ACTIVITYTFCARDUPDATA = 21;

  private static final int LAYOUT_ACTIVITYUPDATE = 22;

  private static final int LAYOUT_ACTIVITYUSERPASSWORD = 23;

  private static final int LAYOUT_ACTIVITYVIDEOVIEW = 24;

  private static final int LAYOUT_ACTIVITYVOICEMESSAGE = 25;

  private static final int LAYOUT_DIALOGCHOOSEFREQUENCY = 26;

  private static final int LAYOUT_DIALOGCITYSELECT = 27;

  private static final int LAYOUT_DIALOGLOADING = 28;

  private static final int LAYOUT_DIALOGSETTING = 29;

  private static final int LAYOUT_EXISTSCENEDEVICEITEM = 30;

  private static final int LAYOUT_FRAGMENTABOUT = 31;

  private static final int LAYOUT_FRAGMENTACCESS = 32;

  private static final int LAYOUT_FRAGMENTASSOCIATERELAYSET = 33;

  private static final int LAYOUT_FRAGMENTAUTOUNLOCKLIST = 34;

  private static final int LAYOUT_FRAGMENTAUTOUNLOCKSET = 35;

  private static final int LAYOUT_FRAGMENTCALLLOGDETAIL = 36;

  private static final int LAYOUT_FRAGMENTCAMERAADD = 37;

  private static final int LAYOUT_FRAGMENTCAMERAEDIT = 38;

  private static final int LAYOUT_FRAGMENTCAMERALIST = 39;

  private static final int LAYOUT_FRAGMENTCLOUDADD = 40;

  private static final int LAYOUT_FRAGMENTCLOUDCHECK = 41;

  private static final int LAYOUT_FRAGMENTCLOUDINTERCOMSET = 42;

  private static final int LAYOUT_FRAGMENTCONFIGAVEADDRESS = 43;

  private static final int LAYOUT_FRAGMENTDISPLAY = 44;

  private static final int LAYOUT_FRAGMENTENGINEERINGSETTING = 45;

  private static final int LAYOUT_FRAGMENTEXISTTIMER = 46;

  private static final int LAYOUT_FRAGMENTHOME = 47;

  private static final int LAYOUT_FRAGMENTHOMELIST = 48;

  private static final int LAYOUT_FRAGMENTLANGUAGE = 49;

  /**
   * 50 is the last number the first helper accepts: (50 - 1) / 50 = 0, so fragment_main_manage is
   * built in internalGetViewDataBinding0 and must keep its case there.
   */
  private static final int LAYOUT_FRAGMENTMAINMANAGE = 50;

  /**
   * 51 is the first number of the second group: (51 - 1) / 50 = 1, so this and every later
   * constant up to 89 must have its case in internalGetViewDataBinding1, not in the first helper.
   * Renumbering across this boundary means moving the case between helpers.
   */
  private static final int LAYOUT_FRAGMENTOSSET = 51;

  private static final int LAYOUT_FRAGMENTOUTDOORSTATIONSET = 52;

  private static final int LAYOUT_FRAGMENTPASSWORD = 53;

  private static final int LAYOUT_FRAGMENTPICTUREVIEW = 54;

  private static final int LAYOUT_FRAGMENTPROJECTPSW = 55;

  private static final int LAYOUT_FRAGMENTRELAYADD = 56;

  private static final int LAYOUT_FRAGMENTRELAYEDIT = 57;

  private static final int LAYOUT_FRAGMENTRELAYICONSET = 58;

  private static final int LAYOUT_FRAGMENTRELAYLIST = 59;

  private static final int LAYOUT_FRAGMENTRINGTONE = 60;

  private static final int LAYOUT_FRAGMENTSECURITYFUNCTION = 61;

  private static final int LAYOUT_FRAGMENTSETROOM = 62;

  private static final int LAYOUT_FRAGMENTSMARTHOMESETTING = 63;

  private static final int LAYOUT_FRAGMENTTESTBRIGHTNESS = 64;

  private static final int LAYOUT_FRAGMENTTESTTOUCHPANEL = 65;

  private static final int LAYOUT_FRAGMENTTIME = 66;

  private static final int LAYOUT_FRAGMENTTOUCHCLOSE = 67;

  private static final int LAYOUT_FRAGMENTWEATHERFORECAST = 68;

  private static final int LAYOUT_FRAGMENTWEBVIEWPARAM = 69;

  private static final int LAYOUT_FRAGMENTWIRENETWORK = 70;

  /**
   * Item layouts sit in the second group: (71 - 1) / 50 = 1, so item_home_data and the item
   * layouts after it are built by internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ITEMHOMEDATA = 71;

  private static final int LAYOUT_ITEMHOMEIMPORTANTDATA = 72;

  private static final int LAYOUT_ITEMSELECT = 73;

  private static final int LAYOUT_ITEMSETTINGOPTIONS = 74;

  private static final int LAYOUT_LAYOUTEMPTYVIEW = 75;

  private static final int LAYOUT_LAYOUTKEYBOARDEN = 76;

  private static final int LAYOUT_LAYOUTPUBLICHEADERDATABINDING = 77;

  private static final int LAYOUT_LAYOUTSETTINGABOUT = 78;

  private static final int LAYOUT_LAYOUTSETTINGDISPLAY = 79;

  private static final int LAYOUT_LAYOUTSETTINGLANGUAGE = 80;

  private static final int LAYOUT_LAYOUTSETTINGNETWORK = 81;

  private static final int LAYOUT_LAYOUTSETTINGNODISTURBING = 82;

  private static final int LAYOUT_LAYOUTSETTINGOTHER = 83;

  private static final int LAYOUT_LAYOUTSETTINGROOMNUM = 84;

  private static final int LAYOUT_LAYOUTSETTINGTALK = 85;

  private static final int LAYOUT_LAYOUTSETTINGTIMESET = 86;

  private static final int LAYOUT_LAYOUTSETTINGTONE = 87;

  private static final int LAYOUT_LAYOUTWIFIEMPTYVIEW = 88;

  /**
   * Highest local number; it equals the entry count, matching the capacity 89 given to
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys. A new layout would take 90 and still
   * land in the second group, since (90 - 1) / 50 = 1. Only numbers from 101 on would reach a
   * third group, and the switch in getDataBinder has no case for that group.
   */
  private static final int LAYOUT_MICSTATUSGLOBALFLOATWINDOW = 89;

  /**
   * Maps Android layout resource ids, which are large and scattered, to the dense local numbers
   * above. SparseIntArray keeps its keys sorted and finds them by binary search, and get on a
   * missing key returns 0, the value getDataBinder reads as an unknown layout. The capacity is
   * sized for the 89 entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(89);

  static {
    // Runs once when the class is initialised, before any getDataBinder call can read the table.
    // Each put pairs one R.layout id with its local number. A repeated key would overwrite the
    // earlier pairing, so every layout appears here exactly once.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_activation_code, LAYOUT_ACTIVITYACTIVATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ave_polling, LAYOUT_ACTIVITYAVEPOLLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ave_web_view, LAYOUT_ACTIVITYAVEWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_call_out, LAYOUT_ACTIVITYCALLOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_call_out_msg, LAYOUT_ACTIVITYCALLOUTMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera, LAYOUT_ACTIVITYCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_show, LAYOUT_ACTIVITYCAMERASHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_first_set_password, LAYOUT_ACTIVITYFIRSTSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lockscreen_password, LAYOUT_ACTIVITYLOCKSCREENPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_log, LAYOUT_ACTIVITYLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    // These two puts pair each resource id with the number its helper case expects. Swapping the
    // constants would send activity_monitor_select into the case that demands the monitoring tag,
    // and every such root would then throw IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_monitor_select, LAYOUT_ACTIVITYMONITORSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_monitoring_avtivity, LAYOUT_ACTIVITYMONITORINGAVTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record, LAYOUT_ACTIVITYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_screen_saver, LAYOUT_ACTIVITYSCREENSAVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show, LAYOUT_ACTIVITYSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_talkback, LAYOUT_ACTIVITYTALKBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_main, LAYOUT_ACTIVITYTESTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tfcard_updata, LAYOUT_ACTIVITYTFCARDUPDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update, LAYOUT_ACTIVITYUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_password, LAYOUT_ACTIVITYUSERPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_view, LAYOUT_ACTIVITYVIDEOVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_message, LAYOUT_ACTIVITYVOICEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_choose_frequency, LAYOUT_DIALOGCHOOSEFREQUENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_city_select, LAYOUT_DIALOGCITYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_setting, LAYOUT_DIALOGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.exist_scene_device_item, LAYOUT_EXISTSCENEDEVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_access, LAYOUT_FRAGMENTACCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_associate_relay_set, LAYOUT_FRAGMENTASSOCIATERELAYSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auto_unlock_list, LAYOUT_FRAGMENTAUTOUNLOCKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auto_unlock_set, LAYOUT_FRAGMENTAUTOUNLOCKSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_call_log_detail, LAYOUT_FRAGMENTCALLLOGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_add, LAYOUT_FRAGMENTCAMERAADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_edit, LAYOUT_FRAGMENTCAMERAEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_list, LAYOUT_FRAGMENTCAMERALIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_add, LAYOUT_FRAGMENTCLOUDADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_check, LAYOUT_FRAGMENTCLOUDCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_intercom_set, LAYOUT_FRAGMENTCLOUDINTERCOMSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_config_ave_address, LAYOUT_FRAGMENTCONFIGAVEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_display, LAYOUT_FRAGMENTDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_engineering_setting, LAYOUT_FRAGMENTENGINEERINGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exist_timer, LAYOUT_FRAGMENTEXISTTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_list, LAYOUT_FRAGMENTHOMELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_language, LAYOUT_FRAGMENTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_manage, LAYOUT_FRAGMENTMAINMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_os_set, LAYOUT_FRAGMENTOSSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_outdoor_station_set, LAYOUT_FRAGMENTOUTDOORSTATIONSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password, LAYOUT_FRAGMENTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_picture_view, LAYOUT_FRAGMENTPICTUREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_project_psw, LAYOUT_FRAGMENTPROJECTPSW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_relay_add, LAYOUT_FRAGMENTRELAYADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_relay_edit, LAYOUT_FRAGMENTRELAYEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_relay_icon_set, LAYOUT_FRAGMENTRELAYICONSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_relay_list, LAYOUT_FRAGMENTRELAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ringtone, LAYOUT_FRAGMENTRINGTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_security_function, LAYOUT_FRAGMENTSECURITYFUNCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_room, LAYOUT_FRAGMENTSETROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_smart_home_setting, LAYOUT_FRAGMENTSMARTHOMESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_test_brightness, LAYOUT_FRAGMENTTESTBRIGHTNESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_test_touch_panel, LAYOUT_FRAGMENTTESTTOUCHPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_time, LAYOUT_FRAGMENTTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_touch_close, LAYOUT_FRAGMENTTOUCHCLOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_weather_forecast, LAYOUT_FRAGMENTWEATHERFORECAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview_param, LAYOUT_FRAGMENTWEBVIEWPARAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wirenetwork, LAYOUT_FRAGMENTWIRENETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_data, LAYOUT_ITEMHOMEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_important_data, LAYOUT_ITEMHOMEIMPORTANTDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_select, LAYOUT_ITEMSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_options, LAYOUT_ITEMSETTINGOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty_view, LAYOUT_LAYOUTEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_keyboard_en, LAYOUT_LAYOUTKEYBOARDEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_public_header_databinding, LAYOUT_LAYOUTPUBLICHEADERDATABINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_about, LAYOUT_LAYOUTSETTINGABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_display, LAYOUT_LAYOUTSETTINGDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_language, LAYOUT_LAYOUTSETTINGLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_network, LAYOUT_LAYOUTSETTINGNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_no_disturbing, LAYOUT_LAYOUTSETTINGNODISTURBING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_other, LAYOUT_LAYOUTSETTINGOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_room_num, LAYOUT_LAYOUTSETTINGROOMNUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_talk, LAYOUT_LAYOUTSETTINGTALK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_time_set, LAYOUT_LAYOUTSETTINGTIMESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_tone, LAYOUT_LAYOUTSETTINGTONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_wifi_empty_view, LAYOUT_LAYOUTWIFIEMPTYVIEW);
    // Every constant declared above has one put in this block. A constant without a put would
    // never be returned by the lookup, so its case in the helpers could never be reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mic_status_global_float_window, LAYOUT_MICSTATUSGLOBALFLOATWINDOW);
  }

  /**
   * Builds the typed binding for a single root view. There are three outcomes: null when layoutId
   * is not in INTERNAL_LAYOUT_ID_LOOKUP; a RuntimeException when the layout is known but the root
   * has no tag; and otherwise whatever the helper returns, either a new binding or an
   * IllegalArgumentException if the tag names a different layout. Example: a local number of 37
   * gives (37 - 1) / 50 = 0 and goes to internalGetViewDataBinding0.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown resource ids come back as 0 here rather than throwing, since SparseIntArray.get
    // falls back to 0 for a missing key.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views from layouts this mapper does not
      // hold are never inspected. The tag object is passed on unchanged, and each helper case
      // compares it against its own expected string.
      final Object tag = view.getTag();
      if(tag == null) {
        // Throwing here stops the request before either helper or any binding constructor runs.
        // The message is the same for every layout, so it does not say which layout was asked for.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 across the helper methods
      switch((localizedLayoutId - 1) / 50) {
        // Group 0 covers local numbers 1 to 50. For example, 11 (activity_main) gives (11 - 1) /
        // 50 = 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Group 1 covers 51 to 89. For example, 89 gives (89 - 1) / 50 = 1, because integer
        // division drops the remainder 38.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when layoutId is unknown, or when a local number falls into a group that has no case
    // above. A null tells the caller that this mapper produced no binding.
    return null;
  }

  /**
   * Overload for a layout whose inflation yields several root views. For every input it ends by
   * returning null. A null or empty array returns at once; an unknown layout skips the check; a
   * known layout only has its first view's tag checked, and a null tag throws a RuntimeException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guarding here keeps the views[0] access below from throwing ArrayIndexOutOfBoundsException
    // on an empty array, or NullPointerException on a null one.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is looked at; the other entries of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in the helpers. It takes a tag such as "layout/fragment_home_0" and
   * returns the R.layout id registered for it in InnerLayoutIdLookup. A result of 0 means no
   * match, both for a null tag and for a string the map does not contain.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap would accept a null key, but this early return gives 0 without touching
    // InnerLayoutIdLookup, so that nested class is not initialised just to answer a null.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its static block, so the 89-entry map is built
    // on the first non-null call rather than when this mapper is created.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, so an unknown tag yields 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name through InnerBrLookup. Ids 0 to 4 have names. Any
   * other id returns null, because SparseArray.get yields null for a missing key. For example, 3
   * gives "messageData".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers to consult alongside this one: one from the androidx data binding
   * library and two from other packages. Every call builds a new list holding new mapper
   * instances, and the initial capacity of 3 matches the three adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Fully qualified because these classes share the simple name DataBinderMapperImpl with this
    // class and with each other, so an import could not tell them apart.
    result.add(new com.rensanex.h.bc_iothub.DataBinderMapperImpl());
    result.add(new com.rensanex.h.bs_log_tracker.DataBinderMapperImpl());
    return result;
  }

  /**
   * Handles local numbers 1 to 50. Each case pairs one number with one expected tag of the form
   * "layout/<name>_0" and one binding class. On a match it constructs the binding from component
   * and view; otherwise it throws IllegalArgumentException, naming the layout and quoting the tag
   * it received. A number with no case falls through to return null.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, 
      View view, int localizedLayoutId, Object tag) {
    // The cases use the constants, so their written order does not affect which one matches. Here
    // LAYOUT_ACTIVITYMONITORSELECT (12) is listed before LAYOUT_ACTIVITYMONITORINGAVTIVITY (13),
    // unlike the field declarations.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYACTIVATIONCODE: {
        // The literal is the receiver of equals, so a tag that is not a String, or any String
        // other than this exact one, simply fails the test and reaches the throw. A null tag
        // cannot arrive, because getDataBinder rejects it first.
        if("layout/activity_activation_code_0".equals(tag)) {
          // The new binding receives the DataBindingComponent passed to getDataBinder unchanged,
          // so the caller decides which component each layout's binding uses.
          return new ActivityActivationCodeBindingImpl(component, view);
        }
        // Each case throws instead of breaking, so a known layout with the wrong tag never falls
        // through to the trailing return null. The message includes the received tag for
        // diagnosis.
        throw new IllegalArgumentException("The tag for activity_activation_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAVEPOLLING: {
        if("layout/activity_ave_polling_0".equals(tag)) {
          return new ActivityAvePollingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ave_polling is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAVEWEBVIEW: {
        if("layout/activity_ave_web_view_0".equals(tag)) {
          return new ActivityAveWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ave_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCALLOUT: {
        if("layout/activity_call_out_0".equals(tag)) {
          return new ActivityCallOutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_out is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCALLOUTMSG: {
        if("layout/activity_call_out_msg_0".equals(tag)) {
          return new ActivityCallOutMsgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_call_out_msg is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCAMERA: {
        if("layout/activity_camera_0".equals(tag)) {
          return new ActivityCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCAMERASHOW: {
        if("layout/activity_camera_show_0".equals(tag)) {
          return new ActivityCameraShowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_camera_show is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFIRSTSETPASSWORD: {
        if("layout/activity_first_set_password_0".equals(tag)) {
          return new ActivityFirstSetPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_first_set_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOCKSCREENPASSWORD: {
        if("layout/activity_lockscreen_password_0".equals(tag)) {
          return new ActivityLockscreenPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lockscreen_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOG: {
        if("layout/activity_log_0".equals(tag)) {
          return new ActivityLogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_log is invalid. Received: " + tag);
      }
      // Example: a root inflated from R.layout.activity_main maps to 11, goes to group 0, and with
      // the tag "layout/activity_main_0" gets an ActivityMainBindingImpl. The same root with any
      // other tag, such as one ending in _1, throws.
      case  LAYOUT_ACTIVITYMAIN: {
        if("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMONITORSELECT: {
        if("layout/activity_monitor_select_0".equals(tag)) {
          return new ActivityMonitorSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_monitor_select is invalid. Received: " + tag);
      }
      // Matches 13 and expects the tag spelled with "avtivity", the same spelling as the layout
      // name. The R.layout id, this tag and the InnerLayoutIdLookup key must all keep that
      // spelling for the case to match and for getLayoutId to find it.
      case  LAYOUT_ACTIVITYMONITORINGAVTIVITY: {
        if("layout/activity_monitoring_avtivity_0".equals(tag)) {
          return new ActivityMonitoringAvtivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_monitoring_avtivity is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECORD: {
        if("layout/activity_record_0".equals(tag)) {
          return new ActivityRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCREENSAVER: {
        if("layout/activity_screen_saver_0".equals(tag)) {
          return new ActivityScreenSaverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_screen_saver is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSHOW: {
        if("layout/activity_show_0".equals(tag)) {
          return new ActivityShowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_show is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTALKBACK: {
        if("layout/activity_talkback_0".equals(tag)) {
          return new ActivityTalkbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_talkback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEST: {
        if("layout/activity_test_0".equals(tag)) {
          return new ActivityTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTESTMAIN: {
        if("layout/activity_test_main_0".equals(tag)) {
          return new ActivityTestMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTFCARDUPDATA: {
        if("layout/activity_tfcard_updata_0".equals(tag)) {
          return new ActivityTfcardUpdataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tfcard_updata is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPDATE: {
        if("layout/activity_update_0".equals(tag)) {
          return new ActivityUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_update is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERPASSWORD: {
        if("layout/activity_user_password_0".equals(tag)) {
          return new ActivityUserPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEOVIEW: {
        if("layout/activity_video_view_0".equals(tag)) {
          return new ActivityVideoViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVOICEMESSAGE: {
        if("layout/activity_voice_message_0".equals(tag)) {
          return new ActivityVoiceMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_voice_message is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHOOSEFREQUENCY: {
        if("layout/dialog_choose_frequency_0".equals(tag)) {
          return new DialogChooseFrequencyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_choose_frequency is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCITYSELECT: {
        if("layout/dialog_city_select_0".equals(tag)) {
          return new DialogCitySelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_city_select is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOADING: {
        if("layout/dialog_loading_0".equals(tag)) {
          return new DialogLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSETTING: {
        if("layout/dialog_setting_0".equals(tag)) {
          return new DialogSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_EXISTSCENEDEVICEITEM: {
        if("layout/exist_scene_device_item_0".equals(tag)) {
          return new ExistSceneDeviceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for exist_scene_device_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABOUT: {
        if("layout/fragment_about_0".equals(tag)) {
          return new FragmentAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTACCESS: {
        if("layout/fragment_access_0".equals(tag)) {
          return new FragmentAccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_access is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTASSOCIATERELAYSET: {
        if("layout/fragment_associate_relay_set_0".equals(tag)) {
          return new FragmentAssociateRelaySetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_associate_relay_set is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTOUNLOCKLIST: {
        if("layout/fragment_auto_unlock_list_0".equals(tag)) {
          return new FragmentAutoUnlockListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auto_unlock_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTOUNLOCKSET: {
        if("layout/fragment_auto_unlock_set_0".equals(tag)) {
          return new FragmentAutoUnlockSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auto_unlock_set is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCALLLOGDETAIL: {
        if("layout/fragment_call_log_detail_0".equals(tag)) {
          return new FragmentCallLogDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_log_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERAADD: {
        if("layout/fragment_camera_add_0".equals(tag)) {
          return new FragmentCameraAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_add is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERAEDIT: {
        if("layout/fragment_camera_edit_0".equals(tag)) {
          return new FragmentCameraEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERALIST: {
        if("layout/fragment_camera_list_0".equals(tag)) {
          return new FragmentCameraListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCLOUDADD: {
        if("layout/fragment_cloud_add_0".equals(tag)) {
          return new FragmentCloudAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cloud_add is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCLOUDCHECK: {
        if("layout/fragment_cloud_check_0".equals(tag)) {
          return new FragmentCloudCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cloud_check is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCLOUDINTERCOMSET: {
        if("layout/fragment_cloud_intercom_set_0".equals(tag)) {
          return new FragmentCloudIntercomSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cloud_intercom_set is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONFIGAVEADDRESS: {
        if("layout/fragment_config_ave_address_0".equals(tag)) {
          return new FragmentConfigAveAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_config_ave_address is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDISPLAY: {
        if("layout/fragment_display_0".equals(tag)) {
          return new FragmentDisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_display is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTENGINEERINGSETTING: {
        if("layout/fragment_engineering_setting_0".equals(tag)) {
          return new FragmentEngineeringSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_engineering_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEXISTTIMER: {
        if("layout/fragment_exist_timer_0".equals(tag)) {
          return new FragmentExistTimerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exist_timer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMELIST: {
        if("layout/fragment_home_list_0".equals(tag)) {
          return new FragmentHomeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLANGUAGE: {
        if("layout/fragment_language_0".equals(tag)) {
          return new FragmentLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_language is invalid. Received: " + tag);
      }
      // Last case of the first group. A layout given a number of 50 or below must have its case in
      // this switch; otherwise getDataBinder would route it here and receive null.
      case  LAYOUT_FRAGMENTMAINMANAGE: {
        if("layout/fragment_main_manage_0".equals(tag)) {
          return new FragmentMainManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_manage is invalid. Received: " + tag);
      }
    }
    // Reached only for a number from 1 to 50 with no case in this switch. With the present
    // constants, every number in that range has a case.
    return null;
  }

  /**
   * Same pattern as internalGetViewDataBinding0, for local numbers 51 to 89: the second group,
   * chosen when (n - 1) / 50 = 1 in getDataBinder.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // 51 is the boundary: it is the first number whose (n - 1) / 50 reaches 1, so
      // fragment_os_set is served here and not by the first helper.
      case  LAYOUT_FRAGMENTOSSET: {
        if("layout/fragment_os_set_0".equals(tag)) {
          return new FragmentOsSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_os_set is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOUTDOORSTATIONSET: {
        if("layout/fragment_outdoor_station_set_0".equals(tag)) {
          return new FragmentOutdoorStationSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_outdoor_station_set is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPASSWORD: {
        if("layout/fragment_password_0".equals(tag)) {
          return new FragmentPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPICTUREVIEW: {
        if("layout/fragment_picture_view_0".equals(tag)) {
          return new FragmentPictureViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_picture_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROJECTPSW: {
        if("layout/fragment_project_psw_0".equals(tag)) {
          return new FragmentProjectPswBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_project_psw is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRELAYADD: {
        if("layout/fragment_relay_add_0".equals(tag)) {
          return new FragmentRelayAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_relay_add is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRELAYEDIT: {
        if("layout/fragment_relay_edit_0".equals(tag)) {
          return new FragmentRelayEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_relay_edit is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRELAYICONSET: {
        if("layout/fragment_relay_icon_set_0".equals(tag)) {
          return new FragmentRelayIconSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_relay_icon_set is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRELAYLIST: {
        if("layout/fragment_relay_list_0".equals(tag)) {
          return new FragmentRelayListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_relay_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRINGTONE: {
        if("layout/fragment_ringtone_0".equals(tag)) {
          return new FragmentRingtoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ringtone is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSECURITYFUNCTION: {
        if("layout/fragment_security_function_0".equals(tag)) {
          return new FragmentSecurityFunctionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_security_function is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETROOM: {
        if("layout/fragment_set_room_0".equals(tag)) {
          return new FragmentSetRoomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_room is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSMARTHOMESETTING: {
        if("layout/fragment_smart_home_setting_0".equals(tag)) {
          return new FragmentSmartHomeSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_smart_home_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTESTBRIGHTNESS: {
        if("layout/fragment_test_brightness_0".equals(tag)) {
          return new FragmentTestBrightnessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_brightness is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTESTTOUCHPANEL: {
        if("layout/fragment_test_touch_panel_0".equals(tag)) {
          return new FragmentTestTouchPanelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_touch_panel is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTIME: {
        if("layout/fragment_time_0".equals(tag)) {
          return new FragmentTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_time is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTOUCHCLOSE: {
        if("layout/fragment_touch_close_0".equals(tag)) {
          return new FragmentTouchCloseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_touch_close is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEATHERFORECAST: {
        if("layout/fragment_weather_forecast_0".equals(tag)) {
          return new FragmentWeatherForecastBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_weather_forecast is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEWPARAM: {
        if("layout/fragment_webview_param_0".equals(tag)) {
          return new FragmentWebviewParamBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview_param is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWIRENETWORK: {
        if("layout/fragment_wirenetwork_0".equals(tag)) {
          return new FragmentWirenetworkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wirenetwork is invalid. Received: " + tag);
      }
      // Item layouts go through the same tag check as screen layouts. One binding is constructed
      // per root view passed in, so each inflated item root gets its own ItemHomeDataBindingImpl.
      case  LAYOUT_ITEMHOMEDATA: {
        if("layout/item_home_data_0".equals(tag)) {
          return new ItemHomeDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEIMPORTANTDATA: {
        if("layout/item_home_important_data_0".equals(tag)) {
          return new ItemHomeImportantDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_important_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELECT: {
        if("layout/item_select_0".equals(tag)) {
          return new ItemSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_select is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSETTINGOPTIONS: {
        if("layout/item_setting_options_0".equals(tag)) {
          return new ItemSettingOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_setting_options is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEMPTYVIEW: {
        if("layout/layout_empty_view_0".equals(tag)) {
          return new LayoutEmptyViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty_view is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTKEYBOARDEN: {
        if("layout/layout_keyboard_en_0".equals(tag)) {
          return new LayoutKeyboardEnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_keyboard_en is invalid. Received: " + tag);
      }
      // The layout name itself contains "databinding", so the binding class repeats the word:
      // LayoutPublicHeaderDatabindingBindingImpl. The tag still follows the usual
      // "layout/<name>_0" form.
      case  LAYOUT_LAYOUTPUBLICHEADERDATABINDING: {
        if("layout/layout_public_header_databinding_0".equals(tag)) {
          return new LayoutPublicHeaderDatabindingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_public_header_databinding is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGABOUT: {
        if("layout/layout_setting_about_0".equals(tag)) {
          return new LayoutSettingAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_setting_about is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGDISPLAY: {
        if("layout/layout_setting_display_0".equals(tag)) {
          return new LayoutSettingDisplayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_setting_display is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGLANGUAGE: {
        if("layout/layout_setting_language_0".equals(tag)) {
          return new LayoutSettingLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_setting_language is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGNETWORK: {
        if("layout/layout_setting_network_0".equals(tag)) {
          return new LayoutSettingNetworkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_setting_network is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGNODISTURBING: {
        if("layout/layout_setting_no_disturbing_0".equals(tag)) {
          return new LayoutSettingNoDisturbingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_setting_no_disturbing is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGOTHER: {
        if("layout/layout_setting_other_0".equals(tag)) {
          return new LayoutSettingOtherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_setting_other is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGROOMNUM: {
        if("layout/layout_setting_room_num_0".equals(tag)) {
          return new LayoutSettingRoomNumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_setting_room_num is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGTALK: {
        if("layout/layout_setting_talk_0".equals(tag)) {
          return new LayoutSettingTalkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_setting_talk is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGTIMESET: {
        if("layout/layout_setting_time_set_0".equals(tag)) {
          return new LayoutSettingTimeSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_setting_time_set is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGTONE: {
        if("layout/layout_setting_tone_0".equals(tag)) {
          return new LayoutSettingToneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_setting_tone is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWIFIEMPTYVIEW: {
        if("layout/layout_wifi_empty_view_0".equals(tag)) {
          return new LayoutWifiEmptyViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_wifi_empty_view is invalid. Received: " + tag);
      }
      // Case for the highest number, 89. A layout given 90 would also fall in group 1 and would
      // need its case in this switch.
      case  LAYOUT_MICSTATUSGLOBALFLOATWINDOW: {
        if("layout/mic_status_global_float_window_0".equals(tag)) {
          return new MicStatusGlobalFloatWindowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mic_status_global_float_window is invalid. Received: " + tag);
      }
    }
    // Reached only for a group-1 number without a case, that is, one from 51 to 100 that has none.
    // At present every number from 51 to 89 has a case.
    return null;
  }

  /**
   * Maps binding-variable ids to names for convertBrIdToString. As a nested static class, its
   * table is built on first use rather than when the outer mapper is loaded.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 5 fits the five entries put below. The ids are small and dense, from 0 to 4.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0 maps to "_all", and ids 1 to 4 map to variable names. A lookup of 5 or above, or of
      // any negative id, returns null.
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "data");
      sKeys.put(3, "messageData");
      sKeys.put(4, "model");
    }
  }

  /**
   * Maps each expected root tag to its R.layout id for getLayoutId. Its keys are the same strings
   * the helper cases compare against, so a tag that getDataBinder accepts for a layout maps back
   * here to that layout's resource id.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 89 with HashMap's default load factor of 0.75 gives a 128-slot table
     * whose resize threshold is 96, so the 89 puts below fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(89);

    static {
      // Each key is "layout/" plus the layout name plus "_0", the same form checked in the
      // helpers. A key and its value must name the same layout; otherwise getLayoutId returns the
      // wrong resource for that tag.
      sKeys.put("layout/activity_activation_code_0", R.layout.activity_activation_code);
      sKeys.put("layout/activity_ave_polling_0", R.layout.activity_ave_polling);
      sKeys.put("layout/activity_ave_web_view_0", R.layout.activity_ave_web_view);
      sKeys.put("layout/activity_call_out_0", R.layout.activity_call_out);
      sKeys.put("layout/activity_call_out_msg_0", R.layout.activity_call_out_msg);
      sKeys.put("layout/activity_camera_0", R.layout.activity_camera);
      sKeys.put("layout/activity_camera_show_0", R.layout.activity_camera_show);
      sKeys.put("layout/activity_first_set_password_0", R.layout.activity_first_set_password);
      sKeys.put("layout/activity_lockscreen_password_0", R.layout.activity_lockscreen_password);
      sKeys.put("layout/activity_log_0", R.layout.activity_log);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_monitor_select_0", R.layout.activity_monitor_select);
      // Spelled "avtivity" to match the tag compared in the first helper. Changing only one of the
      // two would make getLayoutId and getDataBinder disagree about this layout.
      sKeys.put("layout/activity_monitoring_avtivity_0", R.layout.activity_monitoring_avtivity);
      sKeys.put("layout/activity_record_0", R.layout.activity_record);
      sKeys.put("layout/activity_screen_saver_0", R.layout.activity_screen_saver);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_show_0", R.layout.activity_show);
      sKeys.put("layout/activity_talkback_0", R.layout.activity_talkback);
      sKeys.put("layout/activity_test_0", R.layout.activity_test);
      sKeys.put("layout/activity_test_main_0", R.layout.activity_test_main);
      sKeys.put("layout/activity_tfcard_updata_0", R.layout.activity_tfcard_updata);
      sKeys.put("layout/activity_update_0", R.layout.activity_update);
      sKeys.put("layout/activity_user_password_0", R.layout.activity_user_password);
      sKeys.put("layout/activity_video_view_0", R.layout.activity_video_view);
      sKeys.put("layout/activity_voice_message_0", R.layout.activity_voice_message);
      sKeys.put("layout/dialog_choose_frequency_0", R.layout.dialog_choose_frequency);
      sKeys.put("layout/dialog_city_select_0", R.layout.dialog_city_select);
      sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
      sKeys.put("layout/dialog_setting_0", R.layout.dialog_setting);
      sKeys.put("layout/exist_scene_device_item_0", R.layout.exist_scene_device_item);
      sKeys.put("layout/fragment_about_0", R.layout.fragment_about);
      sKeys.put("layout/fragment_access_0", R.layout.fragment_access);
      sKeys.put("layout/fragment_associate_relay_set_0", R.layout.fragment_associate_relay_set);
      sKeys.put("layout/fragment_auto_unlock_list_0", R.layout.fragment_auto_unlock_list);
      sKeys.put("layout/fragment_auto_unlock_set_0", R.layout.fragment_auto_unlock_set);
      sKeys.put("layout/fragment_call_log_detail_0", R.layout.fragment_call_log_detail);
      sKeys.put("layout/fragment_camera_add_0", R.layout.fragment_camera_add);
      sKeys.put("layout/fragment_camera_edit_0", R.layout.fragment_camera_edit);
      sKeys.put("layout/fragment_camera_list_0", R.layout.fragment_camera_list);
      sKeys.put("layout/fragment_cloud_add_0", R.layout.fragment_cloud_add);
      sKeys.put("layout/fragment_cloud_check_0", R.layout.fragment_cloud_check);
      sKeys.put("layout/fragment_cloud_intercom_set_0", R.layout.fragment_cloud_intercom_set);
      sKeys.put("layout/fragment_config_ave_address_0", R.layout.fragment_config_ave_address);
      sKeys.put("layout/fragment_display_0", R.layout.fragment_display);
      sKeys.put("layout/fragment_engineering_setting_0", R.layout.fragment_engineering_setting);
      sKeys.put("layout/fragment_exist_timer_0", R.layout.fragment_exist_timer);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_list_0", R.layout.fragment_home_list);
      sKeys.put("layout/fragment_language_0", R.layout.fragment_language);
      sKeys.put("layout/fragment_main_manage_0", R.layout.fragment_main_manage);
      sKeys.put("layout/fragment_os_set_0", R.layout.fragment_os_set);
      sKeys.put("layout/fragment_outdoor_station_set_0", R.layout.fragment_outdoor_station_set);
      sKeys.put("layout/fragment_password_0", R.layout.fragment_password);
      sKeys.put("layout/fragment_picture_view_0", R.layout.fragment_picture_view);
      sKeys.put("layout/fragment_project_psw_0", R.layout.fragment_project_psw);
      sKeys.put("layout/fragment_relay_add_0", R.layout.fragment_relay_add);
      sKeys.put("layout/fragment_relay_edit_0", R.layout.fragment_relay_edit);
      sKeys.put("layout/fragment_relay_icon_set_0", R.layout.fragment_relay_icon_set);
      sKeys.put("layout/fragment_relay_list_0", R.layout.fragment_relay_list);
      sKeys.put("layout/fragment_ringtone_0", R.layout.fragment_ringtone);
      sKeys.put("layout/fragment_security_function_0", R.layout.fragment_security_function);
      sKeys.put("layout/fragment_set_room_0", R.layout.fragment_set_room);
      sKeys.put("layout/fragment_smart_home_setting_0", R.layout.fragment_smart_home_setting);
      sKeys.put("layout/fragment_test_brightness_0", R.layout.fragment_test_brightness);
      sKeys.put("layout/fragment_test_touch_panel_0", R.layout.fragment_test_touch_panel);
      sKeys.put("layout/fragment_time_0", R.layout.fragment_time);
      sKeys.put("layout/fragment_touch_close_0", R.layout.fragment_touch_close);
      sKeys.put("layout/fragment_weather_forecast_0", R.layout.fragment_weather_forecast);
      sKeys.put("layout/fragment_webview_param_0", R.layout.fragment_webview_param);
      sKeys.put("layout/fragment_wirenetwork_0", R.layout.fragment_wirenetwork);
      sKeys.put("layout/item_home_data_0", R.layout.item_home_data);
      sKeys.put("layout/item_home_important_data_0", R.layout.item_home_important_data);
      sKeys.put("layout/item_select_0", R.layout.item_select);
      sKeys.put("layout/item_setting_options_0", R.layout.item_setting_options);
      sKeys.put("layout/layout_empty_view_0", R.layout.layout_empty_view);
      sKeys.put("layout/layout_keyboard_en_0", R.layout.layout_keyboard_en);
      sKeys.put("layout/layout_public_header_databinding_0", R.layout.layout_public_header_databinding);
      sKeys.put("layout/layout_setting_about_0", R.layout.layout_setting_about);
      sKeys.put("layout/layout_setting_display_0", R.layout.layout_setting_display);
      sKeys.put("layout/layout_setting_language_0", R.layout.layout_setting_language);
      sKeys.put("layout/layout_setting_network_0", R.layout.layout_setting_network);
      sKeys.put("layout/layout_setting_no_disturbing_0", R.layout.layout_setting_no_disturbing);
      sKeys.put("layout/layout_setting_other_0", R.layout.layout_setting_other);
      sKeys.put("layout/layout_setting_room_num_0", R.layout.layout_setting_room_num);
      sKeys.put("layout/layout_setting_talk_0", R.layout.layout_setting_talk);
      sKeys.put("layout/layout_setting_time_set_0", R.layout.layout_setting_time_set);
      sKeys.put("layout/layout_setting_tone_0", R.layout.layout_setting_tone);
      sKeys.put("layout/layout_wifi_empty_view_0", R.layout.layout_wifi_empty_view);
      // Last of the 89 entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP. A layout added to
      // that table and to a helper needs a line here too; otherwise getLayoutId returns 0 for its
      // tag.
      sKeys.put("layout/mic_status_global_float_window_0", R.layout.mic_status_global_float_window);
    }
  }
}
