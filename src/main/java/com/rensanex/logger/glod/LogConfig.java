/*
 * Holds the settings GLog.init reads: log level, tag, and the thread-info and code-jump flags.
 * Configs are made through Builder, whose copy constructor starts from an existing config, and the
 * public setters let GLog.init clamp a config in place on non-debug builds.
 */
package com.rensanex.logger.glod;

/**
 * 日志配置类
 */
public class LogConfig {
    private int mLogLevel;
    private boolean mEnableThreadInfo;
    private boolean mEnableCodeJump;
    private String mTag;

    /**
     * Package-private, so code outside the package creates configs through Builder.build().
     */
    LogConfig(Builder builder) {
        mLogLevel = builder.logLevel;
        mTag = builder.tag;
        mEnableThreadInfo = builder.enableThreadInfo;
        mEnableCodeJump = builder.enableCodeJump;
    }

    public int getLogLevel() {
        return mLogLevel;
    }

    public void setLogLevel(int mLogLevel) {
        this.mLogLevel = mLogLevel;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String mTag) {
        this.mTag = mTag;
    }

    public boolean isEnableCodeJump() {
        return mEnableCodeJump;
    }

    public void setEnableCodeJump(boolean mEnableCodeJump) {
        this.mEnableCodeJump = mEnableCodeJump;
    }

    public boolean isEnableThreadInfo() {
        return mEnableThreadInfo;
    }

    public void setEnableThreadInfo(boolean mEnableThreadInfo) {
        this.mEnableThreadInfo = mEnableThreadInfo;
    }

    public static class Builder {
        private int logLevel;
        private String tag;
        private boolean enableThreadInfo;
        private boolean enableCodeJump;

        public Builder() {
            // This default lets every level through GLog.enablePrint, whose highest check is 5.
            logLevel = Integer.MAX_VALUE;
        }

        /**
         * Copies all four settings, so a config can be rebuilt with one value changed.
         */
        public Builder(LogConfig config) {
            logLevel = config.mLogLevel;
            tag = config.mTag;
            enableThreadInfo = config.mEnableThreadInfo;
            enableCodeJump = config.mEnableCodeJump;
        }

        /**
         * 日志输出等级, 等级越高, 日志越详细, 默认为 Integer.MAX_VALUE
         */
        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        /**
         * 日志的TAG
         */
        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * 日志是否打印当前线程
         */
        public Builder enableThreadInfo(boolean enableThreadInfo) {
            this.enableThreadInfo = enableThreadInfo;
            return this;
        }

        /**
         * 支持IDE代码跳转
         */
        public Builder enableCodeJump(boolean enableCodeJump) {
            this.enableCodeJump = enableCodeJump;
            return this;
        }

        /**
         * Each call returns a new config holding copies of the builder's values, so later builder
         * changes leave built configs unchanged.
         */
        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
