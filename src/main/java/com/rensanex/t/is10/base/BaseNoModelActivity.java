/*
 * A base activity for screens without a view model. onCreate registers the activity, binds
 * getLayoutId() and then calls initView before initData, so initData can rely on views prepared in
 * initView. isResume is set in onResume and cleared in onPause; it gates only the untimed dialog,
 * while the auto-dismiss dialogs check isFinishing and isDestroyed. Each of the two dialog kinds
 * keeps one instance and dismisses the old one before showing a new one. A subclass that wants the
 * keypad calls initKeyBoard and overrides the three click hooks.
 */
package com.rensanex.t.is10.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.view.ShowDialogFragment;
import com.rensanex.t.is10.view.ShowDialogNoTimeFragment;

/**
 * NoModel的基础Activity: the layout is bound through data binding, then initView() and
 * initData() run. The activity joins MyActivityManager's stack while it lives, is its current
 * activity while resumed, and every touch restarts the screensaver's idle count. The keypad
 * buttons (btn_0 … btn_9, btn_ok, btn_del) dispatch to onClickNumber, onClickOk and onClickDel;
 * the API matches BaseNoModelFragment.
 */
public abstract class BaseNoModelActivity<DB extends ViewDataBinding> extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null before setContentView in onCreate; onDestroy unbinds it but keeps the reference.
     */
    protected DB dataBinding;
    protected Context context;
    /**
     * 自动关闭的dialog
     */
    private ShowDialogFragment showDialogFragment;
    protected ShowDialogNoTimeFragment showDialogNoTimeFragment;
    /**
     * True between onResume and onPause; only showDialogNoTime reads it.
     */
    private boolean isResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Added before the layout is set and removed in onDestroy, so the manager's stack holds
        // the activity for its whole lifetime.
        MyActivityManager.getInstance().addActivity(this);
        dataBinding = DataBindingUtil.setContentView(this, getLayoutId());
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

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
        MyActivityManager.setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyActivityManager.getInstance().removeActivity(this);
        // Clears the current activity only when it is still this one, so a newer activity that has
        // already resumed keeps its place.
        if (MyActivityManager.getCurrentActivity() == this) {
            MyActivityManager.setCurrentActivity(null);
        }
        if (dataBinding != null) {
            dataBinding.unbind();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN resets the idle count, so it happens once per gesture rather than on
        // every move event; the event always goes on to normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            MyActivityManager.restoreNoTounchTime();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showToastShort(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    protected void closeSoftKeyBoard(Activity activity) {
        // peekDecorView returns null when the window has no decor yet, and then there is no window
        // token and nothing to hide; the activity passed in need not be this one.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 自动关闭的dialog
     */
    public void showDialogAutoDismiss(int message) {
        // Resolves the string resource on the caller's thread, then hands off to the String
        // overload, which posts to the UI thread.
        showDialogAutoDismiss(getString(message));
    }

    /**
     * 自动关闭的dialog,String类型
     */
    public void showDialogAutoDismiss(String message) {
        // runOnUiThread runs at once on the main thread and posts otherwise, so the finishing and
        // destroyed check happens at run time, after the activity may already have closed.
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Dismissing the previous dialog first leaves only one auto-dismiss dialog on screen;
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the state
            // has been saved.
            if (showDialogFragment != null) {
                showDialogFragment.dismissAllowingStateLoss();
                showDialogFragment = null;
            }
            showDialogFragment = ShowDialogFragment.newInstance(message, 2);
            showDialogFragment.showDialog(getSupportFragmentManager());
        });
    }

    /**
     * 自动关闭的dialog
     */
    public void showDialogAutoDismiss(int message, ShowDialogFragment.OnMyDismissListener onMyDismissListener) {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (showDialogFragment != null) {
                showDialogFragment.dismissAllowingStateLoss();
                showDialogFragment = null;
            }
            // Same flow as the String overload, except that getString runs inside the posted block
            // and the listener is attached before the dialog is shown.
            showDialogFragment = ShowDialogFragment.newInstance(getString(message), 2);
            showDialogFragment.setOnMyDismissListener(onMyDismissListener).showDialog(getSupportFragmentManager());
        });
    }

    /**
     * 不可取消的dialog
     */
    public void showDialogNoTimeCancelable(int message) {
        // Discards the returned dialog; callers that need the instance use the other overloads.
        showDialogNoTime(message, false);
    }

    /**
     * 无自动关闭的dialog
     */
    public ShowDialogNoTimeFragment showDialogNoTime(int message) {
        return showDialogNoTime(getString(message), true);
    }

    public ShowDialogNoTimeFragment showDialogNoTime(int message, boolean cancelable) {
        return showDialogNoTime(getString(message), cancelable);
    }

    /**
     * 无自动关闭的dialog; off the main thread it is posted, and the previous instance is returned.
     */
    public ShowDialogNoTimeFragment showDialogNoTime(String message, boolean cancelable) {
        // Off the main thread the call re-enters itself on the UI thread and returns at once with
        // whatever the field held before; that may be null or a dialog about to be replaced.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> showDialogNoTime(message, cancelable));
            return showDialogNoTimeFragment;
        }
        // While paused or finishing nothing is shown, and the old reference, possibly already
        // dismissed, is returned.
        if (isResume && !isFinishing()) {
            showDialogNoTimeDismiss();
            showDialogNoTimeFragment = ShowDialogNoTimeFragment.newInstance(message);
            showDialogNoTimeFragment.setCancelable(cancelable);
            showDialogNoTimeFragment.showDialog(getSupportFragmentManager());
        }
        return showDialogNoTimeFragment;
    }

    /**
     * 关闭无限时间dialog
     */
    public void showDialogNoTimeDismiss() {
        // The field is not cleared here, so showDialogNoTime can still return this instance after
        // it has been dismissed.
        if (showDialogNoTimeFragment != null) {
            showDialogNoTimeFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * The keypad's entry field.
     */
    @SuppressWarnings("unchecked")
    public <T extends EditText> T getKeyBoardUser() {
        // The cast is unchecked: if T does not match the view's real class, a ClassCastException
        // is thrown at the caller's assignment. Returns null when the layout has no et_user_psw.
        return (T) findViewById(R.id.et_user_psw);
    }

    /**
     * Every one of the twelve keypad ids must exist in the layout.
     */
    public void initKeyBoard() {
        findViewById(R.id.btn_1).setOnClickListener(this);
        findViewById(R.id.btn_2).setOnClickListener(this);
        findViewById(R.id.btn_3).setOnClickListener(this);
        findViewById(R.id.btn_4).setOnClickListener(this);
        findViewById(R.id.btn_5).setOnClickListener(this);
        findViewById(R.id.btn_6).setOnClickListener(this);
        findViewById(R.id.btn_7).setOnClickListener(this);
        findViewById(R.id.btn_8).setOnClickListener(this);
        findViewById(R.id.btn_9).setOnClickListener(this);
        findViewById(R.id.btn_0).setOnClickListener(this);
        findViewById(R.id.btn_del).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The touch sound plays for every click routed here; ids that match no case fall through
        // the switch and do nothing else.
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

    //数字键盘0-9
    protected void onClickNumber(String str) {
    }

    //保存确定键
    protected void onClickOk() {
    }

    //删除键
    protected void onClickDel() {
    }
}
