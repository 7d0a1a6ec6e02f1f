/*
 * Singleton that describes the video module through BaseLib. It returns fixed name, version,
 * description, release log and dependency strings.
 */
package com.rensanex.general.video;

import com.base.logger.LogUtil;

public class VideoModule
        extends BaseLib {
    private String TAG = "VideoModule";
    private static VideoModule videoModule = null;
    private final String moduleName = "Video Module";
    private final String moduleVersion = "Video Module_V1.01_20181114";
    private final String moduleDescribe = "视频模块，提供视频编解码服务，其他模块可以通过该模块获取不同格式不同分辨率的摄像头视频流；";
    private final String moduleReleaseLog = "V1.01: 初版；";
    private final String moduleDependencies = "1.LogUtil_V1.01_20181114.aar";

    /**
     * Locks the class on every call, so concurrent first calls still create only one instance.
     */
    public static VideoModule getInstance() {
        synchronized (VideoModule.class) {
            if (videoModule == null) {
                videoModule = new VideoModule();
            }
        }
        return videoModule;
    }

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public String getModuleVersion() {
        return moduleVersion;
    }

    @Override
    public String getModuleDescribe() {
        return moduleDescribe;
    }

    @Override
    public String getModuleReleaseLog() {
        return moduleReleaseLog;
    }

    @Override
    public String getMoudleDependencies() {
        return moduleDependencies;
    }

    @Override
    public void enableModuleDebug(boolean enable) {
        LogUtil.d(TAG, "enableModuleDebug-->" + enable);
    }
}
