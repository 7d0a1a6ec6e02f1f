/*
 * Hosts the settings screen: a RecyclerView menu of ten rows beside a container, R.id.fl_setting,
 * whose page is swapped by fragment transactions. Row taps go through changeFragment(int), which
 * maps an index to a fragment and a header title. Indexes 0–9 match the menu rows; higher indexes
 * open sub-pages. The shared fields fragment, itemPosition and previousStep hold the page shown,
 * the highlighted row and the page the top-bar back text returns to. The engineering row passes a
 * permission check and a password gate before its page appears, and an EventBus subscription
 * refreshes the menu when the theme changes.
 */
package com.rensanex.t.is10.ui.activity;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.general.setting.WebViewParamSetFragment;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.OnItemClickListener;
import com.rensanex.t.is10.adapter.SettingOptionsAdapter;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.bean.EventBusBean;
import com.rensanex.t.is10.bean.SettingOptions;
import com.rensanex.t.is10.bean.TimerManageBean;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.databinding.ActivitySettingBinding;
import com.rensanex.t.is10.security.PasswordSettingChecker;
import com.rensanex.t.is10.security.SecurityPermissionChecker;
import com.rensanex.t.is10.security.activity.FirstSetPasswordActivity;
import com.rensanex.t.is10.test.TestMainActivity;
import com.rensanex.t.is10.ui.fragment.setting.AboutFragment;
import com.rensanex.t.is10.ui.fragment.setting.AccessFragment;
import com.rensanex.t.is10.ui.fragment.setting.AssociateRelaySetFragment;
import com.rensanex.t.is10.ui.fragment.setting.AutoUnlockListFragment;
import com.rensanex.t.is10.ui.fragment.setting.AutoUnlockSetFragment;
import com.rensanex.t.is10.ui.fragment.setting.CloudIntercomSetFragment;
import com.rensanex.t.is10.ui.fragment.setting.DisplayFragment;
import com.rensanex.t.is10.ui.fragment.setting.EngineeringPswFragment;
import com.rensanex.t.is10.ui.fragment.setting.EngineeringSettingFragment;
import com.rensanex.t.is10.ui.fragment.setting.LanguageFragment;
import com.rensanex.t.is10.ui.fragment.setting.OsListSetFragment;
import com.rensanex.t.is10.ui.fragment.setting.OutdoorStationSetFragment;
import com.rensanex.t.is10.ui.fragment.setting.PasswordFragment;
import com.rensanex.t.is10.ui.fragment.setting.RelayIconSetFragment;
import com.rensanex.t.is10.ui.fragment.setting.RingtoneFragment;
import com.rensanex.t.is10.ui.fragment.setting.SmartHomeSettingFragment;
import com.rensanex.t.is10.ui.fragment.setting.TimeFragment;
import com.rensanex.t.is10.ui.fragment.setting.WireNetworkFragment;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.www.systemservera.AssistiveTouchHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * initData uses the adapter that initView creates, so initView has to run first for the first page
 * to be committed and highlighted.
 */
public class SettingActivity extends BaseNoModelActivity<ActivitySettingBinding> {

    private final String TAG = SettingActivity.class.getSimpleName();

    /**
     * Index of the highlighted menu row, used with settingOptionsList.get, so it must stay within
     * 0–9, the rows added by initOptions. After the intent value, it is only set from a row tap or
     * from the engineering gate (7), never to a sub-page index such as 36.
     */
    private int itemPosition;

    private List<SettingOptions> settingOptionsList = new ArrayList<>();
    private SettingOptionsAdapter adapter;
    private Fragment fragment;
    /**
     * Fixed subtitle for the language row in initOptions; it is not read from the current locale
     * here.
     */
    private String language = "简体中文";
    /**
     * When true, the first row tap runs the user-password check instead of switching pages; the
     * flag is then cleared so later taps behave normally.
     */
    private boolean firstSelectLanguage;
    private ScanResult scanResult;

    /**
     * Runs on the main thread, so the adapter refresh is allowed here. Only "EVENT_CHANGE_THEME"
     * is handled: the rows are redrawn and the GlobalWebUtils cache is cleared. Any other event
     * string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnDeviceEquip(EventBusBean messageEvent) {
        switch (messageEvent.event) {
            case "EVENT_CHANGE_THEME":
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                GlobalWebUtils.getInstance().clearCache();
                break;
        }
    }

    /**
     * 初始化UI & 控件绑定信息
     */
    @Override
    protected void initView() {
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated initView from failing; onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without extras, the screen opens on row 0 (time). A passed "position" is used directly
        // as a list index in initData.
        itemPosition = getIntent().getIntExtra("position", 0);
        firstSelectLanguage = getIntent().getBooleanExtra("firstSelectLanguage", false);
        initOptions();
        RecyclerView recyclerView = dataBinding.recyclerViewSettingOptions;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SettingOptionsAdapter(settingOptionsList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemListener(new OnItemClickListener<SettingOptions>() {
            @Override
            public void onItemClick(View view, SettingOptions data, int position) {
                // The tapped position is ignored in this branch, so on that first tap neither the
                // page nor the highlight changes.
                if (firstSelectLanguage) {
                    PasswordSettingChecker.checkUserPwdHasSet(SettingActivity.this);
                    firstSelectLanguage = false;
                } else {
                    // The highlight moves only when changeFragment reports a switch. For the
                    // engineering row (7) it is false whenever the gate does not open the page at
                    // once, so the old row stays marked.
                    if (changeFragment(position)) {
                        // The old row is cleared before the new one is set, so only one row is
                        // marked; if both indexes are equal, the row ends up selected.
                        settingOptionsList.get(itemPosition).setSelect(false);
                        settingOptionsList.get(position).setSelect(true);
                        //更新item
                        adapter.notifyDataSetChanged();
                        itemPosition = position;
                    }
                }

            }

            @Override
            public boolean onItemLongClick(View view, SettingOptions data, int position) {
                return false;
            }
        });
        setListener();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    private void setListener() {
        dataBinding.llBack.setOnClickListener(this);
        dataBinding.tvBack.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        dataBinding.setModel(this);
        // The page is committed before the row is marked. For index 7, the gate decides whether a
        // page opens, but the row is still highlighted here regardless.
        changeFragment(itemPosition);
        settingOptionsList.get(itemPosition).setSelect(true);
        adapter.notifyDataSetChanged();

        GlobalWebUtils.getInstance().addWebView(dataBinding.llBack);
    }

    /**
     * Row order defines the indexes changeFragment(int) handles in cases 0–9. Reordering rows
     * means changing that switch, the hard-coded 7 in onActivityResult and the steps used by
     * setPreviousStep together.
     */
    private void initOptions() {
        settingOptionsList.add(new SettingOptions(R.drawable.setting_menu_time, getString(R.string.time_setting), null));
        settingOptionsList.add(new SettingOptions(R.drawable.setting_menu_language, getString(R.string.language_setting), language));
        settingOptionsList.add(new SettingOptions(R.drawable.setting_menu_display, getString(R.string.dispaly_setting), null));
        settingOptionsList.add(new SettingOptions(R.drawable.setting_menu_ring, getString(R.string.ring_setting), null));
        settingOptionsList.add(new SettingOptions(R.drawable.setting_menu_wireless_network, getString(R.string.wireless_network), ""));
        settingOptionsList.add(new SettingOptions(R.drawable.setting_menu_cloud, getString(R.string.setting_cloud_intercom), ""));
        settingOptionsList.add(new SettingOptions(R.drawable.setting_menu_access, getString(R.string.intercom_setting), null));
        settingOptionsList.add(new SettingOptions(R.drawable.setting_menu_project, getString(R.string.project_setting), null));
        settingOptionsList.add(new SettingOptions(R.drawable.setting_menu_smart_home, getString(R.string.setting_menu_smart_home), null));
        settingOptionsList.add(new SettingOptions(R.drawable.setting_menu_about, getString(R.string.about), null));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: " + requestCode + " resultCode " + resultCode);
        // Request code 0 is the one used when FirstSetPasswordActivity is launched from the
        // engineering gate. After a password was set successfully, case 7 runs again, and this
        // time the gate finds a stored password and shows the password entry page.
        switch (requestCode) {
            case 0:
                if (RESULT_OK == resultCode) {
                    boolean result = data.getBooleanExtra("SET_PASSWORD_RESULT", false);
                    if (result) {
                        changeFragment(7);
                    }
                }
                break;
        }
    }

    /**
     * 工程设置密码检查 如果之前设置过密码 弹框 没设置过密码 设置初始密码
     *
     * @param position
     * @return
     */
    private boolean engineeringSettingsPasswordInput(int position) {
        // The stored-password state is read once, before the permission check, and the callback
        // uses that captured value. This holds even if the password changes while the check is
        // pending.
        boolean pwdHasSet = PasswordSettingChecker.checkPwdHasSet("psw_engineering_security");
        boolean state = SecurityPermissionChecker.checkConfirmedProjectSettingsPermissionAndExecute(SettingActivity.this, b -> {
            // The callback work is posted with runOnUiThread, so the activity launch, the fragment
            // transaction and the view updates run on the main thread whichever thread the checker
            // calls back on.
            runOnUiThread(() -> {
                if (!pwdHasSet) {
                    Intent intent = new Intent(SettingActivity.this, FirstSetPasswordActivity.class);
                    intent.putExtra("SOURCE", "psw_engineering_security");
                    startActivityForResult(intent, 0);
                } else {

                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // A correct engineering password replaces this page with
                    // EngineeringSettingFragment through changeFragment(Fragment, int). A correct
                    // test password starts TestMainActivity. The volume callback does nothing.
                    fragment = EngineeringPswFragment.newInstance(EngineeringSettingFragment.class.getSimpleName()).setOnPswRightListener(
                                    () -> changeFragment(new EngineeringSettingFragment(), R.string.project_setting))
                            .setOnTestPswRightListener(new EngineeringPswFragment.OnTestPswRightListener() {
                                @Override
                                public void onTestPswRight() {
                                    startActivity(new Intent(SettingActivity.this, TestMainActivity.class));
                                }

                                @Override
                                public void onVolumePswRight() {

                                }
                            });
                    dataBinding.tvSettingOptionsContent.setText(getString(R.string.project_setting));
                    hideTopBtn();
                    transaction.replace(R.id.fl_setting, fragment);
                    transaction.commit();
                    // Marks the row the same way onItemClick does, so it is also highlighted when
                    // the page opens through onActivityResult.
                    settingOptionsList.get(itemPosition).setSelect(false);
                    settingOptionsList.get(position).setSelect(true);
                    //更新item
                    adapter.notifyDataSetChanged();
                    itemPosition = position;
                }
            });

        });
        // Result: false if the permission check returns false; otherwise, whether a password
        // already existed. For example, with permission granted and no password stored, the result
        // is false, so changeFragment commits nothing and the callback launches
        // FirstSetPasswordActivity instead.
        if (!state) {
            return state;
        }
        return pwdHasSet;
    }

    /**
     * fragment切换
     *
     * @param position
     */
    public boolean changeFragment(int position) {
        // Only case 7 can set this to false; every other handled index commits its page.
        boolean isChanged = true;
        // The transaction is begun up front but committed only when isChanged is true; an
        // uncommitted transaction is dropped.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                fragment = new TimeFragment();
                dataBinding.tvSettingOptionsContent.setText(getString(R.string.time_setting));
                hideTopBtn();
                break;
            case 1:
                fragment = new LanguageFragment();
                dataBinding.tvSettingOptionsContent.setText(getString(R.string.language_setting));
                hideTopBtn();
                break;
            case 2:
                fragment = new DisplayFragment();
                dataBinding.tvSettingOptionsContent.setText(getString(R.string.dispaly_setting));
                hideTopBtn();
                break;
            case 3:
                fragment = new RingtoneFragment();
                dataBinding.tvSettingOptionsContent.setText(getString(R.string.ring_setting));
                hideTopBtn();
                break;
            case 4:
                fragment = new WireNetworkFragment();
                dataBinding.tvSettingOptionsContent.setText(getString(R.string.wireless_network));
                hideTopBtn();
                break;
            case 5:
                fragment = new CloudIntercomSetFragment();
                dataBinding.tvSettingOptionsContent.setText(getString(R.string.setting_cloud_intercom));
                hideTopBtn();
                break;
            case 6:
                fragment = new AccessFragment();
                dataBinding.tvSettingOptionsContent.setText(getString(R.string.intercom_setting));
                hideTopBtn();
                break;
            case 7:
                // This case does not assign fragment itself. When the gate lets the page open,
                // the callback has already set and committed it; otherwise nothing is committed.
                isChanged = engineeringSettingsPasswordInput(position);
                break;
            case 8:
                fragment = new SmartHomeSettingFragment();
                dataBinding.tvSettingOptionsContent.setText(getString(R.string.setting_menu_smart_home));
                hideTopBtn();
                break;
            case 9:
                //快速连续点击时显示悬浮按钮
                if (clickCount == 3) {
                    isShow = true;
                    AssistiveTouchHelper.getInstance().showAssistiveTouch();
                }
                long currentTime = System.currentTimeMillis();
                if (currentTime - mPreClick < 500) {
                    clickCount++;
                } else {
                    clickCount = 0;
                }
                mPreClick = currentTime;


                fragment = new AboutFragment();
                dataBinding.tvSettingOptionsContent.setText(getString(R.string.about));
                break;
            // Cases 25–29 set only the page and the title. They leave previousStep and the top-bar
            // buttons as the previous page left them.
            case 25:
                fragment = new PasswordFragment();
                dataBinding.tvSettingOptionsContent.setText(getString(R.string.password_setting));
                break;
            case 26:
                fragment = new OutdoorStationSetFragment();
                dataBinding.tvSettingOptionsContent.setText(getString(R.string.os_list_set));
                break;
            case 27:
                fragment = new OsListSetFragment();
                dataBinding.tvSettingOptionsContent.setText(getString(R.string.os_list_set));
                break;
            case 28:
                //关联继电器设置
                fragment = new AssociateRelaySetFragment();
                dataBinding.tvSettingOptionsContent.setText(getString(R.string.associated_relay_set));
                break;
            case 29:
                //继电器图标设置
                fragment = new RelayIconSetFragment();
                dataBinding.tvSettingOptionsContent.setText(R.string.relay_icon_set);
                break;
            case 36:
                //自动开锁规则列表
                fragment = new AutoUnlockListFragment();
                ((AutoUnlockListFragment) fragment).setCallBack((page, title, timerManageBean) -> {
                    dataBinding.tvSettingOptionsContent.setText(title);
                    changeFragment(page, timerManageBean);
                });
                // Step 4 makes the back text return to AccessFragment through onClick.
                setPreviousStep(true, 4);
                dataBinding.ivAdd.setVisibility(View.GONE);
                dataBinding.tvComplete.setVisibility(View.GONE);
                dataBinding.tvBack.setText(getString(R.string.small_back));
                dataBinding.tvSettingOptionsContent.setText(getString(R.string.add_auto_unlock_rule));
                break;
            case 37:
                //domina pro 图纸
                fragment = new WebViewParamSetFragment();
                Bundle arguments = new Bundle();
                arguments.putString("type", Constants.DOMINA_PRO_PARAM_SET);
                fragment.setArguments(arguments);
                // Step 2 makes the back text return to DisplayFragment; cases 38 and 39 use the
                // same step and differ only in the "type" argument and the title.
                setPreviousStep(true, 2);
                dataBinding.ivAdd.setVisibility(View.GONE);
                dataBinding.tvComplete.setVisibility(View.GONE);
                dataBinding.tvBack.setText(getString(R.string.small_back));
                dataBinding.tvSettingOptionsContent.setText(getString(R.string.domina_pro_graphic));
                break;
            case 38:
                //domina smart 图纸
                fragment = new WebViewParamSetFragment();
                Bundle arguments1 = new Bundle();
                arguments1.putString("type", Constants.DOMINA_SMART_PARAM_SET);
                fragment.setArguments(arguments1);
                setPreviousStep(true, 2);
                dataBinding.ivAdd.setVisibility(View.GONE);
                dataBinding.tvComplete.setVisibility(View.GONE);
                dataBinding.tvBack.setText(getString(R.string.small_back));
                dataBinding.tvSettingOptionsContent.setText(getString(R.string.domina_smart_graphic));
                break;
            case 39:
                //安防模块 图纸
                fragment = new WebViewParamSetFragment();
                Bundle arguments2 = new Bundle();
                arguments2.putString("type", Constants.SECURITY_PARAM_SET);
                fragment.setArguments(arguments2);
                setPreviousStep(true, 2);
                dataBinding.ivAdd.setVisibility(View.GONE);
                dataBinding.tvComplete.setVisibility(View.GONE);
                dataBinding.tvBack.setText(getString(R.string.small_back));
                dataBinding.tvSettingOptionsContent.setText(getString(R.string.security_graphic));
                break;
        }
        // Commits whatever the field fragment now holds; for case 7 this is skipped, because the
        // gate's callback does its own transaction.
        if (isChanged) {
            transaction.replace(R.id.fl_setting, fragment);
            transaction.commit();
        }
        return isChanged;
    }

    /**
     * fragment切换
     *
     * @param fragment
     */
    public void changeFragment(Fragment fragment, String tittle) {
        // Replaces the page and title only, leaving the top-bar buttons, previousStep and the row
        // highlight unchanged.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        dataBinding.tvSettingOptionsContent.setText(tittle);
        transaction.replace(R.id.fl_setting, fragment);
        transaction.commit();
    }

    /**
     * fragment切换
     *
     * @param position
     */
    public void changeFragment(int position, TimerManageBean timerManageBean) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only page 35 is handled. Its back step is 36, so the back text reaches onClick's default
        // branch and changeFragment(36) reopens the rule list.
        switch (position) {
            case 35:
                // The set page's callback passes only its page index on through
                // changeFragment(int); its title and bean are not used.
                fragment = new AutoUnlockSetFragment(timerManageBean);
                ((AutoUnlockSetFragment) fragment).setCallBack((page, title, timerManageBean1) -> changeFragment(page));
                setPreviousStep(true, 36);
                dataBinding.ivAdd.setVisibility(View.GONE);
                dataBinding.tvComplete.setVisibility(View.GONE);
                dataBinding.tvBack.setText(getString(R.string.small_back));
                dataBinding.tvSettingOptionsContent.setText(getString(R.string.add_auto_unlock_rule));
                dataBinding.tvComplete.setText(getString(R.string.completed));
                break;
        }
        transaction.replace(R.id.fl_setting, fragment);
        transaction.commit();
    }


    /**
     * fragment切换
     *
     * @param fragment
     */
    public void changeFragment(Fragment fragment, int tittle) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        dataBinding.tvSettingOptionsContent.setText(tittle);
        // DisplayFragment and SmartHomeSettingFragment are the pages the back text returns to for
        // steps 2 and 3; the back text is hidden there. Any other fragment keeps the current
        // visibility.
        if (fragment instanceof DisplayFragment) {
            dataBinding.tvBack.setVisibility(View.GONE);
        } else if (fragment instanceof SmartHomeSettingFragment) {
            dataBinding.tvBack.setVisibility(View.GONE);
        }
        transaction.replace(R.id.fl_setting, fragment);
        transaction.commit();
    }

    /**
     * The back text is made INVISIBLE so it keeps its space in the header bar, while the add icon
     * and the "complete" text are removed with GONE.
     */
    private void hideTopBtn() {
        dataBinding.tvBack.setVisibility(View.INVISIBLE);
        dataBinding.ivAdd.setVisibility(View.GONE);
        dataBinding.tvComplete.setVisibility(View.GONE);
    }

    /**
     * The stored step is read only by onClick when the back text is tapped. Values 1–5 name fixed
     * pages; any other value is passed to changeFragment(int) as a page index.
     */
    public void setPreviousStep(boolean isShow, int step) {
        if (isShow) {
            dataBinding.tvBack.setVisibility(View.VISIBLE);
        } else {
            dataBinding.tvBack.setVisibility(View.INVISIBLE);
        }
        previousStep = step;
    }

    /**
     * clickCount and mPreClick drive the tap counter on the about row. isShow records whether this
     * activity showed the floating button, so onDestroy hides it only in that case.
     */
    private int clickCount = 0;
    private long mPreClick;
    private boolean isShow = false;
    private long mVolPreClick;
    private int previousStep;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // ll_back closes the whole settings screen. tv_back moves back one page inside it.
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_back:
                // For example, after the rule list (step 4), a tap reopens AccessFragment. After
                // the rule editor (step 36), a tap reopens the list through changeFragment(36).
                // Before any step is set, previousStep is 0 and the time page opens. None of these
                // paths moves the row highlight.
                switch (previousStep) {
                    case 1:
                        changeFragment(new EngineeringSettingFragment(), R.string.project_setting);
                        break;
                    case 2:
                        changeFragment(new DisplayFragment(), R.string.dispaly_setting);
                        break;
                    case 3:
                        changeFragment(new SmartHomeSettingFragment(), R.string.setting_menu_smart_home);
                        break;
                    case 4:
                        changeFragment(new AccessFragment(), R.string.intercom_setting);
                        break;
                    case 5:
                        changeFragment(new OutdoorStationSetFragment(), R.string.os_list_set);
                        break;
                    default:
                        changeFragment(previousStep);
                        break;
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press (ACTION_DOWN) calls MyActivityManager.restoreNoTounchTime and may close the
        // keyboard; all other actions take the path below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            MyActivityManager.restoreNoTounchTime();
            View v = getCurrentFocus();
            // isShouldHideInput returns false for a null or non-EditText view, so v is only used
            // here when it is a focused EditText.
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Reached when no view in the window consumed the event.
        return onTouchEvent(ev);
    }

    /**
     * Returns true when the focused view is an EditText and the touch lies outside its box. For
     * example, with the field at left 200, top 300 and height 60, a touch at (250, 330) gives
     * false and a touch at (250, 400) gives true. The comparisons are strict, so a touch exactly
     * on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            // The right edge is pushed 100000 px past the left one, so only the left edge and the
            // vertical span decide the result.
            int right = left + 100000;
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the registration made in initView, so the bus holds no reference to this finished
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The floating button is hidden only if the about-row tap counter showed it during this
        // activity's life.
        if (isShow) {
            isShow = false;
            AssistiveTouchHelper.getInstance().hideAssistiveTouch();
        }
        if (fragment != null) {
            fragment = null;
        }
    }
}
