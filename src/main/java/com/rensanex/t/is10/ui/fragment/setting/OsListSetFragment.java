/*
 * Edits a list of outdoor relay entries loaded as JSON from settings. Each row can be switched
 * open or closed, and one row at a time can carry a star, stored as its keyEnable flag. The
 * adapter reports taps through a callback that changes the in-memory list in place. onStop writes
 * the whole list back as JSON, and onDestroy sends an OUT_DOOR_LIST attribute change only if an
 * open/closed switch was touched.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.h.bc_iothub.attribute.AttributeFunction;
import com.rensanex.h.bc_iothub.attribute.AttributeManage;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.OSListAdapter;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.bean.OutdoorRelayBean;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.databinding.FragmentOsSetBinding;
import com.rensanex.t.is10.ui.activity.SettingActivity;

import java.util.List;
import java.util.Objects;

public class OsListSetFragment extends BaseNoModelFragment<FragmentOsSetBinding> {
    private List<OutdoorRelayBean> outdoorRelayBeanList;
    private Gson gson;
    /**
     * Only switch changes set this flag. Star changes are still saved in onStop but do not trigger
     * the attribute notification.
     */
    private boolean isNeedUpload = false;
    /**
     * Index of the starred row in outdoorRelayBeanList, or -1 when no row is starred.
     */
    private int starPosition = -1;

    @Override
    protected void initView() {
        ((SettingActivity) Objects.requireNonNull(getActivity())).setPreviousStep(true, 5);
        gson = new Gson();
    }

    @Override
    protected void initData() {
        String outdoorRelayData = SettingBusiness.getInstance().readSettingItem(Constants.OUTDOOR_RELAY_DATA);
        outdoorRelayBeanList = gson.fromJson(outdoorRelayData, new TypeToken<List<OutdoorRelayBean>>() {

        }.getType());
        // Must run before the adapter is built so that the first star tap knows which row to
        // clear.
        findStarPosition();

        OSListAdapter osListAdapter = new OSListAdapter(context, outdoorRelayBeanList);
        osListAdapter.setOnSelectCallback(new OSListAdapter.OnSelectCallback() {
            @Override
            public void onSelect(boolean isOpen, int outdoorNum, int position) {
                isNeedUpload = true;
                updateSwitchStatus(isOpen, outdoorNum);
            }

            @Override
            public void onSelectStar(int position, int outdoorNum) {
                // Keeps the star on one row. With no star, the tapped row gets it. Tapping the
                // starred row removes the star and resets to -1. Otherwise, with the star on 2 and
                // a tap on 5, row 2 is cleared, row 5 is set, both rows are redrawn and
                // starPosition becomes 5.
                if (starPosition == -1) {
                    outdoorRelayBeanList.get(position).setKeyEnable(true);
                    starPosition = position;
                    osListAdapter.notifyItemChanged(position);
                } else if (starPosition == position) {
                    outdoorRelayBeanList.get(position).setKeyEnable(false);
                    starPosition = -1;
                    osListAdapter.notifyItemChanged(position);
                } else {
                    outdoorRelayBeanList.get(starPosition).setKeyEnable(false);
                    outdoorRelayBeanList.get(position).setKeyEnable(true);
                    osListAdapter.notifyItemChanged(starPosition);
                    osListAdapter.notifyItemChanged(position);
                    starPosition = position;
                }
            }
        });
        dataBinding.rvOsList.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false));
        dataBinding.rvOsList.setAdapter(osListAdapter);
    }

    /**
     * Finds the entry by its outdoorNum rather than by list position and updates only the first
     * match. The adapter is not refreshed here.
     */
    private void updateSwitchStatus(boolean isOpen, int outdoorNum) {
        for (OutdoorRelayBean outdoorRelayBean : outdoorRelayBeanList) {
            if (outdoorRelayBean.getOutdoorNum() == outdoorNum) {
                outdoorRelayBean.setOpen(isOpen);
                break;
            }
        }
    }

    /**
     * Takes the first entry with keyEnable set. If none has it, starPosition stays -1.
     */
    private void findStarPosition() {
        for (int i = 0; i < outdoorRelayBeanList.size(); i++) {
            if (outdoorRelayBeanList.get(i).isKeyEnable()) {
                starPosition = i;
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_os_set;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving here stores both switch and star changes whenever the fragment stops, before
        // onDestroy decides whether to send the notification.
        SettingBusiness.getInstance().setSettingItem(Constants.OUTDOOR_RELAY_DATA, gson.toJson(outdoorRelayBeanList));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isNeedUpload) {
            AttributeManage.getInstance().notifyAttributeChange(AttributeFunction.Function.OUT_DOOR_LIST, null);
        }
    }
}
