/*
 * Shows a message in a dialog that closes itself after a given number of seconds. newInstance
 * stores the text and the count in arguments, and onCreate reads them back. setDialog then fills
 * the shared dialog_show layout and starts a timer named "dialog_show". When the timer's count
 * reaches countDown + 1, the dialog is dismissed and OnCountDownEndListener is called on the
 * current activity's UI thread. Any dismissal, timed or not, also reaches OnMyDismissListener.
 */
package com.rensanex.t.is10.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.util.MyActivityManager;

public class ShowDialogFragment extends BaseDialogFragment{

    private TextView tvContent;
    private String content;
    private int countDown;

    /**
     * The values travel in arguments so that onCreate can read them again if the fragment is
     * recreated.
     */
    public static ShowDialogFragment newInstance(String content, int second){
        ShowDialogFragment showDialogFragment = new ShowDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putInt("countDown", second);
        showDialogFragment.setArguments(bundle);
        return showDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the inherited layout field to the same layout that ShowDialogNoTimeFragment uses.
        layout = R.layout.dialog_show;
        if (getArguments() != null) {
            content = getArguments().getString("content");
            countDown = getArguments().getInt("countDown");
        }
    }

    @Override
    protected BaseDialog setDialog(View view) {
        BaseDialog baseDialog = new BaseDialog(getActivity(), R.style.DialogStyle);
        tvContent = view.findViewById(R.id.dialog_show_content);
        tvContent.setText(content);

        baseDialog.setContentView(view);

        Window window = baseDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        // The countdown starts when the dialog is built, not when it becomes visible.
        startCountDown(countDown);
        return baseDialog;
    }

    /**
     * 弹窗自动消失的倒计时
     * @param countDown
     */
    private void startCountDown(int countDown) {
        // Clears any timer still held under the shared name "dialog_show" before registering a new
        // one with that name.
        ExTimerManage.destoryExTimer("dialog_show");
        ExTimerManage.registerExTimer("dialog_show", countDown + 1, 0, 1000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String timerName, int count) {
                // Ticks that arrive while no activity is current are skipped.
                if (MyActivityManager.getCurrentActivity() == null) {
                    return;
                }
                MyActivityManager.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with countDown 5 the timer is registered with 6, and the dialog
                        // closes when count equals 6. dismissAllowingStateLoss lets this run even
                        // after the activity has saved its state.
                        if (count == countDown + 1) {
                            if (getDialog() != null && getDialog().isShowing()) {
                                dismissAllowingStateLoss();
                                ExTimerManage.destoryExTimer("dialog_show");
                            }
                            // Runs whether or not the dialog was still showing.
                            if (onCountDownEndListener != null) {
                                onCountDownEndListener.onCountDownEnd();
                            }
                        }
                    }
                });
            }
        });
    }

    private OnCountDownEndListener onCountDownEndListener;

    public ShowDialogFragment setOnCountDownEndListener(OnCountDownEndListener onCountDownEndListener) {
        this.onCountDownEndListener = onCountDownEndListener;
        return this;
    }

    public interface OnCountDownEndListener {
        /**
         * 倒计时结束时回调
         */
        void onCountDownEnd();
    }

    private OnMyDismissListener onMyDismissListener;

    public ShowDialogFragment setOnMyDismissListener(OnMyDismissListener onMyDismissListener) {
        this.onMyDismissListener = onMyDismissListener;
        return this;
    }

    public interface OnMyDismissListener {
        /**
         * 弹窗消失时回调
         */
        void onDismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Calls super first so the base fragment handles the dismissal before the listener runs.
        super.onDismiss(dialog);
        if (onMyDismissListener !=null) {
            onMyDismissListener.onDismiss();
        }
    }
}
