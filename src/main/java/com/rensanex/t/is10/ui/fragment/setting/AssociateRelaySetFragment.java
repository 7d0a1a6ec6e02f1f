/*
 * Loads the outdoor-relay list from the OUTDOOR_RELAY_DATA setting and shows it in a list whose
 * switches bind each outdoor station to lock 3 or lock 4. Every switch change writes the whole
 * list back as JSON. All the work happens in initView; initData is left empty.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.AssociateRelaySetAdapter;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.bean.OutdoorRelayBean;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.databinding.FragmentAssociateRelaySetBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Which outdoor stations also drive locks 3 and 4. The list is the OUTDOOR_RELAY_DATA setting
 * (JSON of OutdoorRelayBean) that the gate dialog reads; each switch is written back at once.
 */
public class AssociateRelaySetFragment extends BaseNoModelFragment<FragmentAssociateRelaySetBinding> {
    private final Gson gson = new Gson();
    private List<OutdoorRelayBean> relayList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_associate_relay_set;
    }

    @Override
    protected void initView() {
        List<OutdoorRelayBean> saved = gson.fromJson(SettingBusiness.getInstance().readSettingItem(Constants.OUTDOOR_RELAY_DATA),
                new TypeToken<List<OutdoorRelayBean>>() {
                }.getType());
        // Gson returns null when the setting is null or empty. In that case the field keeps its
        // empty ArrayList, so the no-data text shows and the adapter still gets a list rather than
        // null.
        if (saved != null) {
            relayList = saved;
        }
        dataBinding.tvNoData.setVisibility(relayList.isEmpty() ? View.VISIBLE : View.GONE);
        AssociateRelaySetAdapter adapter = new AssociateRelaySetAdapter(relayList);
        // number says which lock was switched: 3 sets bindLock3 and any other value sets
        // bindLock4. Every bean with a matching outdoorNum is changed, so duplicate entries stay
        // in step. The whole list is then serialised again, not only the changed entry.
        adapter.setOnSwitchCheckListener((number, outdoorNum, state) -> {
            for (OutdoorRelayBean bean : relayList) {
                if (bean.getOutdoorNum() == outdoorNum) {
                    if (number == 3) {
                        bean.setBindLock3(state);
                    } else {
                        bean.setBindLock4(state);
                    }
                }
            }
            SettingBusiness.getInstance().setSettingItem(Constants.OUTDOOR_RELAY_DATA, gson.toJson(relayList));
        });
        dataBinding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        dataBinding.rv.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }
}
