/*
 * Singleton that turns tracked actions into security log entries and real-time log uploads. init
 * must run first: it stores the DeviceModule that track reads, and until then every track call
 * does nothing. userSettingTrack, settingTrack and intercomTrack wrap TrackParams into an
 * EventModule with a fixed user role and module, then call track. track writes the entry through
 * LogUtil.security and uploads one LogData holding a single Event tagged with the device's details
 * and the returned log path.
 */
package com.rensanex.bs_log_tracker;

import com.base.logger.LogUtil;
import com.base.logger.bean.SecurityLogParams;
import com.rensanex.bs_log_tracker.bean.TrackParams;
import com.rensanex.bs_log_tracker.model.DeviceModule;
import com.rensanex.bs_log_tracker.model.EventModule;
import com.rensanex.bs_log_tracker.model.TrackModule;
import com.rensanex.bs_log_tracker.model.TrackUser;
import com.rensanex.devicecenter.BaseEventManage;
import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.LogData;
import com.rensanex.devicecenter.database.ICustomLogDatabase;
import com.rensanex.devicecenter.util.SnowFlakeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 追踪
 */
public class Tracker {
    private static final String TAG = "Tracker";

    /**
     * Set by init and read by track; while it is null, events are dropped with no log entry and no
     * upload.
     */
    private DeviceModule deviceModule;

    private Tracker() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily
     * and only once, with JVM class initialization covering concurrent first calls.
     */
    private static class SingletonHolder {
        private static final Tracker INSTANCE = new Tracker();
    }

    public static Tracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Records a settings change by a regular user; the event data is always an empty string.
     */
    public void userSettingTrack(TrackParams params) {
        //用户设置事件
        EventModule eventModule = new EventModule(params.getTrackEventType(), params.getEventName(), TrackUser.USER, getValidPageName(params.getClazz()), TrackModule.SETTINGS, params.isResult(), params.getReason(), "");
        getInstance().track(eventModule);
    }

    public void settingTrack(TrackParams params) {
        //工程师设置事件
        EventModule eventModule = new EventModule(params.getTrackEventType(), params.getEventName(), TrackUser.ENGINEER, getValidPageName(params.getClazz()), TrackModule.SETTINGS, params.isResult(), params.getReason(), "");
        getInstance().track(eventModule);
    }

    public void intercomTrack(TrackParams params) {
        //用户对讲事件
        EventModule eventModule = new EventModule(params.getTrackEventType(), params.getEventName(), TrackUser.USER, getValidPageName(params.getClazz()), TrackModule.INTERCOM, params.isResult(), params.getReason(), "");
        // Only the intercom path writes a debug line before tracking.
        LogUtil.d(TAG, "intercomTrack: " + eventModule);
        getInstance().track(eventModule);
    }

    /**
     * 获取页面名称；简单类名为空时从完整类名中截取
     */
    private <T> String getValidPageName(Class<T> clazz) {
        // A null class gives the fixed name UnknownPage.
        if (clazz == null) {
            return "UnknownPage";
        }
        String simpleName = clazz.getSimpleName();
        // getSimpleName is empty for anonymous classes, so only those fall through to parsing the
        // full class name.
        if (!simpleName.isEmpty()) {
            return simpleName;
        }
        String fullName = clazz.getName();
        // 查找最后一个点的位置
        int lastDotIndex = fullName.lastIndexOf('.');
        // 检查是否有有效的包名
        if (lastDotIndex > 0 && lastDotIndex < fullName.length() - 1) {
            // 返回点之后的部分
            fullName = fullName.substring(lastDotIndex + 1);
            // 检查是否有内部类
            int dollarIndex = fullName.indexOf('$');
            // For an anonymous class named a.b.Page$1, the text after the last dot is Page$1 and
            // cutting at the dollar gives Page; a name with no dot, or ending in one, is returned
            // whole.
            if (dollarIndex > 0) {
                // 如果有内部类，只取内部类之前的部分
                fullName = fullName.substring(0, dollarIndex);
            }
        }
        return fullName;
    }

    public void track(EventModule eventModule) {
        if (deviceModule != null) {
            //  生成事件唯一id
            long eventId = SnowFlakeUtil.getInstance().nextId();
            //  日志打印时间
            long createTime = SnowFlakeUtil.getInstance().getTimestamp();
            // Any user other than ENGINEER, including null, is recorded as USER.
            String userName = (eventModule.getUser() == TrackUser.ENGINEER) ? eventModule.getUser().name() : TrackUser.USER.name();
            //  记录日志
            SecurityLogParams securityLogParams = new SecurityLogParams();
            securityLogParams.setTag(TAG);
            securityLogParams.setUser(userName);
            securityLogParams.setPage(eventModule.getPage());
            securityLogParams.setModule(eventModule.getModule().name());
            securityLogParams.setAction(eventModule.getEventName());
            securityLogParams.setResult(eventModule.getResult());
            securityLogParams.setReason(eventModule.getReason());
            securityLogParams.setData(eventModule.getData());
            // The path returned by the security logger is stored in the Event that is uploaded.
            String logPath = LogUtil.security(securityLogParams);
            LogData.Event event = new LogData.Event(eventId, createTime, eventModule.getEventType().getType(), eventModule.getEventName(), logPath, "");
            List<LogData.Event> eventList = new ArrayList<>();
            eventList.add(event);
            List<LogData> logDataList = new ArrayList<>();
            // Each call uploads a list with exactly one LogData holding exactly one Event, built
            // from the device details given to init.
            LogData logData = new LogData(deviceModule.getClientId(), deviceModule.getClientName(), deviceModule.getProductId(), deviceModule.getDeviceModel(), deviceModule.getMac(), deviceModule.getVersionInfo(), eventList);
            logDataList.add(logData);
            LogUtil.d(TAG, "uploadRealTimeLogEvent " + logData);
            //  上传实时日志事件
            BaseEventManage.uploadRealTimeLogEvent(deviceModule.getClientId(), logDataList);
        }
    }

    public void init(DeviceModule deviceModule, ICustomLogDatabase logDatabase) {
        this.deviceModule = deviceModule;
        // A null database leaves IotManager's offline log storage unchanged, while deviceModule is
        // replaced even when null, which turns tracking off.
        if (logDatabase != null) {
            IotManager.setCustomOfflineLogDatabase(logDatabase);
        }
    }
}
