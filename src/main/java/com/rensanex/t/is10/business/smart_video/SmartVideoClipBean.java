/*
 * Holds one recorded clip: its file path, its time value and its duration. When startRecord and
 * stopRecord fill it in, the duration is in milliseconds.
 */
package com.rensanex.t.is10.business.smart_video;

public class SmartVideoClipBean {
    public  String fileName;
    public long timeMap;
    public  long duration;

    public SmartVideoClipBean(){

    }
    /**
     * Used by startRecord to create the clip with its path, start time and nominal length. The
     * fields are public, so they can also be changed without the setters.
     */
    public  SmartVideoClipBean(String fileName,long timeMap,long duration){
        this.fileName = fileName;
        this.timeMap = timeMap;
        this.duration = duration;

    }
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getTimeMap() {
        return timeMap;
    }
    public void setTimeMap(long timeMap) {
        this.timeMap = timeMap;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

}
