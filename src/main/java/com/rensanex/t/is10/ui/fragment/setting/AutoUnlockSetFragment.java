/*
 * Provides the screen for creating or editing a timed auto-unlock rule: a name, a start and end
 * time picked on four hour and minute wheels, a set of repeat days, and up to four lock switches.
 * initView reads the rule back from the arguments and binds the wheels. initData then fills the
 * wheels with zero-padded strings at the current time, and either loads an existing rule into the
 * widgets or defaults the days to the run-once value -1. Wheel listeners keep the hour and minute
 * fields in step with the wheels. On save, onViewClick checks the name, time order, days and rule
 * count, then inserts or updates the bean through TimerManager and notifies the callback.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.rensanex.general.toolutil.TimeUtil;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.bean.TimerManageBean;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.databinding.FragmentAutoUnlockSetBinding;
import com.rensanex.t.is10.dialog.ChooseFrequencyDialog;
import com.rensanex.t.is10.dialog.OnChooseFrequencyListener;
import com.rensanex.t.is10.timer.TimerManager;
import com.rensanex.t.is10.view.NormalDialogFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import loopview.LoopView;
import loopview.OnItemSelectedListener;

import org.greenrobot.eventbus.EventBus;

//自动开锁设置界面
public class AutoUnlockSetFragment extends BaseNoModelFragment<FragmentAutoUnlockSetBinding> {

    private LoopView loopViewHour;
    private LoopView loopViewMinute;
    private LoopView loopViewHourEnd;
    private LoopView loopViewMinuteEnd;
    /**
     * Chosen repeat days, 0 for Sunday through 6 for Saturday as the labels map them, or the
     * single value -1 for run once; it is saved as the rule's frequency.
     */
    private List<Integer> frequencyList;
    /**
     * Holds "00" to "23", shared by both hour wheels, so a wheel index is turned back into an hour
     * by parsing its entry.
     */
    private ArrayList<String> hourList = new ArrayList<>();
    private ArrayList<String> minuteList = new ArrayList<>();
    /**
     * Start time as last chosen on the wheels; getTime formats it and the end pair below.
     */
    private int hour;
    private int minute;
    private int hourEnd;
    private int minuteEnd;
    /**
     * Reused buffer for the comma-joined day label; the dialog result clears it before rebuilding.
     */
    private StringBuilder stringBuilder;
    /**
     * True when an existing rule was passed in; it switches save between update and insert and
     * lets the rule keep its own name.
     */
    private boolean isEdit = false;
    private CallBack callBack;
    private TimerManageBean timerManageBean;
    private static final String TAG = "AutoUnlockSetFragment";


    public AutoUnlockSetFragment() {
    }

    /**
     * Stores the rule in both the field and the arguments bundle under "timerManageBean"; a null
     * rule means a new one is being created.
     */
    public AutoUnlockSetFragment(TimerManageBean timerManageBean) {
        this.timerManageBean = timerManageBean;
        if (timerManageBean == null){
            isEdit = false;
        }else {
            isEdit = true;
        }
        Bundle arguments = new Bundle();
        arguments.putParcelable("timerManageBean", timerManageBean);
        setArguments(arguments);
    }

    @Override
    protected void initView() {
        // A page the system re-creates comes back through the no-argument constructor, so the
        // rule is read back from its arguments.
        if (getArguments() != null) {
            timerManageBean = getArguments().getParcelable("timerManageBean");
            isEdit = timerManageBean != null;
        }
        loopViewHour = dataBinding.loopViewHours;
        loopViewMinute = dataBinding.loopViewMinutes;
        loopViewHourEnd = dataBinding.loopViewHoursEnd;
        loopViewMinuteEnd = dataBinding.loopViewMinutesEnd;
        // A click and a gained focus on the name field both play the touch sound.
        dataBinding.etSceneName.setOnClickListener(v -> MediaBusiness.playTouchSound());
        dataBinding.etSceneName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    MediaBusiness.playTouchSound();
                }
            }
        });
    }

    @Override
    protected void initData() {
        dataBinding.setModel(this);
        // Pads single digits, so 7 becomes "07"; position i therefore holds hour i, and
        // setCurrentPosition(getHour()) lands on the current hour.
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add(i + "");
            }
        }
        loopViewHour.setItems(hourList);
        //默认选中当前时间
        loopViewHour.setCurrentPosition(getHour());
        loopViewHourEnd.setItems(hourList);
        loopViewHourEnd.setCurrentPosition(getHour());
        // The fields start at the current time, so saving without touching the wheels uses the
        // time the wheels show.
        hour = getHour();
        minute = getMinute();
        hourEnd = getHour();
        minuteEnd = getMinute();

        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add(i + "");
            }
        }
        loopViewMinute.setItems(minuteList);
        loopViewMinute.setCurrentPosition(getMinute());
        loopViewMinuteEnd.setItems(minuteList);
        loopViewMinuteEnd.setCurrentPosition(getMinute());

        stringBuilder = new StringBuilder();
        frequencyList = new ArrayList<>();

        if (isEdit) {//修改数据回显
            initExistData();
        } else {
            // A new rule defaults to run once, stored as the single value -1 with the matching
            // label.
            frequencyList.add(-1);
            dataBinding.tvFrequency.setText(getString(R.string.exec_once));
        }
        // Listeners are attached last; the fields already match the initial wheel positions.
        initEvent();
    }

    /**
     * 修改数据的处理
     */
    private void initExistData() {
        // Stored times are expected as "HH:mm", e.g. "08:30" gives hour 8, minute 30; parseInt
        // throws on a non-number part and index 1 throws when there is no colon.
        if (timerManageBean != null) {
            dataBinding.etSceneName.setText(timerManageBean.getTimerManagerName());
            hour = Integer.parseInt(timerManageBean.getTime().split(":")[0]);
            minute = Integer.parseInt(timerManageBean.getTime().split(":")[1]);
            hourEnd = Integer.parseInt(timerManageBean.getTimeEnd().split(":")[0]);
            minuteEnd = Integer.parseInt(timerManageBean.getTimeEnd().split(":")[1]);
            // A null stored frequency leaves the list empty, which the size check below turns into
            // run once.
            if (timerManageBean.getFrequency() != null) {
                frequencyList.addAll(timerManageBean.getFrequency());
            }
            if (frequencyList != null) {
                //未选择则为一次性，七天全选则为每天
                if (frequencyList.size() == 0) {
                    frequencyList.add(-1);
                    dataBinding.tvFrequency.setText(getString(R.string.exec_once));
                } else if (frequencyList.size() == 7) {
                    dataBinding.tvFrequency.setText(getString(R.string.everyday));
                } else {
                    // For one to six entries, each value is mapped to its label, e.g. [1, 3] gives
                    // the Monday and Wednesday labels joined by a comma.
                    for (int fre : frequencyList) {
                        switch (fre) {
                            case -1:
                                stringBuilder.append(getString(R.string.exec_once) + ",");
                                break;
                            case 0:
                                stringBuilder.append(getString(R.string.sun) + ",");
                                break;
                            case 1:
                                stringBuilder.append(getString(R.string.mon) + ",");
                                break;
                            case 2:
                                stringBuilder.append(getString(R.string.tue) + ",");
                                break;
                            case 3:
                                stringBuilder.append(getString(R.string.wed) + ",");
                                break;
                            case 4:
                                stringBuilder.append(getString(R.string.thu) + ",");
                                break;
                            case 5:
                                stringBuilder.append(getString(R.string.fri) + ",");
                                break;
                            case 6:
                                stringBuilder.append(getString(R.string.sat) + ",");
                                break;

                        }
                    }
                    // Removes the trailing comma; the length check skips it when no value matched
                    // a known label.
                    if (stringBuilder.length() > 0){
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        dataBinding.tvFrequency.setText(stringBuilder.toString());
                    }

                }
            }
            // Wheel positions equal the numeric values because the lists are zero-padded in order.
            String[] times = timerManageBean.getTime().split(":");
            if (times.length == 2) {
                loopViewHour.setCurrentPosition(Integer.parseInt(times[0]));
                loopViewMinute.setCurrentPosition(Integer.parseInt(times[1]));
            }
            String[] timesEnd = timerManageBean.getTimeEnd().split(":");
            if (timesEnd.length == 2) {
                loopViewHourEnd.setCurrentPosition(Integer.parseInt(timesEnd[0]));
                loopViewMinuteEnd.setCurrentPosition(Integer.parseInt(timesEnd[1]));
            }

            // Lock numbers 1 to 4 turn on the matching switches; other numbers are ignored, and
            // unlisted switches keep their layout state.
            List<Integer> lockNO = timerManageBean.getLockNO();
            if (lockNO != null){
                for (int no : lockNO) {
                    switch (no){
                        case 1:
                            dataBinding.swUnlock1.setChecked(true);
                            break;
                        case 2:
                            dataBinding.swUnlock2.setChecked(true);
                            break;
                        case 3:
                            dataBinding.swUnlock3.setChecked(true);
                            break;
                        case 4:
                            dataBinding.swUnlock4.setChecked(true);
                            break;
                    }
                }
            }
        }
    }


    private void initEvent() {
        // Each listener parses the selected display string back into its field, so getTime and
        // getEndTime reflect the last selection.
        loopViewHour.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                hour = Integer.parseInt(hourList.get(index));
            }
        });
        loopViewMinute.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minute = Integer.parseInt(minuteList.get(index));
            }
        });
        loopViewHourEnd.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                hourEnd = Integer.parseInt(hourList.get(index));
            }
        });
        loopViewMinuteEnd.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minuteEnd = Integer.parseInt(minuteList.get(index));
            }
        });
    }

    /**
     * Current hour from TimeUtil with the "HH" pattern, used as the default wheel position.
     */
    public int getHour() {
        return TimeUtil.getTimeInt("HH");
    }


    /**
     * Current minute with the "mm" pattern, used the same way for both minute wheels.
     */
    public int getMinute() {
        return TimeUtil.getTimeInt("mm");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auto_unlock_set;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check avoids calling unregister when this page is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.ll_choseFrequency://选择频率
                // The dialog receives the current list. Its result replaces frequencyList; an
                // empty result has -1 added to that same list object, so the field becomes [-1].
                new ChooseFrequencyDialog(frequencyList, new OnChooseFrequencyListener() {
                    @Override
                    public void onChooseFrequency(List<Integer> frequency) {
                        stringBuilder.delete(0, stringBuilder.length());
                        frequencyList = frequency;
                        // Exactly seven days shows the everyday label; otherwise the chosen days
                        // are listed.
                        if (frequency.size() == 0) {
                            frequency.add(-1);
                            dataBinding.tvFrequency.setText(getString(R.string.exec_once));
                        } else if (frequency.size() == 7) {
                            dataBinding.tvFrequency.setText(getString(R.string.everyday));
                        } else {
                            for (int fre : frequency) {
                                switch (fre) {
                                    case 0:
                                        stringBuilder.append(getString(R.string.sun) + ",");
                                        break;
                                    case 1:
                                        stringBuilder.append(getString(R.string.mon) + ",");
                                        break;
                                    case 2:
                                        stringBuilder.append(getString(R.string.tue) + ",");
                                        break;
                                    case 3:
                                        stringBuilder.append(getString(R.string.wed) + ",");
                                        break;
                                    case 4:
                                        stringBuilder.append(getString(R.string.thu) + ",");
                                        break;
                                    case 5:
                                        stringBuilder.append(getString(R.string.fri) + ",");
                                        break;
                                    case 6:
                                        stringBuilder.append(getString(R.string.sat) + ",");
                                        break;

                                }
                            }
                            // Drops the trailing comma, e.g. [1, 5] is shown as the Monday and
                            // Friday labels.
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                            dataBinding.tvFrequency.setText(stringBuilder.toString());
                        }
                    }
                })
                        .show(getChildFragmentManager(), "chooseFrequency");
                break;


            case R.id.tv_save://保存数据

                // The checks below run in order; each failure shows a one-button dialog and
                // returns without saving anything.
                String sceneName = dataBinding.etSceneName.getText().toString().trim();
                if (TextUtils.isEmpty(sceneName)) {
                    NormalDialogFragment.newInstance(false, false, true,
                                    "", "",
                                    getString(R.string.confirm2),
                                    getString(R.string.enter_scene_name))
                            .showDialog(getChildFragmentManager());
                    return;
                }
                //检查名字是否存在
                if (TimerManager.getInstance().checkExistByName(sceneName)) {
                    // An existing name blocks a new rule; when editing, it is only accepted if it
                    // is the rule's own current name.
                    if (!isEdit) {
                        NormalDialogFragment.newInstance(false, false, true,
                                        "", "",
                                        getString(R.string.confirm2),
                                        getString(R.string.rule_name_exist))
                                .showDialog(getChildFragmentManager());
                        return;
                    } else {
                        if (timerManageBean != null && !timerManageBean.getTimerManagerName().equals(sceneName)) {
                            NormalDialogFragment.newInstance(false, false, true,
                                            "", "",
                                            getString(R.string.confirm2),
                                            getString(R.string.rule_name_exist))
                                    .showDialog(getChildFragmentManager());
                            return;
                        }
                    }
                }
                //校验开始时间与结束时间
                boolean timeCheck = TimeUtil.compareDateBoolean(getTime(), getEndTime());
                // Saving stops when TimeUtil's comparison of the "HH:mm" start and end strings
                // returns false.
                if (!timeCheck) {
                    NormalDialogFragment.newInstance(false, false, true,
                                    "", "",
                                    getString(R.string.confirm2),
                                    getString(R.string.start_time_end_time))
                            .showDialog(getChildFragmentManager());
                    return;
                }
                // Rejects an empty day list.
                if (frequencyList.size() == 0) {
                    NormalDialogFragment.newInstance(false, false, true,
                                    "", "",
                                    getString(R.string.confirm2),
                                    getString(R.string.auto_unlock_frequency))
                            .showDialog(getChildFragmentManager());
                    return;
                }
                if (!isEdit){//检验总数是否满
                    // New rules are capped, so with four or more auto-unlock rules stored, saving
                    // is refused; the fresh bean is created only after every check has passed.
                    int autoUnlockListCount = TimerManager.getInstance().getAutoUnlockListSize();
                    if (autoUnlockListCount>=4){
                        NormalDialogFragment.newInstance(false, false, true,
                                        "", "",
                                        getString(R.string.confirm2),
                                        getString(R.string.auto_unlock_rule_max))
                                .showDialog(getChildFragmentManager());
                        return;
                    }
                    timerManageBean = new TimerManageBean();
                }
                // Fills the edited bean or the new one; time type 1 is set on every save.
                timerManageBean.setTimerManagerName(sceneName);
                timerManageBean.setTime(getTime());
                timerManageBean.setTimeEnd(getEndTime());
                timerManageBean.setFrequency(frequencyList);
                timerManageBean.setTimeType(1);
                // Lock numbers are collected in switch order, e.g. switches 1 and 3 on gives [1,
                // 3].
                List<Integer> lockList = new ArrayList<>();
                if (dataBinding.swUnlock1.isChecked()){
                    lockList.add(1);
                }
                if (dataBinding.swUnlock2.isChecked()){
                    lockList.add(2);
                }
                if (dataBinding.swUnlock3.isChecked()){
                    lockList.add(3);
                }
                if (dataBinding.swUnlock4.isChecked()){
                    lockList.add(4);
                }
                timerManageBean.setLockNO(lockList);
                Log.d(TAG, "onViewClick: "+timerManageBean.toString());
                // Inserts a new rule and updates an edited one.
                if (!isEdit) {
                    TimerManager.getInstance().insert(timerManageBean);
                    TimerManager.getInstance().getAutoUnlockListSize();
                } else {
                    TimerManager.getInstance().update(timerManageBean);
                    TimerManager.getInstance().getAutoUnlockListPosition(timerManageBean);
                }
                // Notifies the host with type 36, an empty string and a new empty bean; without a
                // callback the save still completes.
                if (callBack != null) {
                    callBack.getPosition(36, "", new TimerManageBean());
                }

                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Zero-pads to two digits, e.g. hour 7, minute 5 gives "07:05", the format initExistData
     * parses.
     */
    private String getTime() {
        String start_hour = Integer.toString(hour);
        String start_minute = Integer.toString(minute);
        if (start_hour.length() == 1)
            start_hour = "0" + start_hour;
        if (start_minute.length() == 1)
            start_minute = "0" + start_minute;
        return start_hour + ":" + start_minute;
    }


    /**
     * Same formatting for the end time, e.g. hour 18, minute 0 gives "18:00".
     */
    private String getEndTime() {
        String end_hour = Integer.toString(hourEnd);
        String end_minute = Integer.toString(minuteEnd);
        if (end_hour.length() == 1)
            end_hour = "0" + end_hour;
        if (end_minute.length() == 1)
            end_minute = "0" + end_minute;
        return end_hour + ":" + end_minute;
    }

    public void setCallBack(CallBack callback) {
        this.callBack = callback;
    }

    /**
     * Host hook; this page calls getPosition only after a successful save.
     */
    public interface CallBack {
        public void getPosition(int type, String dayType, TimerManageBean scenesBean);
    }
}
