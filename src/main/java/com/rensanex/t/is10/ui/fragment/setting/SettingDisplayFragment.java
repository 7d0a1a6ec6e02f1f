/*
 * Lets the user set backlight brightness and two numeric display settings that move in bounded
 * steps. initData restores the seek bar from Hawk and parses both display values from
 * SettingBusiness. The seek bar listener saves brightness when a drag ends. onClick moves one
 * value a step after checking its bound, then save() writes both values back and resets the
 * no-touch timer before the label is refreshed.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.view.View;
import android.widget.SeekBar;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.databinding.LayoutSettingDisplayBinding;
import com.rensanex.t.is10.util.MyActivityManager;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;

public class SettingDisplayFragment extends BaseNoModelFragment<LayoutSettingDisplayBinding> {


    /**
     * Set true only between the start and end of a user drag on the brightness bar.
     */
    private boolean seekBarLightKey = false;

    /**
     * Mirrors the DISPLAY_SCREEN_START setting; the buttons keep it between 30 and 255 in steps of
     * 5.
     */
    private int display_screen_start;
    /**
     * Mirrors the DISPLAY_SCREEN_FINISH setting; the buttons keep it between 1 and 10 in steps of
     * 1.
     */
    private int display_screen_finish;

    @Override
    protected void initView() {
        // Binds this fragment as the layout's data variable so layout expressions can reach it.
        dataBinding.setData(this);

    }

    @Override
    protected void initData() {
        dataBinding.ivTimeLow.setOnClickListener(this);
        dataBinding.ivTimeHigh.setOnClickListener(this);
        dataBinding.ivEndLow.setOnClickListener(this);
        dataBinding.ivEndHigh.setOnClickListener(this);
        // Progress starts from the saved "VIRTUAL_LIGHT" value, or 255 when nothing has been saved
        // yet.
        dataBinding.seekBar.setProgress(Hawk.get("VIRTUAL_LIGHT", 255));
        dataBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarLightKey = true;

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBarLightKey = false;
                // Hawk keeps the raw bar position, but the system brightness never goes below 25.
                // For example, progress 10 stores 10 in Hawk and writes "25", while progress 100
                // writes "100".
                Hawk.put("VIRTUAL_LIGHT",seekBar.getProgress());
                if (seekBar.getProgress()>25){
                    SettingBusiness.getInstance().setSettingItem("screenBrightness",""+seekBar.getProgress());
                }else
                    SettingBusiness.getInstance().setSettingItem("screenBrightness","25");
            }
        });
        // Both setting items must hold decimal integer strings, because Integer.parseInt throws on
        // anything else.
        display_screen_start = Integer.parseInt(SettingBusiness.getInstance().readSettingItem(Constants.DISPLAY_SCREEN_START));
        display_screen_finish = Integer.parseInt(SettingBusiness.getInstance().readSettingItem(Constants.DISPLAY_SCREEN_FINISH));
        dataBinding.tvTime.setText(String.valueOf(display_screen_start));
        dataBinding.tvEnd.setText(String.valueOf(display_screen_finish));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_setting_display;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_timeHigh:
                // Each bound is checked before the step, so values are never changed past a limit.
                // For example, 250 may rise to 255, but 255 stops with the out-of-bound toast. A
                // stored value already outside the range is not clamped, only kept from moving
                // further out.
                if (display_screen_start + 5 > 255) {
                    ToastUtils.show(getString(R.string.out_of_bound));
                    return;
                }
                display_screen_start = display_screen_start + 5;
                save();
                dataBinding.tvTime.setText(String.valueOf(display_screen_start));


                break;
            case R.id.iv_timeLow:
                if (display_screen_start - 5 < 30) {
                    ToastUtils.show(getString(R.string.out_of_bound));
                    return;
                }
                display_screen_start = display_screen_start - 5;
                save();

                dataBinding.tvTime.setText(String.valueOf(display_screen_start));

                break;
            case R.id.iv_endHigh:
                // The finish value moves by 1 within 1..10; at 10 a further raise is refused with
                // the same toast.
                if (display_screen_finish + 1 > 10) {
                    ToastUtils.show(getString(R.string.out_of_bound));
                    return;
                }
                display_screen_finish = display_screen_finish + 1;
                save();
                dataBinding.tvEnd.setText(String.valueOf(display_screen_finish));


                break;
            case R.id.iv_endLow:
                if (display_screen_finish - 1 < 1) {
                    ToastUtils.show(getString(R.string.out_of_bound));
                    return;
                }
                display_screen_finish = display_screen_finish - 1;
                save();
                dataBinding.tvEnd.setText(String.valueOf(display_screen_finish));
                break;
        }
    }

    /**
     * Writes both values on every change, even though only one moved, and then calls
     * resetNoTounchTime on MyActivityManager.
     */
    private void save() {
        SettingBusiness.getInstance().setSettingItem(Constants.DISPLAY_SCREEN_START, "" + display_screen_start);
        SettingBusiness.getInstance().setSettingItem(Constants.DISPLAY_SCREEN_FINISH, "" + display_screen_finish);
        MyActivityManager.resetNoTounchTime();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
