/*
 * Carries video encode (en) and decode (de) settings (bitrates, frame rates, frame sizes,
 * profile-level-id strings and fmtFps), set once through a nested Builder and read through
 * getters. Construction checks nothing, and the Builder defaults are zeros and empty strings,
 * which fail every check. A caller must call validateCodecParameters() after build() to reject bad
 * values. toString() puts encoder and decoder values on separate lines for logging.
 */
package com.rensanex.pjsip.manager.param;

/**
 * 视频通话参数设置
 * */
public class VideoParamSettings {
    private final  int fmtFps ;
    /**
     * Not final like the other fields, but the class has no setter for it, so only the constructor
     * assigns it.
     */
    private String decProFileLevelId ="";
    private String encProFileLevelId ="";
    private final long enAvgBps;
    private final long enMaxBps;
    private final long deAvgBps;
    private final long deMaxBps;
    private final int enFps;
    private final int enWidth;
    private final int enHeight;
    private final int deFps;
    private final int deWidth;
    private final int deHeight;

    /**
     * validateCodecParameters accepts 42e01e and 42e01f for either direction.
     */
    public static final String PROFILE_LEVEL_ID_42E01F = "42e01f";
    public static final String PROFILE_LEVEL_ID_42E01E = "42e01e";
    public static final String PROFILE_LEVEL_ID_42E016 = "42e016";

    /**
     * Copies every Builder field as given, including a null profile id if a setter received null;
     * checking is left to validateCodecParameters.
     */
    private VideoParamSettings(Builder builder) {
        this.enAvgBps = builder.enAvgBps;
        this.enMaxBps = builder.enMaxBps;
        this.deAvgBps = builder.deAvgBps;
        this.deMaxBps = builder.deMaxBps;
        this.fmtFps = builder.fmtFps;

        this.enFps = builder.enFps;
        this.enWidth = builder.enWidth;
        this.enHeight = builder.enHeight;
        this.deFps = builder.deFps;
        this.deWidth = builder.deWidth;
        this.deHeight = builder.deHeight;
        this.decProFileLevelId = builder.decProFileLevelId;
        this.encProFileLevelId = builder.encProFileLevelId;
    }
    public int getFmtFps() {
        return fmtFps;
    }
    public String getDecProFileLevelId() {
        return decProFileLevelId;
    }

    public String getEncProFileLevelId() {
        return encProFileLevelId;
    }

    public long getEnAvgBps() { return enAvgBps; }
    public long getEnMaxBps() { return enMaxBps; }
    public long getDeAvgBps() { return deAvgBps; }
    public long getDeMaxBps() { return deMaxBps; }
    public int getEnFps() { return enFps; }
    public int getEnWidth() { return enWidth; }
    public int getEnHeight() { return enHeight; }
    public int getDeFps() { return deFps; }
    public int getDeWidth() { return deWidth; }
    public int getDeHeight() { return deHeight; }

    @Override
    public String toString() {
        return "VideoParamSettings{" +
                " \nEn: enAvgBps=" + enAvgBps +
                ", enMaxBps=" + enMaxBps +
                ", enFps=" + enFps +
                ", enWidth=" + enWidth +
                ", enHeight=" + enHeight +
                "\nDe: deAvgBps=" + deAvgBps +
                ", deMaxBps=" + deMaxBps +
                ", deFps=" + deFps +
                ", deWidth=" + deWidth +
                ", deHeight=" + deHeight +
                "\ndecProFileLevelId='" + decProFileLevelId + '\'' +
                "\nencProFileLevelId='" + encProFileLevelId + '\'' +
                "\nfmtFps='" + fmtFps + '\'' +
                '}';
    }

    /**
     * 校验视频编解码参数是否符合要求
     * @throws IllegalArgumentException 如果任何参数无效
     */
    public void validateCodecParameters() throws IllegalArgumentException {
        // 校验比特率（需 > 0）
        if (enAvgBps <= 0 || deAvgBps <= 0) {
            // Checks run in a fixed order and stop at the first failure, so with untouched Builder
            // defaults it is the average-bitrate check that throws.
            throw new IllegalArgumentException(" en/de average bitrate must be positive.");
        }
        // Average and max bitrates are checked separately; nothing requires average not to exceed
        // max, so enAvgBps 2000000 with enMaxBps 1000000 passes.
        if (enMaxBps <= 0 || deMaxBps <= 0) {
            throw new IllegalArgumentException(" en/de max bitrate must be positive.");
        }

        // 校验帧率（范围 1-120 fps）
        if (deFps <= 0 || deFps > 120  || enFps <= 0 || enFps > 120 ) {
            throw new IllegalArgumentException(" en/de FPS must be between 1 and 120.");
        }

        // 校验宽度和高度（必须为正数）
        if (enWidth <= 0 || enHeight <= 0 ||
                deWidth <= 0 || deHeight <= 0 ) {
            throw new IllegalArgumentException(" en/de width and height must be positive.");
        }

        // This null test has to come before the switches below, because a switch on a null String
        // throws NullPointerException instead of the documented IllegalArgumentException.
        if (encProFileLevelId == null || decProFileLevelId == null) {
            throw new IllegalArgumentException(" en/de ProFileLevelId is null.");
        }

        // fmtFps only has to be positive; unlike enFps and deFps it has no upper bound.
        if (fmtFps <= 0 ) {
            throw new IllegalArgumentException(" en/de fmtFps is invalid.");
        }

        // 校验编码 profile-level-id
        switch (encProFileLevelId) {
            // A String switch matches with equals, so it is case-sensitive: "42E01F" in upper
            // case, or the Builder's empty default, falls to default and throws.
            case VideoParamSettings.PROFILE_LEVEL_ID_42E01E:
            case VideoParamSettings.PROFILE_LEVEL_ID_42E01F:
                break; // 有效值
            default:
                throw new IllegalArgumentException(" encProFile-level-id is invalid: " + encProFileLevelId);
        }
        // 校验解码 profile-level-id
        switch (decProFileLevelId) {
            case VideoParamSettings.PROFILE_LEVEL_ID_42E01E:
            case VideoParamSettings.PROFILE_LEVEL_ID_42E01F:
                break; // 有效值
            default:
                throw new IllegalArgumentException(" decProFile-level-id is invalid: " + decProFileLevelId);
        }
    }



    public static class Builder {
        /**
         * Every default is zero or empty, so an object built without setters is rejected by
         * validateCodecParameters.
         */
        private int fmtFps = 0;
        private String decProFileLevelId ="";
        private String encProFileLevelId ="";
        private long enAvgBps = 0;
        private long enMaxBps = 0;
        private long deAvgBps = 0;
        private long deMaxBps = 0;
        private int enFps = 0;
        private int enWidth = 0;
        private int enHeight = 0;
        private int deFps = 0;
        private int deWidth = 0;
        private int deHeight = 0;

        /**
         * Setters accept any value, including negatives and null, and return this for chaining.
         */
        public Builder setFmtFps(int fmtFps) {
            this.fmtFps = fmtFps;
            return this;
        }
        public Builder setEncProFileLevelId(String encProFileLevelId) {
            this.encProFileLevelId = encProFileLevelId;
            return this;
        }
        public Builder setDecProFileLevelId(String decProFileLevelId) {
            this.decProFileLevelId = decProFileLevelId;
            return this;
        }
        public Builder setEnAvgBps(long enAvgBps) {
            this.enAvgBps = enAvgBps;
            return this;
        }
        public Builder setEnMaxBps(long enMaxBps) {
            this.enMaxBps = enMaxBps;
            return this;
        }
        public Builder setDeAvgBps(long deAvgBps) {
            this.deAvgBps = deAvgBps;
            return this;
        }
        public Builder setDeMaxBps(long deMaxBps) {
            this.deMaxBps = deMaxBps;
            return this;
        }
        public Builder setEnFps(int enFps) {
            this.enFps = enFps;
            return this;
        }
        public Builder setEnWidth(int enWidth) {
            this.enWidth = enWidth;
            return this;
        }
        public Builder setEnHeight(int enHeight) {
            this.enHeight = enHeight;
            return this;
        }
        public Builder setDeFps(int deFps) {
            this.deFps = deFps;
            return this;
        }
        public Builder setDeWidth(int deWidth) {
            this.deWidth = deWidth;
            return this;
        }
        public Builder setDeHeight(int deHeight) {
            this.deHeight = deHeight;
            return this;
        }
        public VideoParamSettings build() {
            return new VideoParamSettings(this);
        }
    }
}
