/*
 * Runs the display settings page: a brightness bar, six background slots plus up to three custom
 * screensaver pictures, screensaver and turn-off timers, a lock-screen switch, and the GUI and
 * theme entries of three web view parameter strings. initView wires the listeners and loads the
 * three parameter strings into maps. initData reads the timers and starts a 500 ms poller that
 * pushes brightness while the bar is being dragged. The theme dialog edits the maps in memory,
 * onPause writes them back as key=value&key=value strings, and onDestroy saves the timers and
 * stops the poller.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.bean.EventBusBean;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.databinding.FragmentDisplayBinding;
import com.rensanex.t.is10.dialog.ChooseThemeDialogFragment;
import com.rensanex.t.is10.dialog.PicturePickDialogFragment;
import com.rensanex.t.is10.enmu.WebViewParams;
import com.rensanex.t.is10.enmu.WebViewTheme;
import com.rensanex.t.is10.screensaver.ScreensaverCustomBusiness;
import com.rensanex.t.is10.security.PasswordSettingChecker;
import com.rensanex.t.is10.security.activity.FirstSetPasswordActivity;
import com.rensanex.t.is10.theme.ThemeManager;
import com.rensanex.t.is10.ui.activity.SettingActivity;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.util.SDCardUtil;
import com.rensanex.t.is10.viewutils.ViewLongPressedUtil;
import com.orhanobut.hawk.Hawk;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DisplayFragment extends BaseNoModelFragment<FragmentDisplayBinding> {

    /**
     * Six selection markers whose list index equals the SCREEN_BACKGROUND value 0 to 5;
     * refreshState marks only the matching one.
     */
    private List<ImageView> screenItemList;
    private ChooseThemeDialogFragment chooseThemeDialogFragment;

    /**
     * Bounds passed to ViewLongPressedUtil.changeValue: the turn-off timer uses 1 to 30 and the
     * screensaver timer uses 30 to 120.
     */
    private final int MAX_TURNOFF_TIME = 30;
    private final int MIN_TURNOFF_TIME = 1;
    private final int MAX_SAVER_TIME = 120;
    private final int MIN_SAVER_TIME = 30;

    /**
     * Working copies of the two timers, read in initData and changed by the plus and minus
     * buttons. They are written back to SettingBusiness only in onDestroy.
     */
    private int timeSaver;
    private int timeTurnoff;

    /**
     * Single worker thread for the brightness poller scheduled in initData. It is shut down in
     * onDestroy.
     */
    private final ScheduledExecutorService mScheduledExecutorService = Executors.newScheduledThreadPool(1);

    /**
     * Three custom picture slots filled by position in initCustomScreenSaver, so the stored
     * picture list must hold no more than three paths.
     */
    private List<ImageView> customPicList;


    /**
     * Volatile because the touch callbacks set it on the main thread and the poller reads it on
     * the executor thread.
     */
    private volatile boolean seekBarLightKey = false;
    /**
     * Last progress value the poller pushed. A drag that stays at 60 across several ticks
     * therefore writes screenBrightness only once.
     */
    private int lightOldProgress = 0;

    // 接口参数
    private final Map<String, String> proParams = new LinkedHashMap<>();
    /**
     * The pro, smart and security maps mirror the three stored parameter strings. LinkedHashMap
     * keeps insertion order, so onPause writes keys in the order they were loaded, with new keys
     * appended.
     */
    private final Map<String, String> smartParams = new LinkedHashMap<>();
    private final Map<String, String> securityParams = new LinkedHashMap<>();

    @Override
    public void onResume() {
        LogUtil.d("DisplayFragment=====", "onResume()");
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_display;
    }


    /**
     * Registers for EventBus before anything else so changeTheme can receive events. refreshState
     * must run after screenItemList is filled, because it indexes into that list.
     */
    @Override
    protected void initView() {
        // The guard matters because EventBus throws when the same subscriber registers twice, and
        // initView can run again if the view is recreated.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        setSeekBarProgressDrawable(); //设置seekBar的滑动颜色

        // Restores the bar from Hawk and falls back to the maximum brightness when nothing has
        // been saved yet.
        dataBinding.seekBar.setProgress(Hawk.get("VIRTUAL_LIGHT", MyActivityManager.getBrightnessMaxInt()));
        dataBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarLightKey = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Ends the drag so the poller goes idle, then saves the raw progress. Hawk keeps
                // the raw value, but screenBrightness never goes below 25: progress 10 stores 10
                // in Hawk and "25" as brightness, while progress 80 stores "80" in both.
                seekBarLightKey = false;
                Hawk.put("VIRTUAL_LIGHT", seekBar.getProgress());
                if (seekBar.getProgress() > 25) {
                    SettingBusiness.getInstance().setSettingItem("screenBrightness", "" + seekBar.getProgress());
                } else {
                    SettingBusiness.getInstance().setSettingItem("screenBrightness", "25");
                }
            }

            // Left empty because live updates during a drag come from the 500 ms poller, not from
            // this callback.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

        Glide.with(context).load(R.drawable.picture_1).into(dataBinding.ivDefaultScreensaver1);
        Glide.with(context).load(R.drawable.picture_2).into(dataBinding.ivDefaultScreensaver2);
        Glide.with(context).load(R.drawable.picture_3).into(dataBinding.ivDefaultScreensaver3);

        // The order of these adds fixes which view matches each SCREEN_BACKGROUND index.
        screenItemList = new ArrayList<>();
        screenItemList.add(dataBinding.ivPictureSelect1);
        screenItemList.add(dataBinding.ivPictureSelect2);
        screenItemList.add(dataBinding.ivPictureSelect3);
        screenItemList.add(dataBinding.ivPictureSelect4);
        screenItemList.add(dataBinding.ivPictureSelect5);
        screenItemList.add(dataBinding.ivPictureSelect6);

        customPicList = new ArrayList<>();
        customPicList.add(dataBinding.customScreensaver1);
        customPicList.add(dataBinding.customScreensaver2);
        customPicList.add(dataBinding.customScreensaver3);
        refreshState();

        initTheme();

        initOnTouchListener();

        // Turning the switch on when no password is set reverts it and opens password setup,
        // tagged with the psw_user_security source. setChecked(false) re-enters this listener with
        // b false, so FUNCTION_LOCK_SCREEN_STATE is written as "0".
        dataBinding.lockScreenSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                if (!PasswordSettingChecker.checkPwdHasSet("psw_user_security")) {
                    //没有设置密码, 跳转到密码设置界面
                    dataBinding.lockScreenSwitch.setChecked(false);
                    Intent intent = new Intent(requireActivity(), FirstSetPasswordActivity.class);
                    intent.putExtra("SOURCE", "psw_user_security");
                    startActivityForResult(intent, 0);
                } else {
                    SettingBusiness.getInstance().setSettingItem("FUNCTION_LOCK_SCREEN_STATE", "1");
                }
            } else {
                SettingBusiness.getInstance().setSettingItem("FUNCTION_LOCK_SCREEN_STATE", "0");
            }
        });
        loadWebViewParams();
    }


    /**
     * Each button returns true, so it consumes the whole touch stream. The gesture goes to
     * ViewLongPressedUtil.touchClick, whose step lambda calls changeValue with that timer's bounds
     * and a step of -1 or +1, then shows the result.
     */
    private void initOnTouchListener() {
        dataBinding.decreaseSaver.setOnTouchListener((v, motionEvent) -> {
            ViewLongPressedUtil.touchClick(motionEvent, () -> {
                timeSaver = ViewLongPressedUtil.changeValue(timeSaver, MAX_SAVER_TIME, MIN_SAVER_TIME, -1);
                dataBinding.timeSaver.setText(String.valueOf(timeSaver));
            });
            return true;
        });

        dataBinding.increaseSaver.setOnTouchListener((v, motionEvent) -> {
            ViewLongPressedUtil.touchClick(motionEvent, () -> {
                timeSaver = ViewLongPressedUtil.changeValue(timeSaver, MAX_SAVER_TIME, MIN_SAVER_TIME, 1);
                dataBinding.timeSaver.setText(String.valueOf(timeSaver));
            });
            return true;
        });

        dataBinding.decreaseTurnoff.setOnTouchListener((v, motionEvent) -> {
            ViewLongPressedUtil.touchClick(motionEvent, () -> {
                timeTurnoff = ViewLongPressedUtil.changeValue(timeTurnoff, MAX_TURNOFF_TIME, MIN_TURNOFF_TIME, -1);
                dataBinding.timeTurnoff.setText(String.valueOf(timeTurnoff));
            });
            return true;
        });

        dataBinding.increaseTurnoff.setOnTouchListener((v, motionEvent) -> {
            ViewLongPressedUtil.touchClick(motionEvent, () -> {
                timeTurnoff = ViewLongPressedUtil.changeValue(timeTurnoff, MAX_TURNOFF_TIME, MIN_TURNOFF_TIME, 1);
                dataBinding.timeTurnoff.setText(String.valueOf(timeTurnoff));
            });
            return true;
        });
    }

    /**
     * Merges the three stored strings into the maps. The maps are never cleared, so a second call
     * would keep earlier keys unless they are overwritten.
     */
    private void loadWebViewParams() {
        // 从SettingBusiness读取参数字符串
        String smartValue = SettingBusiness.getInstance().readSettingItem(Constants.DOMINA_SMART_EXTEND_PARAM);
        String proValue = SettingBusiness.getInstance().readSettingItem(Constants.DOMINA_PRO_EXTEND_PARAM);
        String securityValue = SettingBusiness.getInstance().readSettingItem(Constants.SECURITY_EXTEND_PARAM);

        // 将参数字符串转换为Map
        parseParamsToMap(smartValue, smartParams);
        parseParamsToMap(proValue, proParams);
        parseParamsToMap(securityValue, securityParams);
    }

    /**
     * Splits on & and then on =, keeping only pieces that have exactly two parts. For
     * "gui=a&bad&x=1=2&theme=b", only gui and theme are stored. "k=" splits to a single part and
     * is skipped. A repeated key keeps its last value. A null or empty string leaves the map
     * untouched.
     */
    private void parseParamsToMap(String paramsString, Map<String, String> paramsMap) {
        if (paramsString == null || paramsString.isEmpty()) {
            return;
        }
        String[] pairs = paramsString.split("&");
        for (String pair : pairs) {
            String[] keyValue = pair.split("=");
            if (keyValue.length == 2) {
                paramsMap.put(keyValue[0], keyValue[1]);
            }
        }
    }

    private void initTheme() {
        dataBinding.tvTheme.setText(ThemeManager.getThemeTitle(context));
    }

    /**
     * Dismisses any earlier dialog so that only one is showing. Theme index 0 to 3 selects LIGHT,
     * TEAL, DARK or BLUE and writes the same GUI and THEME values into all three maps. Any other
     * index leaves the maps alone but still updates the label and ThemeManager. The maps are
     * persisted only in onPause.
     */
    private void handlerChangedTheme() {
        if (chooseThemeDialogFragment != null) {
            chooseThemeDialogFragment.dismissAllowingStateLoss();
            chooseThemeDialogFragment = null;
        }
        chooseThemeDialogFragment = ChooseThemeDialogFragment.newInstance();
        chooseThemeDialogFragment.setOnBtnClickListener(theme -> {
            switch (theme.getIndex()) {
                case 0:
                    proParams.put(WebViewParams.GUI.getValue(), WebViewTheme.LIGHT.getValue1());
                    proParams.put(WebViewParams.THEME.getValue(), WebViewTheme.LIGHT.getValue2());

                    smartParams.put(WebViewParams.GUI.getValue(), WebViewTheme.LIGHT.getValue1());
                    smartParams.put(WebViewParams.THEME.getValue(), WebViewTheme.LIGHT.getValue2());

                    securityParams.put(WebViewParams.GUI.getValue(), WebViewTheme.LIGHT.getValue1());
                    securityParams.put(WebViewParams.THEME.getValue(), WebViewTheme.LIGHT.getValue2());
                    break;
                case 1:
                    proParams.put(WebViewParams.GUI.getValue(), WebViewTheme.TEAL.getValue1());
                    proParams.put(WebViewParams.THEME.getValue(), WebViewTheme.TEAL.getValue2());

                    smartParams.put(WebViewParams.GUI.getValue(), WebViewTheme.TEAL.getValue1());
                    smartParams.put(WebViewParams.THEME.getValue(), WebViewTheme.TEAL.getValue2());

                    securityParams.put(WebViewParams.GUI.getValue(), WebViewTheme.TEAL.getValue1());
                    securityParams.put(WebViewParams.THEME.getValue(), WebViewTheme.TEAL.getValue2());
                    break;
                case 2:
                    proParams.put(WebViewParams.GUI.getValue(), WebViewTheme.DARK.getValue1());
                    proParams.put(WebViewParams.THEME.getValue(), WebViewTheme.DARK.getValue2());

                    smartParams.put(WebViewParams.GUI.getValue(), WebViewTheme.DARK.getValue1());
                    smartParams.put(WebViewParams.THEME.getValue(), WebViewTheme.DARK.getValue2());

                    securityParams.put(WebViewParams.GUI.getValue(), WebViewTheme.DARK.getValue1());
                    securityParams.put(WebViewParams.THEME.getValue(), WebViewTheme.DARK.getValue2());
                    break;
                case 3:
                    proParams.put(WebViewParams.GUI.getValue(), WebViewTheme.BLUE.getValue1());
                    proParams.put(WebViewParams.THEME.getValue(), WebViewTheme.BLUE.getValue2());

                    smartParams.put(WebViewParams.GUI.getValue(), WebViewTheme.BLUE.getValue1());
                    smartParams.put(WebViewParams.THEME.getValue(), WebViewTheme.BLUE.getValue2());

                    securityParams.put(WebViewParams.GUI.getValue(), WebViewTheme.BLUE.getValue1());
                    securityParams.put(WebViewParams.THEME.getValue(), WebViewTheme.BLUE.getValue2());
                    break;
            }
            dataBinding.tvTheme.setText(ThemeManager.getPositionThemeTitle(context, theme.getIndex()));
            ThemeManager.updateThemePosition(getContext(), theme);
        });
        chooseThemeDialogFragment.showDialog(getChildFragmentManager());
    }

    /**
     * Both timer settings must hold integer strings, because parseInt throws otherwise. The
     * lock-screen value must be non-null, since equals is called on it.
     */
    @Override
    protected void initData() {
        dataBinding.setModel(this);

        dataBinding.lockScreenSwitch.setChecked(SettingBusiness.getInstance().readSettingItem("FUNCTION_LOCK_SCREEN_STATE").equals("1"));

        String timeStart = SettingBusiness.getInstance().readSettingItem(Constants.DISPLAY_SCREEN_START);
        String timeEnd = SettingBusiness.getInstance().readSettingItem(Constants.DISPLAY_SCREEN_FINISH);

        timeSaver = Integer.parseInt(timeStart);
        timeTurnoff = Integer.parseInt(timeEnd);

        dataBinding.timeSaver.setText(timeStart);
        dataBinding.timeTurnoff.setText(timeEnd);

        initCustomScreenSaver();//初始化自定义的图片并做显示
        // Fires every 500 ms from the start, but acts only during a drag and only when the
        // progress differs from the last value pushed. It applies the same floor of 25 as
        // onStopTrackingTouch. For example, a drag from 40 to 60 pushes "60" on the next tick and
        // then stays quiet until the value moves again.
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.scheduleWithFixedDelay(() -> {
                if (seekBarLightKey && dataBinding.seekBar.getProgress() != lightOldProgress) {
                    if (dataBinding.seekBar.getProgress() > 25) {
                        SettingBusiness.getInstance().setSettingItem("screenBrightness", "" + dataBinding.seekBar.getProgress());
                    } else {
                        SettingBusiness.getInstance().setSettingItem("screenBrightness", "25");
                    }
                    lightOldProgress = dataBinding.seekBar.getProgress();
                }
            }, 0L, 500L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Hides all three slot containers first, so an empty picture list leaves every slot hidden. It
     * then shows and loads one slot per stored path, in list order.
     */
    private void initCustomScreenSaver() {
        for (ImageView imageView : customPicList) {
            ((View) imageView.getParent()).setVisibility(View.GONE);
        }
        LinkedList<String> pictureList = ScreensaverCustomBusiness.getInstance().getPictureList();
        for (int i = 0; i < pictureList.size(); i++) {
            ((View) customPicList.get(i).getParent()).setVisibility(View.VISIBLE);
            Glide.with(context).load(pictureList.get(i)).into(customPicList.get(i));
        }
    }

    /**
     * Each tile stores its index as a string and re-syncs the markers. choose_from_sd stops with
     * an auto-dismissing message when the SD card check fails. The graphic entries cast the host
     * to SettingActivity, so a different host would throw ClassCastException.
     */
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.ll_picture_select1:
                SettingBusiness.getInstance().setSettingItem("SCREEN_BACKGROUND", "0");
                refreshState();
                break;
            case R.id.ll_picture_select2:
                SettingBusiness.getInstance().setSettingItem("SCREEN_BACKGROUND", "1");
                refreshState();
                break;
            case R.id.ll_picture_select3:
                SettingBusiness.getInstance().setSettingItem("SCREEN_BACKGROUND", "2");
                refreshState();
                break;
            case R.id.ll_picture_select4:
                SettingBusiness.getInstance().setSettingItem("SCREEN_BACKGROUND", "3");
                refreshState();
                break;
            case R.id.ll_picture_select5:
                SettingBusiness.getInstance().setSettingItem("SCREEN_BACKGROUND", "4");
                refreshState();
                break;
            case R.id.ll_picture_select6:
                SettingBusiness.getInstance().setSettingItem("SCREEN_BACKGROUND", "5");
                refreshState();
                break;
            case R.id.choose_from_sd:
                if (!SDCardUtil.checkSdState()) {
                    showDialogAutoDismiss(R.string.sdcard_state);
                    return;
                }
                PicturePickDialogFragment pictureFragment = PicturePickDialogFragment.newInstance();
                // The picker reports back through refreshCustomPicture, which moves the work onto
                // the UI thread.
                pictureFragment.setOnPictureClick(this::refreshCustomPicture);
                pictureFragment.showDialog(getChildFragmentManager());
                break;
            case R.id.tv_theme:
                handlerChangedTheme();
                break;
            case R.id.tv_pro_graphic:
                ((SettingActivity) Objects.requireNonNull(getActivity())).changeFragment(37);
                break;
            case R.id.tv_smart_graphic:
                ((SettingActivity) Objects.requireNonNull(getActivity())).changeFragment(38);
                break;
            case R.id.tv_security_graphic:
                ((SettingActivity) Objects.requireNonNull(getActivity())).changeFragment(39);
                break;
            default:
                break;
        }
    }

    /**
     * Posted sticky, so a subscriber that registers later still receives the most recent
     * background index.
     */
    private void sendPosition(int background) {
        EventBusBean eventBusBean = new EventBusBean("EVENT_PHOTO_SELECT");
        eventBusBean.setArg1(background);
        EventBus.getDefault().postSticky(eventBusBean);
    }

    /**
     * Joins each map as k=v, with & only between entries, which is the inverse of
     * parseParamsToMap. For example, {gui=a, theme=b} becomes "gui=a&theme=b", and an empty map
     * writes an empty string.
     */
    @Override
    public void onPause() {
        super.onPause();
        StringBuilder smartParamsBuilder = new StringBuilder();
        smartParams.forEach((k, v) -> {
            if (smartParamsBuilder.length() > 0) {
                smartParamsBuilder.append("&");
            }
            smartParamsBuilder.append(k).append("=").append(v);
        });

        StringBuilder proParamsBuilder = new StringBuilder();
        proParams.forEach((k, v) -> {
            if (proParamsBuilder.length() > 0) {
                proParamsBuilder.append("&");
            }
            proParamsBuilder.append(k).append("=").append(v);
        });

        StringBuilder securityParamsBuilder = new StringBuilder();
        securityParams.forEach((k, v) -> {
            if (securityParamsBuilder.length() > 0) {
                securityParamsBuilder.append("&");
            }
            securityParamsBuilder.append(k).append("=").append(v);
        });

        SettingBusiness.getInstance().setSettingItem(Constants.DOMINA_SMART_EXTEND_PARAM, smartParamsBuilder.toString());
        SettingBusiness.getInstance().setSettingItem(Constants.DOMINA_PRO_EXTEND_PARAM, proParamsBuilder.toString());
        SettingBusiness.getInstance().setSettingItem(Constants.SECURITY_EXTEND_PARAM, securityParamsBuilder.toString());
    }

    /**
     * Saves the timer copies, restarts the no-touch countdown, and shuts down the executor. After
     * shutdown, the periodic brightness task is not run again, under the executor's default
     * shutdown policy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("DisplayFragment=====", "onDestroy()");
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        SettingBusiness.getInstance().setSettingItem(Constants.DISPLAY_SCREEN_START, String.valueOf(timeSaver));
        SettingBusiness.getInstance().setSettingItem(Constants.DISPLAY_SCREEN_FINISH, String.valueOf(timeTurnoff));

        MyActivityManager.resetNoTounchTime();  //设置重新计时

        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
        }
    }

    /**
     * Skipped when the fragment is detached. Otherwise the work is posted to the UI thread,
     * because both steps touch views.
     */
    private void refreshCustomPicture() {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                initCustomScreenSaver();
                refreshState();
            });
    }

    /**
     * Parses SCREEN_BACKGROUND, broadcasts it, then clears every marker and selects the one at
     * that index. A value outside 0 to 5, such as 7, leaves no marker selected.
     */
    private void refreshState() {
        String positionBack = SettingBusiness.getInstance().readSettingItem("SCREEN_BACKGROUND");
        sendPosition(Integer.parseInt(positionBack));
        for (int i = 0; i < screenItemList.size(); i++) {
            screenItemList.get(i).setSelected(false);
            if (i == Integer.parseInt(positionBack)) {
                screenItemList.get(i).setSelected(true);
            }
        }
    }

    /**
     * Copies the old drawable's bounds onto the skinned replacement, so it draws at the right size
     * before the next layout pass.
     */
    private void setSeekBarProgressDrawable() {
        Drawable drawable = SkinManager.get().getDrawable(context, R.drawable.seek_bar_progress, true);
        Rect rect = dataBinding.seekBar.getProgressDrawable().getBounds();
        dataBinding.seekBar.setProgressDrawable(drawable);
        dataBinding.seekBar.getProgressDrawable().setBounds(rect);
    }

    //主题改变setseekbarProgresssDrwable
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTheme(EventBusBean eventBusBean) {
        // Reacts only to EVENT_CHANGE_THEME and runs on the main thread because it replaces a view
        // drawable.
        if (eventBusBean.getEvent().equals("EVENT_CHANGE_THEME")) {
            setSeekBarProgressDrawable();
        }
    }

}
