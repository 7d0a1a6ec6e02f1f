/*
 * Builds a general confirm dialog from arguments. The factories pack flags, labels, content, an
 * optional detail line and an optional countdown into a Bundle. onCreate unpacks them with
 * defaults, and setDialog shows or hides the buttons, divider and detail line to match. A non-zero
 * countdown starts a named timer; when it ends, the timer dismisses the dialog and notifies
 * onCountDownEndListener. Button presses call the click listener before dismissing, and separate
 * listeners hear onStart and onDismiss.
 */
package com.rensanex.t.is10.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.util.MyActivityManager;

public class NormalDialogFragment extends BaseDialogFragment {

    private boolean isShowTitle;  //没用到
    private boolean isShowCancel;
    private boolean isShowOK;
    private String titleStr; //没用到
    private String cancelStr;
    private String okStr;
    private String content;
    private String detail;
    /**
     * Zero means no countdown; only the eight-argument factory stores a value here.
     */
    private int countDown;

    private Button btn_cancel;
    private Button btn_ok;

    private ClickListener clickListener;
    private OnMyDismissListener onMyDismissListener;
    private OnStartListener onStartListener;
    private OnCountDownEndListener onCountDownEndListener;

    public static NormalDialogFragment newInstance(boolean isShowTitle, boolean isShowCancel,
                                                   boolean isShowOK, String titleStr,
                                                   String cancelStr, String okStr,
                                                   String content, int countDown) {
        NormalDialogFragment fragment = new NormalDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowTitle", isShowTitle);
        bundle.putBoolean("isShowCancel", isShowCancel);
        bundle.putBoolean("isShowOK", isShowOK);
        bundle.putString("titleStr", titleStr);
        bundle.putString("cancelStr", cancelStr);
        bundle.putString("okStr", okStr);
        bundle.putString("content", content);
        bundle.putInt("countDown", countDown);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static NormalDialogFragment newInstance(boolean isShowTitle, boolean isShowCancel,
                                                   boolean isShowOK, String titleStr,
                                                   String cancelStr, String okStr,
                                                   String content) {
        NormalDialogFragment fragment = new NormalDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowTitle", isShowTitle);
        bundle.putBoolean("isShowCancel", isShowCancel);
        bundle.putBoolean("isShowOK", isShowOK);
        bundle.putString("titleStr", titleStr);
        bundle.putString("cancelStr", cancelStr);
        bundle.putString("okStr", okStr);
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores only content. onCreate then falls back to showing both buttons with the default
     * cancel and confirm labels and no detail line.
     */
    public static NormalDialogFragment newInstance(String content) {
        NormalDialogFragment fragment = new NormalDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses the same defaults as the one-argument factory, plus a detail line that is shown under
     * the content when it is non-empty.
     */
    public static NormalDialogFragment newInstance(String content, String detail) {
        NormalDialogFragment fragment = new NormalDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("detail", detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.dialog_normal;
        Bundle bundle = getArguments();
        if (bundle != null) {
            isShowTitle = bundle.getBoolean("isShowTitle", true);
            // Missing flags default to true, so both buttons show unless a factory stored false.
            isShowCancel = bundle.getBoolean("isShowCancel", true);
            isShowOK = bundle.getBoolean("isShowOK", true);
            titleStr = bundle.getString("titleStr");
            // Bundle.getString with a default returns the default when the key is absent or holds
            // null. Passing null for a label in a factory therefore gives the resource label.
            cancelStr = bundle.getString("cancelStr", getString(R.string.cancle_only));
            okStr = bundle.getString("okStr", getString(R.string.confirm_only));
            content = bundle.getString("content");
            // The empty-string default means no detail line unless one was stored.
            detail = bundle.getString("detail", "");
            // The timer starts here, during fragment creation and before setDialog builds the
            // view. Counting therefore begins before the dialog is first drawn.
            if (bundle.getInt("countDown", 0) != 0) {
                countDown = bundle.getInt("countDown", 1);
                startCountdown(countDown);
            }
        }
    }

    /**
     * Registers a timer named "dialog_show", passing countDown + 1 as the count and 0 and 1000 as
     * the next arguments. The callback does nothing until currentCount equals countDown + 1; with
     * countDown 5, it acts at count 6.
     */
    private void startCountdown(final int countDown) {
        ExTimerManage.registerExTimer("dialog_show", countDown + 1, 0, 1000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String timer_name, int currentCount) {
                // Work is posted to the current activity's UI thread, because dismissing the
                // dialog and running listeners that touch views must happen on the main thread.
                MyActivityManager.getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (currentCount == countDown + 1) {
                            // The dialog is dismissed and the timer destroyed only while the
                            // dialog is still showing. The end listener below fires in either
                            // case.
                            if (getDialog() != null && getDialog().isShowing()) {
                                dismissAllowingStateLoss();
                                ExTimerManage.destoryExTimer("dialog_show");
                            }
                            if (onCountDownEndListener != null)
                                onCountDownEndListener.onCountDownEnd();
                        }
                    }
                });
            }
        });
    }

    /**
     * Chainable. The listener runs on the UI thread when the countdown reaches its last count.
     */
    public NormalDialogFragment setOnCountDownEndListener(OnCountDownEndListener onCountDownEndListener) {
        this.onCountDownEndListener = onCountDownEndListener;
        return this;
    }

    @Override
    protected BaseDialog setDialog(View view) {
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_bottom = view.findViewById(R.id.tv_bottom);
        View line = view.findViewById(R.id.view1);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_ok = view.findViewById(R.id.btn_ok);
        // Hiding either button also hides the divider view that separates them.
        if (isShowCancel) {
            btn_cancel.setText(cancelStr);
            btn_cancel.setVisibility(View.VISIBLE);
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click listener runs before dismissal, while the dialog is still
                    // attached. onMyDismissListener fires afterwards through onDismiss.
                    onViewClicked();
                    if (clickListener != null) {
                        clickListener.clickCancel();
                    }
                    dismissAllowingStateLoss();
                }
            });
        } else {
            line.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.GONE);
        }
        if (isShowOK) {
            btn_ok.setText(okStr);
            btn_ok.setVisibility(View.VISIBLE);
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicked();
                    if (clickListener != null) {
                        clickListener.clickOk();
                    }
                    dismissAllowingStateLoss();
                }
            });
        } else {
            btn_ok.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        tv_content.setText(content);
        // The detail line is shown only when it is non-null and non-empty, while the content text
        // is set in every case.
        if (detail != null && detail.length() > 0) {
            tv_bottom.setVisibility(View.VISIBLE);
            tv_bottom.setText(detail);
        } else {
            tv_bottom.setVisibility(View.GONE);
        }

        // Outside taps dismiss without calling either click callback; only onMyDismissListener
        // learns of them.
        BaseDialog dlg = new BaseDialog(getActivity(), R.style.DialogStyle);
        dlg.setContentView(view);
        dlg.setCanceledOnTouchOutside(true);
        return dlg;
    }

    public NormalDialogFragment setOnBtnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public NormalDialogFragment setOnMyDismissListener(OnMyDismissListener onMyDismissListener) {
        this.onMyDismissListener = onMyDismissListener;
        return this;
    }

    public NormalDialogFragment setOnStartListener(OnStartListener onStartListener) {
        this.onStartListener = onStartListener;
        return this;
    }

    /**
     * Fires for every way the dialog closes, including button presses, the end of the countdown
     * and outside taps.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onMyDismissListener != null)
            onMyDismissListener.onDismiss();
    }

    /**
     * Runs after the base onStart each time the fragment starts, so it can fire more than once in
     * the fragment's life.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (onStartListener != null)
            onStartListener.onStart();
    }

    /**
     * One method is called per button press, matching the button tapped.
     */
    public interface ClickListener {
        void clickOk();

        void clickCancel();
    }

    public interface OnMyDismissListener {
        void onDismiss();
    }

    public interface OnCountDownEndListener {
        void onCountDownEnd();
    }

    public interface OnStartListener {
        void onStart();
    }
}
