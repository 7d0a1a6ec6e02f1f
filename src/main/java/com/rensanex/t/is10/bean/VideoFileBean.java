/*
 * Holds a serializable list of video file records, each with a name, a path and a nullable Long
 * time value; the outer bean only wraps the list so it can be passed or stored as one object.
 */
package com.rensanex.t.is10.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoFileBean implements Serializable {

    /**
     * Starts as an empty ArrayList, so a new bean never returns null here, though setVideoFileData
     * stores whatever reference it is given, including null.
     */
    private List<VideoFileDataDTO> videoFileData = new ArrayList<>();

    public List<VideoFileDataDTO> getVideoFileData() {
        return videoFileData;
    }

    public void setVideoFileData(List<VideoFileDataDTO> videoFileData) {
        this.videoFileData = videoFileData;
    }

    public static class VideoFileDataDTO implements Serializable{
        private String takeVideoFileName;
        private String takeVideoFilePath;
        private Long takeVideoFileTime;

        public String getTakeVideoFileName() {
            return takeVideoFileName;
        }

        public void setTakeVideoFileName(String takeVideoFileName) {
            this.takeVideoFileName = takeVideoFileName;
        }

        public String getTakeVideoFilePath() {
            return takeVideoFilePath;
        }

        public void setTakeVideoFilePath(String takeVideoFilePath) {
            this.takeVideoFilePath = takeVideoFilePath;
        }

        public Long getTakeVideoFileTime() {
            return takeVideoFileTime;
        }

        public void setTakeVideoFileTime(Long takeVideoFileTime) {
            this.takeVideoFileTime = takeVideoFileTime;
        }
    }
}
