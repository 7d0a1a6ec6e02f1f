/*
 * Lets the user set screen brightness with a seek bar, keeping the stored screenBrightness setting
 * and the system brightness at 25 or more. While the thumb is dragged, a single-thread scheduler
 * samples the latest progress every 500 ms and writes it to the setting only when it changed.
 * Releasing the thumb writes the final value and applies it to the system. The listener and the
 * scheduled task share the volatile progress and drag flag and lock on the fragment, so the
 * release write and a periodic write never interleave.
 */
package com.rensanex.t.is10.test.fragment;

import android.widget.SeekBar;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.databinding.FragmentTestBrightnessBinding;
import com.rensanex.www.systemservera.ScreenBrightnessBean;
import com.rensanex.www.systemservera.SystemConfigHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TestBrightnessFragment extends BaseNoModelFragment<FragmentTestBrightnessBinding> {

    /**
     * One worker thread, shut down in onDestroy.
     */
    private ScheduledExecutorService mScheduledExecutorService = Executors.newScheduledThreadPool(1);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_brightness;
    }

    @Override
    protected void initView() {
        String brightness = SettingBusiness.getInstance().readSettingItem("screenBrightness");
        // The stored value is a decimal string.
        dataBinding.seekBar.setProgress(Integer.parseInt(brightness));

        dataBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Set on every progress change; only the scheduled task reads it.
                seekBarProgress = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarProgress = seekBar.getProgress();
                seekBarLightKey = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                synchronized (TestBrightnessFragment.this) {
                    seekBarLightKey = false;
                    // Values below 25 are stored as 25: progress 10 stores "25", progress 80
                    // stores "80".
                    SettingBusiness.getInstance().setSettingItem("screenBrightness",
                            Math.max(seekBar.getProgress(), 25) + "");
                }
                // Progress exactly 25 takes the else branch, which applies the same 25.
                if (seekBar.getProgress() > 25) {
                    SystemConfigHelper.getInstance()
                            .setSystemBrightness(new ScreenBrightnessBean(0, seekBar.getProgress()));
                } else {
                    SystemConfigHelper.getInstance()
                            .setSystemBrightness(new ScreenBrightnessBean(0, 25));
                }
            }
        });

        mScheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                synchronized (TestBrightnessFragment.this) {
                    int progress = seekBarProgress;
                    // Writes only during a drag, and only when the sample differs from the last
                    // value written, so at most one write happens per 500 ms tick.
                    if (seekBarLightKey) {
                        if (progress != lightOldProgress) {
                            if (progress > 25) {
                                SettingBusiness.getInstance().setSettingItem("screenBrightness",
                                        progress + "");
                            } else {
                                SettingBusiness.getInstance().setSettingItem("screenBrightness", "25");
                            }
                            lightOldProgress = progress;
                        }
                    }
                }
            }
        }, 0, 500, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void initData() {

    }

    private volatile boolean seekBarLightKey = false;

    private volatile int seekBarProgress = 0;

    /**
     * Read and written only inside the synchronized scheduled task.
     */
    private int lightOldProgress = 0;

    @Override
    public void onStop() {
        super.onStop();
        // Rewrites the stored brightness with its current value when the fragment stops.
        SettingBusiness.getInstance().setSettingItem("screenBrightness",
                SettingBusiness.getInstance().readSettingItem("screenBrightness"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mScheduledExecutorService.shutdown();
    }
}
