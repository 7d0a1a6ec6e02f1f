/*
 * Base for a listener that receives AudioFrameData through update. It records the format, sample
 * rate, channel count and echo-cancel flag tied to that listener, and subclasses supply update.
 */
package com.rensanex.general.audio;

public abstract class AudioWatcher {
    public String moduleName = "Unknow";
    public String audioFormat;
    /**
     * These defaults give 8000 Hz mono without echo cancellation when the no-argument constructor
     * is used.
     */
    public int  sampleInHz = 8000;
    public int chanelCount = 1;
    public boolean echoCancelFlag = false;

    public AudioWatcher() {

    }

    /**
     * Only this constructor sets echoCancelFlag; the three-argument one leaves it false. No
     * constructor touches chanelCount, so it stays 1 unless setChanelCount is called.
     */
    public AudioWatcher(String moduleName, String formatType, int sampleInHz, boolean echoCancelFlag) {
        this.moduleName = moduleName;
        this.audioFormat = formatType;
        this.sampleInHz = sampleInHz;
        this.echoCancelFlag = echoCancelFlag;
    }

    public AudioWatcher(String moduleName, String audioFormat, int sampleInHz) {
        this.moduleName = moduleName;
        this.audioFormat = audioFormat;
        this.sampleInHz = sampleInHz;
    }

    public String getAudioFormat() {
        return audioFormat;
    }
    public void setAudioFormat(String audioFormat) {
        this.audioFormat = audioFormat;
    }

    public int getSampleInHz() {
        return sampleInHz;
    }

    public void setSampleInHz(int sampleInHz) {
        this.sampleInHz = sampleInHz;
    }

    public int getChanelCount() {
        return chanelCount;
    }

    public void setChanelCount(int chanelCount) {
        this.chanelCount = chanelCount;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public boolean isEchoCancelFlag() {
        return echoCancelFlag;
    }

    public void setEchoCancelFlag(boolean echoCancelFlag) {
        this.echoCancelFlag = echoCancelFlag;
    }

    abstract public void update(AudioFrameData audioFrameData);
}
