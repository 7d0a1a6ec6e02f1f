/*
 * Describes the audio module through the BaseLib contract: each getter returns a fixed string, and
 * getInstance hands out one shared instance created on first call. No audio processing happens in
 * this class, and enableModuleDebug only logs the flag it receives.
 */
package com.rensanex.general.audio;

import com.base.logger.LogUtil;

/**
 * 音频模块，提供音频的编解码服务，其他模块可以通过该模块获取不同格式的音频流；<br>
 * */
public class AudioModule extends BaseLib {
    /**
     *    0: 定义该音频模块的TAG;
     * */
    private String TAG = "AudioModule";
    private final String moduleName = "Audio Module";
    private final String moduleVersion = "Audio Module_V1.02_20181227";
    private final String moduleDescribe = "音频模块，提供音频编解码服务，其他模块可以通过该模块获取不同格式的音频流；";
    private final String moduleReleaseLog = "V1.01: 初版；\nV1.02: 新增重采样功能，模块内部音频的播放和采集固定为44.1K的采用率，输出和输出的频率支持自定义，默认为8K，频率不同将进行重采样";
    private final String moduleDependencies = "1.LogUtil_V1.01_20181114.aar";
    private static AudioModule audioModule;

    public AudioModule() {

    }

    /**
     * The null check runs inside the class lock on every call, so two threads calling at once
     * still get the same object.
     */
    public static AudioModule getInstance() {
        synchronized (AudioModule.class) {
            if(audioModule == null) {
                audioModule = new AudioModule();
            }
        }
        return audioModule;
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
    public void enableModuleDebug(boolean debugFlag) {
        LogUtil.d(TAG, "enableModuleDebug-->" + debugFlag);
    }

}
