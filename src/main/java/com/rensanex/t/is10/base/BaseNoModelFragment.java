/*
 * Base fragment for data-bound screens that wires the binding's lifecycle, lazy loading, dialogs
 * and an on-screen numeric keypad for subclasses. onCreateView builds the binding from
 * getLayoutId() and tries lazyInit, onActivityCreated then calls initView and initData, and
 * setUserVisibleHint retries lazyInit so lazyLoad runs once the view exists and the fragment is
 * visible. Dialog helpers keep at most one loading dialog, one auto-dismiss dialog and one untimed
 * dialog in fields, replacing the previous one each time. Keypad buttons route through onClick to
 * the onClickNumber, onClickOk and onClickDel hooks.
 */
package com.rensanex.t.is10.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.view.LoadingDialog;
import com.rensanex.t.is10.view.ShowDialogFragment;
import com.rensanex.t.is10.view.ShowDialogNoTimeFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * NoModel的基础Fragment
 */
public abstract class BaseNoModelFragment<DB extends ViewDataBinding> extends Fragment implements View.OnClickListener {
    /**
     * Becomes true once onCreateView has built the view; nothing here resets it, so it stays true
     * after the first view creation.
     */
    protected boolean isPrepared;
    /**
     * Mirrors the last user-visible hint; the other half of the lazyInit condition.
     */
    protected boolean isVisible;
    protected Context context;

    private Dialog mDialog;

    protected DB dataBinding;
    public View view;
    protected FragmentActivity activity;
    /**
     * The single loading dialog reused by showDialog; it is null whenever dismissDialog has closed
     * it.
     */
    private LoadingDialog loadingDialog;
    /**
     * 自动关闭的dialog
     */
    private ShowDialogFragment showDialogFragment;
    /**
     * The most recently created untimed dialog; showDialogNoTime returns it and
     * showDialogNoTimeDismiss closes it.
     */
    protected ShowDialogNoTimeFragment showDialogNoTimeFragment;
    /**
     * True between onResume and onPause; untimed dialogs are only shown while this is set.
     */
    private boolean isResume; // 是否已经恢复
    public Map<Integer, View> viewMap = new HashMap<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void showToastShort(String message) {
        // The host activity must be a BaseNoModelActivity, or the cast throws ClassCastException.
        if (getActivity() != null) {
            ((BaseNoModelActivity) getActivity()).showToastShort(message);
        }
    }

    public void showToastLong(String message) {
        if (getActivity() != null) {
            ((BaseNoModelActivity) getActivity()).showToastLong(message);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created before isPrepared is set, so lazyLoad can rely on dataBinding and
        // view being present.
        dataBinding = initDataBinding(inflater, getLayoutId(), container);
        view = dataBinding.getRoot();
        isPrepared = true;
        // Covers the case where the visible hint arrived before the view existed; if it did not,
        // onVisible triggers the load later.
        lazyInit();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so initView and initData can use dataBinding, view and
        // activity.
        activity = getActivity();
        initView();
        initData();
    }

    /**
     * 获取layout的id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 初始化值
     */
    protected abstract void initData();

    /**
     * 包装DataBinding
     */
    protected DB initDataBinding(LayoutInflater inflater, int layoutId, ViewGroup container) {
        view = inflater.inflate(layoutId, container, false);
        return DataBindingUtil.inflate(inflater, layoutId, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    protected void closeSoftKeyBoard(Activity activity) {
        // peekDecorView returns null when the window has no decor yet; in that case nothing is
        // hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void openSoftKeyBoard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so this hides the keyboard if it is already
        // showing.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 可见性变化时调用，配合isPrepared和isVisible的判断进行懒加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads back the hint just passed to super, so isVisible always follows the latest call.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 可见
     **/
    protected void onVisible() {
        lazyInit();
    }

    protected void onInvisible() {

    }

    /**
     * 已准备好且可见时加载
     */
    private void lazyInit() {
        // Example: hint true before onCreateView does nothing here; onCreateView then sets
        // isPrepared and loads. lazyLoad runs again on each later visible hint.
        if (isPrepared && isVisible) {
            lazyLoad();
        }
    }

    /**
     * 懒加载,子类重写实现耗时操作
     */
    protected void lazyLoad() {
    }

    public void initImageView(String k, ImageView image) {
        // Only the stored value "1" marks the image selected; any other value clears the
        // selection.
        if (SettingBusiness.getInstance().readSettingItem(k).equals("1")) {
            image.setSelected(true);
        } else {
            image.setSelected(false);
        }
    }

    protected void showDialog(String msg) {
        // An open dialog only has its text updated, so repeated calls never stack loading dialogs.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setLoadingMsg(msg);
        } else {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setLoadingMsg(msg);
            loadingDialog.show();
        }
    }

    protected void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Cleared so the next showDialog builds a fresh dialog instead of reusing a dismissed
            // one.
            loadingDialog = null;
        }
    }

    public void setKeyBoardHide(boolean isHide) {
        // view must already exist; layouts without ll_keyboard are left untouched.
        LinearLayout ll = view.findViewById(R.id.ll_keyboard);
        if (ll != null) {
            if (isHide) {
                ll.setVisibility(View.GONE);
            } else {
                ll.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 自动关闭的dialog
     */
    public void showDialogAutoDismiss(int message) {
        if(getActivity() == null){
            return;
        }
        // Posting to the UI thread lets background threads call this; the fragment state is
        // checked again inside because it can detach before the runnable runs.
        getActivity().runOnUiThread(() -> {
            if (!isAdded() || isDetached() || isRemoving()) {
                return;
            }
            // Any earlier auto-dismiss dialog is closed first, so only one is open at a time.
            if (showDialogFragment != null) {
                showDialogFragment.dismissAllowingStateLoss();
                showDialogFragment = null;
            }
            showDialogFragment = ShowDialogFragment.newInstance(getString(message), 2);
            showDialogFragment.showDialog(getChildFragmentManager());
        });
    }

    /**
     * 自动关闭的dialog,String类型
     */
    public void showDialogAutoDismiss(String message) {
        if(getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (!isAdded() || isDetached() || isRemoving()) {
                return;
            }
            if (showDialogFragment != null) {
                showDialogFragment.dismissAllowingStateLoss();
                showDialogFragment = null;
            }
            showDialogFragment = ShowDialogFragment.newInstance(message, 2);
            showDialogFragment.showDialog(getChildFragmentManager());
        });
    }

    /**
     * 不可取消的dialog
     */
    public void showDialogNoTimeCancelable(int message) {
        showDialogNoTime(message, false);
    }

    /**
     * 自动关闭的dialog
     */
    public void showDialogAutoDismiss(int message, ShowDialogFragment.OnCountDownEndListener onCountDownEndListener) {
        // This overload does not post to the UI thread and runs on the calling thread, unlike the
        // other auto-dismiss overloads.
        if (!isAdded() || isDetached() || isRemoving()) {
            return;
        }
        if (showDialogFragment != null) {
            showDialogFragment.dismissAllowingStateLoss();
            showDialogFragment = null;
        }
        // getString needs an attached context; without one, the old dialog is still closed but no
        // new one is shown.
        if (getContext() != null) {
            showDialogFragment = ShowDialogFragment.newInstance(getString(message), 2);
            showDialogFragment.setOnCountDownEndListener(onCountDownEndListener).showDialog(getChildFragmentManager());
        }
    }

    /**
     * 自动关闭的dialog
     */
    public void showDialogAutoDismiss(int message, ShowDialogFragment.OnMyDismissListener onMyDismissListener) {
        if(getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (!isAdded() || isDetached() || isRemoving()) {
                return;
            }
            if (showDialogFragment != null) {
                showDialogFragment.dismissAllowingStateLoss();
                showDialogFragment = null;
            }
            showDialogFragment = ShowDialogFragment.newInstance(getString(message), 2);
            showDialogFragment.setOnMyDismissListener(onMyDismissListener).showDialog(getChildFragmentManager());
        });
    }

    /**
     * 无自动关闭的dialog
     */
    public ShowDialogNoTimeFragment showDialogNoTime(int message) {
        return showDialogNoTime(message, true);
    }

    /**
     * 无自动关闭的dialog
     */
    public ShowDialogNoTimeFragment showDialogNoTime(int message, boolean b) {
        // When the fragment is not attached, nothing is shown and the existing instance, possibly
        // null, is returned.
        if (!isAdded() || isDetached() || isRemoving()) {
            return showDialogNoTimeFragment;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // While paused, the call is ignored and the previous instance is returned.
            if (isResume) {
                if (showDialogNoTimeFragment != null) {
                    // The previous dialog is dismissed only if its window is actually showing; a
                    // dialog that was never shown is simply replaced.
                    if (showDialogNoTimeFragment.getDialog() != null && showDialogNoTimeFragment.getDialog().isShowing()) {
                        showDialogNoTimeFragment.dismissAllowingStateLoss();
                    }
                }
                showDialogNoTimeFragment = ShowDialogNoTimeFragment.newInstance(getString(message));
                showDialogNoTimeFragment.setCancelable(b);
                showDialogNoTimeFragment.showDialog(getChildFragmentManager());
            }
        } else {
            // In this branch the new dialog is created later on the UI thread, so the value
            // returned below is still the previous instance or null.
            noMainThread(message, b);
        }
        return showDialogNoTimeFragment;
    }

    /**
     * 非主线程的dialog
     */
    private void noMainThread(int message, boolean b) {
        if(getActivity() == null){
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (!isAdded() || isDetached() || isRemoving()) {
                return;
            }
            // isResume is checked when the runnable runs, not when the caller asked for the
            // dialog.
            if (isResume) {
                if (showDialogNoTimeFragment != null) {
                    if (showDialogNoTimeFragment.getDialog() != null && showDialogNoTimeFragment.getDialog().isShowing()) {
                        showDialogNoTimeFragment.dismissAllowingStateLoss();
                    }
                }
                showDialogNoTimeFragment = ShowDialogNoTimeFragment.newInstance(getString(message));
                showDialogNoTimeFragment.setCancelable(b);
                showDialogNoTimeFragment.showDialog(getChildFragmentManager());
            }
        });
    }

    /**
     * 关闭无限时间dialog
     */
    public void showDialogNoTimeDismiss() {
        // The field is not cleared, so a later showDialogNoTime still sees this instance and
        // checks its dialog before dismissing.
        if (showDialogNoTimeFragment != null) {
            showDialogNoTimeFragment.dismissAllowingStateLoss();
        }
    }

    public <T extends View> T findView(int viewId) {
        // Returns null before onCreateView or for a non-positive id, instead of throwing.
        if (view == null) return null;
        if (viewId <= 0) return null;
        return view.findViewById(viewId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataBinding != null) {
            // Releases the binding when the fragment is destroyed; dataBinding stays null if
            // onCreateView never ran.
            dataBinding.unbind();
        }
    }

    public void onViewClick(View v) {
        // Uses the same id-to-hook mapping as onClick, so either entry point reaches the same
        // keypad hooks; any other id only plays the touch sound.
        MediaBusiness.playTouchSound();
        switch (v.getId()) {
            case R.id.btn_1:
                onClickNumber("1");
                break;
            case R.id.btn_2:
                onClickNumber("2");
                break;
            case R.id.btn_3:
                onClickNumber("3");
                break;
            case R.id.btn_4:
                onClickNumber("4");
                break;
            case R.id.btn_5:
                onClickNumber("5");
                break;
            case R.id.btn_6:
                onClickNumber("6");
                break;
            case R.id.btn_7:
                onClickNumber("7");
                break;
            case R.id.btn_8:
                onClickNumber("8");
                break;
            case R.id.btn_9:
                onClickNumber("9");
                break;
            case R.id.btn_0:
                onClickNumber("0");
                break;
            case R.id.btn_ok:
                onClickOk();
                break;
            case R.id.btn_del:
                onClickDel();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        MediaBusiness.playTouchSound();
        // Every click plays the touch sound first, then keypad ids map to the three hooks; unknown
        // ids do nothing further.
        switch (v.getId()) {
            case R.id.btn_1:
                onClickNumber("1");
                break;
            case R.id.btn_2:
                onClickNumber("2");
                break;
            case R.id.btn_3:
                onClickNumber("3");
                break;
            case R.id.btn_4:
                onClickNumber("4");
                break;
            case R.id.btn_5:
                onClickNumber("5");
                break;
            case R.id.btn_6:
                onClickNumber("6");
                break;
            case R.id.btn_7:
                onClickNumber("7");
                break;
            case R.id.btn_8:
                onClickNumber("8");
                break;
            case R.id.btn_9:
                onClickNumber("9");
                break;
            case R.id.btn_0:
                onClickNumber("0");
                break;
            case R.id.btn_ok:
                onClickOk();
                break;
            case R.id.btn_del:
                onClickDel();
                break;
        }
    }

    /**
     * continuousClick returns true when COUNTS clicks fall within DURATION milliseconds.
     */
    static final int COUNTS = 5;//点击次数
    static final long DURATION = 3000;//规定有效时间
    /**
     * Sliding window of the last COUNTS click times; zero entries mean no click has been recorded
     * in that slot.
     */
    long[] mHits = new long[COUNTS];

    //数字键盘0-9
    protected void onClickNumber(String str) {
    }

    //保存确定键
    protected void onClickOk() {
    }

    //删除键
    protected void onClickDel() {
    }

    //连续点击
    protected boolean continuousClick() {
        // Shifts the window left by one, dropping the oldest time. Example: taps at 0, 500, 1000,
        // 1500 and 2000 ms leave mHits[0] = 0, which is at least 2000 - 3000, so the fifth tap
        // returns true.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // If the oldest of the last five taps is no more than DURATION ago, the whole sequence
        // counts as a continuous click.
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            // Resets the window so the next tap starts a new sequence instead of matching again at
            // once.
            mHits = new long[COUNTS];
            return true;
        }
        return false;
    }

    //禁止编辑框弹出系统输入法
    protected void hideSoftInputMethod(final EditText mInput) {
        // Requires an attached activity; keeps the window's soft keyboard hidden for the whole
        // screen.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Class<EditText> cls = EditText.class;
        Method setShowSoftInputOnFocus;
        try {
            // Looked up reflectively, so a missing setShowSoftInputOnFocus method is handled at
            // run time.
            setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(mInput, false);
        } catch (NoSuchMethodException e) {
            // Without that method, the field gets no input type, which also keeps the soft
            // keyboard from opening for it; other reflection errors are only logged.
            mInput.setInputType(InputType.TYPE_NULL);
            e.printStackTrace();
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void initKeyBoard() {
        // Every keypad id must exist in the inflated layout, or findViewById returns null and this
        // throws; call it only after onCreateView.
        view.findViewById(R.id.btn_1).setOnClickListener(this);
        view.findViewById(R.id.btn_2).setOnClickListener(this);
        view.findViewById(R.id.btn_3).setOnClickListener(this);
        view.findViewById(R.id.btn_4).setOnClickListener(this);
        view.findViewById(R.id.btn_5).setOnClickListener(this);
        view.findViewById(R.id.btn_6).setOnClickListener(this);
        view.findViewById(R.id.btn_7).setOnClickListener(this);
        view.findViewById(R.id.btn_8).setOnClickListener(this);
        view.findViewById(R.id.btn_9).setOnClickListener(this);
        view.findViewById(R.id.btn_0).setOnClickListener(this);
        view.findViewById(R.id.btn_del).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
    }
}
