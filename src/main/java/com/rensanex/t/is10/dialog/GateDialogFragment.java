/*
 * Shows a dialog that pages through the enabled outdoor relay entries stored in settings, and lets
 * the user tap lock icons to post unlock events. initData parses the stored JSON list with Gson,
 * keeps only entries whose isOpen is true, sorts them by outdoor number, then calls refreshView.
 * refreshView picks one of three layouts (two, three or four locks) from the current entry's lock
 * 3 and lock 4 bindings, then fills that layout's icons and names through refreshImage and
 * refreshName. Those three methods share currentBean, currentView and isLock3. The previous and
 * next buttons move currentPosition and re-run refreshView, while each lock icon posts an
 * EventBean on the default EventBus.
 */
package com.rensanex.t.is10.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.bean.OutdoorRelayBean;
import com.rensanex.t.is10.business.event_manage.EventBean;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.databinding.FragmentRelayIconSetBinding;
import com.rensanex.t.is10.view.BaseDialog;
import com.rensanex.t.is10.view.BaseDialogFragment;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the single click listener for the paging arrows and for every lock icon in all three
 * layouts; onClick tells them apart by view id.
 */
public class GateDialogFragment extends BaseDialogFragment implements View.OnClickListener{

    public static String DIALOG_TAG = "GateDialogFragment";
    /**
     * Inflated in onCreateView before initListener and initData run, and every other method reads
     * its views through it.
     */
    private FragmentRelayIconSetBinding dataBinding;
    /**
     * Every entry parsed from settings, including closed ones; it is only read while building
     * showRelayBeanList.
     */
    private List<OutdoorRelayBean> outdoorRelayBeanList;
    /**
     * 实际显示的单元信息；
     */
    private List<OutdoorRelayBean> showRelayBeanList;
    /**
     * Index into showRelayBeanList of the entry on screen; it starts at 0, and onClick keeps it
     * between 0 and size minus one.
     */
    private int currentPosition = 0;
    private Gson gson;
    /**
     * Which layout is showing: 0 for two locks, 1 for three, 2 for four. It stays -1 until
     * refreshView first picks one, and refreshImage and refreshName do nothing for -1 because no
     * case matches.
     */
    private int currentView = -1;
    /**
     * Only meaningful when currentView is 1: true if the third slot shows lock 3, false if it
     * shows lock 4.
     */
    private boolean isLock3;
    /**
     * Entry drawn by refreshImage and refreshName; refreshView sets it before calling them.
     */
    private OutdoorRelayBean currentBean;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static GateDialogFragment newInstance() {
        GateDialogFragment fragment = new GateDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the layout resource in the field inherited from BaseDialogFragment.
        layout = R.layout.fragment_relay_icon_set;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dataBinding = FragmentRelayIconSetBinding.inflate(inflater);
        // Gson must exist before initData, which parses the settings string with it.
        gson = new Gson();
        initListener();
        initData();
        return dataBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initListener() {
        dataBinding.ivGatePre.setOnClickListener(this);
        dataBinding.ivGateNext.setOnClickListener(this);
        dataBinding.view2Lock.findViewById(R.id.iv_lock1).setOnClickListener(this);
        dataBinding.view2Lock.findViewById(R.id.iv_lock2).setOnClickListener(this);
        dataBinding.view3Lock.findViewById(R.id.iv_lock1).setOnClickListener(this);
        dataBinding.view3Lock.findViewById(R.id.iv_lock2).setOnClickListener(this);
        dataBinding.view3Lock.findViewById(R.id.iv_lock3).setOnClickListener(this);
        dataBinding.view4Lock.findViewById(R.id.iv_lock1).setOnClickListener(this);
        dataBinding.view4Lock.findViewById(R.id.iv_lock2).setOnClickListener(this);
        dataBinding.view4Lock.findViewById(R.id.iv_lock3).setOnClickListener(this);
        dataBinding.view4Lock.findViewById(R.id.iv_lock4).setOnClickListener(this);
    }

    private void initData() {
        // The setting holds a JSON array of OutdoorRelayBean; the TypeToken keeps the generic
        // element type, so Gson builds OutdoorRelayBean objects rather than maps.
        String outdoorRelayStr = SettingBusiness.getInstance().readSettingItem(Constants.OUTDOOR_RELAY_DATA);
        outdoorRelayBeanList = gson.fromJson(outdoorRelayStr, new TypeToken<List<OutdoorRelayBean>>(){
        }.getType());

        showRelayBeanList = new ArrayList<>();
        for (OutdoorRelayBean bean : outdoorRelayBeanList){
            if (bean.isOpen()){
                showRelayBeanList.add(bean);
            }
        }

        // Sorts ascending by outdoor number, so entries numbered 5, 2 and 9 are paged in the order
        // 2, 5, 9.
        Collections.sort(showRelayBeanList, new Comparator<OutdoorRelayBean>() {
            @Override
            public int compare(OutdoorRelayBean o1, OutdoorRelayBean o2) {
                return Integer.compare(o1.getOutdoorNum(),o2.getOutdoorNum());
            }
        });

        refreshView();
    }

    private void refreshView() {
        // Hides all three lock layouts and the empty text first, so at most one of them is visible
        // after any branch below.
        dataBinding.view2Lock.setVisibility(View.GONE);
        dataBinding.view3Lock.setVisibility(View.GONE);
        dataBinding.view4Lock.setVisibility(View.GONE);
        dataBinding.tvNoData.setVisibility(View.GONE);
        // With no open entries, or an index past the end, only the empty text shows, and
        // currentBean and currentView keep their previous values.
        if (showRelayBeanList.size() == 0){
            dataBinding.tvNoData.setVisibility(View.VISIBLE);
            return;
        }
        if (currentPosition >= showRelayBeanList.size()){
            dataBinding.tvNoData.setVisibility(View.VISIBLE);
            return;
        }
        currentBean = showRelayBeanList.get(currentPosition);
        if (currentBean == null){
            dataBinding.tvNoData.setVisibility(View.VISIBLE);
            return;
        }
        // Puts the outdoor number into the oslist_num format string; requireNonNull throws if the
        // fragment has no context.
        dataBinding.tvOutdoorName.setText(String.format(Objects.requireNonNull(getContext()).getString(R.string.oslist_num), currentBean.getOutdoorNum()));
        // If neither lock 3 nor lock 4 is bound, the two-lock layout is used; if both are bound,
        // the four-lock layout; if exactly one is bound, the three-lock layout, whose third slot
        // shows whichever of the two is bound.
        if (!currentBean.isBindLock3() && !currentBean.isBindLock4()){
            dataBinding.view2Lock.setVisibility(View.VISIBLE);
            currentView = 0;
        }else if (currentBean.isBindLock3() && currentBean.isBindLock4()){
            dataBinding.view4Lock.setVisibility(View.VISIBLE);
            currentView = 2;
        }else{
            dataBinding.view3Lock.setVisibility(View.VISIBLE);
            isLock3 = currentBean.isBindLock3();
            currentView = 1;
        }
        refreshImage();
        refreshName();
    }

    /**
     * Sets each visible ImageView to the skinned drawable for its lock's stored icon position,
     * translated by getBackgroundResource.
     */
    private void refreshImage() {
        switch (currentView){
            // Three-lock layout: slots 1 and 2 show the lock 1 and lock 2 icons, and slot 3 shows
            // lock 3's icon if isLock3 is true, otherwise lock 4's.
            case 1:
                ((ImageView)dataBinding.view3Lock.findViewById(R.id.iv_lock1)).setImageDrawable(SkinManager.get().getDrawable(getContext(),getBackgroundResource(currentBean.getLock1IconPosition()),true));
                ((ImageView)dataBinding.view3Lock.findViewById(R.id.iv_lock2)).setImageDrawable(SkinManager.get().getDrawable(getContext(),getBackgroundResource(currentBean.getLock2IconPosition()),true));
                ((ImageView)dataBinding.view3Lock.findViewById(R.id.iv_lock3)).setImageDrawable(SkinManager.get().getDrawable(getContext(),getBackgroundResource(isLock3 ? currentBean.getLock3IconPosition() : currentBean.getLock4IconPosition()),true));
                break;
            case 2:
                ((ImageView)dataBinding.view4Lock.findViewById(R.id.iv_lock1)).setImageDrawable(SkinManager.get().getDrawable(getContext(),getBackgroundResource(currentBean.getLock1IconPosition()),true));
                ((ImageView)dataBinding.view4Lock.findViewById(R.id.iv_lock2)).setImageDrawable(SkinManager.get().getDrawable(getContext(),getBackgroundResource(currentBean.getLock2IconPosition()),true));
                ((ImageView)dataBinding.view4Lock.findViewById(R.id.iv_lock3)).setImageDrawable(SkinManager.get().getDrawable(getContext(),getBackgroundResource(currentBean.getLock3IconPosition()),true));
                ((ImageView)dataBinding.view4Lock.findViewById(R.id.iv_lock4)).setImageDrawable(SkinManager.get().getDrawable(getContext(),getBackgroundResource(currentBean.getLock4IconPosition()),true));
                break;
            case 0:
                ((ImageView)dataBinding.view2Lock.findViewById(R.id.iv_lock1)).setImageDrawable(SkinManager.get().getDrawable(getContext(),getBackgroundResource(currentBean.getLock1IconPosition()),true));
                ((ImageView)dataBinding.view2Lock.findViewById(R.id.iv_lock2)).setImageDrawable(SkinManager.get().getDrawable(getContext(),getBackgroundResource(currentBean.getLock2IconPosition()),true));
                break;
        }
    }

    /**
     * Copies lock names into the EditTexts of the layout chosen by currentView, mapping slots to
     * locks the same way refreshImage does.
     */
    private void refreshName() {
        switch (currentView){
            case 1:
                ((EditText)dataBinding.view3Lock.findViewById(R.id.et_device_name_1)).setText(currentBean.getLock1Name());
                ((EditText)dataBinding.view3Lock.findViewById(R.id.et_device_name_2)).setText(currentBean.getLock2Name());
                ((EditText)dataBinding.view3Lock.findViewById(R.id.et_device_name_3)).setText(isLock3 ? currentBean.getLock3Name() : currentBean.getLock4Name());
                break;
            case 2:
                ((EditText)dataBinding.view4Lock.findViewById(R.id.et_device_name_1)).setText(currentBean.getLock1Name());
                ((EditText)dataBinding.view4Lock.findViewById(R.id.et_device_name_2)).setText(currentBean.getLock2Name());
                ((EditText)dataBinding.view4Lock.findViewById(R.id.et_device_name_3)).setText(currentBean.getLock3Name());
                ((EditText)dataBinding.view4Lock.findViewById(R.id.et_device_name_4)).setText(currentBean.getLock4Name());
                break;
            case 0:
                ((EditText)dataBinding.view2Lock.findViewById(R.id.et_device_name_1)).setText(currentBean.getLock1Name());
                ((EditText)dataBinding.view2Lock.findViewById(R.id.et_device_name_2)).setText(currentBean.getLock2Name());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The lock ids are shared by all three layouts, so a given icon slot posts the same event
        // whichever layout it belongs to.
        switch (v.getId()){
            case R.id.iv_gate_next:
                // Stops at the last entry; for example, three entries allow positions 0 to 2. With
                // an empty list, size minus one is -1, so this check also returns.
                if (currentPosition >= showRelayBeanList.size() - 1)
                    return;
                currentPosition ++;
                refreshView();
                break;
            case R.id.iv_gate_pre:
                // Stops at the first entry.
                if (currentPosition <= 0)
                    return;
                currentPosition --;
                refreshView();
                break;
            // Each lock icon posts an EventBean carrying a fixed event name on the default
            // EventBus; what happens next is left to its subscribers.
            case R.id.iv_lock1:
                EventBus.getDefault().post(new EventBean("EVENT_UNLOCK_ONE"));
                break;
            case R.id.iv_lock2:
                EventBus.getDefault().post(new EventBean("EVENT_UNLOCK_TWO"));
                break;
            case R.id.iv_lock3:
                EventBus.getDefault().post(new EventBean("EVENT_UNLOCK_THREE"));
                break;
            case R.id.iv_lock4:
                EventBus.getDefault().post(new EventBean("EVENT_UNLOCK_FOUR"));
                break;
        }
    }

    @Override
    protected BaseDialog setDialog(View layoutView) {
        // Uses DialogStyle, and the dialog can be dismissed by touching outside it.
        BaseDialog dialog = new BaseDialog(getActivity(), R.style.DialogStyle);
        dialog.setContentView(layoutView);
        Window dialogWindow = dialog.getWindow();
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Maps a stored icon index to a drawable: 0 to 15 give ic_gate_icon1 to ic_gate_icon16 (for
     * example, 3 gives ic_gate_icon4), and any other value, such as -1 or 16, falls back to
     * gate_lock.
     */
    private int getBackgroundResource(int position) {
        int backResource;
        switch (position) {
            case 0:
                backResource = R.drawable.ic_gate_icon1;
                break;
            case 1:
                backResource = R.drawable.ic_gate_icon2;
                break;
            case 2:
                backResource = R.drawable.ic_gate_icon3;
                break;
            case 3:
                backResource = R.drawable.ic_gate_icon4;
                break;
            case 4:
                backResource = R.drawable.ic_gate_icon5;
                break;
            case 5:
                backResource = R.drawable.ic_gate_icon6;
                break;
            case 6:
                backResource = R.drawable.ic_gate_icon7;
                break;
            case 7:
                backResource = R.drawable.ic_gate_icon8;
                break;
            case 8:
                backResource = R.drawable.ic_gate_icon9;
                break;
            case 9:
                backResource = R.drawable.ic_gate_icon10;
                break;
            case 10:
                backResource = R.drawable.ic_gate_icon11;
                break;
            case 11:
                backResource = R.drawable.ic_gate_icon12;
                break;
            case 12:
                backResource = R.drawable.ic_gate_icon13;
                break;
            case 13:
                backResource = R.drawable.ic_gate_icon14;
                break;
            case 14:
                backResource = R.drawable.ic_gate_icon15;
                break;
            case 15:
                backResource = R.drawable.ic_gate_icon16;
                break;
            default:
                backResource = R.drawable.gate_lock;
                break;
        }
        return backResource;
    }
}
