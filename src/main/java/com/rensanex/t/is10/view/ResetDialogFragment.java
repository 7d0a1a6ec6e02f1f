/*
 * Shows a confirm dialog that turns into a status view when OK is pressed. On OK, setDialog hides
 * the detail line, button row and divider, makes the dialog non-cancelable, and resizes the
 * content text. It then hands the fragment and that text view to the OnTaskRun callback, which
 * updates the text and dismisses. Without a callback, OK just dismisses. Cancel only dismisses and
 * calls no callback.
 */
package com.rensanex.t.is10.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensanex.t.is10.R;

public class ResetDialogFragment extends BaseDialogFragment {

    private boolean isShowTitle;
    private boolean isShowCancel;
    private boolean isShowOK;
    private String titleStr;
    private String cancelStr;
    private String okStr;
    private String content;
    private String detail;

    private Button btnCancel;
    private Button btnOk;
    private TextView tvBottom;
    private LinearLayout llBottom;
    private View line;
    private TextView tvContent;

    public static ResetDialogFragment newInstance(boolean isShowTitle, boolean isShowCancel,
                                                  boolean isShowOK, String titleStr,
                                                  String cancelStr, String okStr,
                                                  String content) {
        ResetDialogFragment fragment = new ResetDialogFragment();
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
     * Stores only content and detail, so onCreate shows both buttons with the default labels.
     */
    public static ResetDialogFragment newInstance(String content, String detail) {
        ResetDialogFragment fragment = new ResetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("detail", detail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the general confirm dialog.
        layout = R.layout.dialog_normal;
        Bundle bundle = getArguments();
        if (bundle != null) {
            isShowTitle = bundle.getBoolean("isShowTitle", true);
            isShowCancel = bundle.getBoolean("isShowCancel", true);
            isShowOK = bundle.getBoolean("isShowOK", true);
            titleStr = bundle.getString("titleStr");
            cancelStr = bundle.getString("cancelStr", getString(R.string.cancle_only));
            okStr = bundle.getString("okStr", getString(R.string.confirm_only));
            content = bundle.getString("content");
            // There is no default here, so detail is null when absent; setDialog checks for null
            // before using it.
            detail = bundle.getString("detail");
        }
    }

    @Override
    protected BaseDialog setDialog(View view) {
        final BaseDialog dlg = new BaseDialog(getActivity(), R.style.DialogStyle);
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
                public void onClick(View view) {
                    // Cancel dismisses without notifying anyone, since this class has no cancel
                    // callback.
                    onViewClicked();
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
                public void onClick(View view) {
                    onViewClicked();
                    tvBottom.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    // Once the task starts, back presses and outside taps no longer close the
                    // dialog, so only a dismissal from code ends it.
                    dlg.setCancelable(false);
                    dlg.setCanceledOnTouchOutside(false);
                    // Width 400 and height 203 are raw pixel values, because
                    // LinearLayout.LayoutParams takes pixels. The content text is centred within
                    // that box.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(400, 203);
                    layoutParams.gravity = Gravity.CENTER;
                    tvContent.setLayoutParams(layoutParams);
                    // The callback gets this fragment so it can dismiss it when the work ends, and
                    // the content text view so it can change the message shown meanwhile.
                    if (onTaskRun != null) {
                        onTaskRun.onTask(ResetDialogFragment.this, tvContent);
                    } else
                        dismissAllowingStateLoss();
                }
            });
        } else {
            btnOk.setVisibility(View.GONE);
        }
        tvContent.setText(content);
        if (detail != null && detail.length() > 0) {
            tvBottom.setVisibility(View.VISIBLE);
            tvBottom.setText(detail);
        } else {
            tvBottom.setVisibility(View.GONE);
        }
        // The dialog starts cancelable; the OK handler above switches this off when the task
        // begins.
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(view);
        Window window = dlg.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        return dlg;
    }

    /**
     * Optional. When it is null, OK behaves like a plain confirm and dismisses at once.
     */
    private OnTaskRun onTaskRun;

    public ResetDialogFragment setOnTaskRun(OnTaskRun onTaskRun) {
        this.onTaskRun = onTaskRun;
        return this;
    }

    public interface OnTaskRun {
        void onTask(ResetDialogFragment dlgFragment, TextView textView);
    }
}
