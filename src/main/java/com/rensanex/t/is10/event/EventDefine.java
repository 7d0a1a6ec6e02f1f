/*
 * Holds only public string constants used as event keys. A sender and a receiver must use the
 * exact same text, and comparison is case-sensitive. Most values equal their field names, but
 * several are lower case or carry extra text, so code should refer to the constant rather than
 * retype the name.
 */
package com.rensanex.t.is10.event;

/**
 * 用于事件分发与接收
 */
public class EventDefine {

    /**
     * Each value here equals its field name. Only the string counts at runtime, so renaming the
     * field alone leaves the key unchanged.
     */
    public static final String EVENT_UPDATE_HVAC = "EVENT_UPDATE_HVAC";
    public static final String EVENT_UPDATE_INFO = "EVENT_UPDATE_INFO";
    /**
     * EVENT_UPDATE_INFO2 is a distinct key from EVENT_UPDATE_INFO; a listener for one does not
     * receive the other.
     */
    public static final String EVENT_UPDATE_INFO2 = "EVENT_UPDATE_INFO2";

    public static final String EVENT_SMART_EDIT = "EVENT_SMART_EDIT";// 添加智能情景

    public static final String EVENT_MAIN_RECENT_MSG = "EVENT_MAIN_RECENT_MSG";// 主界面最近消息

    public static final String EVENT_CHANGE_THEME = "EVENT_CHANGE_THEME";//切换主题
    public static final String EVENT_ENERGY_MAIN = "EVENT_ENERGY_MAIN";


    //sys event
    public static final String CUSTOM_APP_INIT_FINISH_EVENT = "CUSTOM_APP_INIT_FINISH_EVENT";//APP初始化完成后的界面初始化消息
    /**
     * The screen on and screen off events are two separate keys, so a component that needs both
     * states must listen for both.
     */
    public static final String CUSTOM_UI_LOGO_EVENT = "CUSTOM_UI_LOGO_EVENT";//APP自己定义的UI广播
    public static final String CUSTOM_SCREEN_ON_EVENT = "CUSTOM_SCREEN_ON_EVENT";
    public static final String CUSTOM_SCREEN_OFF_EVENT = "CUSTOM_SCREEN_OFF_EVENT";
    public static final String CUSTOM_NETWORK_EVENT = "CUSTOM_NETWORK_EVENT";

    //custom sys network
    public static final String CUSTOM_NETWORK_MANAGE_EVENT = "CUSTOM_NETWORK_MANAGE_EVENT";//自己定义的网络监听事件
    /**
     * The value has an extra _EVENT suffix that the field name lacks, so matching on the
     * field-name text would miss it.
     */
    public static final String CUSTOM_YZX_DISCONNECT = "CUSTOM_YZX_DISCONNECT_EVENT";//yzx断开广播

    /**
     * This field name is camel case, unlike the rest, and its value is the same camel-case text.
     */
    public static final String OpenSetBackgroundColor = "OpenSetBackgroundColor";//打开设置界面背景色：滤屏
    //custom nbc local event
    public static final String CUSTOM_DEVICE_ONLINE_STATE_EVENT = "CUSTOM_DEVICE_ONLINE_STATE_EVENT";//设备上下线事件

    /**
     * The cell code and device address keys are independent; a change in one is announced without
     * the other.
     */
    public static final String CUSTOM_CELL_CODE_EVENT = "CUSTOM_CELL_CODE_EVENT";//小区码变化事件

    public static final String CUSTOM_DEVICE_ADDR_EVENT = "CUSTOM_DEVICE_ADDR_EVENT";//设备地址变化事件


    //sys system
    public static final String SYS_BOOT_COMPLETED_EVENT = "SYS_BOOT_COMPLETED_EVENT";//开机启动完成
    /**
     * The value ends in _EVENT like the field name, and the string is not an Android broadcast
     * action.
     */
    public static final String SYS_MEDIA_MOUNTED_EVENT = "SYS_MEDIA_MOUNTED_EVENT";//U盘插入

    /**
     * The values in this group are lower-case snake text while the field names are upper case, so
     * a key typed from the field name would not match.
     */
    public static final String EVENT_MINI_SYNC = "event_mini_sync";// EVENT SYNC
    public static final String EVENT_MINI_REQ_ENGINEER = "event_mini_req_engineer";// EVENT REQ ENGINEER
    public static final String EVENT_MINI_FREE_ENGINEER = "event_mini_free_engineer";// EVENT FREE ENGINEER
    public static final String EVENT_MINI_ENGINEER_TIMEOUT = "event_mini_engineer_timeout";// EVENT ENGINEER TIMEOUT
    public static final String EVENT_MINI_CLEAR = "event_mini_clear";//EVENT CLEAR ALL
    public static final String EVENT_MINI_GET_PARAM = "event_mini_get_param";//EVENT GET PARAM
    public static final String EVENT_MINI_ADD = "event_mini_add";//EVENT ADD
    public static final String EVENT_MINI_GET_ICCARD = "event_mini_get_iccard";//EVENT GET ICCARD
    public static final String EVENT_MINI_NUM_CONFIG = "event_mini_num_config";//EVENT NUM CONFIG
    public static final String EVENT_MINI_VERIFY = "event_mini_verify";//EVENT VERIFY
    /**
     * This key is separate from CUSTOM_NETWORK_EVENT and CUSTOM_NETWORK_MANAGE_EVENT; posting one
     * does not reach listeners of the others.
     */
    public static final String EVENT_NET_STATE = "EVENT_NET_STATE";//网络状态变化
    public static final String EVENT_UPDATE_SWITCH = "EVENT_UPDATE_SWITCH";
    public static final String EVENT_UPDATE_SCENE = "EVENT_UPDATE_SCENE";

    public static final String EVENT_UPDATE_CURTAIN = "EVENT_UPDATE_CURTAIN";
    public static final String EVENT_UPDATE_FLOOR = "EVENT_UPDATE_FLOOR";
    public static final String EVENT_UPDATE_AREA = "EVENT_UPDATE_AREA";

    public static final String EVENT_ADD_AREA = "EVENT_ADD_AREA";
    public static final String EVENT_DEL_AREA = "EVENT_DEL_AREA";
    /**
     * The value is lower case, unlike the upper-case field name.
     */
    public static final String TIMER_KEY_SOUND = "timer_key_sound";//定时器按键音


    //方案事件
    public static final String EVENT_AMBIENT_SCENE = "EVENT_AMBIENT_SCENE";
    /**
     * The scene open and close keys differ only by the _CLOSE suffix, so each must be registered
     * on its own.
     */
    public static final String EVENT_AMBIENT_SCENE_CLOSE = "EVENT_AMBIENT_SCENE_CLOSE";
    /**
     * These alarm keys are distinct from EVENT_ALARM_START and event_alarm, even though the names
     * overlap.
     */
    public static final String EVENT_AVE_ALARM_START = "EVENT_AVE_ALARM_START";
    public static final String EVENT_AVE_ALARM_END = "EVENT_AVE_ALARM_END";
    public static final String EVENT_CALL_LOG_LEFT = "EVENT_CALL_LOG_LEFT";//呼叫记录,向左
    public static final String EVENT_CALL_LOG_RIGHT = "EVENT_CALL_LOG_RIGHT";//呼叫记录,向右
    //总线设备事件
    public static final String EVENT_INDOOR_RADIO = "event_indoor_radio";
    /**
     * The plain, _ambient and _close call-record keys are three separate values; the same pattern
     * is repeated for notification and alarm_new below.
     */
    public static final String EVENT_CALLRECORD = "event_callrecord";
    public static final String EVENT_CALLRECORD_AMBIENT = "event_callrecord_ambient";
    public static final String EVENT_CALLRECORD_CLOSE = "event_callrecord_close";
    public static final String EVENT_CALLLIFT = "event_calllift";
    /**
     * event_hht_calllift is its own key, so listeners of event_calllift do not receive it.
     */
    public static final String EVENT_HHT_CALLLIFT = "event_hht_calllift";
    public static final String EVENT_RECORD_UPDATE_SUCCESS = "EVENT_RECORD_UPDATE_SUCCESS";
    public static final String EVENT_NOTIFICATION = "event_notification";
    public static final String EVENT_NOTIFICATION_AMBIENT = "event_notification_ambient";
    public static final String EVENT_NOTIFICATION_CLOSE = "event_notification_close";
    public static final String EVENT_DEFENCE_STATE = "event_defence_state";
    /**
     * The trailing 1 makes this a second key, distinct from event_defence_state.
     */
    public static final String EVENT_DEFENCE_STATE1 = "event_defence_state1";
    public static final String EVENT_ALARM = "event_alarm";
    public static final String EVENT_ALARM_NEW = "event_alarm_new";
    public static final String EVENT_ALARM_NEW_AMBIENT = "event_alarm_new_ambient";
    /**
     * Upper-case value, unlike the lower-case event_alarm and event_alarm_new beside it; their
     * strings are not interchangeable.
     */
    public static final String EVENT_ALARM_START = "EVENT_ALARM_START";
    public static final String EVENT_MUTE = "event_mute";
    public static final String EVENT_RING_UNREAD = "event_ring_unread";
    /**
     * The ring start and end keys are upper case, while event_ring_unread just above is lower
     * case.
     */
    public static final String EVENT_RING_START = "EVENT_RING_START";
    public static final String EVENT_RING_END = "EVENT_RING_END";
    public static final String EVENT_PING = "event_ping";
    /**
     * The time and time-format change keys are separate, so a format change alone does not fire
     * event_change_time.
     */
    public static final String EVENT_CHANGE_TIME = "event_change_time";
    public static final String EVENT_CHANGE_TIME_FORMAT = "event_change_time_format";
    public static final String EVENT_UNDER_VOLTAGE = "event_under_voltage";
    public static final String EVENT_POWER_DOWN = "event_power_down";
    public static final String EVENT_AUTHORIZATION = "event_authorization";
    public static final String EVENT_BIND = "EVENT_BIND";
    public static final String EVENT_UNBIND = "EVENT_UNBIND";
    public static final String EVENT_RESTORE_RESULT = "EVENT_RESTORE_RESULT";
    public static final String EVENT_CLEAN_DISMISS = "EVENT_CLEAN_DISMISS";
    public static final String EVENT_RECORD_START = "EVENT_RECORD_START";
    public static final String EVENT_DISPLAY_DEVICE_NAME = "EVENT_DISPLAY_DEVICE_NAME";
    public static final String EVENT_PRESS_UNLOCK = "EVENT_PRESS_UNLOCK";
    public static final String EVENT_SETTING_GO_BACK = "EVENT_SETTING_GO_BACK";
    public static final String EVENT_PHOTO_SELECT = "EVENT_PHOTO_SELECT";
    public static final String EVENT_DEVICE_INFO = "EVENT_DEVICE_INFO";
    /**
     * The web view keys for exist, refresh and minimize each need their own registration.
     */
    public static final String EVENT_WEB_VIEW_EXIST = "EVENT_WEB_VIEW_EXIST";
    public static final String EVENT_WEB_VIEW_REFRESH = "EVENT_WEB_VIEW_REFRESH";
    public static final String EVENT_WEB_VIEW_MINIMIZE = "EVENT_WEB_VIEW_MINIMIZE";
    //屏幕声光界面
    public static final String CUSTOM_BRIGHTNESS_HIGH = "CUSTOM_BRIGHTNESS_HIGH";
    /**
     * The high and low brightness keys are separate values rather than a single key with a level.
     */
    public static final String CUSTOM_BRIGHTNESS_LOW = "CUSTOM_BRIGHTNESS_LOW";
    public static final String CUSTOM_DOOR_OPEN_EVENT = "CUSTOM_DOOR_OPEN_EVENT";//门磁改变事件

    //参数设置使用
    public static final String CUSTOM_WIFI_MANAGE_EVENT = "CUSTOM_WIFI_MANAGE_EVENT";//wifi管理监听事件
    /**
     * This key is distinct from CUSTOM_NETWORK_MANAGE_EVENT despite the similar meaning.
     */
    public static final String CUSTOM_NET_MANAGE_EVENT = "CUSTOM_NET_MANAGE_EVENT";//网络管理事件

    public static final String EVENT_UPDATE_AQI = "EVENT_UPDATE_AQI";//AQI更新
    public static final String EVENT_UPDATE_ARM = "EVENT_UPDATE_ARM";//ARM更新

    public static final String EVENT_WEATHER_UPDATE = "EVENT_WEATHER_UPDATE";//天气信息更新

    public static final String EVENT_WEB_HIDE_BAR = "EVENT_WEB_HIDE_BAR";//Web界面隐藏栏

    /**
     * The value equals the field name; the event carries no data through this class.
     */
    public static final String EVENT_KNX_MAIN_ADAPTER_UPDATE = "EVENT_KNX_MAIN_ADAPTER_UPDATE";//更新KNX主界面列表

}
