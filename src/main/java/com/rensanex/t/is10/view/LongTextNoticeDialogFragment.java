/*
 * Shows a long notice text with OK and cancel buttons inside a BaseDialog. The factories put the
 * text and an optional OK label into the arguments, onCreate reads them back, and setDialog writes
 * them into the view. Each button records its choice in result before dismissing. onDismiss then
 * reports that choice to whichever listeners were set.
 */
package com.rensanex.t.is10.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensanex.t.is10.R;

public class LongTextNoticeDialogFragment extends BaseDialogFragment {

    private static final String TAG = "LongTextNoticeDialogFragment";
    private String content;
    private String confirmBtnContent;
    /**
     * The outcome that onDismiss reads. Only the OK button sets it to true, so it stays false when
     * the dialog is closed by a back press or an outside tap.
     */
    private boolean result = false;

    private OnClickListener onClickListener;
    private OnConfirmClickListener onConfirmListener;

    public static LongTextNoticeDialogFragment newInstance(String content) {
        LongTextNoticeDialogFragment fragment = new LongTextNoticeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static LongTextNoticeDialogFragment newInstance(String content, String confirmBtnContent) {
        LongTextNoticeDialogFragment fragment = new LongTextNoticeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("confirmBtnContent", confirmBtnContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.dialog_long_text_notice;
        Bundle bundle = getArguments();
        if (bundle != null) {
            content = bundle.getString("content");
            // The one-argument factory stores no such key, so confirmBtnContent is null and the
            // layout's own OK label is kept.
            confirmBtnContent = bundle.getString("confirmBtnContent");
        }
    }

    @Override
    protected BaseDialog setDialog(View view) {
        final BaseDialog dlg = new BaseDialog(requireActivity(), R.style.DialogStyle);
        TextView tvContent = view.findViewById(R.id.confirm_dialog_message);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        TextView btnOk = view.findViewById(R.id.btn_ok);
        if (content != null && !TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        if (!TextUtils.isEmpty(confirmBtnContent))
            btnOk.setText(confirmBtnContent);
        btnCancel.setOnClickListener(v -> {
            onViewClicked();
            // result must be set before dismissing, because onDismiss reads it to decide which
            // callbacks fire.
            result = false;
            dismissAllowingStateLoss();
        });
        btnOk.setOnClickListener(v -> {
            onViewClicked();
            result = true;
            dismissAllowingStateLoss();
        });
        // Back presses and outside taps also dismiss; they pass through onDismiss with result
        // unchanged.
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(view);
        final Window window = dlg.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        return dlg;
    }
    /**
     * onClickListener hears every dismissal, with true or false. onConfirmListener fires only when
     * result is true, which means OK was the last button pressed.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onClickListener != null)
            onClickListener.onClick(result);
        if (onConfirmListener != null && result)
            onConfirmListener.onConfirm();
    }

    /**
     * Returns this, so listeners can be chained after newInstance.
     */
    public LongTextNoticeDialogFragment setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public LongTextNoticeDialogFragment setOnConfirmListener(OnConfirmClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }


    public interface OnClickListener {
        void onClick(boolean result);
    }

    public interface OnConfirmClickListener {
        void onConfirm();
    }

}
