/*
 * Builds a confirm-style dialog whose Cancel and OK buttons, labels, main text and optional detail
 * line come from the fragment arguments read in onCreate. Cancel just closes it. OK turns it into
 * a busy panel: the bottom bar, detail line and divider are hidden, back presses and outside
 * touches stop closing it, and the content text is resized and centred. The registered OnTaskRun
 * callback then takes over with the fragment and that text view, and without a callback OK simply
 * closes the dialog.
 */
package com.rensanex.t.is10.ui.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.view.BaseDialog;
import com.rensanex.t.is10.view.BaseDialogFragment;

public class ResetDialogFragment extends BaseDialogFragment {

    private TextView tvContent;

    private TextView tvBottom;
    private LinearLayout llBottom;
    private String titleStr;
    private String cancelStr, okStr;
    private String content;
    private boolean isShowTitle;
    private boolean isShowCancel;
    private boolean isShowOK;
    private Button btnCancel;
    private Button btnOk;
    private View line;
    private String detail;

    public ResetDialogFragment() {
    }

    /**
     * Full form: every flag and label goes into the arguments so it survives fragment recreation.
     * Passing null for cancelStr or okStr makes onCreate fall back to the default labels.
     */
    public static ResetDialogFragment newInstance(boolean isShowTitle, boolean isShowCancel, boolean isShowOK, String titleStr, String cancelStr, String okStr, String content) {
        ResetDialogFragment fragment = new ResetDialogFragment();
        Bundle arg = new Bundle();
        arg.putBoolean("isShowTitle", isShowTitle);
        arg.putBoolean("isShowCancel", isShowCancel);
        arg.putBoolean("isShowOK", isShowOK);
        arg.putString("titleStr", titleStr);
        arg.putString("cancelStr", cancelStr);
        arg.putString("okStr", okStr);
        arg.putString("content", content);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Short form: only content and detail are stored, so onCreate finds no flags and shows both
     * buttons with their default labels.
     */
    public static ResetDialogFragment newInstance(String content, String detail) {
        ResetDialogFragment fragment = new ResetDialogFragment();
        Bundle arg = new Bundle();
        arg.putString("content", content);
        arg.putString("detail", detail);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.dialog_normal;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing flags default to true. If the fragment has no arguments at all, this block
            // is skipped, every flag keeps false and both buttons are hidden.
            isShowTitle = bundle.getBoolean("isShowTitle", true);
            isShowCancel = bundle.getBoolean("isShowCancel", true);
            isShowOK = bundle.getBoolean("isShowOK", true);
            titleStr = bundle.getString("titleStr");

            // Bundle.getString with a default returns the resource string when the key is absent
            // or maps to null, which covers both newInstance forms.
            cancelStr = bundle.getString("cancelStr", getString(R.string.cancle_only));
            okStr = bundle.getString("okStr", getString(R.string.confirm_only));
            content = bundle.getString("content");
            // Only the short newInstance form sets this; otherwise it is null and the detail line
            // is hidden.
            detail = bundle.getString("detail");
        }
    }

    @Override
    protected BaseDialog setDialog(View view) {
        final BaseDialog dlg = new BaseDialog(getActivity(), R.style.DialogStyle);
        // The views are kept in fields because the click handlers below reach them after setDialog
        // returns.
        tvBottom = view.findViewById(R.id.tv_bottom);
        llBottom = view.findViewById(R.id.ll_bottom);
        line = view.findViewById(R.id.view);
        tvContent = view.findViewById(R.id.tv_content);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnOk = view.findViewById(R.id.btn_ok);
        if (isShowCancel) {
            btnCancel.setText(cancelStr);
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicked();
                    // dismissAllowingStateLoss avoids the exception a plain dismiss throws once
                    // the host's state has been saved.
                    dismissAllowingStateLoss();
                }
            });
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        if (isShowOK) {
            btnOk.setText(okStr);
            btnOk.setVisibility(View.VISIBLE);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClicked();
                    // The switch to the busy state finishes before the callback runs. The callback
                    // therefore starts from the final layout, and the user can no longer back out.
                    tvBottom.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    dlg.setCancelable(false);
                    dlg.setCanceledOnTouchOutside(false);
                    // Makes the content a fixed 400 by 203 pixel box centred in its parent, in
                    // place of the hidden button bar. The params type requires that parent to be a
                    // LinearLayout.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(400, 203);
                    params.gravity = Gravity.CENTER;
                    tvContent.setLayoutParams(params);
                    // From here on the callback owns the dialog and must dismiss it itself, since
                    // the dialog is no longer cancelable and its buttons are gone.
                    if (onTaskRun != null) {
                        onTaskRun.onTask(ResetDialogFragment.this, tvContent);
                    } else {
                        dismissAllowingStateLoss();
                    }
                }
            });
        } else {
            btnOk.setVisibility(View.GONE);
        }
        tvContent.setText(content);
        // Null and empty detail are both treated as no detail.
        if (detail != null && detail.length() > 0) {
            tvBottom.setVisibility(View.VISIBLE);
            tvBottom.setText(detail);
        } else {
            tvBottom.setVisibility(View.GONE);
        }
        // The dialog starts out cancelable; only the OK path turns this off.
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(view);
        final Window dialogWindow = dlg.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dlg;
    }

    /**
     * Held only in this field, not in the arguments. While it is null, OK simply dismisses.
     */
    private OnTaskRun onTaskRun;

    /**
     * Returns this so the call can be chained onto newInstance before showing.
     */
    public ResetDialogFragment setOnTaskRun(OnTaskRun onTaskRun) {
        this.onTaskRun = onTaskRun;
        return this;
    }

    public interface OnTaskRun {
        /**
         * Receives the fragment so it can dismiss it when done, and the content view so it can
         * change the shown text while the task runs.
         */
        void onTask(ResetDialogFragment dialogFragment, TextView tvContent);
    }
}
