/*
 * Runs a sound settings screen. Two rows open option pickers, one for key tone and one for the
 * outdoor ring, and two seek bars set the system output volume and the touch-sound volume through
 * MediaBusiness. Choosing a ring saves its index under RINGTONE_OUTDOOR and plays it as a test.
 * The static ring field remembers the last test ring, so the next selection or stopTest can stop
 * it. initData must run after initView, because it fills the label captured there.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.databinding.LayoutSettingToneBinding;

import java.util.ArrayList;
import java.util.List;

public class SettingToneFragment extends BaseNoModelFragment<LayoutSettingToneBinding> {
    /**
     * Only one key-tone entry is added in initItem.
     */
    private List<String> keyToneItems;
    private List<String> ringItems;
    private String[] ringtoneNames;
    /**
     * This holds the RINGTONE_OUTDOOR string read in initData.
     */
    private String outdoor = "0";
    /**
     * Because it is public and static, this value is shared by every instance; it stays "0" until
     * a ring is chosen.
     */
    public static String ring = "0";
    private TextView tvOutdoor;

    @Override
    protected void initView() {
        // Both rows route their clicks to onClick below.
        dataBinding.rlKeytone.setOnClickListener(this);
        dataBinding.rlRing.setOnClickListener(this);
        tvOutdoor = dataBinding.tvRing;
    }

    @Override
    protected void initData() {
        // The name array must be loaded before initSpecificData uses the stored index to look up
        // an entry.
        ringtoneNames = getResources().getStringArray(R.array.rings);
        initItem();
        outdoor = initSpecificData(tvOutdoor, "RINGTONE_OUTDOOR");
        //获取系统输出音量
        dataBinding.SeekBarVolume01.setProgress(MediaBusiness.getCurrentVolume());
        //获取触屏提示音音量
        dataBinding.SeekBarVolume02.setProgress(MediaBusiness.getPlayTouchSoundVolume());
        dataBinding.SeekBarVolume01.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Volume is applied only when the thumb is released, since onProgressChanged does
            // nothing while dragging.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //设置系统输出音量　
                MediaBusiness.setCurrentVolume(seekBar.getProgress());
            }
        });

        dataBinding.SeekBarVolume02.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //设置触屏提示音音量
                MediaBusiness.setPlayTouchSoundVolume(seekBar.getProgress());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_keytone:

                // The key-tone choice only updates the label; nothing is saved.
                OptionsPickerView optionsPickerView1 = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        dataBinding.tvKeytone.setText(keyToneItems.get(options1));
                    }

                })
                        .setSubmitText(getString(R.string.confirm_only))
                        .setCancelText(getString(R.string.cancle_only))
                        .build();
                optionsPickerView1.setPicker(keyToneItems);
                optionsPickerView1.show();
                break;

            case R.id.rl_ring:
                OptionsPickerView optionsPickerView2 = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The previous test ring is stopped using the old value of ring before
                        // that value is replaced. ringItems holds ten entries (indices 0–9), so
                        // every choice passes the check.
                        dataBinding.tvRing.setText(ringItems.get(options1));
                        //关闭测试声音
                        MediaBusiness.stopPlayTestRing(MediaBusiness.getRingId(ring));
                        //仅处理默认铃声 (0-9)
                        if(options1<=9) {
                            //保存铃声设置
                            String i = options1 + "";
                            // The index is saved as a string; for example, choosing the fourth
                            // entry stores "3", plays it, and sets ring to "3" so the next stop
                            // targets it.
                            SettingBusiness.getInstance().setSettingItem("RINGTONE_OUTDOOR", i);
                            //播放测试声音
                            MediaBusiness.playTestRing(MediaBusiness.getRingId(i));
                            ring = i;
                        }
                    }
                }).setSubmitText(getString(R.string.confirm_only))
                        .setCancelText(getString(R.string.cancle_only))
                        .build();
                optionsPickerView2.setPicker(ringItems);
                optionsPickerView2.show();
                break;

            default:
                break;
        }
    }

    /**
     * 设置textView的显示和值
     */
    private String initSpecificData(TextView view, String s) {
        // The stored value is parsed as an index into ringtoneNames; for example, "2" shows the
        // third name. A non-numeric value throws NumberFormatException, and one outside the array
        // throws ArrayIndexOutOfBoundsException.
        String readOutdoor = SettingBusiness.getInstance().readSettingItem(s);
        view.setText(ringtoneNames[Integer.parseInt(readOutdoor)]);
        return readOutdoor;
    }
    /**
     * Both lists are rebuilt each time initData runs.
     */
    private void initItem() {
        keyToneItems = new ArrayList<>();
        ringItems = new ArrayList<>();

        keyToneItems.add(getString(R.string.SoundSymbol));

        ringItems.add(getString(R.string.ring1));
        ringItems.add(getString(R.string.ring2));
        ringItems.add(getString(R.string.ring3));
        ringItems.add(getString(R.string.ring4));
        ringItems.add(getString(R.string.ring5));
        ringItems.add(getString(R.string.ring6));
        ringItems.add(getString(R.string.ring7));
        ringItems.add(getString(R.string.ring8));
        ringItems.add(getString(R.string.ring9));
        ringItems.add(getString(R.string.ring10));
    }

    /**
     * This stops whichever test ring the shared ring value last named.
     */
    public void stopTest() {
        //关闭测试声音
        MediaBusiness.stopPlayTestRing(MediaBusiness.getRingId(ring));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.layout_setting_tone;
    }
}
