/*
 * Shows a message dialog with a seconds countdown that closes itself when the count runs out. The
 * factory stores the text and count as arguments, onCreate reads them back, and setDialog fills
 * the views and starts a named ExTimer ticking every 1000 ms. Each tick hops to the current
 * activity's UI thread to update the number, and the final tick dismisses the dialog, destroys the
 * timer and fires the end listener. The separate dismiss listener fires on any dismissal.
 */
package com.rensanex.t.is10.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.view.BaseDialog;
import com.rensanex.t.is10.view.BaseDialogFragment;

public class ShowDialogTimeFragment extends BaseDialogFragment {

    private TextView tvTime;
    private TextView tvContent;
    private String content;
    private int countDown;
    private OnCountDownEndListener onCountDownEndListener;
    private OnMyDismissListener onMyDismissListener;

    public static ShowDialogTimeFragment newInstance(String content, int countDown) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putInt("countDown", countDown);
        ShowDialogTimeFragment fragment = new ShowDialogTimeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.dialog_show_time;
        if (getArguments() != null) {
            content = getArguments().getString("content");
            // Without arguments, content stays null and the countdown stays 0.
            countDown = getArguments().getInt("countDown");
        }
    }

    @Override
    protected BaseDialog setDialog(View contentView) {
        BaseDialog baseDialog = new BaseDialog(getActivity(), R.style.DialogStyle);
        tvTime = contentView.findViewById(R.id.dialog_show_time);
        tvContent = contentView.findViewById(R.id.dialog_show_content);
        tvContent.setText(content);
        baseDialog.setContentView(contentView);
        baseDialog.setCanceledOnTouchOutside(false);
        Window win = baseDialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        win.setAttributes(params);
        startCountDown(countDown);
        return baseDialog;
    }

    private void startCountDown(final int countDown) {
        // The timer name is fixed, so a countdown still running from any other instance is
        // destroyed before this one registers; only one runs at a time.
        ExTimerManage.destoryExTimer("ShowDialogTimeFragment");
        ExTimerManage.registerExTimer("ShowDialogTimeFragment", countDown + 1, 0, 1000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String arg, int what) {
                MyActivityManager.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the remaining count as countDown minus the tick number: with 30,
                        // tick 5 shows 25.
                        tvTime.setText(countDown - what + "");
                        // The tick numbered countDown + 1, 31 for a 30 second count, ends it;
                        // dismissal and timer cleanup happen only if the dialog is still showing,
                        // but the end listener is called either way.
                        if (what == countDown + 1) {
                            if (getDialog() != null && getDialog().isShowing()) {
                                dismissAllowingStateLoss();
                                ExTimerManage.destoryExTimer("ShowDialogTimeFragment");
                            }
                            if (onCountDownEndListener != null) {
                                onCountDownEndListener.onCountDownEnd();
                            }
                        }
                    }
                });

            }
        });
    }

    public interface OnCountDownEndListener {
        void onCountDownEnd();
    }

    public interface OnMyDismissListener {
        void onDismiss();
    }

    public ShowDialogTimeFragment setOnCountDownEndListener(OnCountDownEndListener listener) {
        this.onCountDownEndListener = listener;
        return this;
    }


    /**
     * Unlike the end listener, this one runs on every dismissal, by the timer or by other code
     * such as an owner's onStop.
     */
    public ShowDialogTimeFragment setOnMyDismissListener(OnMyDismissListener listener) {
        this.onMyDismissListener = listener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base handling, so the dialog is already dismissed when the listener sees
        // it.
        if(onMyDismissListener!=null){
            onMyDismissListener.onDismiss();
        }

    }
}
