/*
 * Result of a push start or stop: either a Success carrying a URL or a Failure carrying an integer
 * code.
 */
package com.rensanex.t.is10.business.iot.ipc;

/**
 * 推流结果。
 */
public abstract class IPCPushResult {

    /**
     * The private constructor allows only the nested Success and Failure subclasses, so callers
     * branch on these two with instanceof.
     */
    private IPCPushResult () {}

    public static class Success extends IPCPushResult {
        private final String pushUrl;

        public Success(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public String getPushUrl() {
            return pushUrl;
        }
    }

    public static class Failure extends IPCPushResult {
        private final int errorCode;

        public Failure(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
