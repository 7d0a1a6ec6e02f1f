/*
 * Copies the name, start time, open flag, frequency and id from one timer record onto another,
 * overwriting the target in place. Lock numbers, end time and time type are not copied.
 */
package com.rensanex.t.is10.timer;

import com.rensanex.t.is10.bean.TimerManageBean;

public class DiyDataUtils {
    private static final String TAG = "DiyDataUtils";

    /**
     * The first argument is the source that is read, and the second is the target that is
     * modified.
     */
    public static void addAllTimerData(TimerManageBean manageBean, TimerManageBean mTimerManageBean) {
        mTimerManageBean.setTimerManagerName(manageBean.getTimerManagerName());
        mTimerManageBean.setTime(manageBean.getTime());
        mTimerManageBean.setIsOpen(manageBean.getIsOpen());
        mTimerManageBean.setFrequency(manageBean.getFrequency());
        mTimerManageBean.setFrequency(manageBean.getFrequency());
        mTimerManageBean.setId(manageBean.getId());
    }
}
