/*
 * Holds four immutable call-timing limits made through a nested Builder. The constructor checks
 * each value, so every instance that exists has all four values in 1 to Integer.MAX_VALUE - 1. The
 * Builder starts at 30, 30, 120 and 10, so build() with no setters succeeds; a setter given 0 or a
 * negative number makes build() throw IllegalArgumentException.
 */
package com.rensanex.pjsip.manager.param;

/**
 * 视频通话参数设置
 * */
public class TalkBackParamSettings {
    private final  int newTalkTimeOutMax ;
    private final int ringTimeOutMax;
    private final int talkTimeOutMax;
    private final int unlockCountDown;

    private TalkBackParamSettings(Builder builder) {
        this.newTalkTimeOutMax = builder.newTalkTimeOutMax;
        this.ringTimeOutMax = builder.ringTimeOutMax;
        this.talkTimeOutMax = builder.talkTimeOutMax;
        this.unlockCountDown = builder.unlockCountDown;
        // Validation runs only after all four fields are copied; the first field out of range, in
        // the order newTalk, ring, talk, unlock, is the one named in the exception.
        validateValues();
    }

    public int getNewTalkTimeOutMax() {
        return newTalkTimeOutMax;
    }

    public int getRingTimeOutMax() {
        return ringTimeOutMax;
    }

    public int getTalkTimeOutMax() {
        return talkTimeOutMax;
    }

    public int getUnlockCountDown() {
        return unlockCountDown;
    }

    private void validateValues() {
        validateParameter("newTalkTimeOutMax", newTalkTimeOutMax, 1, Integer.MAX_VALUE - 1);
        validateParameter("ringTimeOutMax", ringTimeOutMax, 1, Integer.MAX_VALUE - 1);
        validateParameter("talkTimeOutMax", talkTimeOutMax, 1, Integer.MAX_VALUE - 1);
        validateParameter("unlockCountDown", unlockCountDown, 1, Integer.MAX_VALUE - 1);
    }

    /**
     * Both bounds are inclusive: a value of 0 against min 1 fails, giving for example
     * "ringTimeOutMax must be between 1 and 2147483646, but was: 0".
     */
    private static void validateParameter(String paramName, int value, int min, int max) {
        if (value < min || value > max) {
            throw new IllegalArgumentException(paramName + " must be between " + min + " and " + max + ", but was: " + value);
        }
    }

    /**
     * Setters only store values and return the same Builder for chaining; nothing is checked until
     * build().
     */
    public static class Builder {

        private int newTalkTimeOutMax = 30;
        private int ringTimeOutMax = 30;
        private int talkTimeOutMax = 120;
        private int unlockCountDown = 10;

        public Builder setNewTalkTimeOutMax(int newTalkTimeOutMax) {
            this.newTalkTimeOutMax = newTalkTimeOutMax;
            return this;
        }

        public Builder setRingTimeOutMax(int ringTimeOutMax) {
            this.ringTimeOutMax = ringTimeOutMax;
            return this;
        }

        public Builder setTalkTimeOutMax(int talkTimeOutMax) {
            this.talkTimeOutMax = talkTimeOutMax;
            return this;
        }

        public Builder setUnlockCountDown(int unlockCountDown) {
            this.unlockCountDown = unlockCountDown;
            return this;
        }

        public TalkBackParamSettings build() {
            return new TalkBackParamSettings(this);
        }
    }
}
