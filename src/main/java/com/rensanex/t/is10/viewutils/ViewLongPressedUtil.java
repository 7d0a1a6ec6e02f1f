/*
 * Tracks one touch gesture at a time in static state, telling a tap from a hold, and calls the
 * same listener method once for a tap and repeatedly during a hold; changeValue clamps a stepped
 * value.
 */
package com.rensanex.t.is10.viewutils;

import android.view.MotionEvent;

/**
 * 触摸监听工具类，点击、长按
 */
public class ViewLongPressedUtil {

    /**
     * 长按开始生效，300ms
     */
    private static final int ACTIVATE_VALUE = 300;

    /**
     * 长按判定时间，1000ms
     */
    private static final int LONG_PRESSED_TIME = 1000;

    /**
     * 设置监听的起始时间
     */
    private static long currentTime;

    /**
     * 是否属于长按
     */
    private static boolean isLongPressed;

    /**
     * 触摸点击
     * @param event 当前触摸动作，按下 DOWN，抬起 UP 等等
     * @param listener TouchEventListener
     */
    public static void touchClick(MotionEvent event, OnTouchEventListener listener) {
        // 当按下执行时
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // DOWN only records the time; isLongPressed is cleared by UP or other actions, not
            // here.
            currentTime = System.currentTimeMillis();
        }
        // 触摸时
        else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 判定为长按事件
            if (isLongPressed) {
                // 判定为长按后超过300ms才触发
                if (System.currentTimeMillis() - currentTime > ACTIVATE_VALUE) {
                    // Fires on every MOVE more than 300 ms after the hold was confirmed: DOWN at
                    // 0, a MOVE at 1200 confirms, and each MOVE after 1500 fires.
                    listener.onLongPressedOnceActivate();
                }
            }
            // 判定 1000ms 后为长按事件
            else if (System.currentTimeMillis() - currentTime > LONG_PRESSED_TIME) {
                isLongPressed = true;
                currentTime = System.currentTimeMillis();
            }
        }
        // 当抬起执行时
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            // 当为点击事件时
            if (!isLongPressed) {
                // UP without a confirmed hold counts as a tap and calls the same method once.
                listener.onLongPressedOnceActivate();
            }
            isLongPressed = false;
        }
        // 其他事件
        else {
            isLongPressed = false;
        }
    }

    /**
     * 加上增量后限制在最小值和最大值之间
     */
    public static int changeValue(int currentValue, int maxValue, int minValue, int valueofOnce) {
        // Clamping to maxValue runs first, so if minValue exceeds maxValue the result is minValue;
        // for example 95 plus 10 with range 0 to 100 gives 100.
        int result = currentValue + valueofOnce;
        if (result > maxValue) {
            result = maxValue;
        }
        if (result < minValue) {
            result = minValue;
        }
        return result;
    }

    /**
     * 触摸事件监听类
     */
    public interface OnTouchEventListener {
        void onLongPressedOnceActivate();
    }
}
