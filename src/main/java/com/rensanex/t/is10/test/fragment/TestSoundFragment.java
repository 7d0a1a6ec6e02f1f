/*
 * Shows the stored media volume and lets two buttons step it down or up between 1 and 10, writing
 * each new value to the MEDIA_VOLUME setting.
 */
package com.rensanex.t.is10.test.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;

public class TestSoundFragment extends Fragment implements View.OnClickListener {

    private TextView tvRms;
    /**
     * Working copy of the stored volume, parsed once in initView; each click changes this copy and
     * writes it back.
     */
    private int currentVol;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_audio, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tvRms = view.findViewById(R.id.tv_rms);

        view.findViewById(R.id.iv_rms_down).setOnClickListener(this);
        view.findViewById(R.id.iv_rms_up).setOnClickListener(this);

        String vol = SettingBusiness.getInstance().readSettingItem("MEDIA_VOLUME");
        currentVol = Integer.parseInt(vol);
        updateUI();
    }

    private void updateUI() {
        String rms = SettingBusiness.getInstance().readSettingItem("MEDIA_VOLUME");
        tvRms.setText(rms);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_rms_down:
                // At 1 the click returns before any write; e.g. 2 becomes 1 and "1" is stored.
                if (currentVol > 1) {
                    tvRms.setText(--currentVol + "");
                } else {
                    return;
                }
                SettingBusiness.getInstance().setSettingItem("MEDIA_VOLUME", currentVol + "");
                break;
            case R.id.iv_rms_up:
                // Upper bound 10: 9 becomes 10, and a further click does nothing.
                if (currentVol < 10) {
                    tvRms.setText(++currentVol + "");
                } else {
                    return;
                }
                SettingBusiness.getInstance().setSettingItem("MEDIA_VOLUME", currentVol + "");
                break;
            default:
        }
    }
}
