/*
 * Shows toasts anchored at the bottom, offset 50 up; show centers them horizontally, while
 * showRight shifts them 180 along x, resetting gravity on every call.
 */
package com.rensanex.t.is10.util;

import android.view.Gravity;

import com.hjq.toast.ToastUtils;

public class ToastReSetUtil {
    public static void show(int id){
        ToastUtils.setGravity(Gravity.BOTTOM,0,50);
        ToastUtils.show(id);
    }
    public static void showRight(int id){
        ToastUtils.setGravity(Gravity.BOTTOM,180,50);
        ToastUtils.show(id);
    }
    public static void showRight(String msg){
        ToastUtils.setGravity(Gravity.BOTTOM,180,50);
        ToastUtils.show(msg);
    }
}
