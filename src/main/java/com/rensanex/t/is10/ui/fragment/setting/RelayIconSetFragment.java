/*
 * Shows and edits the icon and name of each relay lock for one outdoor station at a time. initData
 * reads the relay list as JSON from settings, keeps only the open entries sorted by outdoor
 * number, and refreshView picks a two-, three- or four-lock layout for the entry at
 * currentPosition from its lock 3/lock 4 binding and the MCU version. The Edit button switches the
 * name fields and icon buttons on and off; finishing an edit copies the names into the bean, while
 * an icon picked in the dialog is written to the bean at once. The shown list holds the same bean
 * objects as the full list, so onStop saving the full list stores every change.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.StringUtil;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.bean.OutdoorRelayBean;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.databinding.FragmentRelayIconSetBinding;
import com.rensanex.t.is10.ui.activity.SettingActivity;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.vdp.mcu.mcu_version.MCUVersionControll;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RelayIconSetFragment extends BaseNoModelFragment<FragmentRelayIconSetBinding> {

    private static final String TAG = RelayIconSetFragment.class.getSimpleName();
    /**
     * Full deserialized list, closed entries included; onStop writes this whole list back, so
     * closed entries keep their stored values.
     */
    private List<OutdoorRelayBean> outdoorRelayBeanList;

    /**
     * 点击左右切换的时候只显示打开的
     */
    private List<OutdoorRelayBean> showRelayBeanList;
    /**
     * Index into showRelayBeanList, not into outdoorRelayBeanList; the arrow handlers keep it
     * between 0 and size - 1.
     */
    private int currentPosition = 0;
    /**
     * Set only by refreshView; the name, icon and dialog code all read and modify this bean.
     */
    private OutdoorRelayBean currentBean;
    private Gson gson;
    /**
     * 0代表2个，1代表3个，2代表4个
     */
    private int currentView = -1;
    /**
     * True between the first and second tap on Edit; while true the arrows are ignored.
     */
    private boolean isEditing = false;
    /**
     * Created once and reused; it reads choosingIconIndex, currentView and isLock3 when an icon is
     * picked, not when it is created.
     */
    private GateChooseIconDialogFragment.OnIconClick onIconClick;
    private GateChooseIconDialogFragment fragment;
    /**
     * 1 to 4, set by the lock button tapped last; in the three-lock layout, 3 means the third
     * slot, which may hold lock 3 or lock 4.
     */
    private int choosingIconIndex;
    /**
     * Read once in initView and compared as a float against 1.06 each time refreshView runs.
     */
    private String mcuVersion;
    /**
     * 当前三或者四的view显示的是三个，表示显示的是第三把锁
     */
    private boolean isLock3;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_relay_icon_set;
    }

    @Override
    protected void initView() {
        mcuVersion = MCUVersionControll.getInstance().getMcuVersion();
        ((SettingActivity)Objects.requireNonNull(getActivity())).
                setPreviousStep(true, 5);
        // initData parses with this instance and onStop serializes with it.
        gson = new Gson();
        initListener();
        // Must come after initListener: setOnClickListener makes a view clickable again, so
        // disabling first would be undone; icons and names start locked until Edit is tapped.
        setClickable(false);
    }

    private void initListener() {
        dataBinding.tvEdit.setOnClickListener(this);
        dataBinding.ivGatePre.setOnClickListener(this);
        dataBinding.ivGateNext.setOnClickListener(this);
        // Each included layout reuses the same ids, so each button is found through its own
        // container; all of them reach onClick, where one case per id serves all three layouts.
        dataBinding.view2Lock.findViewById(R.id.iv_lock1).
                setOnClickListener(this);
        dataBinding.view2Lock.findViewById(R.id.iv_lock2).
                setOnClickListener(this);
        dataBinding.view3Lock.findViewById(R.id.iv_lock1).
                setOnClickListener(this);
        dataBinding.view3Lock.findViewById(R.id.iv_lock2).
                setOnClickListener(this);
        dataBinding.view3Lock.findViewById(R.id.iv_lock3).
                setOnClickListener(this);
        dataBinding.view4Lock.findViewById(R.id.iv_lock1).
                setOnClickListener(this);
        dataBinding.view4Lock.findViewById(R.id.iv_lock2).
                setOnClickListener(this);
        dataBinding.view4Lock.findViewById(R.id.iv_lock3).
                setOnClickListener(this);
        dataBinding.view4Lock.findViewById(R.id.iv_lock4).
                setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String relayJson = SettingBusiness.getInstance().
                readSettingItem(Constants.OUTDOOR_RELAY_DATA);
        // Gson builds new bean objects from the stored JSON; edits go to these objects, not to the
        // settings store, until onStop.
        outdoorRelayBeanList =
                gson.fromJson(relayJson, new TypeToken<List<OutdoorRelayBean>>(){}.getType());
        showRelayBeanList = new ArrayList<>();
        // Only entries whose isOpen is true can be paged through.
        for(OutdoorRelayBean bean : outdoorRelayBeanList) {
            if(bean.isOpen()) {
                showRelayBeanList.add(bean);
            }
        }

        // Sorting by outdoor number makes paging ascending, e.g. stored numbers 3, 1, 2 are shown
        // as 1, 2, 3.
        Collections.sort(showRelayBeanList, new Comparator<OutdoorRelayBean>() {
            @Override
            public int compare(OutdoorRelayBean lhs, OutdoorRelayBean rhs) {
                return Integer.compare(lhs.getOutdoorNum(), rhs.getOutdoorNum());
            }
        });
        refreshView();
    }

    /**
     * 刷新显示，根据当前的currentPosition进行显示
     */
    private void refreshView() {
        // All layouts and the empty text are hidden first, so after this method at most one layout
        // is visible.
        dataBinding.view2Lock.setVisibility(View.GONE);
        dataBinding.view3Lock.setVisibility(View.GONE);
        dataBinding.view4Lock.setVisibility(View.GONE);
        dataBinding.tvNoData.setVisibility(View.GONE);
        if(showRelayBeanList.size() == 0) {
            showEmptyPage();
            return;
        }
        // Guards against a position past the end; the empty page is shown instead of throwing.
        if(currentPosition >= showRelayBeanList.size()) {
            showEmptyPage();
            return;
        }else {
            currentBean = showRelayBeanList.get(currentPosition);
        }
        if(currentBean == null) {
            showEmptyPage();
            return;
        }

        dataBinding.ivGatePre.setVisibility(View.VISIBLE);
        dataBinding.ivGateNext.setVisibility(View.VISIBLE);
        dataBinding.tvOutdoorName.setText(String.format(
                context.getString(R.string.oslist_num), currentBean.getOutdoorNum()));

        // Arrows are hidden at the ends: with three entries, position 0 hides previous, position 2
        // hides next, position 1 shows both.
        if(currentPosition + 1 >= showRelayBeanList.size()) {
            dataBinding.ivGateNext.setVisibility(View.GONE);
        }
        if(currentPosition <= 0) {
            dataBinding.ivGatePre.setVisibility(View.GONE);
        }

        // Neither lock 3 nor lock 4 bound: only locks 1 and 2 are shown.
        if (!currentBean.isBindLock3() && !currentBean.isBindLock4()) {
            dataBinding.view2Lock.setVisibility(View.VISIBLE);
            currentView = 0;
            isLock3 = false;
        } else if (currentBean.isBindLock3() && currentBean.isBindLock4()) {
            // Float.compare(1.06f, v) <= 0 means v is at least 1.06, e.g. "1.10" parses to 1.1 and
            // gives the four-lock layout, while "1.05" or an unparseable string gives the
            // three-lock layout with lock 3 in the third slot and lock 4 not shown.
            if(StringUtil.canConvertToFloat(mcuVersion) &&
                    Float.compare(1.06f, Float.parseFloat(mcuVersion)) <= 0) {
                dataBinding.view4Lock.setVisibility(View.VISIBLE);
                currentView = 2;
                isLock3 = false;
            }else {
                dataBinding.view3Lock.setVisibility(View.VISIBLE);
                currentView = 1;
                isLock3 = true;
            }

        }else {
            // Exactly one of lock 3 and lock 4 is bound here.
            boolean bindLock3 = currentBean.isBindLock3();
            if(StringUtil.canConvertToFloat(mcuVersion) &&
                    Float.compare(1.06f, Float.parseFloat(mcuVersion)) <= 0) {
                // With MCU version 1.06 or later, the three-lock layout is used and its third slot
                // shows whichever of lock 3 or lock 4 is bound.
                if(bindLock3) {
                    dataBinding.view3Lock.setVisibility(View.VISIBLE);
                    isLock3 = true;
                    currentView = 1;
                }else {
                    dataBinding.view3Lock.setVisibility(View.VISIBLE);
                    isLock3 = false;
                    currentView = 1;
                }
            }else {
                // Below 1.06, a bound lock 3 uses the third slot, but a lone lock 4 falls back to
                // the two-lock layout and is not shown.
                if(bindLock3) {
                    dataBinding.view3Lock.setVisibility(View.VISIBLE);
                    isLock3 = true;
                    currentView = 1;
                }else {
                    dataBinding.view2Lock.setVisibility(View.VISIBLE);
                    currentView = 0;
                    isLock3 = false;
                }
            }
        }
        // Both refreshes switch on currentView and isLock3, so they must run after those are set
        // above.
        refreshImage();
        refreshName();
    }

    /**
     * Leaves currentBean, currentView and isLock3 as they were; only the visible widgets change.
     */
    private void showEmptyPage() {
        dataBinding.tvNoData.setVisibility(View.VISIBLE);
        dataBinding.ivGateNext.setVisibility(View.GONE);
        dataBinding.ivGatePre.setVisibility(View.GONE);
    }

    /**
     * 开关手动编辑模式，默认是关闭状态
     */
    private void setClickable(boolean clickable) {
        dataBinding.view2Lock.findViewById(R.id.iv_lock1).setClickable(clickable);
        dataBinding.view2Lock.findViewById(R.id.iv_lock2).setClickable(clickable);
        dataBinding.view2Lock.findViewById(R.id.et_device_name_1).setEnabled(clickable);
        dataBinding.view2Lock.findViewById(R.id.et_device_name_2).setEnabled(clickable);
        dataBinding.view3Lock.findViewById(R.id.iv_lock1).setClickable(clickable);
        dataBinding.view3Lock.findViewById(R.id.iv_lock2).setClickable(clickable);
        dataBinding.view3Lock.findViewById(R.id.iv_lock3).setClickable(clickable);
        dataBinding.view3Lock.findViewById(R.id.et_device_name_1).setEnabled(clickable);
        dataBinding.view3Lock.findViewById(R.id.et_device_name_2).setEnabled(clickable);
        dataBinding.view3Lock.findViewById(R.id.et_device_name_3).setEnabled(clickable);
        dataBinding.view4Lock.findViewById(R.id.iv_lock1).setClickable(clickable);
        dataBinding.view4Lock.findViewById(R.id.iv_lock2).setClickable(clickable);
        dataBinding.view4Lock.findViewById(R.id.iv_lock3).setClickable(clickable);
        dataBinding.view4Lock.findViewById(R.id.iv_lock4).setClickable(clickable);
        dataBinding.view4Lock.findViewById(R.id.et_device_name_1).setEnabled(clickable);
        dataBinding.view4Lock.findViewById(R.id.et_device_name_2).setEnabled(clickable);
        dataBinding.view4Lock.findViewById(R.id.et_device_name_3).setEnabled(clickable);
        dataBinding.view4Lock.findViewById(R.id.et_device_name_4).setEnabled(clickable);
    }

    /**
     * Draws each slot's stored icon position through getBackgroundResource into the layout picked
     * by refreshView.
     */
    private void refreshImage() {
        switch (currentView) {
            case 0:
                ((ImageView)(dataBinding.view2Lock.findViewById(R.id.iv_lock1))).setImageDrawable(
                        SkinManager.get().getDrawable(context,
                                getBackgroundResource(currentBean.getLock1IconPosition()), true));
                ((ImageView)(dataBinding.view2Lock.findViewById(R.id.iv_lock2))).setImageDrawable(
                        SkinManager.get().getDrawable(context,
                                getBackgroundResource(currentBean.getLock2IconPosition()), true));
                break;
            // The third slot draws lock 3's icon when isLock3 is true, otherwise lock 4's.
            case 1:
                ((ImageView)(dataBinding.view3Lock.findViewById(R.id.iv_lock1))).setImageDrawable(
                        SkinManager.get().getDrawable(context,
                                getBackgroundResource(currentBean.getLock1IconPosition()), true));
                ((ImageView)(dataBinding.view3Lock.findViewById(R.id.iv_lock2))).setImageDrawable(
                        SkinManager.get().getDrawable(context,
                                getBackgroundResource(currentBean.getLock2IconPosition()), true));
                ((ImageView)(dataBinding.view3Lock.findViewById(R.id.iv_lock3))).setImageDrawable(
                        SkinManager.get().getDrawable(context,
                                getBackgroundResource(isLock3 ? currentBean.getLock3IconPosition() :
                                        currentBean.getLock4IconPosition()), true));
                break;
            case 2:
                ((ImageView)(dataBinding.view4Lock.findViewById(R.id.iv_lock1))).setImageDrawable(
                        SkinManager.get().getDrawable(context,
                                getBackgroundResource(currentBean.getLock1IconPosition()), true));
                ((ImageView)(dataBinding.view4Lock.findViewById(R.id.iv_lock2))).setImageDrawable(
                        SkinManager.get().getDrawable(context,
                                getBackgroundResource(currentBean.getLock2IconPosition()), true));
                ((ImageView)(dataBinding.view4Lock.findViewById(R.id.iv_lock3))).setImageDrawable(
                        SkinManager.get().getDrawable(context,
                                getBackgroundResource(currentBean.getLock3IconPosition()), true));
                ((ImageView)(dataBinding.view4Lock.findViewById(R.id.iv_lock4))).setImageDrawable(
                        SkinManager.get().getDrawable(context,
                                getBackgroundResource(currentBean.getLock4IconPosition()), true));
                break;
            // currentView is -1 until refreshView first picks a layout; nothing is drawn then.
            default:
                break;
        }
    }

    /**
     * Fills the name fields of the current layout from the bean, overwriting any typed text.
     */
    private void refreshName() {
        switch (currentView) {
            case 0:
                ((EditText)(dataBinding.view2Lock.findViewById(R.id.et_device_name_1))).
                        setText(currentBean.getLock1Name());
                ((EditText)(dataBinding.view2Lock.findViewById(R.id.et_device_name_2))).
                        setText(currentBean.getLock2Name());
                break;
            case 1:
                ((EditText)(dataBinding.view3Lock.findViewById(R.id.et_device_name_1))).
                        setText(currentBean.getLock1Name());
                ((EditText)(dataBinding.view3Lock.findViewById(R.id.et_device_name_2))).
                        setText(currentBean.getLock2Name());
                ((EditText)(dataBinding.view3Lock.findViewById(R.id.et_device_name_3))).
                        setText(isLock3 ? currentBean.getLock3Name() : currentBean.getLock4Name());
                break;
            case 2:
                ((EditText)(dataBinding.view4Lock.findViewById(R.id.et_device_name_1))).
                        setText(currentBean.getLock1Name());
                ((EditText)(dataBinding.view4Lock.findViewById(R.id.et_device_name_2))).
                        setText(currentBean.getLock2Name());
                ((EditText)(dataBinding.view4Lock.findViewById(R.id.et_device_name_3))).
                        setText(currentBean.getLock3Name());
                ((EditText)(dataBinding.view4Lock.findViewById(R.id.et_device_name_4))).
                        setText(currentBean.getLock4Name());
                break;
            default:
                break;
        }
    }

    /**
     * Reverse of refreshName: copies trimmed field text into the bean only; nothing reaches
     * settings until onStop.
     */
    private void saveCurrentName() {
        switch (currentView) {
            case 0:
                currentBean.setLock1Name(((EditText)(dataBinding.view2Lock.findViewById(R.id.et_device_name_1))).
                        getText().toString().trim());
                currentBean.setLock2Name(((EditText)(dataBinding.view2Lock.findViewById(R.id.et_device_name_2))).
                        getText().toString().trim());
                break;
            case 1:
                currentBean.setLock1Name(((EditText)(dataBinding.view3Lock.findViewById(R.id.et_device_name_1))).
                        getText().toString().trim());
                currentBean.setLock2Name(((EditText)(dataBinding.view3Lock.findViewById(R.id.et_device_name_2))).
                        getText().toString().trim());
                // The single third field belongs to lock 3 or lock 4 depending on isLock3,
                // matching what refreshName showed there.
                if(isLock3) {
                    currentBean.setLock3Name(((EditText)(dataBinding.view3Lock.findViewById(R.id.et_device_name_3))).
                            getText().toString().trim());
                }else {
                    currentBean.setLock4Name(((EditText)(dataBinding.view3Lock.findViewById(R.id.et_device_name_3))).
                            getText().toString().trim());
                }
                break;
            case 2:
                currentBean.setLock1Name(((EditText)(dataBinding.view4Lock.findViewById(R.id.et_device_name_1))).
                        getText().toString().trim());
                currentBean.setLock2Name(((EditText)(dataBinding.view4Lock.findViewById(R.id.et_device_name_2))).
                        getText().toString().trim());
                currentBean.setLock3Name(((EditText)(dataBinding.view4Lock.findViewById(R.id.et_device_name_3))).
                        getText().toString().trim());
                currentBean.setLock4Name(((EditText)(dataBinding.view4Lock.findViewById(R.id.et_device_name_4))).
                        getText().toString().trim());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The second tap closes editing and saves the names; the first only enables the fields
            // and buttons.
            case R.id.tv_edit:
                if(isEditing) {
                    isEditing = false;
                    dataBinding.tvEdit.setText(getString(R.string.edit));
                    setClickable(false);
                    saveCurrentName();
                }else {
                    isEditing = true;
                    dataBinding.tvEdit.setText(getString(R.string.completed));
                    setClickable(true);
                }
                break;
            case R.id.iv_gate_pre:
                // Paging is blocked while editing because refreshView rewrites the fields from the
                // bean, which would discard names not yet saved.
                if(isEditing) {
                    return;
                }
                if(currentPosition > 0) {
                    currentPosition --;
                    refreshView();
                }
                break;
            case R.id.iv_gate_next:
                if(isEditing) {
                    return;
                }
                // Stops at the last entry, e.g. with three entries next works only from positions
                // 0 and 1.
                if(currentPosition < showRelayBeanList.size() - 1) {
                    currentPosition ++;
                    refreshView();
                }
                break;
            // Lock buttons respond only while setClickable(true) is in effect, i.e. during
            // editing.
            case R.id.iv_lock1:
                // Remembered for the dialog callback, which runs later.
                choosingIconIndex = 1;
                showSelectIconView();
                break;
            case R.id.iv_lock2:
                choosingIconIndex = 2;
                showSelectIconView();
                break;
            case R.id.iv_lock3:
                choosingIconIndex = 3;
                showSelectIconView();
                break;
            case R.id.iv_lock4:
                choosingIconIndex = 4;
                showSelectIconView();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog fragment and its callback are built on first use and reused for every later tap.
     */
    private void showSelectIconView() {
        if(fragment == null) {
            fragment = new GateChooseIconDialogFragment();
        }
        if(onIconClick == null) {
            // The callback reads the fields when an icon is picked, so it updates whichever bean
            // and slot are current at that moment.
            onIconClick = (iconId, iconIndex) -> {
                MyActivityManager.restoreNoTounchTime();
                MediaBusiness.playTouchSound();
                switch (choosingIconIndex) {
                    case 1:
                        currentBean.setLock1IconPosition(iconIndex);
                        break;
                    case 2:
                        currentBean.setLock2IconPosition(iconIndex);
                        break;
                    case 3:
                        // In the three-lock layout the third button edits lock 3 or lock 4 per
                        // isLock3; in the four-lock layout it is always lock 3.
                        if(currentView == 1) {
                            if(isLock3) {
                                currentBean.setLock3IconPosition(iconIndex);
                            }else {
                                currentBean.setLock4IconPosition(iconIndex);
                            }
                        }else {
                            currentBean.setLock3IconPosition(iconIndex);
                        }
                        break;
                    case 4:
                        currentBean.setLock4IconPosition(iconIndex);
                        break;
                    default:
                        break;
                }
                // Only the icons are redrawn, so names being typed in the fields stay as they are.
                refreshImage();
                fragment.dismiss();
            };
        }
        fragment.setOnIconClick(onIconClick);
        fragment.show(getChildFragmentManager(), TAG);
    }

    @Override
    public void onStop() {
        // Saves the full list, so icon changes are stored even if editing was not finished.
        super.onStop();
        SettingBusiness.getInstance().setSettingItem(Constants.OUTDOOR_RELAY_DATA, gson.toJson(outdoorRelayBeanList));
    }

    /**
     * 根据位置返回图标
     */
    private int getBackgroundResource(int position) {
        int resource = R.drawable.gate_lock;
        switch (position) {
            case 0:
                resource = R.drawable.ic_gate_icon1;
                break;
            case 1:
                resource = R.drawable.ic_gate_icon2;
                break;
            case 2:
                resource = R.drawable.ic_gate_icon3;
                break;
            case 3:
                resource = R.drawable.ic_gate_icon4;
                break;
            case 4:
                resource = R.drawable.ic_gate_icon5;
                break;
            case 5:
                resource = R.drawable.ic_gate_icon6;
                break;
            case 6:
                resource = R.drawable.ic_gate_icon7;
                break;
            case 7:
                resource = R.drawable.ic_gate_icon8;
                break;
            case 8:
                resource = R.drawable.ic_gate_icon9;
                break;
            case 9:
                resource = R.drawable.ic_gate_icon10;
                break;
            case 10:
                resource = R.drawable.ic_gate_icon11;
                break;
            case 11:
                resource = R.drawable.ic_gate_icon12;
                break;
            case 12:
                resource = R.drawable.ic_gate_icon13;
                break;
            case 13:
                resource = R.drawable.ic_gate_icon14;
                break;
            case 14:
                resource = R.drawable.ic_gate_icon15;
                break;
            case 15:
                resource = R.drawable.ic_gate_icon16;
                break;
            // Negative or out-of-range positions fall through to the gate_lock default set above.
            default:
                break;
        }
        return resource;
    }
}
